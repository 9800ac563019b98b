/*
 * Checks that the blacklist opened from settings holds only blocks made by the current user. One
 * block by the user and one against the user are put in backend state, and the list is launched
 * from the intent started by tapping the 黑名单 row. Lookups and a tap then confirm which rows
 * appear.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static com.prideren.rightchat.ui.UserActivityTest.find;
import static com.prideren.rightchat.ui.UserActivityTest.tapRow;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prideren.rightchat.AppTestBase;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class BlackActivityTest extends AppTestBase {

    /** Settings 黑名单 lists the users I blocked (not those who blocked me); a tap does nothing. */
    @Test
    public void blacklist() {
        State.User me = loggedIn("13800000171", "我", 1);
        State.User x = Backend.state().addUser("13800000172", "黑一", 2);
        State.User y = Backend.state().addUser("13800000173", "黑我", 2);
        Backend.state().blacks.add(State.k(me.id, x.id));
        // The key puts the blocker first, so this entry is a block against me and must not be
        // listed.
        Backend.state().blacks.add(State.k(y.id, me.id));
        tapRow(SettingActivityTest.open().getWindow().getDecorView(), "黑名单");
        BlackActivity a = launch(BlackActivity.class, started());
        View root = a.getWindow().getDecorView();
        tapRow(root, "黑一");
        assertNull(find(root, "黑我"));
        assertNull(nextStarted());
    }
}
