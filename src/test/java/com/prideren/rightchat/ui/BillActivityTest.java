/*
 * Checks the bill screen's record lists. record adds entries of kind coin or votes straight into
 * backend state with a fixed time, and the screen is reached from the wallet's btn_3. Rendered
 * lines read title | time | total, and screen and clickText are shared from MyWalletActivityTest.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.MyWalletActivityTest.clickText;
import static com.prideren.rightchat.ui.MyWalletActivityTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class BillActivityTest extends AppTestBase {

    static BillActivity open() {
        MyWalletActivityTest.open().findViewById(R.id.btn_3).performClick();
        return launch(BillActivity.class, nextStarted());
    }

    /** A balance change as the backend records it. */
    static void record(State.User u, String kind, String title, String total) {
        synchronized (Backend.state()) {
            JSONObject r = new JSONObject();
            r.put("uid", u.id);
            r.put("kind", kind);
            r.put("title", title);
            r.put("total", total);
            // A fixed time string lets the tests match a whole rendered line, for example 赠送玫瑰 |
            // 2026-12-17 10:00 | -10.
            r.put("addtimeText", "2026-12-17 10:00");
            Backend.state().records.add(r);
        }
    }

    /** A woman's bill shows coin records (收支) first and income records under 收益. */
    @Test
    public void records() {
        State.User u = loggedIn("13800000121", "账单", 2);
        record(u, "coin", "开通会员1个月", "-300");
        record(u, "votes", "收到玫瑰", "+10");
        BillActivity a = open();
        assertTrue(drain(() -> screen(a).contains("开通会员1个月 | 2026-12-17 10:00 | -300")));
        // The votes record stays out of the first list and appears only under 收益, where the coin
        // record in turn is gone.
        assertFalse(screen(a).contains("收到玫瑰"));
        clickText(a, "收益");
        assertTrue(drain(() -> screen(a).contains("收到玫瑰 | 2026-12-17 10:00 | +10") && !screen(a).contains("开通会员")));
    }

    /** A man has no 收益 tab and sees only coin records. */
    @Test
    public void manHasNoIncomeTab() {
        State.User u = loggedIn("13800000122", "账单2", 1);
        record(u, "coin", "赠送玫瑰", "-10");
        BillActivity a = open();
        assertTrue(drain(() -> screen(a).contains("赠送玫瑰 | 2026-12-17 10:00 | -10")));
        // With the indicator gone there is no tab that leads to the votes list.
        assertEquals(View.GONE, a.findViewById(R.id.indicator).getVisibility());
    }
}
