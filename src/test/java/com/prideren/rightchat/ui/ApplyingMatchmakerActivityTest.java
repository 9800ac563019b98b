/*
 * Checks that applying as a matchmaker depends on real-name verification. An unverified user sees
 * the auth row, which starts AuthActivity, and the submit is refused, so hnAuth does not get the
 * user. After AuthActivityTest.authStatus sets status 1, a freshly opened screen hides the row,
 * and the submit adds the user to hnAuth.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class ApplyingMatchmakerActivityTest extends AppTestBase {

    /**
     * Routes from the host screen that DressingCenterActivityTest provides and launches the
     * activity from the intent the router started, so each call gives a new screen.
     */
    static ApplyingMatchmakerActivity open() {
        RouterUtils.openApplyMatchMaker(DressingCenterActivityTest.host());
        ApplyingMatchmakerActivity a = launch(ApplyingMatchmakerActivity.class, nextStarted());
        settle(100);
        return a;
    }

    /** Unverified → the auth row leads to the hub and the application is refused; once verified it is taken. */
    @Test
    public void applyMatchmaker() {
        State.User u = loggedIn("13800002051", "小明", 1);
        ApplyingMatchmakerActivity a = open();
        assertTrue(drain(() -> a.findViewById(R.id.ll_auth).getVisibility() == View.VISIBLE));
        click(a, R.id.ll_auth);
        assertEquals(AuthActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No auth record exists yet, so this submit is the refused case.
        click(a, R.id.submit);
        assertTrue(drain(() -> "请先完成实名认证".equals(toast())));
        assertFalse(Backend.state().hnAuth.contains(u.id));

        AuthActivityTest.authStatus(u, 1);
        // A second screen is opened after the status change, so the auth row is read from the new
        // record.
        ApplyingMatchmakerActivity b = open();
        assertTrue(drain(() -> b.findViewById(R.id.ll_auth).getVisibility() == View.GONE));
        click(b, R.id.submit);
        assertTrue(drain(() -> "申请已提交".equals(toast())));
        assertTrue(Backend.state().hnAuth.contains(u.id));
    }
}
