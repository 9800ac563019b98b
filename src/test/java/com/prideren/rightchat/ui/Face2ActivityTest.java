/*
 * Tests the two face-verification screens. Face2Activity, opened from the auth hub, relies on an
 * ID stored on the backend. FaceActivity checks a typed name and ID number on the screen before
 * making the same call. certifies() counts the backend's entries, and both tests expect exactly
 * one after their single attempt that gets past the screen's checks.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.DressingCenterActivityTest.row;
import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;
import backend.State;

public class Face2ActivityTest extends AppTestBase {

    /**
     * The size is read while holding the Backend.state() monitor, so it does not interleave with
     * the backend's writes.
     */
    static int certifies() {
        synchronized (Backend.state()) {
            return Backend.state().certifies.size();
        }
    }

    /** Hub → 真人认证; without an ID on file it asks for one; with one the face service (stand-in) does not verify. */
    @Test
    public void faceWithStoredId() {
        State.User u = loggedIn("13800002031", "小明", 1);
        row(AuthActivityTest.open(), "真人认证").performClick();
        Face2Activity a = launch(Face2Activity.class, nextStarted());
        settle(100);
        click(a, R.id.submit);
        // Without an ID on file, the refusal comes before the backend records anything, which is
        // why certifies() ends at 1 rather than 2.
        assertEquals("请实名认证后进行人脸认证！", toast());
        AuthActivityTest.authStatus(u, 0);
        // After AuthActivityTest.authStatus(u, 0), a second screen is launched from the first
        // one's intent, so it loads the changed state when it is created.
        Face2Activity b = launch(Face2Activity.class, a.getIntent());
        settle(100);
        click(b, R.id.submit);
        assertTrue(drain(() -> "人脸认证未通过".equals(toast())));
        assertEquals(1, certifies());
        // The refusal leaves b open.
        assertFalse(b.isFinishing());
    }

    /** FaceActivity has no caller. Typed name and ID are checked locally, then the same unverified answer. */
    @Test
    public void faceWithTypedId() {
        loggedIn("13800002032", "小明", 1);
        // Built directly with Robolectric and set up, since no screen starts it.
        FaceActivity a = Robolectric.buildActivity(FaceActivity.class).setup().get();
        settle(100);
        click(a, R.id.btn_submit);
        assertEquals("请输入姓名", toast());
        type(a, R.id.edit_name, "张三");
        click(a, R.id.btn_submit);
        assertEquals("请输入身份证号", toast());
        type(a, R.id.edit_number, "110105194912310021");
        click(a, R.id.btn_submit);
        // The checks run in order: name present, number present, number format, then name format.
        // The 18-digit number ending in 1 fails the format check first.
        assertEquals("输入的正确的身份证号", toast());
        type(a, R.id.edit_name, "zhang");
        type(a, R.id.edit_number, "11010519491231002X");
        click(a, R.id.btn_submit);
        // The number ending in X passes the format check, so the Latin-letter name is what fails
        // next.
        assertEquals("输入的正确的姓名", toast());
        type(a, R.id.edit_name, "张三");
        click(a, R.id.btn_submit);
        assertTrue(drain(() -> "人脸认证未通过".equals(toast())));
        assertEquals(1, certifies());
    }
}
