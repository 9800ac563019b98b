/*
 * Registers a new account from a phone number, a verification code and a password. Getting a code
 * calls HttpUtils.getCode with the "register" type. On success it disables the code button and
 * starts a 60-second countdown, driven by a Handler that reposts itself every second. onDestroy
 * clears that handler so no tick outlives the screen. Registering checks the three fields and, on
 * success, stores the returned user and chooses the next screen from its sex field.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

public class RegisterActivity extends AbsActivity {

    private EditText phone;
    private EditText password;
    private EditText code;

    private Handler mHandler;
    private TextView btn_get_code;
    private boolean mHasGetCode;
    /**
     * Seconds left in the countdown; it is reset to TOTAL when it reaches zero, so the next
     * request starts again from 60.
     */
    private int mCount = TOTAL;
    private static final int TOTAL = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void main() {
        super.main();
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        code = findViewById(R.id.code);
        btn_get_code = findViewById(R.id.btn_get_code);
        setOnclick(R.id.btn_get_code);
        setOnclick(R.id.register);

        // The no-argument Handler binds to the looper of the thread running main. Trace: with
        // mCount at 60, the first message makes it 59 and shows "59s". One tick follows each
        // second down to "1s". The next tick makes it 0, sets the retry text, resets mCount to 60
        // and re-enables the button.
        mHandler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                mCount--;
                if (mCount > 0) {
                    btn_get_code.setText(mCount + "s");
                    // mHandler is null after onDestroy, so a tick that runs then does not schedule
                    // another.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }else{
                    btn_get_code.setText("重新获取");
                    mCount = TOTAL;
                    if (btn_get_code != null) {
                        btn_get_code.setEnabled(true);
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending message and callback, which stops the countdown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_get_code) {
            getLoginCode();
        }else if (v.getId() == R.id.register){
            register();
        }
    }

    /**
     * Fields are checked in the order phone, code, password. The first one that is empty after
     * trimming shows a toast, takes focus and stops the request.
     */
    private void register(){
        String phoneNum = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show(R.string.login_input_phone);
            phone.requestFocus();
            return;
        }
        String loginCode = code.getText().toString().trim();
        if (TextUtils.isEmpty(loginCode)) {
            ToastUtil.show(R.string.login_input_code);
            code.requestFocus();
            return;
        }

        String psd = password.getText().toString().trim();
        if (TextUtils.isEmpty(psd)) {
            ToastUtil.show("请输入密码");
            password.requestFocus();
            return;
        }

        HttpUtils.userRegister(phoneNum, loginCode,psd,
                new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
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
                CommonAppConfig.getInstance().saveUserEntity(data.getData());
                // A sex value of 0 opens the profile setup screen, and any other value opens the
                // main screen; both paths close this screen.
                if (data.getData().getSex() == 0) {
                    RouterUtils.openLoginSettingInfo(mContext);
                    finish();
                }else{
                    RouterUtils.openMain(mContext);
                    finish();
                }
            }
        });

    }

    private void getLoginCode() {
        String phoneNum = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show(R.string.login_input_phone);
            phone.requestFocus();
            return;
        }
        code.requestFocus();
        // Set before the request is sent, so it stays true even if the request fails.
        mHasGetCode = true;
        HttpUtils.getCode(phoneNum, "register", new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                if (btn_get_code != null) {
                    btn_get_code.setEnabled(false);
                }
                if (mHandler != null) {
                    // Removing queued ticks before sending a new one keeps a single countdown
                    // running if a code is requested again.
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessage(0);
                }
                ToastUtil.show(msg);
            }
        });
    }
}
