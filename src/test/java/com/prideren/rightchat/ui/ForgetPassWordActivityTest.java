/*
 * Resets a password through the forgot-password screen, then proves the change by logging in on
 * the password login screen. open() reaches the reset screen through the login screen's
 * forgot_password link; login() clicks image_select, fills PHONE and a password, and submits. The
 * code typed in comes from Backend.lastCode(PHONE), so a code must have been sent for PHONE before
 * that call.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;

import org.junit.Test;

import backend.Backend;

public class ForgetPassWordActivityTest extends AppTestBase {
    /**
     * Both tests use this number; resetRules needs it unregistered until the test adds the user
     * itself.
     */
    static final String PHONE = "13800000005";

    static ForgetPassWordActivity open() {
        click(LoginActivityTest.open(), R.id.forgot_password);
        return launch(ForgetPassWordActivity.class, nextStarted());
    }

    static LoginPassWordActivity login(String password) {
        LoginPassWordActivity p = LoginPassWordActivityTest.open();
        click(p, R.id.image_select);
        type(p, R.id.phone, PHONE);
        type(p, R.id.password, password);
        click(p, R.id.login);
        // p is left open, and the caller reads the outcome through toast() and started().
        return p;
    }

    /** Reset with a code; the old password then fails and the new one logs in. */
    @Test
    public void resetPassword() {
        Backend.state().addUser(PHONE, "老用户", 1).password = "old111";
        ForgetPassWordActivity a = open();
        type(a, R.id.phone, PHONE);
        click(a, R.id.btn_get_code);
        assertTrue(drain(() -> "验证码已发送".equals(toast())));
        type(a, R.id.code, Backend.lastCode(PHONE));
        type(a, R.id.password, "new222");
        click(a, R.id.register);
        // With the confirmation empty, the reset is refused before anything is changed.
        assertEquals("请输入确认密码", toast());
        type(a, R.id.password_2, "new222");
        click(a, R.id.register);
        assertTrue(drain(() -> "密码修改成功".equals(toast())));
        assertTrue(a.isFinishing());

        login("old111");
        assertTrue(drain(() -> "账号或密码错误".equals(toast())));
        login("new222");
        // The new password starts MainActivity and leaves the app logged in.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(CommonAppConfig.getInstance().isLogin());
    }

    /** Rules: no code for an unregistered phone; two different passwords are refused by the backend. */
    @Test
    public void resetRules() {
        ForgetPassWordActivity a = open();
        type(a, R.id.phone, PHONE);
        click(a, R.id.btn_get_code);
        assertTrue(drain(() -> "该手机号未注册".equals(toast())));
        // The same screen is used again after the refusal: once the user exists, a second press
        // sends a code.
        Backend.state().addUser(PHONE, "老用户", 1).password = "old111";
        click(a, R.id.btn_get_code);
        assertTrue(drain(() -> "验证码已发送".equals(toast())));
        type(a, R.id.code, Backend.lastCode(PHONE));
        type(a, R.id.password, "new222");
        type(a, R.id.password_2, "new333");
        click(a, R.id.register);
        assertTrue(drain(() -> "两次输入的密码不一致".equals(toast())));
        // The refused reset leaves the stored password at old111.
        assertEquals("old111", Backend.state().byMobile(PHONE).password);
    }
}
