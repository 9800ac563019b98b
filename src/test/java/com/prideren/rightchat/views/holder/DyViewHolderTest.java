/*
 * Tests feed rows in the main screen's 广场 tab. It covers the delete button shown only on one's own
 * post, likes, the follow entry in the more menu, report, avatar and row taps, deleting, and a
 * voice post's countdown. Posts are seeded in backend state and the main screen is launched with
 * its daily pop-ups suppressed. Static helpers find rows, tap the nearest clickable view and wait
 * for the next started Intent.
 */
package com.prideren.rightchat.views.holder;

import static com.prideren.rightchat.ui.UserActivityTest.find;
import static com.prideren.rightchat.ui.UserActivityTest.post;
import static com.prideren.rightchat.ui.UserActivityTest.tapPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.ui.DynamicDetailsActivity;
import com.prideren.rightchat.ui.MainActivity;
import com.prideren.rightchat.ui.ReportActivity;
import com.prideren.rightchat.ui.UserActivity;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.State;

/** A tall screen, so that a feed shows several posts. */
@Config(qualifiers = "h2000dp")
public class DyViewHolderTest extends AppTestBase {

    /** The main screen, today's pop-ups already shown; its home tab opens on 推荐. */
    public static MainActivity openMain() {
        // Setting yangw to the current time is what keeps the day's pop-ups from showing.
        SpUtil.getInstance().setLongValue("yangw", System.currentTimeMillis());
        RouterUtils.openMain(RuntimeEnvironment.getApplication());
        return launch(MainActivity.class, nextStarted());
    }

    /** Taps the shown text, or its nearest ancestor that listens for clicks. */
    public static void tap(View root, String text) {
        assertTrue(text, drain(() -> find(root, text) != null));
        View v = find(root, text);
        // A text view often has no listener of its own, so the tap goes to the first ancestor that
        // has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The feed row (RecyclerView child) showing text, once it is there. */
    public static View row(View root, String text) {
        assertTrue(text, drain(() -> find(root, text) != null));
        View v = find(root, text);
        // This is the same climb as UserActivityTest.tapRow but without the tap, so callers can
        // reach buttons inside the row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The next started activity's Intent, once there. */
    public static Intent next() {
        // A one-element array lets the lambda keep the Intent it saw. The result is null if no
        // Intent arrives while draining.
        Intent[] i = new Intent[1];
        drain(() -> (i[0] = nextStarted()) != null);
        return i[0];
    }

    /** 广场 shows all posts; like (not one's own), menu follow, report, avatar, delete one's own, tap → details. */
    @Test
    public void squareFeed() {
        State.User me = loggedIn("13800000201", "我", 1);
        State.User her = Backend.state().addUser("13800000202", "她", 2);
        String hp = post(her, "她的动态");
        String mp = post(me, "我的动态");
        View root = openMain().getWindow().getDecorView();
        tap(root, "广场");
        View hr = row(root, "她的动态");
        View mr = row(root, "我的动态");
        assertEquals(View.VISIBLE, mr.findViewById(R.id.btn_delete).getVisibility());
        // Someone else's post keeps the delete button INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, hr.findViewById(R.id.btn_delete).getVisibility());

        hr.findViewById(R.id.like).performClick();
        // The row is looked up again for this check, and its like count must read 1.
        assertTrue(drain(() -> "1".equals(((TextView) row(root, "她的动态").findViewById(R.id.like)).getText().toString())));
        assertTrue(Backend.state().likes.contains(State.k(me.id, hp)));
        mr.findViewById(R.id.like).performClick();
        // A like on one's own post is refused with a toast.
        assertEquals("不能给自己点赞", toast());

        hr.findViewById(R.id.btn_option_more).performClick();
        tapPopup("关注");
        assertTrue(drain(() -> "已关注".equals(toast())));
        assertTrue(Backend.state().follows.contains(State.k(me.id, her.id)));

        hr.findViewById(R.id.btn_report).performClick();
        Intent i = next();
        assertEquals(ReportActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(her.id, i.getStringExtra("toUid"));
        hr.findViewById(R.id.head_content).performClick();
        assertEquals(UserActivity.class.getName(), next().getComponent().getClassName());
        row(root, "她的动态").performClick();
        assertEquals(DynamicDetailsActivity.class.getName(), next().getComponent().getClassName());

        row(root, "我的动态").findViewById(R.id.btn_delete).performClick();
        // The delete is confirmed in its alert dialog; the row must then vanish and the post must
        // leave backend state.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(drain(() -> find(root, "我的动态") == null));
        assertFalse(Backend.state().posts.stream().anyMatch(p -> p.getString("id").equals(mp)));
    }

    /** A voice post, as the publish screen makes it, binds in 广场 with its length; a tap plays it and its time counts down. */
    @Test
    public void voicePost() {
        loggedIn("13800000203", "我", 1);
        post(Backend.state().addUser("13800000204", "她", 2), "她的语音");
        // The post just added is taken as posts.get(0) and turned into a type 3 post with a voice
        // file under HOST and a length of 3.
        Backend.state().posts.get(0).fluentPut("type", 3).fluentPut("voice", Backend.HOST + "/files/v.m4a").fluentPut("length", 3);
        View root = openMain().getWindow().getDecorView();
        tap(root, "广场");
        TextView time = row(root, "她的语音").findViewById(R.id.voice_time);
        assertEquals("3s", time.getText().toString());
        row(root, "她的语音").findViewById(R.id.voice_view).performClick();
        // After 1.1 s of playback the shown time drops by one, from 3s to 2s.
        settle(1100);
        assertEquals("2s", time.getText().toString());
    }
}
