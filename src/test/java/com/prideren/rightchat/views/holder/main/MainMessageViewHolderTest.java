/*
 * Tests the message tab (index 2) and the unread badge of MainActivity, with IM messages sent
 * through ImServerStandIn. open() saves a user entity with an IM sign, resets ImServerStandIn,
 * opens Main and waits until V2TIMManager reports a completed login, so each test calls it before
 * sending. send builds a text message with the SDK's message manager and hands it to
 * ImServerStandIn, from one Backend user to another. Unread counts are then checked both in the
 * views and through ImServerStandIn.unread.
 */
package com.prideren.rightchat.views.holder.main;

import static com.prideren.rightchat.ui.MainActivityTest.openMain;
import static com.prideren.rightchat.ui.MainActivityTest.row;
import static com.prideren.rightchat.ui.MainActivityTest.snack;
import static com.prideren.rightchat.ui.MainActivityTest.tab;
import static com.prideren.rightchat.ui.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.alibaba.fastjson.JSON;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.ui.ChatRoomActivity;
import com.prideren.rightchat.ui.MainActivity;
import com.tencent.imsdk.v2.ImServerStandIn;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class MainMessageViewHolderTest extends AppTestBase {

    /**
     * Set by open(). The tests use it as the user who receives every message.
     */
    private State.User mMe;

    /** Logs in (storing the profile and IM sign as a login does), opens Main and waits for the IM login. */
    private MainActivity open() {
        mMe = loggedIn("13800000001", "小明", 1);
        // The entity is built from the Backend user's profile JSON, then given the id, the current
        // token and an IM sign.
        UserDetailEntity e = JSON.parseObject(mMe.p.toJSONString(), UserDetailEntity.class);
        e.setId(mMe.id);
        e.setToken(CommonAppConfig.getInstance().getToken());
        e.setUserSign("usersig-" + mMe.id);
        // This is done before openMain, so the entity is already stored when the activity starts.
        CommonAppConfig.getInstance().saveUserEntity(e);
        // Reset before openMain, so the IM login below runs against a freshly reset
        // ImServerStandIn.
        ImServerStandIn.reset();
        MainActivity a = openMain(false);
        // open() returns only after the IM login, so callers can send right away.
        assertTrue(drain(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED));
        return a;
    }

    private static void send(State.User from, State.User to, String text) {
        // The message is created by the SDK's own message manager and delivered from from.id to
        // to.id.
        ImServerStandIn.send(from.id, to.id, V2TIMManager.getMessageManager().createTextMessage(text));
    }

    /** A received message lists its sender with the unread count (badge too); opening it marks it read and opens the chat. */
    @Test
    public void conversationWithUnreadThenOpen() {
        MainActivity a = open();
        State.User her = Backend.state().addUser("13800000002", "小红", 2);
        send(her, mMe, "你好呀");
        // This badge sits on MainActivity itself, outside the message tab. With one message from
        // one user it reads "1".
        TextView badge = a.findViewById(R.id.red_point);
        assertTrue(drain(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString())));
        View msg = tab(a, 2);
        assertTrue(drain(() -> text(msg, "小红") != null));
        View item = row(text(msg, "小红"));
        assertTrue(text(item, "你好呀") != null);
        // The row's own red_point holds that conversation's count. It has the same id as the main
        // badge but is found within the row.
        TextView count = item.findViewById(R.id.red_point);
        assertEquals("1", count.getText().toString());
        item.performClick();
        Intent chat = nextStarted();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her.id, chat.getStringExtra("uid"));
        // Opening the chat must bring this conversation's unread count in ImServerStandIn to 0 and
        // hide the main badge.
        assertTrue(drain(() -> ImServerStandIn.unread(mMe.id, her.id) == 0 && badge.getVisibility() != View.VISIBLE));
        assertTrue(drain(() -> row(text(msg, "小红")).findViewById(R.id.red_point).getVisibility() == View.GONE));
    }

    /**
     * While the list shows, a new sender's row appears once the conversation changes (IM tells a brand-new
     * conversation only by onNewConversation, which the app just logs), unless the IM settings hide that id;
     * "忽略未读" reads all.
     */
    @Test
    public void liveRowsHiddenIdsAndIgnore() {
        State.User her = Backend.state().addUser("13800000002", "小红", 2);
        State.User hidden = Backend.state().addUser("13800000003", "小兰", 2);
        // The hidden id is put into the catalogue before open(), so it is in place from the first
        // list load. List.of gives an immutable list holding only that id.
        Backend.catalog().getJSONObject("imListSet").put("conversationHidden", java.util.List.of(hidden.id));
        MainActivity a = open();
        send(her, mMe, "在吗");
        View msg = tab(a, 2);
        assertTrue(drain(() -> text(msg, "小红") != null));
        // This user is added only after the list is shown, so his row has to appear while the tab
        // is open.
        State.User him = Backend.state().addUser("13800000004", "小刚", 1);
        // Two rounds: the hidden user sends 嗨 twice and the new user sends 你好, then 在干嘛. The new
        // user's row therefore shows the last text, 在干嘛, and an unread count of 2.
        for (String t : new String[]{"你好", "在干嘛"}) {
            send(hidden, mMe, "嗨");
            send(him, mMe, t);
        }
        assertTrue(drain(() -> text(msg, "在干嘛") != null));
        assertEquals("2", ((TextView) row(text(msg, "在干嘛")).findViewById(R.id.red_point)).getText().toString());
        // drain can only wait for a condition to come true, and an absence is true at once. So
        // time is let pass before checking that 嗨 never showed.
        settle(300);
        assertNull(text(msg, "嗨"));
        // btn_ignore marks every conversation read, and its snack text is im_msg_ignore_unread_2.
        msg.findViewById(R.id.btn_ignore).performClick();
        assertTrue(drain(() -> a.getString(R.string.im_msg_ignore_unread_2).equals(snack(a))));
        // Both listed conversations, 1 unread from the first sender and 2 from the new one, must
        // drop to 0.
        assertTrue(drain(() -> ImServerStandIn.unread(mMe.id, her.id) + ImServerStandIn.unread(mMe.id, him.id) == 0));
        // With every count at 0, no red point text "1" remains in the list.
        assertNull(text(msg, "1"));
    }
}
