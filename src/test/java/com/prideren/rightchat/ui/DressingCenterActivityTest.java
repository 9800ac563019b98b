/*
 * Covers the dress-up store and the 我的装扮 list, both DressingCenterActivity started through
 * RouterUtils.openDress from a bare host activity. row finds list rows by their text and sheet
 * opens an item's purchase dialog, so tests act on items by name. Results are checked against the
 * backend's owned records and the user's balances. wearDressUp swaps the worn frame;
 * buyAndSendDressUp buys with coins and sends with points; buyRules covers sex 2 limits, ID search
 * errors, the in-flight block, recharge and an unpaid order.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.dialog.DressingCenterDialogFragment;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.State;

public class DressingCenterActivityTest extends AppTestBase {

    /** A plain screen to start routes from (they start activities without NEW_TASK). */
    static Activity host() {
        // A bare Activity is enough as the context the route starts its screen from.
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    static DressingCenterActivity open() {
        RouterUtils.openDress(host(), false, 0);
        DressingCenterActivity a = launch(DressingCenterActivity.class, nextStarted());
        // The store is ready once the 炫彩座驾 row appears.
        assertTrue(drain(() -> row(a.getWindow().getDecorView(), "炫彩座驾") != null));
        return a;
    }

    /** The list row (a RecyclerView child) under root whose texts contain text, or null. */
    static View row(View root, String text) {
        // A view counts as a row only when its direct parent is a RecyclerView and its texts
        // contain text. The search goes depth-first and returns the first match, so a text shared
        // by two rows finds the earlier one.
        if (root.getParent() instanceof RecyclerView && texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    /** Opens the purchase sheet of a store item: btn_2 buys, btn_1 sends. */
    static View sheet(DressingCenterActivity a, String item, int button) {
        // Clicks the button inside the item's row, then gives the dialog 50 ms to show before
        // reading it by tag.
        row(a, item).findViewById(button).performClick();
        settle(50);
        DressingCenterDialogFragment f = (DressingCenterDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(DressingCenterDialogFragment.class.getSimpleName());
        return f.getDialog().getWindow().getDecorView();
    }

    static boolean owns(State.User u, String ornamentId) {
        synchronized (Backend.state()) {
            // Reads the owned list under the same lock the tests use for the backend state.
            return Backend.state().owned.stream().anyMatch(o -> o.getString("uid").equals(u.id) && o.getString("ornamentId").equals(ornamentId));
        }
    }

    /** The store lists the catalogue; 我的装扮 shows owned frames, and "是否使用" wears another one. */
    @Test
    public void wearDressUp() {
        State.User u = loggedIn("13800001001", "小明", 1);
        // Owns two avatar frames, records 91 and 92 for ornaments 1 and 2; only ornament 1 is worn
        // (defaultShow 1).
        synchronized (Backend.state()) {
            for (String id : new String[]{"1", "2"}) {
                JSONObject o = new JSONObject();
                o.put("id", "9" + id);
                o.put("uid", u.id);
                o.put("ornamentId", id);
                o.put("type", "avatar");
                o.put("endtime", 0);
                o.put("defaultShow", id.equals("1") ? 1 : 0);
                Backend.state().owned.add(o);
            }
        }
        DressingCenterActivity shop = open();
        assertTrue(drain(() -> row(shop, "定制抱枕") != null));
        // btn_pass starts a second DressingCenterActivity titled 我的装扮.
        click(shop, R.id.btn_pass);
        DressingCenterActivity mine = launch(DressingCenterActivity.class, nextStarted());
        assertEquals("我的装扮", ((TextView) mine.findViewById(R.id.titleView)).getText().toString());
        assertTrue(drain(() -> row(mine, "花环头像框") != null));
        // Ornament 1 is 星光头像框, the worn one, so it must show 正在使用.
        assertTrue(texts(row(mine, "星光头像框")).contains("正在使用"));
        row(mine, "花环头像框").performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the "是否使用" dialog wears 花环头像框: its record 92 gets defaultShow 1, and the star
        // frame falls back to 已激活.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(drain(() -> "设置成功".equals(toast()) && texts(row(mine, "花环头像框")).contains("正在使用")));
        assertTrue(texts(row(mine, "星光头像框")).contains("已激活"));
        synchronized (Backend.state()) {
            assertEquals(1, Backend.state().owned.stream().filter(o -> o.getString("id").equals("92")).findFirst().get().getIntValue("defaultShow"));
        }
    }

    /** Buy a frame with coins for oneself; send another, paid with points, to a user found by ID. */
    @Test
    public void buyAndSendDressUp() throws Exception {
        State.User u = loggedIn("13800001002", "小明", 1);
        State.User friend = Backend.state().addUser("13800001003", "小红", 2);
        synchronized (Backend.state()) {
            // Starts with 100 coins and 150 points; coins pay 60 for the star frame (100 → 40),
            // and points pay 120 for the sent frame (150 → 30).
            u.coin = 100;
            u.score = 150;
        }
        DressingCenterActivity shop = open();
        View buy = sheet(shop, "星光头像框", R.id.btn_2);
        assertEquals(View.GONE, buy.findViewById(R.id.ll_resend).getVisibility());
        buy.findViewById(R.id.pay_1).performClick();
        assertTrue(drain(() -> "购买成功!".equals(toast())));
        assertTrue(owns(u, "1"));
        assertEquals(40, u.coin);

        // Clears the last toast so the next poll waits for a new "购买成功!".
        forgetToast();
        View send = sheet(shop, "花环头像框", R.id.btn_1);
        ((EditText) send.findViewById(R.id.edit)).setText(friend.id);
        send.findViewById(R.id.search).performClick();
        assertTrue(drain(() -> "小红".equals(((TextView) send.findViewById(R.id.name_u)).getText().toString())));
        send.findViewById(R.id.pay_2).performClick();
        assertTrue(drain(() -> "购买成功!".equals(toast())));
        assertTrue(owns(friend, "2"));
        assertEquals(30, u.score);
        // A sent frame belongs to the friend found by ID, not to the buyer.
        assertEquals(false, owns(u, "2"));
    }

    /** Picking the 30-day option of the sheet shows that option's points price. */
    @Test
    public void pickOptionShowsItsScore() {
        loggedIn("13800001005", "小明", 1);
        DressingCenterActivity shop = open();
        View buy = sheet(shop, "星光头像框", R.id.btn_2);
        // The default option costs 60 points, and the 30-day option row, found inside the sheet's
        // own list, shows 180.
        assertEquals("60", ((TextView) buy.findViewById(R.id.score)).getText().toString());
        row(buy, "30").performClick();
        assertEquals("180", ((TextView) buy.findViewById(R.id.score)).getText().toString());
    }

    /** The purchase sheet, open when the screen is rebuilt (rotation), closes without a crash. */
    @Test
    public void sheetRebuilt() {
        loggedIn("13800001006", "小明", 1);
        RouterUtils.openDress(host(), false, 0);
        ActivityController<DressingCenterActivity> c = Robolectric.buildActivity(DressingCenterActivity.class, nextStarted()).setup();
        assertTrue(drain(() -> row(c.get(), "星光头像框") != null));
        sheet(c.get(), "星光头像框", R.id.btn_2);
        assertTrue(goneAfterRebuild(c, DressingCenterDialogFragment.class));
    }

    /** Rules: sex 2 sees no 商城 tab nor points button; empty/unknown ID; the in-flight block; short coins → recharge, and the next order is sent; WeChat stays unpaid. */
    @Test
    public void buyRules() throws Exception {
        // As sex 2 the store lists no 定制抱枕 (there is no 商城 tab), and the send sheet has no points
        // button.
        loggedIn("13800001004", "小美", 2);
        DressingCenterActivity shop = open();
        settle(200);
        assertNull(row(shop, "定制抱枕"));
        View send = sheet(shop, "花环头像框", R.id.btn_1);
        assertEquals(View.GONE, send.findViewById(R.id.pay_2).getVisibility());
        send.findViewById(R.id.search).performClick();
        assertEquals("请输入ID", toast());
        ((EditText) send.findViewById(R.id.edit)).setText("99999");
        send.findViewById(R.id.search).performClick();
        assertTrue(drain(() -> "未查询到用户".equals(toast())));
        // A second click while the first order is in flight is refused with "请稍后重试!", and the
        // first then fails for lack of coins and opens recharge.
        send.findViewById(R.id.pay_1).performClick();
        send.findViewById(R.id.pay_1).performClick();
        assertEquals("请稍后重试!", toast());
        assertTrue(drain(() -> "钻石余额不足，请先充值".equals(toast())));
        // started comes from LoginActivityTest and returns the intent itself.
        assertEquals(CoinActivity.class.getName(), started().getComponent().getClassName());
        forgetToast();
        // After recharge, a new click sends a new order and gets the same answer, so the in-flight
        // block has been released.
        send.findViewById(R.id.pay_1).performClick();
        assertTrue(drain(() -> "钻石余额不足，请先充值".equals(toast())));

        forgetToast();
        View wx = sheet(shop, "星光头像框", R.id.btn_2);
        // Paying through the WeChat option creates an order that stays unpaid, and nothing is
        // owned.
        wx.findViewById(R.id.pay_wx).performClick();
        assertTrue(drain(() -> "微信支付未接入".equals(toast())));
        synchronized (Backend.state()) {
            assertEquals("unpaid", Backend.state().orders.get(0).getString("status"));
            assertTrue(Backend.state().owned.isEmpty());
        }
    }
}
