/*
 * Tests the user card screen opened with a detail entity built by the backend. It checks the card
 * text, the hidden player, the chat Intent from the message button, and a voice call that passes
 * the permission screen and leaves a call record in the backend.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class ShowUserActivityTest extends AppTestBase {

    /** The card shows name, per-minute price and city (showCity 1); chat → chat screen; voice call → the call starts, coins seeded. */
    @Test
    public void card() {
        State.User me = loggedIn("13800000121", "看客", 1);
        State.User her = Backend.state().addUser("13800000122", "小雨", 2);
        her.p.fluentPut("city", "成都").fluentPut("showCity", 1).fluentPut("isVoice", 1).fluentPut("videoValue", 40).fluentPut("voiceValue", 20);
        UserDetailEntity e;
        synchronized (Backend.state()) {
            // The entity comes from the backend's own detail JSON for me viewing her, parsed back
            // with fastjson, so the card gets the same shape a response would have. It is read
            // under the state lock.
            e = JSON.parseObject(Backend.state().detail(me, her).toJSONString(), UserDetailEntity.class);
        }
        RouterUtils.openShowUser(SearchActivityTest.open(), e);
        ShowUserActivity a = launch(ShowUserActivity.class, nextStarted());
        String t = texts(a.getWindow().getDecorView());
        // videoValue 40 appears as the per-minute price, and the city shows because showCity is 1.
        // The whole screen text is passed as the assertion message so a failure shows what was on
        // screen.
        assertTrue(t, t.contains("小雨") && t.contains("速配真实视频40钻石/分钟") && t.contains("成都"));
        assertEquals(View.GONE, a.findViewById(R.id.player).getVisibility());
        click(a, R.id.btn_msg);
        assertEquals(her.id, started().getStringExtra("uid"));
        synchronized (Backend.state()) {
            // Coins are granted only after the chat check and just before the call, so the call is
            // not refused for lack of balance.
            me.coin = 100;
        }
        settle(600);
        // RECORD_AUDIO is granted ahead of time, so the permission screen run by permit() comes
        // back with it granted.
        org.robolectric.Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(a, R.id.btn_chat_voice);
        UserActivityTest.permit(a);
        assertEquals(CallActivity.class.getName(), started().getComponent().getClassName());
        // The backend side is checked as well as the screen: a call to her of type 2 must be
        // stored, not only the CallActivity Intent.
        assertTrue(Backend.state().calls.values().stream().anyMatch(c -> c.getString("touid").equals(her.id) && c.getIntValue("type") == 2));
    }
}
