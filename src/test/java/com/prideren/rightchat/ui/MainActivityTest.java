/*
 * Covers the main screen: tab switching, start-up reports, the daily pop-ups, the youth-mode gate
 * and gift notices pushed over the server websocket. The "yangw" preference holds the time the
 * daily pop-ups last showed, and openMain(false) sets it to now to suppress them. The public
 * helpers for finding pages, texts, list rows and snackbars are shared with other screen tests.
 */
package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Backend;
import backend.State;

public class MainActivityTest extends AppTestBase {

    /** Opens the main screen as RouterUtils.openMain does; daily=false marks today's pop-ups as shown. */
    public static MainActivity openMain(boolean daily) {
        // Storing the current time marks today's pop-ups as already shown; the tests later read it
        // back by day of year.
        if (!daily) {
            SpUtil.getInstance().setLongValue("yangw", System.currentTimeMillis());
        }
        RouterUtils.openMain(RuntimeEnvironment.getApplication());
        return launch(MainActivity.class, nextStarted());
    }

    /** Clicks the bottom tab i and returns that page's root view. */
    public static View tab(MainActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.tab_group)).getChildAt(i).performClick();
        settle(100);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Each page is found through an id that only that page holds, picked by index i, then the
        // loop climbs to the view that is a direct child of the pager.
        View v = pager.findViewById(new int[]{R.id.red_box, R.id.apply, R.id.btn_ignore, R.id.follow_num}[i]);
        while (v.getParent() != pager) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first shown TextView under root with exactly this text, or null. */
    public static TextView text(View root, String t) {
        // A hidden view ends the search of its whole subtree, so text under a hidden parent is
        // never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && t.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Children are searched depth-first in order, so the first match in layout order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), t);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks v or its nearest ancestor that listens for clicks. */
    public static void click(View v) {
        // Climbs parents until one has a click listener, so tapping a label reaches its clickable
        // row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The text of the snackbar that ToastUtil shows on a, or null. */
    public static String snack(android.app.Activity a) {
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** The list row that holds v. */
    public static View row(View v) {
        // Climbs until the parent is a RecyclerView, giving the item view that holds v.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static int count(MainActivity a, String tag) {
        int n = 0;
        // Counts each fragment with this tag, so duplicates count separately; for example, two ad
        // dialogs give 2.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            n += tag.equals(f.getTag()) ? 1 : 0;
        }
        return n;
    }

    /** The tabs switch the four pages (a selected page loads); the start reports the channel and stores the IM list settings. */
    @Test
    public void tabsSwitchPages() {
        loggedIn("13800000001", "小明", 1);
        MainActivity a = openMain(false);
        ViewPager pager = a.findViewById(R.id.viewPager);
        ViewGroup tabs = a.findViewById(R.id.tab_group);
        String[] shows = {"广场", "申请红娘", "忽略未读", "小明"};
        // Tab 0 comes last, so it is reached from another page rather than checked as the page
        // already shown.
        for (int i : new int[]{3, 1, 2, 0}) {
            View page = tab(a, i);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(i).isSelected());
            // Pages load after selection, so drain waits for each page's marker text; page 3 shows
            // the user's own nickname.
            assertTrue(drain(() -> text(page, shows[i]) != null));
        }
        // The start stores the IM list settings, after which "admin" counts as a system account.
        assertTrue(drain(() -> CommonAppConfig.getInstance().isImSys("admin")));
        synchronized (Backend.state()) {
            // The start registered one device; the first device's channel must match the app's
            // manifest channel.
            assertEquals(CommonAppConfig.getMetaDataString("channel"),
                    Backend.state().devices.values().iterator().next().getString("channel"));
        }
        // With the day already marked, no dialog shows.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Notifications off → "请开启通知" prompt; youth mode on → youth screen, Main finishes, no 18+ prompt, day not stored. */
    @Test
    public void promptsAndYouthModeGate() {
        loggedIn("13800000001", "小明", 1);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        SpUtil.getInstance().setBooleanValue("Adolescent", true);
        MainActivity a = openMain(true);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("请开启通知")));
        Intent next = nextStarted();
        assertEquals(YoungstersSetActivity.class.getName(), next.getComponent().getClassName());
        // Youth mode on sends the user to youth setup and finishes main.
        assertTrue(a.isFinishing());
        settle(500);
        assertEquals(0, count(a, "Hit18DialogFragment"));
        // The day stays unrecorded (0), so the daily pop-ups are still due on a later start.
        assertEquals(0L, (long) SpUtil.getInstance().getLongValue("yangw", 0L));
    }

    /** First start of the day shows notice, ads (banners 8 and 7) and the 18+ prompt; its button opens youth-mode setup. */
    @Test
    public void dailyPopUpsOncePerDay() {
        loggedIn("13800000001", "小明", 1);
        // Banners 7 and 8 each get one ad, so two ad dialogs are expected.
        for (String page : new String[]{"7", "8"}) {
            com.alibaba.fastjson.JSONArray ads = new com.alibaba.fastjson.JSONArray();
            ads.add(new com.alibaba.fastjson.JSONObject().fluentPut("image", Backend.HOST + "/img/ad" + page + ".png").fluentPut("url", ""));
            Backend.catalog().getJSONObject("banners").put(page, ads);
        }
        MainActivity a = openMain(true);
        assertTrue(drain(() -> count(a, "ADDialogFragment") == 2 && count(a, "HitDialogFragment") == 1));
        assertEquals(1, count(a, "Hit18DialogFragment"));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(SpUtil.getInstance().getLongValue("yangw", 0L));
        // Only the day of year is compared, so the stored time just has to fall on today.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));

        DialogFragment hit18 = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Hit18DialogFragment");
        hit18.getDialog().findViewById(R.id.submit).performClick();
        Intent locus = nextStarted();
        // The 18+ button opens gesture-password setup with "open" true.
        assertTrue(locus.getBooleanExtra("open", false));
        LocusPassWordActivity l = launch(LocusPassWordActivity.class, locus);
        assertNotNull(text(l.getWindow().getDecorView(), "设置手势密码"));

        MainActivity again = openMain(true);
        // A second start the same day brings one ad dialog and neither the notice nor the 18+
        // prompt.
        assertTrue(drain(() -> count(again, "ADDialogFragment") == 1));
        settle(500);
        assertEquals(0, count(again, "Hit18DialogFragment") + count(again, "HitDialogFragment"));
        // Opening the setup screen does not by itself switch youth mode on.
        assertFalse(SpUtil.getInstance().getBooleanValue("Adolescent"));
    }

    /** A gift between two other users reaches the main screen over the server websocket as a tip line, not with plat_notify. */
    @Test
    public void platformGiftNotice() {
        loggedIn("13800000001", "小明", 1);
        MainActivity a = openMain(false);
        State.User him = CallActivityTest.other("13800000002", "阿强", 1);
        State.User her = CallActivityTest.other("13800000003", "小美", 2);
        // The sender needs coins for the gifts below to be accepted.
        him.coin = 100;
        // Waits until the app's websocket has connected to the backend, or the notice could not
        // arrive.
        assertTrue(drain(() -> {
            synchronized (Backend.state()) {
                return !Backend.state().sockets.isEmpty();
            }
        }));
        SpUtil.getInstance().setBooleanValue("plat_notify", true);
        // With plat_notify on, the gift goes through (code 0) but no tip line appears.
        assertEquals(0, CallActivityTest.post(him, "gift/sendGift", "toUserId", her.id, "giftId", "2", "nums", "1").getIntValue("code"));
        settle(1000);
        assertFalse(texts(a.getWindow().getDecorView()).contains("赠送给"));
        SpUtil.getInstance().setBooleanValue("plat_notify", false);
        CallActivityTest.post(him, "gift/sendGift", "toUserId", her.id, "giftId", "1", "nums", "1");
        // With plat_notify off, the tip line shows the sender, the receiver, the gift name and the
        // count.
        assertTrue(drain(() -> texts(a.getWindow().getDecorView()).contains("阿强赠送给小美玫瑰x1")));
    }
}
