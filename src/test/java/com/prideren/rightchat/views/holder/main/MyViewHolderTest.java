/*
 * Tests the My tab (index 3) of MainActivity: the nickname, the id and the four counts it shows,
 * and the screen each button and list row opens. Relations, visits and gifts are put into
 * Backend.state() under its lock before openMain, so the tab's first load already sees them. num
 * reads a TextView's text by id. started checks that the next started intent targets the given
 * class and returns it for further checks. The sex given to loggedIn decides whether the gift
 * entry shows and which screen "vip" opens.
 */
package com.prideren.rightchat.views.holder.main;

import static com.prideren.rightchat.ui.MainActivityTest.click;
import static com.prideren.rightchat.ui.MainActivityTest.openMain;
import static com.prideren.rightchat.ui.MainActivityTest.tab;
import static com.prideren.rightchat.ui.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.WebViewActivity;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.ui.*;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class MyViewHolderTest extends AppTestBase {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String num(View my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    private static Intent started(Class<?> cls) {
        Intent i = nextStarted();
        // Fails the test with both class names when a different screen was started.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The My tab shows the own nickname and counts; each entry and row opens its screen (sex 1: no gifts, vip → VIP). */
    @Test
    public void profileCountsAndEntries() {
        State.User me = loggedIn("13800000001", "小明", 1);
        State.User her = Backend.state().addUser("13800000002", "小红", 2);
        synchronized (Backend.state()) {
            Backend.state().follows.add(State.k(me.id, her.id));
            // Her visit to me, stamped now, gives my visitor count 1.
            Backend.state().visits.put(State.k(her.id, me.id), State.now());
        }
        MainActivity a = openMain(false);
        View my = tab(a, 3);
        assertTrue(drain(() -> text(my, "小明") != null));
        assertEquals("账号:" + me.id, num(my, R.id.user_id));
        // One follow of mine, no fans, one visitor and no gifts read as "1 0 1 0".
        assertEquals("1 0 1 0", num(my, R.id.follow_num) + " " + num(my, R.id.fans_num) + " "
                + num(my, R.id.visitor_num) + " " + num(my, R.id.gift_num));
        assertEquals(View.GONE, my.findViewById(R.id.btn_gift).getVisibility());
        // Parallel with to below: ids[i] must open to[i], so both arrays keep 9 entries in the
        // same order. For sex 1, vip_info and vip both lead to VipActivity.
        int[] ids = {R.id.rose, R.id.icon, R.id.set, R.id.vip_info, R.id.vip, R.id.user_setting, R.id.btn_follow,
                R.id.btn_fans, R.id.btn_visitor};
        Class<?>[] to = {MyWalletActivity.class, CoinActivity.class, SettingActivity.class, VipActivity.class,
                VipActivity.class, UserSettingActivity.class, AttentActivity.class, FansActivity.class, VisitOtherActivity.class};
        for (int i = 0; i < ids.length; i++) {
            my.findViewById(ids[i]).performClick();
            started(to[i]);
        }
        // getChildAt reaches only rows laid out as children, so all 8 rows must be on screen.
        RecyclerView rows = my.findViewById(R.id.recycler_view);
        Class<?>[] rowTo = {VipActivity.class, ChargeActivity.class, WebViewActivity.class, InviteActivity.class,
                DressingCenterActivity.class, BeautySettingActivity.class, AuthActivity.class, WebViewActivity.class};
        for (int i = 0; i < rowTo.length; i++) {
            click(rows.getChildAt(i));
            Intent in = started(rowTo[i]);
            // Rows 2 and 7 open web pages: row 2 with AGENT_ONE plus "?&uid=" and my id, row 7
            // with KEFU. startsWith lets more parameters follow.
            if (i == 2 || i == 7) {
                assertTrue(in.getStringExtra("url").startsWith(i == 2 ? HtmlConfig.AGENT_ONE + "?&uid=" + me.id : HtmlConfig.KEFU));
            }
        }
    }

    /** Sex 2 shows the gift entry with the sent-gift total, "vip" opens verification; SP text_big enlarges the VIP banner. */
    @Test
    public void womanGiftsVerificationAndBigBanner() {
        State.User me = loggedIn("13800000001", "小红", 2);
        synchronized (Backend.state()) {
            // A gift record with uid me and nums 3 makes the tab show 3 as gift_num. It is added
            // under the lock before openMain.
            Backend.state().gifts.add(new JSONObject().fluentPut("uid", me.id).fluentPut("touid", "1").fluentPut("giftId", "1").fluentPut("nums", 3));
        }
        // Set before openMain, so the tab lays out vip_info at 80 dp high from the start.
        SpUtil.getInstance().setBooleanValue("text_big", true);
        MainActivity a = openMain(false);
        View my = tab(a, 3);
        assertTrue(drain(() -> "3".equals(num(my, R.id.gift_num))));
        assertEquals(View.VISIBLE, my.findViewById(R.id.btn_gift).getVisibility());
        assertEquals(DpUtil.dp2px(80), my.findViewById(R.id.vip_info).getLayoutParams().height);
        // For sex 2, "vip" leads to AuthActivity instead of VipActivity.
        my.findViewById(R.id.vip).performClick();
        started(AuthActivity.class);
        my.findViewById(R.id.btn_gift).performClick();
        // The gift screen gets my own id as "uid".
        assertEquals(me.id, started(MyGIftActivity.class).getStringExtra("uid"));
    }
}
