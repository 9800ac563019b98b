/*
 * Tests registration by phone, code and password against the in-memory backend, then logs in with
 * the new password on the password-login screen. Both tests use PHONE. registerRules relies on no
 * user with that phone existing after a wrong code.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class RegisterActivityTest extends AppTestBase {
    static final String PHONE = "13800000003";

    static RegisterActivity open() {
        // Reached through the login screen's register button, as a user would reach it.
        click(LoginActivityTest.open(), R.id.register);
        return launch(RegisterActivity.class, nextStarted());
    }

    /** Register with phone, code and password, then log in with that password. */
    @Test
    public void registerThenPasswordLogin() {
        RegisterActivity a = open();
        type(a, R.id.phone, PHONE);
        click(a, R.id.btn_get_code);
        assertTrue(drain(() -> "验证码已发送".equals(toast())));
        // lastCode reads the code the backend issued for PHONE; waiting for the "验证码已发送" toast
        // first ensures the request has been answered.
        type(a, R.id.code, Backend.lastCode(PHONE));
        type(a, R.id.password, "abc123");
        click(a, R.id.register);
        assertEquals(LoginSexActivity.class.getName(), started().getComponent().getClassName());
        State.User u = Backend.state().byMobile(PHONE);
        assertEquals("abc123", u.password);
        // Registering also logs the app in, so the stored uid is already the new user's id.
        assertEquals(u.id, CommonAppConfig.getInstance().getUid());

        // Clearing the stored login lets the password-login screen start logged out.
        CommonAppConfig.getInstance().clearLoginInfo();
        LoginPassWordActivity p = LoginPassWordActivityTest.open();
        click(p, R.id.image_select);
        type(p, R.id.phone, PHONE);
        type(p, R.id.password, "abc123");
        click(p, R.id.login);
        assertEquals(LoginSexActivity.class.getName(), started().getComponent().getClassName());
        // The token the app now holds maps to the same user id in the backend's tokens table.
        assertEquals(u.id, Backend.state().tokens.get(CommonAppConfig.getInstance().getToken()));
    }

    /** Rules: empty phone, code and password are refused; a wrong code registers nobody. */
    @Test
    public void registerRules() {
        RegisterActivity a = open();
        // Each click meets the next rule in turn (phone, then code, then password), and filling
        // one field lets the next check be reached.
        click(a, R.id.register);
        assertEquals("请输入手机号", toast());
        type(a, R.id.phone, PHONE);
        click(a, R.id.register);
        assertEquals("请输入验证码", toast());
        // "000000" is accepted by the screen as a filled code and is refused only by the backend,
        // once every field is set.
        type(a, R.id.code, "000000");
        click(a, R.id.register);
        assertEquals("请输入密码", toast());
        type(a, R.id.password, "abc123");
        click(a, R.id.register);
        assertTrue(drain(() -> "验证码错误".equals(toast())));
        // The refused code left no user behind for this phone.
        assertNull(Backend.state().byMobile(PHONE));
    }
}
