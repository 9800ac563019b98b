/*
 * Exercises the phone login screen: SMS-code login for a new user, the order of input checks,
 * third-party login without the app installed, and the third-party login callback. The static
 * helpers (open, type, click, started, agree) are imported by the other login and profile tests.
 * The backend issues the codes and tokens the tests compare against.
 */
package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.State;

public class LoginActivityTest extends AppTestBase {
    /**
     * Shared by the tests here; Backend.lastCode looks up the code sent to this number.
     */
    static final String PHONE = "13800000001";

    /**
     * Opens login through the router, then launches the activity from the intent the router
     * started.
     */
    static LoginActivity open() {
        RouterUtils.openLogin(RuntimeEnvironment.getApplication());
        return launch(LoginActivity.class, nextStarted());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the next started screen and returns its intent. */
    static Intent started() {
        // A one-slot array lets the lambda store the intent it finds. drain keeps checking until a
        // screen starts; its result is ignored, so a timeout returns null and the caller fails on
        // getComponent.
        Intent[] next = new Intent[1];
        drain(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The agreement dialog: checks its text and confirms it (which ticks the box). */
    static void agree() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Passing this check shows the login was held back by the agreement dialog.
        assertEquals("是否同意用户协议!", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted to the main looper, so the toasts that follow
        // are already shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Phone + SMS code logs a new user in (sex 0) and opens profile setup. */
    @Test
    public void codeLoginNewUser() {
        LoginActivity a = open();
        // Ticking the agreement box first lets the login go straight through, with no dialog in
        // between.
        click(a, R.id.image_select);
        type(a, R.id.phone, PHONE);
        click(a, R.id.btn_get_code);
        assertTrue(drain(() -> "验证码已发送".equals(toast())));
        TextView btn = a.findViewById(R.id.btn_get_code);
        // Right after sending, the button shows a seconds countdown and stays disabled.
        assertEquals("59s", btn.getText().toString());
        assertFalse(btn.isEnabled());
        type(a, R.id.code, Backend.lastCode(PHONE));
        click(a, R.id.login);
        // A user with sex 0 has no profile yet, so login ends on the sex setup screen rather than
        // main.
        assertEquals(LoginSexActivity.class.getName(), started().getComponent().getClassName());
        State.User u = Backend.state().byMobile(PHONE);
        assertEquals(0, u.sex());
        assertEquals(u.id, CommonAppConfig.getInstance().getUid());
        // The saved token maps to the same user id in the backend's token table.
        assertEquals(u.id, Backend.state().tokens.get(CommonAppConfig.getInstance().getToken()));
        // The IM signature is stored under "txImUserSign" and is "usersig-" plus the user id.
        assertEquals("usersig-" + u.id, SpUtil.getInstance().getStringValue("txImUserSign"));
        assertTrue(a.isFinishing());
    }

    /** Rules: agreement dialog first, then empty phone, empty code, a wrong code. */
    @Test
    public void codeLoginRules() {
        LoginActivity a = open();
        // The box is not ticked, so the first click shows the agreement dialog before any input
        // check.
        click(a, R.id.login);
        agree();
        assertEquals("请输入手机号", toast());
        type(a, R.id.phone, PHONE);
        click(a, R.id.login);
        assertEquals("请输入验证码", toast());
        type(a, R.id.code, "000000");
        click(a, R.id.login);
        assertTrue(drain(() -> "验证码错误".equals(toast())));
        // A failed code login creates no user for the phone.
        assertEquals(null, Backend.state().byMobile(PHONE));
        assertFalse(CommonAppConfig.getInstance().isLogin());
    }

    /** WeChat login, agreement confirmed, without WeChat installed. */
    @Test
    public void wechatLoginWithoutWechat() {
        LoginActivity a = open();
        click(a, R.id.login_wx);
        agree();
        assertEquals("请打开微信后重试!", toast());
        assertFalse(CommonAppConfig.getInstance().isLogin());
    }

    /** Past WeChat: the login as MobLoginUtil hands it on (no openid, the auth code as access token). */
    @Test
    @SuppressWarnings("unchecked")
    public void wechatCodeLogin() throws ReflectiveOperationException {
        // Reads the private loginCallBack field so the test can make the same login call that the
        // third-party flow makes after authorisation.
        java.lang.reflect.Field f = LoginActivity.class.getDeclaredField("loginCallBack");
        f.setAccessible(true);
        // The arguments are an empty openid, the auth code as access token, "wechat" as type and
        // the current time as a string.
        HttpUtils.v1LoginByThird("", "", "", "wx-code", "wechat", System.currentTimeMillis() + "", (HttpEntityCallBack<BaseEntity<UserDetailEntity>>) f.get(open()));
        assertEquals(LoginSexActivity.class.getName(), started().getComponent().getClassName());
        State.User u = Backend.state().users.get(CommonAppConfig.getInstance().getUid());
        // The backend stores the openid as the type, a colon and the auth code.
        assertEquals("wechat:wx-code", u.openid);
        // Giving the same account a sex makes the second login with that code go to main instead
        // of sex setup.
        u.p.put("sex", 1);
        HttpUtils.v1LoginByThird("", "", "", "wx-code", "wechat", System.currentTimeMillis() + "", (HttpEntityCallBack<BaseEntity<UserDetailEntity>>) f.get(open()));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(u.id, CommonAppConfig.getInstance().getUid());
    }
}
