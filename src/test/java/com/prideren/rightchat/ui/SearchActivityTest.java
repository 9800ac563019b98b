/*
 * Tests the search screen. Typing a fragment lists the users whose nickname contains it, clearing
 * the text keeps the results, and tapping a row opens that user's profile. leaveWithoutSearch
 * reads the private mAdapter by reflection and checks that it is no longer registered on the
 * default EventBus after the activity is destroyed.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static com.prideren.rightchat.ui.UserActivityTest.find;
import static com.prideren.rightchat.ui.UserActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.State;

public class SearchActivityTest extends AppTestBase {

    static SearchActivity open() {
        RouterUtils.openSearch(RuntimeEnvironment.getApplication());
        return launch(SearchActivity.class, nextStarted());
    }

    /** Typing searches by nickname; a result opens that user's profile; clearing the text keeps the results. */
    @Test
    public void search() {
        loggedIn("13800000111", "找人", 1);
        State.User red = Backend.state().addUser("13800000112", "小红", 2);
        Backend.state().addUser("13800000113", "小蓝", 2);
        Backend.state().addUser("13800000114", "大明", 1);
        SearchActivity a = open();
        View root = a.getWindow().getDecorView();
        EditText edit = a.findViewById(R.id.edit);
        edit.setText("小");
        assertTrue(drain(() -> find(root, "小红") != null && find(root, "小蓝") != null));
        // "大明" does not contain "小", so it is left out of the results.
        assertNull(find(root, "大明"));
        edit.setText("");
        // settle gives any delayed search triggered by the empty text time to run; the results
        // must still be there afterwards.
        settle(300);
        assertTrue(find(root, "小红") != null && find(root, "小蓝") != null);
        tapRow(root, "小红");
        Intent i = started();
        assertEquals(UserActivity.class.getName(), i.getComponent().getClassName());
        // The profile receives the tapped user's id as the "uid" extra.
        assertEquals(red.id, i.getStringExtra("uid"));
    }

    /** Left without a search, the screen's list adapter stops listening for follow events. */
    @Test
    public void leaveWithoutSearch() throws ReflectiveOperationException {
        loggedIn("13800000115", "找人", 1);
        RouterUtils.openSearch(RuntimeEnvironment.getApplication());
        // buildActivity is used instead of launch, so the test holds the controller and can drive
        // pause, stop and destroy itself.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup();
        java.lang.reflect.Field adapter = SearchActivity.class.getDeclaredField("mAdapter");
        // mAdapter is private; reading it before destroy lets the same instance be checked
        // afterwards.
        adapter.setAccessible(true);
        Object listAdapter = adapter.get(c.get());
        c.pause().stop().destroy();
        // No text was typed, so this covers an adapter that was never used for a search.
        assertFalse(EventBus.getDefault().isRegistered(listAdapter));
    }
}
