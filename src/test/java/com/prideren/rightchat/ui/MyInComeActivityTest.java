/*
 * Opens the income screen the way a user does, through the wallet's btn_4, and checks its balance,
 * its two links and the records list behind the title's right button. One "votes" record and one
 * "coin" record are seeded, so the list can be shown to hold only the first.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.MyWalletActivityTest.screen;
import static com.prideren.rightchat.ui.MyWalletActivityTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class MyInComeActivityTest extends AppTestBase {

    static MyInComeActivity open() {
        // The wallet click starts the income screen, and launch is given that started intent
        // through nextStarted.
        MyWalletActivityTest.open().findViewById(R.id.btn_4).performClick();
        return launch(MyInComeActivity.class, nextStarted());
    }

    /** The income balance (votes), the records list from the title, links to withdraw and exchange. */
    @Test
    public void income() {
        State.User u = loggedIn("13800000131", "收益", 2);
        synchronized (Backend.state()) {
            // Set under the state lock before the screen opens, so the money field is expected to
            // read exactly "250".
            u.votes = 250;
        }
        BillActivityTest.record(u, "votes", "视频通话收益", "+250");
        BillActivityTest.record(u, "coin", "赠送玫瑰", "-10");
        MyInComeActivity a = open();
        assertTrue(drain(() -> "250".contentEquals(((TextView) a.findViewById(R.id.money)).getText())));
        assertEquals("收益", ((TextView) a.findViewById(R.id.name)).getText().toString());
        a.findViewById(R.id.btn_1).performClick();
        // Each link tap is checked right away through startedClass, before the next tap starts
        // another activity.
        assertEquals(CashActivity.class.getName(), startedClass());
        a.findViewById(R.id.btn_2).performClick();
        assertEquals(ExchangeActivity.class.getName(), startedClass());
        a.findViewById(R.id.title_right).performClick();
        InComeListActivity list = launch(InComeListActivity.class, nextStarted());
        assertTrue(drain(() -> screen(list).contains("视频通话收益 | 2026-12-17 10:00 | +250")));
        // The "coin" spending record must be absent, so the list shows only the "votes" entries.
        assertTrue(!screen(list).contains("赠送玫瑰"));
    }
}
