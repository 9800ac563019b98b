/*
 * Covers the profile step after a first login. The profile step refuses a missing sex and an empty
 * nickname. Its date picker keeps the age from 18 to 73. It saves sex, nickname and birthday to
 * the backend, then opens main; back asks before returning to login.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import backend.State;

public class LoginSexActivityTest extends AppTestBase {

    /**
     * Opens the screen through the router and launches it from the started intent.
     */
    static LoginSexActivity open() {
        RouterUtils.openLoginSettingInfo(RuntimeEnvironment.getApplication());
        return launch(LoginSexActivity.class, nextStarted());
    }

    /** Sex, nickname and birthday are saved on the backend and main opens; no sex / no nickname refused; age 18–73. */
    @Test
    public void completeProfile() {
        // Sex 0 leaves the sex unset, so the first next click is refused; the existing nickname
        // fills the name field.
        State.User u = loggedIn("13800000002", "用户1", 0);
        LoginSexActivity a = open();
        assertEquals("用户1", ((EditText) a.findViewById(R.id.name)).getText().toString());
        click(a, R.id.btn_next);
        assertEquals("请选择性别", toast());
        click(a, R.id.btn_female);
        type(a, R.id.name, "");
        click(a, R.id.btn_next);
        assertEquals("请输入昵称", toast());
        DatePicker dp = a.findViewById(R.id.datePicker);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The picker clamps to the allowed range: ten years ago becomes 18 years ago, and eighty
        // years ago becomes 73 years ago.
        dp.updateDate(year - 10, 0, 1);
        assertEquals(year - 18, dp.getYear());
        dp.updateDate(year - 80, 0, 1);
        assertEquals(year - 73, dp.getYear());
        // Months are zero-based in updateDate, so month 4, day 6 is saved as "-05-06" after the
        // year.
        dp.updateDate(year - 30, 4, 6);
        type(a, R.id.name, "小红");
        click(a, R.id.btn_next);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The female button stores sex 2.
        assertEquals(2, u.sex());
        assertEquals("小红", u.name());
        assertEquals((year - 30) + "-05-06", u.p.getString("birthDay"));
    }

    /** Back asks first; confirming returns to login. */
    @Test
    public void backReturnsToLogin() {
        loggedIn("13800000002", "用户1", 0);
        LoginSexActivity a = open();
        // Back does not leave at once; it shows a confirm dialog first.
        a.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未完成注册,是否要退出", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
