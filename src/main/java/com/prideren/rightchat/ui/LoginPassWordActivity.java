/*
 * Handles login with a phone and password. The user must tick the agreement box or confirm the
 * agreement dialog, then enter a phone and a password, before userLogin is sent with the shared
 * loginCallBack. On success the returned user is stored, and the screen goes to profile setup when
 * sex is 0 or to the main screen otherwise. The close icon finishes the screen, and the
 * forgot-password and two agreement links open their pages.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.mob.MobUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.InitUtils;
import com.prideren.rightchat.utils.ToastUtil;

public class LoginPassWordActivity extends AbsActivity {

    private EditText phone;
    private EditText password;
    private ImageView image_select;
    /**
     * Agreement flag; loginCode sends no request while it is false.
     */
    private boolean isCleak = false;

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void main() {
        super.main();
        //初始化sdk
        if (!InitUtils.getInitOther()) {
            MobUtils.init(getApplication());
        }
        password = findViewById(R.id.password);

        // The close icon just finishes this screen, returning to whatever started it.
        findViewById(R.id.imgx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openForgotPassWord(mContext);
            }
        });
        image_select = findViewById(R.id.image_select);
        image_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCleak = !isCleak;
                noftCheak();
            }
        });
        // Matches the icon to the initial unticked state.
        noftCheak();

        password = findViewById(R.id.password);
        phone = findViewById(R.id.phone);
        setOnclick(R.id.login);
        setOnclick(R.id.forgot_password);
        setOnclick(R.id.user_protocol);
        setOnclick(R.id.privacy_protocol);
    }

    private void noftCheak() {
        image_select.setImageResource(isCleak ? R.mipmap.icon_select : R.mipmap.icon_unselect);
    }

    /**
     * Confirming the agreement dialog sets the flag and calls this method again, which then goes
     * on to the field checks.
     */
    private void loginCode() {
        if (!isCleak) {
            DialogUitl.showSimpleDialog(mContext, "是否同意用户协议!", new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    dialog.dismiss();
                    isCleak = true;
                    noftCheak();
                    loginCode();
                }
            });
            return;
        }
        String phoneStr = phone.getText().toString().trim();
        // An empty phone shows a toast and moves focus to the phone field; an empty password only
        // shows a toast.
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.show(R.string.login_input_phone);
            phone.requestFocus();
            return;
        }
        // Both fields are trimmed, so a value made only of spaces counts as empty.
        String password = this.password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        HttpUtils.userLogin(phoneStr, password, loginCallBack);
    }

    /**
     * Shows a loading dialog for the request, stores the returned user in CommonAppConfig, then
     * picks the next screen from the sex field.
     */
    private HttpEntityCallBack<BaseEntity<UserDetailEntity>> loginCallBack = new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
        @Override
        public boolean showLoadingDialog() {
            return true;
        }

        @Override
        public Dialog createLoadingDialog() {
            return DialogUitl.loadingDialog(mContext);
        }

        @Override
        public void onSuccess(BaseEntity<UserDetailEntity> data, String msg) {
            UserDetailEntity entity = data.getData();
            CommonAppConfig.getInstance().saveUserEntity(data.getData());
            if (entity.getSex() == 0) {
                // 未设置性别时先完善资料
                jumpSetting();
            } else {
                RouterUtils.openMain(mContext);
            }
        }
    };

    /**
     * Finishing here means pressing back from profile setup does not reopen this login screen.
     */
    private void jumpSetting() {
        //登录成功后跳转
        RouterUtils.openLoginSettingInfo(mContext);
        finish();
    }

    /**
     * Dispatches by view id, either to loginCode or to the matching page.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.login) {
            loginCode();
        } else if (v.getId() == R.id.register) {
            RouterUtils.openRegister(mContext);
        } else if (v.getId() == R.id.forgot_password) {
            RouterUtils.openForgotPassWord(mContext);
        } else if (v.getId() == R.id.user_protocol) {
            RouterUtils.forward(mContext, HtmlConfig.WEB_User_Agreement);
        } else if (v.getId() == R.id.privacy_protocol) {
            RouterUtils.forward(mContext, HtmlConfig.WEB_Privacy_Policy);
        }
    }

}
