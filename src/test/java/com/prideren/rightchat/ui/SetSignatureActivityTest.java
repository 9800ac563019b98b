/*
 * Tests editing the signature from the profile settings row. The screen is filled from the backend
 * user's profile, submit is enabled only while there is text, and surrounding spaces are trimmed
 * before the value is saved and returned.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;

import backend.State;

/** Signature from the profile screen; submit only with text; saved on the backend and returned as tip. */
public class SetSignatureActivityTest extends AppTestBase {

    @Test
    public void editSignature() {
        State.User u = loggedIn("13800001601", "签名1", 2);
        // Written into the backend user's profile map before the screen opens, so the edit field
        // starts with it.
        u.p.put("signature", "旧签名");
        SettingSwitchesTest.row(UserSettingActivityTest.open(), "个性签名").performClick();
        SetSignatureActivity a = launch(SetSignatureActivity.class, started());
        EditText edit = a.findViewById(R.id.edit);
        assertEquals("旧签名", edit.getText().toString());
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());
        edit.setText("");
        assertFalse(a.findViewById(R.id.btn_submit).isEnabled());
        // The leading and trailing spaces must be gone from both the stored value and the returned
        // value.
        edit.setText(" 新的签名 ");
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(drain(a::isFinishing));
        assertEquals("新的签名", u.p.getString("signature"));
        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result intent's "tip" carries the new signature back to the caller.
        assertEquals("新的签名", shadowOf(a).getResultIntent().getStringExtra("tip"));
    }
}
