/*
 * Tests the verification hub, whose two rows are found by their titles. authStatus writes the auth
 * record straight into backend state, and other tests reuse it to mark a user verified before they
 * open screens. open routes from the shared host and waits until the list is filled. The tests
 * cover the labels with no record, with status 0 and with status 1, and what each row starts.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.DressingCenterActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class AuthActivityTest extends AppTestBase {

    static AuthActivity open() {
        RouterUtils.openAuth(DressingCenterActivityTest.host());
        AuthActivity a = launch(AuthActivity.class, nextStarted());
        // Waiting on the second row means both rows exist before any caller reads them.
        assertTrue(drain(() -> row(a, "真人认证") != null));
        return a;
    }

    /**
     * Stores a real-name record under the user's id with the given status, holding the state's
     * lock as the other backend writes in these tests do.
     */
    static void authStatus(State.User u, int status) {
        JSONObject a = new JSONObject();
        a.put("name", "张三");
        a.put("cerNo", "11010519491231002X");
        a.put("status", status);
        synchronized (Backend.state()) {
            Backend.state().auth.put(u.id, a);
        }
    }

    /** Both rows unverified; the real-name row opens the ID-card screen (type = status), the other face verification. */
    @Test
    public void hub() {
        loggedIn("13800002001", "小明", 1);
        AuthActivity a = open();
        assertTrue(texts(row(a, "实名认证")).contains("未认证"));
        assertTrue(texts(row(a, "真人认证")).contains("未认证"));
        row(a, "实名认证").performClick();
        Intent card = nextStarted();
        assertEquals(CardIdActivity.class.getName(), card.getComponent().getClassName());
        // With no record the type extra is -1; the default of 0 here means a missing extra cannot
        // pass.
        assertEquals(-1, card.getIntExtra("type", 0));
        row(a, "真人认证").performClick();
        assertEquals(Face2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** States: a submission shows 审核中 (type 0 passed on); a verified row ignores taps. */
    @Test
    public void hubStates() {
        State.User u = loggedIn("13800002002", "小明", 1);
        authStatus(u, 0);
        AuthActivity a = open();
        assertTrue(texts(row(a, "实名认证")).contains("审核中"));
        row(a, "实名认证").performClick();
        // The default here is -1, so a missing extra cannot pass as the expected 0.
        assertEquals(0, nextStarted().getIntExtra("type", -1));
        authStatus(u, 1);
        AuthActivity b = open();
        assertTrue(texts(row(b, "实名认证")).contains("已认证"));
        row(b, "实名认证").performClick();
        // A verified row starts nothing, so the started queue is empty.
        assertNull(nextStarted());
    }
}
