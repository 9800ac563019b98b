/*
 * Covers the message list opened over a call. An incoming message from another user shows in her
 * conversation row, tapping the row starts a chat with her uid, and a tap on the surrounding
 * container closes the sheet. The sign-in, send and view helpers come from ChatRoomActivityTest.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.ChatRoomActivityTest.signIn;
import static com.prideren.rightchat.ui.ChatRoomActivityTest.tap;
import static com.prideren.rightchat.ui.ChatRoomActivityTest.text;
import static com.prideren.rightchat.ui.ChatRoomActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;
import com.tencent.imsdk.v2.ImServerStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

public class MessageActivityTest extends AppTestBase {

    /**
     * Each test here ends with the same cleanup as ChatRoomActivityTest.
     */
    @org.junit.After
    public void closeAll() {
        new ChatRoomActivityTest().closeAll();
    }

    /** Over a call, "openchatmsg" opens the message list as a sheet: her conversation → chat; a tap outside closes it. */
    @Test
    public void messageListOverCall() {
        ImServerStandIn.reset();
        State.User peer = Backend.state().addUser("13900000002", "小红", 2);
        State.User me = loggedIn("13900000001", "小明", 1);
        signIn(me);
        // The message is sent before the list opens, so it must appear when the list loads.
        ImServerStandIn.send(peer.id, me.id, text("你好"));
        RouterUtils.openMessage(RuntimeEnvironment.getApplication());
        MessageActivity a = ChatRoomActivityTest.start(MessageActivity.class, nextStarted());
        View root = a.getWindow().getDecorView();
        assertTrue(drain(() -> withText(root, "小红") != null && withText(root, "你好") != null));
        View row = withText(root, "小红");
        // Climbs from the name label to the first clickable ancestor, which is the conversation
        // row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        Intent next = nextStarted();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(peer.id, next.getStringExtra("uid"));
        // The container around the sheet acts as the outside area; clicking it finishes the
        // screen.
        a.findViewById(R.id.container).performClick();
        assertTrue(a.isFinishing());
    }
}
