/*
 * Covers the recharge screen as the wallet's link starts it: open clicks that link, takes the
 * started intent and launches CoinActivity with it. recharge checks the preselected package,
 * switching package and payment method, and that the backend's order stays unpaid with no coins
 * credited. youthModeBlocksPayment checks that youth mode sends payment to the password screen
 * instead of ordering.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.MyWalletActivityTest.clickText;
import static com.prideren.rightchat.ui.MyWalletActivityTest.screen;
import static com.prideren.rightchat.ui.MyWalletActivityTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class CoinActivityTest extends AppTestBase {

    /** The recharge screen as the wallet's link starts it (openCoinForResult). */
    static CoinActivity open() {
        // clickText and the wallet's open come from MyWalletActivityTest; the link text must match
        // exactly, including the trailing " > ".
        clickText(MyWalletActivityTest.open(), "充值钻石 > ");
        Intent i = nextStarted();
        return launch(CoinActivity.class, i);
    }

    /**
     * Packages load with the first preselected; Alipay answers "not connected"; WeChat asks
     * the backend for an order (payType 2), which stays unpaid, so WxPayBuilder stops at "微信支付未接入".
     * No coins are credited.
     */
    @Test
    public void recharge() {
        State.User u = loggedIn("13800000111", "充值", 1);
        CoinActivity a = open();
        TextView submit = a.findViewById(R.id.submit);
        assertTrue(drain(() -> "立即充值¥6".contentEquals(submit.getText())
                && "0".contentEquals(((TextView) a.findViewById(R.id.number)).getText())));
        assertTrue(screen(a).contains("60钻石 | ￥6"));
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // The second grid cell is the ¥30 package, recorded on the order as ruleId "2".
        grid.getChildAt(1).performClick();
        assertEquals("立即充值¥30", submit.getText().toString());

        // The default payment method only answers with a "not connected" toast and creates no
        // order.
        submit.performClick();
        assertEquals("支付宝支付未接入", toast());

        a.findViewById(R.id.wei_type).performClick();
        submit.performClick();
        assertTrue(drain(() -> "微信支付未接入".equals(toast())));
        // Reads the order under the state lock the backend state is shared through.
        synchronized (Backend.state()) {
            JSONObject order = Backend.state().orders.get(0);
            assertEquals("2", order.getString("ruleId"));
            assertEquals("2", order.getString("payType"));
            assertEquals("unpaid", order.getString("status"));
            assertEquals(0, u.coin);
        }
    }

    /** With youth mode on, paying opens the youth-mode password screen (to turn it off) and orders nothing. */
    @Test
    public void youthModeBlocksPayment() {
        loggedIn("13800000112", "青少年", 1);
        // Turns youth mode on through its stored "Adolescent" flag before the screen opens.
        SpUtil.getInstance().setBooleanValue("Adolescent", true);
        CoinActivity a = open();
        assertTrue(drain(() -> "立即充值¥6".contentEquals(((TextView) a.findViewById(R.id.submit)).getText())));
        a.findViewById(R.id.wei_type).performClick();
        a.findViewById(R.id.submit).performClick();
        Intent locus = nextStarted();
        assertEquals(LocusPassWordActivity.class.getName(), locus.getComponent().getClassName());
        // The default of true makes a missing "open" extra fail the check as well.
        assertFalse(locus.getBooleanExtra("open", true));
        // Gives any stray order request time to reach the backend before checking that no order
        // exists.
        settle(300);
        assertTrue(Backend.state().orders.isEmpty());
    }
}
