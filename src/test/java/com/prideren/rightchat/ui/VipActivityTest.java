/*
 * Tests the VIP centre. It opens through the router and shows the member state and the privileges.
 * Its plan dialog has pay buttons that either charge the coin balance or report a payment method
 * that is not linked. Balances are set under the backend lock, and results are read back from the
 * user and the orders list.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.MyWalletActivityTest.screen;
import static com.prideren.rightchat.ui.MyWalletActivityTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

public class VipActivityTest extends AppTestBase {

    static VipActivity open() {
        RouterUtils.openVip(RuntimeEnvironment.getApplication());
        VipActivity a = launch(VipActivity.class, nextStarted());
        // Waits until both the state text and the privilege count have text, which is the sign the
        // page data has arrived.
        assertTrue(drain(() -> ((TextView) a.findViewById(R.id.state)).getText().length() > 0
                && ((TextView) a.findViewById(R.id.vip_num_2)).getText().length() > 0));
        return a;
    }

    /** Submit → the plan dialog (VipDialogFragment), its view. */
    static View plans(VipActivity a) {
        a.findViewById(R.id.submit).performClick();
        settle(50);
        // The short settle lets the submit click add the dialog fragment before it is found by its
        // tag.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("VipDialogFragment");
        Dialog d = f.getDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    static String state(VipActivity a) {
        return ((TextView) a.findViewById(R.id.state)).getText().toString();
    }

    /** The centre lists the privileges and "not a member"; paying a plan from the coin balance makes a VIP. */
    @Test
    public void buyWithBalance() {
        State.User u = loggedIn("13800000181", "会员", 1);
        synchronized (Backend.state()) {
            u.coin = 1000;
        }
        VipActivity a = open();
        assertEquals("暂未开通会员", state(a));
        assertEquals("共计3项权限", ((TextView) a.findViewById(R.id.vip_num_2)).getText().toString());
        assertTrue(screen(a).contains("无限私信 | 免费畅聊不限条数"));

        View d = plans(a);
        assertTrue(texts(d).contains("1个月 | 30 | 3个月 | 80"));
        RecyclerView list = d.findViewById(R.id.recycler_view);
        // Selects the second plan row before paying from the balance.
        list.getChildAt(1).performClick();
        d.findViewById(R.id.pay_1).performClick();
        assertTrue(drain(() -> "支付成功".equals(toast())));
        settle(50);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("VipDialogFragment"));
        synchronized (Backend.state()) {
            assertTrue(u.isVip());
            // The balance goes from 1000 to 200, so 800 coins were charged for the chosen plan.
            assertEquals(200, u.coin);
        }
        // A fresh open reads the state again, and it now ends with an expiry.
        assertTrue(state(open()).endsWith("到期"));
    }

    /** Short of coins → 2001 → recharge; WeChat / Alipay orders stay unpaid; the terms open as a web page. */
    @Test
    public void unpaidPlans() {
        State.User u = loggedIn("13800000182", "会员2", 1);
        synchronized (Backend.state()) {
            u.coin = 100;
        }
        VipActivity a = open();
        View d = plans(a);
        // No plan row is selected and only 100 coins are held, so paying from the balance starts
        // the coin screen instead.
        d.findViewById(R.id.pay_1).performClick();
        assertEquals(CoinActivity.class.getName(), startedClass());
        d.findViewById(R.id.pay_wx).performClick();
        assertTrue(drain(() -> "微信支付未接入".equals(toast())));
        d.findViewById(R.id.pay_al).performClick();
        assertEquals("支付宝支付未接入", toast());
        synchronized (Backend.state()) {
            assertFalse(u.isVip());
            assertEquals(100, u.coin);
            // The first order in backend state is still unpaid after these attempts.
            assertEquals("unpaid", Backend.state().orders.get(0).getString("status"));
        }
        d.findViewById(R.id.user_protocol).performClick();
        // The terms URL carries page id 14 and the user's id.
        assertTrue(nextStarted().getStringExtra("url").startsWith(Backend.HOST + "/appapi/page/detail?id=14&uid=" + u.id));
    }
}
