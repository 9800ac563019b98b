/*
 * Tests the wallet screen for both account kinds, and provides view helpers that other tests
 * import. screen gathers an activity's text, withText and clickText find and tap a view by its
 * exact text, and startedClass names the activity that was started last. Each link tap in these
 * tests is followed by startedClass to check where it led.
 */
package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

public class MyWalletActivityTest extends AppTestBase {

    static MyWalletActivity open() {
        // Routes through RouterUtils.openWallet with the application context, then launches the
        // activity from the intent that call started.
        RouterUtils.openWallet(RuntimeEnvironment.getApplication());
        return launch(MyWalletActivity.class, nextStarted());
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The first view under root whose text is exactly text (null if none). */
    static View withText(View root, String text) {
        // The match is exact, so a label such as "充值钻石 > " must be given with its trailing space.
        // contentEquals compares the CharSequence directly, without a toString.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static void clickText(Activity a, String text) {
        // When no view has this text, withText returns null and performClick throws, which fails
        // the test right at the tap.
        withText(a.getWindow().getDecorView(), text).performClick();
    }

    static String startedClass() {
        Intent i = LoginActivityTest.started();
        // Returns null when nothing was started, so an assertEquals against a class name fails
        // with a clear null instead of throwing.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** A man sees 钻石 then 积分, coins on page 0 and points on page 1; links open recharge, bill and income. */
    @Test
    public void balances() {
        State.User u = loggedIn("13800000101", "钱包", 1);
        synchronized (Backend.state()) {
            u.coin = 120;
            u.score = 35;
        }
        MyWalletActivity a = open();
        // The expected strings show that texts separates a label from its value with " | ".
        assertTrue(drain(() -> screen(a).contains("我的钻石 | 120") && screen(a).contains("我的积分 | 35")));
        // The tab indicator's titles in order: 钻石 comes first for the user created with 1.
        assertTrue(texts(a.findViewById(R.id.indicator)).startsWith("钻石 | 积分"));
        clickText(a, "充值钻石 > ");
        assertEquals(CoinActivity.class.getName(), startedClass());
        a.findViewById(R.id.btn_3).performClick();
        assertEquals(BillActivity.class.getName(), startedClass());
        a.findViewById(R.id.btn_4).performClick();
        assertEquals(MyInComeActivity.class.getName(), startedClass());
    }

    /** A woman's tabs put 积分 first, with the recharge link on that first page. */
    @Test
    public void womanTabOrder() {
        loggedIn("13800000102", "钱包2", 2);
        MyWalletActivity a = open();
        // For the user created with 2 the tab order is reversed, and the recharge link moves to
        // the 积分 page.
        assertTrue(drain(() -> texts(a.findViewById(R.id.indicator)).startsWith("积分 | 钻石")));
        clickText(a, "充值积分 > ");
        assertEquals(CoinActivity.class.getName(), startedClass());
    }
}
