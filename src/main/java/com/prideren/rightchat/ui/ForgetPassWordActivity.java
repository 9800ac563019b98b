/*
 * Resets a password by phone. getLoginCode requests a verification code for the entered phone; on
 * success it disables the get-code button and starts a 60-second countdown driven by mHandler.
 * register checks the phone, code and both password fields, submits them to
 * HttpUtils.forgetPassword, and finishes the activity on success. The handler posts itself again
 * once a second to show the remaining seconds. When it reaches zero it restores the button text,
 * resets mCount to TOTAL and re-enables the button. onDestroy removes pending messages and nulls
 * the handler, which stops the countdown.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ToastUtil;

public class ForgetPassWordActivity extends AbsActivity {

    //验证码
    private EditText code;
    //新密码
    private EditText password, password_2;
    /**
     * Countdown handler: each message decrements mCount and, while time is left, schedules the
     * next message one second later.
     */
    private Handler mHandler;
    private TextView btn_get_code;
    private boolean mHasGetCode;
    private static final int TOTAL = 60;
    /**
     * Seconds left in the countdown. It starts at TOTAL and is reset to TOTAL when the countdown
     * ends.
     */
    private int mCount = TOTAL;
    //手机号
    private EditText phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("忘记密码");
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        code = findViewById(R.id.code);
        btn_get_code = findViewById(R.id.btn_get_code);
        password_2 = findViewById(R.id.password_2);
        setOnclick(R.id.btn_get_code);
        setOnclick(R.id.register);
        // Example: the first message after a successful code request takes mCount from 60 to 59
        // and shows "59s". The sixtieth message brings it to 0, shows the retry text, resets
        // mCount to 60 and re-enables the button.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                if (mCount > 0) {
                    btn_get_code.setText(mCount + "s");
                    // mHandler is null after onDestroy, so this check ends the chain instead of
                    // posting to a released handler.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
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
            // Passing null removes every pending message and callback, so no tick runs after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_get_code) {
            getLoginCode();
        } else if (i == R.id.register) {
            register();
        }
    }

    /**
     * 提交新密码
     */
    private void register() {
        // Each field is trimmed and checked in order: phone, code, password, confirmation. The
        // first empty one gets focus and a toast, and nothing is sent.
        String phoneStr = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.show(R.string.login_input_phone);
            phone.requestFocus();
            return;
        }
        String codeStr = code.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtil.show(R.string.login_input_code);
            code.requestFocus();
            return;
        }

        String pwd = password.getText().toString().trim();
        if(TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入密码");
            password.requestFocus();
            return;
        }

        // The two passwords are not compared here; both are sent as entered.
        String pwd2 = password_2.getText().toString().trim();
        if(TextUtils.isEmpty(pwd2)) {
            ToastUtil.show("请输入确认密码");
            password_2.requestFocus();
            return;
        }

        HttpUtils.forgetPassword(phoneStr, codeStr, pwd, pwd2, new HttpEntityCallBack<BaseEntity<EmptyEntity>>(){

            // These overrides supply a loading dialog from DialogUitl and enable it for this
            // request.
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
             // Shows the server's message and closes the screen once the reset succeeds.
             ToastUtil.show(msg);
             finish();
            }

        });

    }

    /**
     * 获取验证码
     */
    private void getLoginCode() {
        String phoneStr = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.show(R.string.login_input_phone);
            phone.requestFocus();
            return;
        }
        // Focus moves to the code field and the request is sent right away. The button is only
        // disabled in onSuccess, so it stays tappable while the request is in flight.
        code.requestFocus();
        mHasGetCode = true;
        // "verify" is the code type passed for this password-reset flow.
        HttpUtils.getCode(phoneStr, "verify", new HttpEntityCallBack<BaseEntity<EmptyEntity>>(){
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                if (btn_get_code != null) {
                    btn_get_code.setEnabled(false);
                }
                if (mHandler != null) {
                    // removeMessages(0) cancels any pending tick so only one countdown chain runs.
                    // mCount is not reset here, so the chain continues from its current value.
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessage(0);
                }
                ToastUtil.show(msg);
            }
        });

    }
}
