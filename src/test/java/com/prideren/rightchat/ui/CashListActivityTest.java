/*
 * Checks that the withdrawal history lists only the logged-in user's records. Two records with
 * different uids are seeded straight into Backend.state().cashRecords under its lock, and the
 * history screen is reached from the withdraw screen's title button.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.MyWalletActivityTest.screen;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class CashListActivityTest extends AppTestBase {

    /** The withdraw screen's title opens the history with the user's own withdrawals only. */
    @Test
    public void history() {
        State.User u = loggedIn("13800000171", "记录", 2);
        State.User other = Backend.state().addUser("13800000172", "别人", 2);
        synchronized (Backend.state()) {
            // One record per user with identical fields except the money, so the amount alone
            // tells whose record reached the screen.
            for (State.User x : new State.User[]{u, other}) {
                JSONObject r = new JSONObject();
                r.put("uid", x.id);
                r.put("money", x == u ? "20.00" : "99.00");
                r.put("account", "6222000033334444");
                r.put("typeText", "银行卡");
                r.put("statusText", "审核中");
                r.put("addtimeText", "2026-12-17 10:00");
                Backend.state().cashRecords.add(r);
            }
        }
        CashActivityTest.open().findViewById(R.id.title_right).performClick();
        CashListActivity a = launch(CashListActivity.class, nextStarted());
        // The line is assembled from typeText, account, addtimeText, the money with a ¥ prefix and
        // statusText, in that order.
        assertTrue(drain(() -> screen(a).contains("银行卡  6222000033334444 | 2026-12-17 10:00 | ¥20.00  审核中")));
        // The other user's 99.00 must not appear anywhere on the screen.
        assertTrue(!screen(a).contains("¥99.00"));
    }
}
