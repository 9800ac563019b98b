/*
 * Drives the details screen of a post from 广场 end to end. Each test logs in, seeds posts in
 * Backend.state(), opens the main screen, taps 广场 and clicks the post's row, then launches
 * DynamicDetailsActivity from the intent that click started, which next() returns. The assertions
 * read both the rendered row and Backend.state(), so each tap on the screen is checked against
 * what the backend stored.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.UserActivityTest.find;
import static com.prideren.rightchat.ui.UserActivityTest.post;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.next;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.openMain;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.row;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.State;

public class DynamicDetailsActivityTest extends AppTestBase {

    /** A feed post opens on its own with its author and text; a like there counts and is stored. */
    @Test
    public void details() {
        State.User me = loggedIn("13800000221", "我", 1);
        State.User her = Backend.state().addUser("13800000222", "作者", 2);
        String id = post(her, "详情里的动态");
        View feed = openMain().getWindow().getDecorView();
        tap(feed, "广场");
        row(feed, "详情里的动态").performClick();
        // next() returns the intent started by the row click, so the details screen gets exactly
        // the extras the feed passed.
        DynamicDetailsActivity a = launch(DynamicDetailsActivity.class, next());
        View root = a.getWindow().getDecorView();
        View r = row(root, "详情里的动态");
        assertTrue(texts(r).contains("作者"));
        r.findViewById(R.id.like).performClick();
        // The row is found again inside the condition rather than reusing r, so the check reads
        // whichever view shows the post when drain evaluates it; drain returns whether the
        // condition came true.
        assertTrue(drain(() -> "1".equals(((TextView) row(root, "详情里的动态").findViewById(R.id.like)).getText().toString())));
        assertTrue(Backend.state().likes.contains(State.k(me.id, id)));
        // A second click on the same button undoes the like: the key State.k(me.id, id) leaves
        // likes and the count goes from 1 back to 0.
        row(root, "详情里的动态").findViewById(R.id.like).performClick();
        assertTrue(drain(() -> !Backend.state().likes.contains(State.k(me.id, id))));
        assertTrue(drain(() -> "0".equals(((TextView) row(root, "详情里的动态").findViewById(R.id.like)).getText().toString())));
        // Liking and unliking change only likes, and the one seeded post is still the only entry
        // in posts.
        assertEquals(1, Backend.state().posts.size());
    }

    /** One's own post deleted from its details: the details screen closes and 广场 no longer lists it. */
    @Test
    public void deleteFromDetails() {
        State.User me = loggedIn("13800000223", "我", 1);
        String id = post(me, "要删的动态");
        View feed = openMain().getWindow().getDecorView();
        tap(feed, "广场");
        row(feed, "要删的动态").performClick();
        DynamicDetailsActivity a = launch(DynamicDetailsActivity.class, next());
        row(a.getWindow().getDecorView(), "要删的动态").findViewById(R.id.btn_delete).performClick();
        // The delete button only asks; clicking the positive button of the latest dialog confirms
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(drain(a::isFinishing));
        assertEquals("删除成功", toast());
        // feed is the main screen's view from before the details opened, so it must drop the row
        // while the details screen finishes, without being opened again.
        assertTrue(drain(() -> find(feed, "要删的动态") == null));
        assertFalse(Backend.state().posts.stream().anyMatch(p -> p.getString("id").equals(id)));
    }
}
