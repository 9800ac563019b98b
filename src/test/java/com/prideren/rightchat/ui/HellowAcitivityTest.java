/*
 * Edits the greeting text reached from the 打招呼设置 row of the user settings screen. The value is
 * seeded in u.p under sayHelloText, shown in the edit field on load, and read back from the same
 * map after saving.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;

import backend.State;

/** Greeting text from the profile screen: loaded from and saved to the backend; empty is refused. */
public class HellowAcitivityTest extends AppTestBase {

    @Test
    public void editGreeting() {
        State.User u = loggedIn("13800001701", "招呼1", 2);
        u.p.put("sayHelloText", "你好呀");
        SettingSwitchesTest.row(UserSettingActivityTest.open(), "打招呼设置").performClick();
        // started() returns the intent that the row click started.
        HellowAcitivity a = launch(HellowAcitivity.class, started());
        EditText edit = a.findViewById(R.id.edit);
        assertTrue(drain(() -> "你好呀".equals(edit.getText().toString())));
        edit.setText("");
        a.findViewById(R.id.btn_submit1).performClick();
        assertEquals("请输入打招呼内容", toast());
        // The empty text is refused and the screen stays open.
        assertFalse(a.isFinishing());
        edit.setText("很高兴认识你");
        a.findViewById(R.id.btn_submit1).performClick();
        assertTrue(drain(a::isFinishing));
        assertEquals("设置成功", toast());
        // The saved text replaces the seeded one in the user's profile map.
        assertEquals("很高兴认识你", u.p.getString("sayHelloText"));
    }
}
