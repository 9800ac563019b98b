/*
 * Collects the profile fields a new account still lacks: sex, nickname and birthday. Tapping a sex
 * option records 1 for male or 2 for female and swaps the highlight images. The next button checks
 * that a sex is picked and the nickname is not empty, then sends updateInfo. When that succeeds
 * the user info is fetched again, and only the success of that second request opens the main
 * screen and finishes this one. Pressing back asks for confirmation and, if confirmed, returns to
 * the login screen.
 */
package com.prideren.rightchat.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginSexActivity extends AbsActivity {

    private ImageView btn_female_img, btn_male_img, btn_male_select, btn_female_select;
    /**
     * 0 means no choice yet; the male option sets 1 and the female option sets 2.
     */
    private int mSexVal = 0;
    private DatePicker datePicker;
    private EditText mName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sex_name_setting;
    }

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Confirm opens login and closes this screen; cancel leaves the user here.
        DialogUitl.showSimpleDialog(mContext, "未完成注册,是否要退出", new DialogUitl.SimpleCallback2() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                RouterUtils.openLogin(mContext);
                finish();
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void main() {
        super.main();
        btn_female_img = findViewById(R.id.btn_female_img);
        btn_male_img = findViewById(R.id.btn_male_img);
        btn_male_select = findViewById(R.id.btn_male_select);
        btn_female_select = findViewById(R.id.btn_female_select);
        datePicker = findViewById(R.id.datePicker);
        //设置日期的最小值和最大值
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String time = sdf.format(date);
        // In the "yyyy-MM-dd" string the year is the first four characters and "-MM-dd" is
        // characters 4 to 10. So each bound keeps today's month and day, and only the year is
        // moved back by 18 or 73.
        int year = Integer.parseInt(time.substring(0, 4));
        String minStr = (year - 18) + time.substring(4, 10);
        String maxStr = (year - 73) + time.substring(4, 10);
        Date minDate = null;
        Date maxDate = null;
        try {
            // Parsing is lenient by default, so a February 29 bound in a non-leap year rolls over
            // to March 1.
            minDate = sdf.parse(minStr);
            maxDate = sdf.parse(maxStr);
            // The latest birthday that can be picked is exactly 18 years ago, and the earliest is
            // 73 years ago; minStr holds the later date. If parsing fails, the picker keeps its
            // default range.
            datePicker.setMaxDate(minDate.getTime());
            datePicker.setMinDate(maxDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_female).setOnClickListener(this);
        findViewById(R.id.btn_male).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        // Both highlight images start hidden, matching mSexVal of 0.
        btn_male_img.setVisibility(View.GONE);
        btn_female_img.setVisibility(View.GONE);
        // Prefills the nickname from the user entity that the login screens store in
        // CommonAppConfig.
        String username = CommonAppConfig.getInstance().getUserEntity().getUserNickname();
        mName = findViewById(R.id.name);
        mName.setText(username);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            submit();
        } else if (id == R.id.btn_female) {
            mSexVal = 2;
            btn_female_img.setVisibility(View.VISIBLE);
            btn_female_select.setImageResource(R.mipmap.icon_set_select);
            btn_male_img.setVisibility(View.GONE);
            btn_male_select.setImageResource(R.mipmap.icon_set_unselect);

        } else if (id == R.id.btn_male) {
            mSexVal = 1;
            btn_female_img.setVisibility(View.GONE);
            btn_female_select.setImageResource(R.mipmap.icon_set_unselect);
            btn_male_img.setVisibility(View.VISIBLE);
            btn_male_select.setImageResource(R.mipmap.icon_set_select);
        }
    }

    private void submit() {
        if (mSexVal == 0) {
            ToastUtil.show("请选择性别");
            return;
        }
        // The name is not trimmed, so only an entirely empty field is rejected.
        String name = mName.getText().toString();
        if (name.isEmpty()) {
            ToastUtil.show("请输入昵称");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("userNickname", name);
        object.put("sex", mSexVal);
        int year = datePicker.getYear();
        // DatePicker months are zero-based, so 1 is added. Month 3 and day 7 are then padded to
        // "-03-07".
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        object.put("birthDay", year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : "" + day));
        HttpUtils.updateInfo(object, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                // The fetched user data is not read here; the success of this request alone
                // triggers opening the main screen.
                HttpUtils.getMyUserInfo(new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<UserDetailEntity> data, String msg) {
                        RouterUtils.openMain(mContext);
                        finish();
                    }
                });
            }
        });
    }
}
