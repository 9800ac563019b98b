/*
 * Tests the home tab (index 0) of MainActivity against Backend: the card list, the greeting button
 * and the entries above the list. Each test logs in with loggedIn, adds users to Backend.state(),
 * opens MainActivity and uses drain until Backend's answer has reached the list before touching a
 * card. Reads of Backend.state() that the app may write at the same time are made inside
 * synchronized (Backend.state()), the same lock under which Backend answers every API call on its
 * own threads. Started activities are read in order with nextStarted.
 */
package com.prideren.rightchat.views.holder.main;

import static com.prideren.rightchat.ui.MainActivityTest.click;
import static com.prideren.rightchat.ui.MainActivityTest.openMain;
import static com.prideren.rightchat.ui.MainActivityTest.row;
import static com.prideren.rightchat.ui.MainActivityTest.snack;
import static com.prideren.rightchat.ui.MainActivityTest.tab;
import static com.prideren.rightchat.ui.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.ui.ChatRoomActivity;
import com.prideren.rightchat.ui.InviteActivity;
import com.prideren.rightchat.ui.MainActivity;
import com.prideren.rightchat.ui.SearchActivity;
import com.prideren.rightchat.ui.UserActivity;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class HomeViewHolderTest extends AppTestBase {

    /** The 推荐 page lists the other users; greeting one records it and turns the button to chat; a card opens the profile. */
    @Test
    public void greetThenChatAndOpenProfile() {
        State.User me = loggedIn("13800000001", "小明", 1);
        State.User her = Backend.state().addUser("13800000002", "小红", 2);
        MainActivity a = openMain(false);
        View home = tab(a, 0);
        assertTrue(drain(() -> text(home, "小红") != null));
        // The own profile is never listed, so this can be checked at once after the other user has
        // appeared.
        assertTrue(text(home, "小明") == null);
        // The card is the row holding the name. Later lookups stay within it, so a button of
        // another card can't match.
        View card = row(text(home, "小红"));
        click(text(card, "打招呼"));
        // The label turns from 打招呼 to 聊一聊 only after Backend has accepted the greeting, hence
        // drain rather than a direct check.
        assertTrue(drain(() -> text(card, "聊一聊") != null));
        assertEquals("打招呼成功", snack(a));
        // Backend records greetings on its own threads under this lock, so the set is read under
        // it too.
        synchronized (Backend.state()) {
            assertTrue(Backend.state().greets.contains(State.k(me.id, her.id)));
        }
        click(text(card, "聊一聊"));
        Intent chat = nextStarted();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen learns whom to talk to from the "uid" extra, which is the greeted user's
        // id.
        assertEquals(her.id, chat.getStringExtra("uid"));
        // A tap on the card itself, not on its button, opens the full profile instead of the chat.
        card.performClick();
        Intent user = nextStarted();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(her.id, user.getStringExtra("uid"));
    }

    /** 新人 loads latestList on selection; a greeting the server refuses keeps "打招呼" and shows its message; search, red box and banner (its own url, no uid/token) open their screens. */
    @Test
    public void latestPageRefusedGreetingAndEntries() {
        State.User me = loggedIn("13800000001", "小明", 1);
        Backend.state().addUser("13800000002", "小红", 2);
        MainActivity a = openMain(false);
        View home = tab(a, 0);
        assertTrue(drain(() -> text(home, "小红") != null));
        // This user is added after the 推荐 page has loaded, so it can only appear through the
        // request made when 新人 is selected.
        State.User late = Backend.state().addUser("13800000003", "小兰", 2);
        click(text(home, "新人"));
        assertTrue(drain(() -> text(home, "小兰") != null));
        synchronized (Backend.state()) {
            // The entry goes into blacks before the tap, so Backend refuses this greeting. It is
            // added under the lock because the app may be calling.
            Backend.state().blacks.add(State.k(late.id, me.id));
        }
        View card = row(text(home, "小兰"));
        click(text(card, "打招呼"));
        assertTrue(drain(() -> "对方暂时无法接收你的消息".equals(snack(a))));
        // A refused greeting leaves the label at 打招呼.
        assertNotNull(text(card, "打招呼"));
        assertFalse(Backend.state().greets.contains(State.k(me.id, late.id)));
        a.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.red_box).performClick();
        assertEquals(InviteActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The banner view's first child holds the pages. Its children arrive only once the banner
        // data is loaded, hence the drain below.
        ViewGroup banner = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(drain(() -> banner.getChildCount() > 0));
        banner.getChildAt(0).performClick();
        // The expected url is the first entry of the catalogue's banners list "1". The check uses
        // assertEquals rather than startsWith, so any query part the app added would fail it.
        String url = Backend.catalog().getJSONObject("banners").getJSONArray("1").getJSONObject(0).getString("url");
        assertEquals(url, nextStarted().getStringExtra("url"));
    }
}
