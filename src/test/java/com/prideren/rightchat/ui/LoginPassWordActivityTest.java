/*
 * Checks the password login screen's input rules in order, with the screen opened through the
 * password link on the code-login screen.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.agree;
import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;

import org.junit.Test;

import backend.Backend;

public class LoginPassWordActivityTest extends AppTestBase {

    /**
     * Clicks the password link on a freshly opened code-login screen and launches the screen it
     * started.
     */
    static LoginPassWordActivity open() {
        click(LoginActivityTest.open(), R.id.login_pwd);
        return launch(LoginPassWordActivity.class, nextStarted());
    }

    /** Rules: agreement dialog first, then empty phone, empty password, a wrong password. */
    @Test
    public void passwordLoginRules() {
        // The stored password differs by one character from the one typed later, so the last
        // attempt must fail and leave the app logged out.
        Backend.state().addUser("13800000004", "老用户", 1).password = "abc123";
        LoginPassWordActivity a = open();
        click(a, R.id.login);
        agree();
        assertEquals("请输入手机号", toast());
        type(a, R.id.phone, "13800000004");
        click(a, R.id.login);
        assertEquals("请输入密码", toast());
        type(a, R.id.password, "abc124");
        click(a, R.id.login);
        assertTrue(drain(() -> "账号或密码错误".equals(toast())));
        assertFalse(CommonAppConfig.getInstance().isLogin());
    }
}
