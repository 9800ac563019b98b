/*
 * Checks the follow list, which is built from backend follow keys. The user follows two others
 * directly in state, and the list is reached from the search screen through the router. The test
 * covers the profile tap, the 已关注 label, unfollowing through the row's sub_title view, and the
 * reload that drops only the unfollowed user.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static com.prideren.rightchat.ui.UserActivityTest.find;
import static com.prideren.rightchat.ui.UserActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class AttentActivityTest extends AppTestBase {

    /** My follows, each 已关注; its button unfollows and the list reloads; a row opens the profile. */
    @Test
    public void follows() {
        State.User me = loggedIn("13800000131", "我", 1);
        State.User a1 = Backend.state().addUser("13800000132", "阿一", 2);
        State.User a2 = Backend.state().addUser("13800000133", "阿二", 2);
        // State.k puts the follower first; the same key is checked for absence after unfollowing.
        Backend.state().follows.add(State.k(me.id, a1.id));
        Backend.state().follows.add(State.k(me.id, a2.id));
        RouterUtils.openUserAttent(SearchActivityTest.open());
        AttentActivity a = launch(AttentActivity.class, nextStarted());
        View root = a.getWindow().getDecorView();
        View row = tapRow(root, "阿一");
        assertEquals(a1.id, started().getStringExtra("uid"));
        assertTrue(texts(row).contains("已关注"));
        // sub_title acts as the row's follow button, while a tap elsewhere on the row opens the
        // profile.
        row.findViewById(R.id.sub_title).performClick();
        assertTrue(drain(() -> "已取消关注".equals(toast())));
        assertFalse(Backend.state().follows.contains(State.k(me.id, a1.id)));
        assertTrue(drain(() -> find(root, "阿一") == null && find(root, "阿二") != null));
    }
}
