/*
 * Checks that the own-posts screen lists only the logged-in user's posts and shows the publish
 * button. Posts are written straight into the backend's post list, and a post by another user is
 * mixed in between so that filtering, not just the count, is tested.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

/** Own posts only (the route exists, though no screen calls it). */
public class MyDyNamicActivityTest extends AppTestBase {

    /**
     * Adds a text-only post (type 0, no images, video or voice) with a fresh id from seq and the
     * current time, under the backend monitor.
     */
    static void post(State.User u, String title) {
        synchronized (Backend.state()) {
            Backend.state().posts.add(new JSONObject().fluentPut("id", String.valueOf(Backend.state().seq())).fluentPut("uid", u.id)
                    .fluentPut("type", 0).fluentPut("title", title).fluentPut("thumbs", new JSONArray()).fluentPut("href", "")
                    .fluentPut("videoThumb", "").fluentPut("voice", "").fluentPut("length", 0).fluentPut("addtime", State.now()));
        }
    }

    @Test
    public void ownPosts() {
        State.User u = loggedIn("13800002001", "动态1", 2);
        post(u, "我的第一条动态");
        // Another user's post sits between the two own posts, so the list must filter by uid.
        post(Backend.state().addUser("13800002002", "动态2", 1), "别人的动态");
        post(u, "我的第二条动态");
        RouterUtils.openMyDynamic(RuntimeEnvironment.getApplication());
        MyDyNamicActivity a = launch(MyDyNamicActivity.class, started());
        RecyclerView list = MyPhotoActivityTest.list(a.findViewById(R.id.container));
        // The list loads asynchronously; drain waits until exactly two rows are there.
        assertTrue(drain(() -> MyPhotoActivityTest.count(list) == 2));
        // Gives the rows time to bind their text before it is read.
        settle(50);
        String t = texts(list);
        assertTrue(t, t.contains("我的第一条动态") && t.contains("我的第二条动态"));
        assertFalse(t.contains("别人的动态"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_to_publish).getVisibility());
    }
}
