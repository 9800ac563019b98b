/*
 * Checks the exchange of income for coins, reached from the income screen's btn_2. The test sets
 * the user's votes in the backend, ExchangeActivity lists its rules in a grid, and picking one
 * then pressing btn_charge moves votes into coin. Writes and reads of the user's fields are done
 * while holding the Backend.state() monitor, since the backend updates the same user object.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.MyWalletActivityTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.custom.CommonRefreshView;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class ExchangeActivityTest extends AppTestBase {

    /**
     * id must name a TextView in a's layout.
     */
    static String text(ExchangeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pick a rule → income becomes coins; none picked → "请选择金额"; more than the income → "收益余额不足", no recharge. */
    @Test
    public void exchange() {
        State.User u = loggedIn("13800000141", "兑换", 2);
        synchronized (Backend.state()) {
            u.votes = 150;
        }
        MyInComeActivityTest.open().findViewById(R.id.btn_2).performClick();
        ExchangeActivity a = launch(ExchangeActivity.class, nextStarted());
        RecyclerView grid = ((CommonRefreshView) a.findViewById(R.id.refreshView)).getRecyclerView();
        // The grid shows three rules, the coin view shows the 150 votes, and coin_name shows 0
        // coins before any exchange.
        assertTrue(drain(() -> grid.getChildCount() == 3 && "150".equals(text(a, R.id.coin)) && "0".equals(text(a, R.id.coin_name))));
        a.findViewById(R.id.btn_charge).performClick();
        assertEquals("请选择金额", toast());

        grid.getChildAt(0).performClick();
        a.findViewById(R.id.btn_charge).performClick();
        // The first rule takes votes from 150 to 50 and coin from 0 to 10, so it costs 100 votes
        // for 10 coins.
        assertTrue(drain(() -> "兑换成功".equals(toast()) && "50".equals(text(a, R.id.coin)) && "10".equals(text(a, R.id.coin_name))));
        synchronized (Backend.state()) {
            assertEquals(50, u.votes);
            assertEquals(10, u.coin);
        }

        // Waits for the grid to show its three rows again after the exchange before the next pick.
        assertTrue(drain(() -> grid.getChildCount() == 3));
        grid.getChildAt(1).performClick();
        a.findViewById(R.id.btn_charge).performClick();
        assertTrue(drain(() -> "收益余额不足".equals(toast())));
        // The refusal starts no activity, and the 50 votes left stay untouched.
        assertNull(nextStarted());
        assertEquals(50, u.votes);
    }
}
