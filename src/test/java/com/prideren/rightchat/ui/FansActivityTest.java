/*
 * Checks the fans list. The follows set holds keys built as State.k(follower, followed), so f1 and
 * f2 follow me and me follows f2 back. The list is opened through RouterUtils from the search
 * screen. tapRow returns a row and clicks it, after which started() gives the profile intent.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static com.prideren.rightchat.ui.UserActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class FansActivityTest extends AppTestBase {

    /** Who follows me, labelled by whether I follow back; a row opens the profile. */
    @Test
    public void fans() {
        State.User me = loggedIn("13800000141", "我", 2);
        State.User f1 = Backend.state().addUser("13800000142", "粉一", 1);
        State.User f2 = Backend.state().addUser("13800000143", "粉二", 1);
        Backend.state().follows.add(State.k(f1.id, me.id));
        Backend.state().follows.add(State.k(f2.id, me.id));
        // Only this reverse key makes 粉二's row show 已关注 while 粉一 shows 未关注.
        Backend.state().follows.add(State.k(me.id, f2.id));
        RouterUtils.openUserFans(SearchActivityTest.open());
        FansActivity a = launch(FansActivity.class, nextStarted());
        View root = a.getWindow().getDecorView();
        assertTrue(texts(tapRow(root, "粉一")).contains("未关注"));
        // The profile intent carries the fan's id as the uid extra.
        assertEquals(f1.id, started().getStringExtra("uid"));
        assertTrue(texts(tapRow(root, "粉二")).contains("已关注"));
    }
}
