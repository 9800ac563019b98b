/*
 * Tests redeeming a store goods item with points. The test reaches the detail screen through the
 * store list, then checks the price, the balance line, the deducted score, the order status and
 * the refusal once points run short.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.DressingCenterActivityTest.row;
import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class ShopDetailActivityTest extends AppTestBase {

    /** The 商城 tab of the store → tap a goods item. */
    static ShopDetailActivity open() {
        DressingCenterActivity shop = DressingCenterActivityTest.open();
        // The goods row appears only after the store list has loaded, so the tap waits for it
        // first. row() is called again because the lambda does not keep its result.
        assertTrue(drain(() -> row(shop, "定制抱枕") != null));
        row(shop, "定制抱枕").performClick();
        // The tap only records the Intent that asks for the detail screen; launching that Intent
        // is what creates the activity under test.
        return launch(ShopDetailActivity.class, nextStarted());
    }

    static String text(ShopDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Redeem goods with points (我的玫瑰); a second redeem runs short → "积分不足", no recharge screen. */
    @Test
    public void redeemGoods() {
        State.User u = loggedIn("13800001011", "小明", 1);
        synchronized (Backend.state()) {
            // The score is written under the backend state's lock, because the backend answers no
            // request while that lock is held.
            u.score = 600;
        }
        ShopDetailActivity a = open();
        assertEquals("500", text(a, R.id.price));
        assertTrue(drain(() -> "我的玫瑰600".equals(text(a, R.id.my_rose))));
        click(a, R.id.buy);
        assertTrue(drain(() -> "兑换成功".equals(toast())));
        // 600 points minus the price of 500 leaves 100.
        assertEquals(100, u.score);
        synchronized (Backend.state()) {
            assertEquals("paid", Backend.state().orders.get(0).getString("status"));
        }
        click(a, R.id.buy);
        // Only 100 points are left and the price is 500, so the second redeem fails and the score
        // must not change.
        assertTrue(drain(() -> "积分不足".equals(toast())));
        assertNull(nextStarted());
        assertEquals(100, u.score);
    }
}
