/*
 * Drives the real-name form end to end. open() routes to the card screen through RouterUtils and
 * launches whatever intent was started, and the test then submits empty, malformed and valid
 * input. It checks the stored auth record in Backend.state(), which is read under its own lock,
 * and then checks the reopened form with its fields locked.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class CardActivityTest extends AppTestBase {

    static CardActivity open() {
        // Opening through the router means the launched intent is the one the app itself builds;
        // settle(100) runs queued work before callers touch the views.
        RouterUtils.openCard(DressingCenterActivityTest.host(), 0);
        CardActivity a = launch(CardActivity.class, nextStarted());
        settle(100);
        return a;
    }

    /** openCard has no caller. Both fields required, a malformed number refused, then under review; reopened it shows the data locked. */
    @Test
    public void realNameForm() {
        State.User u = loggedIn("13800002021", "小明", 1);
        CardActivity a = open();
        click(a, R.id.btn_submit);
        assertEquals("请输入身份证信息", toast());
        type(a, R.id.edit_name, "张三");
        type(a, R.id.edit_number, "12345");
        click(a, R.id.btn_submit);
        // The empty-field check answers at once, so toast() is read directly above; this answer
        // and the later ones are polled with drain because they can arrive after queued work runs.
        assertTrue(drain(() -> "请输入正确的身份证号".equals(toast())));
        type(a, R.id.edit_number, "11010519491231002X");
        click(a, R.id.btn_submit);
        assertTrue(drain(() -> "提交成功，请等待审核".equals(toast())));
        assertTrue(a.isFinishing());
        // Backend.state() is shared with the screens under test, so the read holds its monitor;
        // status 0 is the under-review value.
        synchronized (Backend.state()) {
            assertEquals(0, Backend.state().auth.get(u.id).getIntValue("status"));
        }
        // The second screen is opened after the first one finished, so it must load the stored
        // number itself.
        CardActivity b = open();
        assertTrue(drain(() -> "11010519491231002X".equals(((TextView) b.findViewById(R.id.edit_number)).getText().toString())));
        assertFalse(b.findViewById(R.id.edit_name).isFocusable());
    }
}
