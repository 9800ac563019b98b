/*
 * Drives the main login screen: login with a phone and SMS code, WeChat login through
 * MobLoginUtil, and links to password login, registration, password reset and the two agreement
 * pages. Each login path first checks the agreement flag isCleak. If it is unset, the path shows a
 * confirm dialog that sets the flag and then retries the same path. The code and WeChat requests
 * both report to the shared loginCallBack, which stores the returned user and sends the user to
 * profile setup when sex is 0, or to the main screen otherwise. After a code is sent, a Handler
 * counts down the code button's cooldown, one message per second.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.mob.LoginData;
import com.prideren.rightchat.mob.MobCallback;
import com.prideren.rightchat.mob.MobLoginUtil;
import com.prideren.rightchat.mob.MobUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.InitUtils;
import com.prideren.rightchat.utils.ToastUtil;

public class LoginActivity extends AbsActivity {
    /**
     * Cooldown length in seconds for the get-code button, and the value mCount is reset to.
     */
    private static final int TOTAL = 60;
    private EditText phone;
    private EditText code;
    private EditText password;
    private TextView btn_get_code;
    private Handler mHandler;
    private int mCount = TOTAL;
    private ImageView image_select;
    /**
     * Whether the user has ticked the agreement box; loginWX, phoneOpen and loginCode all stop
     * while it is false.
     */
    private boolean isCleak = false;
    private MobLoginUtil mLoginUtil;

    @Override
    protected boolean isFull() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending countdown ticks so none fire after the screen is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        // With the field null, the handler's own reschedule check and getLoginCode's check both
        // skip further ticks.
        mHandler = null;
    }

    @Override
    protected void main() {
        super.main();
        //初始化sdk
        if (!InitUtils.getInitOther()) {
            MobUtils.init(getApplication());
        }
        // Used only by loginWX for the third-party authorization step.
        mLoginUtil = new MobLoginUtil();

        findViewById(R.id.login_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWX();
            }
        });
        findViewById(R.id.login_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtils.openLoginPassWord(mContext);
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
        // Sets the icon to match the initial unticked state.
        noftCheak();

        password = findViewById(R.id.password);
        phone = findViewById(R.id.phone);
        // These ids are the ones the onClick override below branches on.
        setOnclick(R.id.login);
        setOnclick(R.id.register);
        setOnclick(R.id.forgot_password);
        setOnclick(R.id.user_protocol);
        setOnclick(R.id.privacy_protocol);
        code = findViewById(R.id.code);
        btn_get_code = findViewById(R.id.btn_get_code);
        setOnclick(R.id.btn_get_code);

        // Each message is one tick. With mCount at 60, the first tick shows "59s" and schedules
        // the next one a second later, so the label counts from 59s down to 1s. The tick that
        // brings mCount to 0 restores the retry label, resets mCount to 60 and re-enables the
        // button.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                if (mCount > 0) {
                    btn_get_code.setText(mCount + "s");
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

    private void noftCheak() {
        image_select.setImageResource(isCleak ? R.mipmap.icon_select : R.mipmap.icon_unselect);
    }

    private void loginWX() {
        if (!isCleak) {
            // On confirm the flag is set and loginWX is called again, and the new call passes this
            // check.
            DialogUitl.showSimpleDialog(mContext, "是否同意用户协议!", new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    dialog.dismiss();
                    isCleak = true;
                    noftCheak();
                    loginWX();
                }
            });
            return;
        }
        mLoginUtil.execute("wx", new MobCallback() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    LoginData data = (LoginData) obj;
                    // Sends the WeChat identity to the server with the platform tag "wechat" and
                    // the current epoch milliseconds as a string; a null result is ignored.
                    HttpUtils.v1LoginByThird(data.getOpenId(), data.getNickName(), data.getAvatar(), data.getAccessToken(), "wechat", System.currentTimeMillis() + "", loginCallBack);
                }
            }

            @Override
            public void onError(String error) {
                // A missing WeChat client is recognized by its exact error string; any other error
                // gets a generic retry toast.
                if (error.equals("WechatClientNotExistException")) {
                    ToastUtil.show("请打开微信后重试!");
                } else {
                    ToastUtil.show("请重试!");
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void phoneOpen() {
        if (!isCleak) {
            DialogUitl.showSimpleDialog(mContext, "是否同意用户协议!", new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    dialog.dismiss();
                    isCleak = true;
                    noftCheak();
                    phoneOpen();
                }
            });
        }
    }

    /**
     * Checks agreement, then the phone, then the code, and moves focus to the first empty field,
     * so each tap shows at most one toast.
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
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.show(R.string.login_input_phone);
            phone.requestFocus();
            return;
        }
        String code = this.code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(R.string.login_input_code);
            this.code.requestFocus();
            return;
        }
        HttpUtils.mobileLogin(phoneStr, code, loginCallBack);
    }

    /**
     * Shared by the SMS-code and WeChat logins; a loading dialog is shown while the request runs.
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
            // The user is saved before navigating, so the next screen can read it from
            // CommonAppConfig.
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
     * Finishes this activity so that pressing back from the profile screen does not return to
     * login.
     */
    private void jumpSetting() {
        //登录成功后跳转
        RouterUtils.openLoginSettingInfo(mContext);
        finish();
    }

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
        } else if (v.getId() == R.id.btn_get_code) {
            getLoginCode();
        }
    }

    /**
     * Only the phone field is checked here; requesting a code does not need the agreement flag.
     */
    private void getLoginCode() {
        String phoneStr = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.show(R.string.login_input_phone);
            phone.requestFocus();
            return;
        }
        // Focus moves to the code field before the request returns.
        code.requestFocus();
        HttpUtils.getCode(phoneStr, "login", new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                if (btn_get_code != null) {
                    btn_get_code.setEnabled(false);
                }
                if (mHandler != null) {
                    // Clearing any queued tick and resetting mCount before sending the first tick
                    // means a second successful request cannot start a second countdown alongside
                    // the first.
                    mHandler.removeMessages(0);
                    mCount = TOTAL;
                    mHandler.sendEmptyMessage(0);
                }
                ToastUtil.show(msg);
            }
        });
    }

}
