/*
 * Tests another user's profile screen and holds UI test helpers. The helpers seed a post in
 * backend state, find visible text in a view tree, tap list rows and popup entries, replay the
 * permission screen and look up dialog fragments. Each test creates users in the backend and opens
 * the profile through the router from the search screen. It then drives buttons and checks toasts,
 * started Intents and backend collections such as follows, remarks, blacks and visits.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.ProcessActivity;
import com.prideren.rightchat.im.ChatGiftDialogFragment;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

public class UserActivityTest extends AppTestBase {

    /**
     * Opens the profile through the router and waits until it has loaded: either the text 这个人很懒
     * shows or the follow group has a click listener. The wait's result is not asserted, so a
     * profile that never loads fails at a later step.
     */
    static UserActivity open(String uid) {
        RouterUtils.openUser(SearchActivityTest.open(), uid);
        UserActivity a = launch(UserActivity.class, nextStarted());
        drain(() -> texts(a.getWindow().getDecorView()).contains("这个人很懒") || a.findViewById(R.id.attent_group).hasOnClickListeners());
        return a;
    }

    /** A text post by u, as dynamic/addDynamic stores it. */
    public static String post(State.User u, String title) {
        synchronized (Backend.state()) {
            // The id comes from the state's seq() under the lock. It is returned so tests can find
            // or check the post later.
            String id = String.valueOf(Backend.state().seq());
            Backend.state().posts.add(new JSONObject().fluentPut("id", id).fluentPut("uid", u.id).fluentPut("type", 0)
                    .fluentPut("title", title).fluentPut("thumbs", new JSONArray()).fluentPut("href", "").fluentPut("videoThumb", "")
                    .fluentPut("voice", "").fluentPut("length", 0).fluentPut("addtime", System.currentTimeMillis() / 1000));
            return id;
        }
    }

    /** The visible TextView under root showing exactly text, or null. */
    public static TextView find(View root, String text) {
        // An invisible or gone view hides its whole subtree, so the search stops here and hidden
        // copies of a text never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The search is depth-first in child order, so the first visible match in layout order
        // wins. For a view that is not a group, the loop ends at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Waits for a list row showing text and taps it (the row: the RecyclerView's child). */
    public static View tapRow(View root, String text) {
        assertTrue("row " + text, drain(() -> find(root, text) != null));
        View v = find(root, text);
        // Climbs from the matched text up to the direct child of a RecyclerView, which is the
        // row's item view. The text must sit inside a RecyclerView.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        return v;
    }

    /** Taps an entry of the popup menu shown last. */
    public static void tapPopup(String title) {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View c = w.getContentView();
        // A RecyclerView creates its rows only during layout. The popup content is therefore
        // measured at exactly 600 px wide and at most 1200 px tall, then laid out before it is
        // searched.
        c.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        c.layout(0, 0, 600, c.getMeasuredHeight());
        tapRow(c, title);
    }

    /** Runs the permission screen that PermissionUtil started (permissions granted) and hands its result back. */
    public static void permit(Activity a) {
        // The last started Intent is taken as the permission request, so the activity must have
        // just asked for a permission.
        Intent req = started();
        ProcessActivity p = launch(ProcessActivity.class, req);
        // Passing the permission screen's result code and data back to a lets its result callback
        // carry on with the action that needed the permission.
        shadowOf(a).receiveResult(req, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    public static DialogFragment dialog(Activity a, Class<?> cls) {
        // The fragment is looked up by a tag equal to the class's simple name. The result is null
        // if no such fragment has been added.
        return (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    /** The profile shows the user's details, VIP badge, follow button and posts; the visit is recorded. */
    @Test
    public void profile() {
        State.User me = loggedIn("13800000101", "看客", 1);
        State.User her = Backend.state().addUser("13800000102", "小红", 2);
        her.p.put("city", "杭州");
        // vipEndTime is in seconds, so now plus 86400 is one day ahead and the VIP badge must
        // show.
        her.vipEndTime = System.currentTimeMillis() / 1000 + 86400;
        post(her, "今天天气真好");
        UserActivity a = open(her.id);
        View root = a.getWindow().getDecorView();
        assertTrue(drain(() -> texts(root).contains("今天天气真好")));
        String t = texts(root);
        assertTrue(t, t.contains("小红") && t.contains("杭州"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.vip).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.attent_group).getVisibility());
        // Opening the profile records a visit under the key (viewer, viewed).
        assertTrue(Backend.state().visits.containsKey(State.k(me.id, her.id)));
        // A post opens its details
        tapRow(root, "今天天气真好");
        assertEquals(DynamicDetailsActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Follow button, remark (empty → tip), block and report from the more menu. */
    @Test
    public void followRemarkBlockReport() {
        State.User me = loggedIn("13800000103", "看客", 1);
        State.User her = Backend.state().addUser("13800000104", "小芳", 2);
        UserActivity a = open(her.id);
        click(a, R.id.attent_group);
        assertTrue(drain(() -> "已关注".equals(toast())));
        assertTrue(Backend.state().follows.contains(State.k(me.id, her.id)));
        // Once she is followed, the follow group is hidden rather than relabelled.
        assertTrue(drain(() -> a.findViewById(R.id.attent_group).getVisibility() == View.GONE));

        click(a, R.id.btn_more);
        tapPopup("备注编辑");
        settle(50);
        DialogFragment d = dialog(a, com.prideren.rightchat.dialog.InputDialogFragment.class);
        // Submitting with an empty field first checks the tip; the same dialog is then filled in
        // and submitted again.
        d.getDialog().findViewById(R.id.submit).performClick();
        assertEquals("请输入昵称", toast());
        ((EditText) d.getDialog().findViewById(R.id.edit)).setText("芳芳");
        d.getDialog().findViewById(R.id.submit).performClick();
        assertTrue(drain(() -> "芳芳".equals(Backend.state().remarks.get(State.k(me.id, her.id)))));

        click(a, R.id.btn_more);
        tapPopup("拉黑");
        assertTrue(drain(() -> "已拉黑".equals(toast())));
        assertTrue(Backend.state().blacks.contains(State.k(me.id, her.id)));

        click(a, R.id.btn_more);
        tapPopup("举报");
        // The report screen receives the profile owner's id as toUid.
        assertEquals(her.id, started().getStringExtra("toUid"));
    }

    /** Report from the more menu before the profile has loaded does nothing. */
    @Test
    public void moreBeforeProfile() {
        loggedIn("13800000107", "看客", 1);
        State.User her = Backend.state().addUser("13800000108", "小丽", 2);
        RouterUtils.openUser(SearchActivityTest.open(), her.id);
        // the backend answers no request while its state is locked
        synchronized (Backend.state()) {
            UserActivity a = launch(UserActivity.class, nextStarted());
            click(a, R.id.btn_more);
            tapPopup("举报");
            // No Intent may start, because the backend has answered nothing and the report entry
            // needs the loaded profile.
            assertNull(nextStarted());
        }
    }

    /** Message → chat; gift → gift sheet; video call with no coins → 2001 → coin screen. */
    @Test
    public void contact() {
        loggedIn("13800000105", "看客", 1);
        State.User her = Backend.state().addUser("13800000106", "小美", 2);
        // Her video calls are enabled and priced at 30, while me gets no coins, so the call
        // request is refused.
        her.p.put("isVideo", 1);
        her.p.put("videoValue", 30);
        UserActivity a = open(her.id);
        click(a, R.id.btn_msg);
        assertEquals(her.id, started().getStringExtra("uid"));
        settle(600);
        click(a, R.id.btn_gift);
        settle(50);
        assertNotNull(dialog(a, ChatGiftDialogFragment.class));
        settle(600);
        // Both permissions are granted ahead of time, so permit() returns a granted result.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        click(a, R.id.btn_video_1);
        permit(a);
        assertEquals(CoinActivity.class.getName(), started().getComponent().getClassName());
        // After the refusal, no call to her may exist in backend state.
        assertFalse(Backend.state().calls.values().stream().anyMatch(c -> c.getString("touid").equals(her.id)));
    }
}
