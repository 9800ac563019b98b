/*
 * Tests the second main tab (index 1) of MainActivity. Each test logs a user in with loggedIn,
 * adds other users to Backend.state(), opens MainActivity with openMain(false) and takes the tab's
 * view with tab. Taps go through performClick. Each activity a tap starts is read back in order
 * with nextStarted and checked by class name and extras.
 */
package com.prideren.rightchat.views.holder.main;

import static com.prideren.rightchat.ui.MainActivityTest.openMain;
import static com.prideren.rightchat.ui.MainActivityTest.row;
import static com.prideren.rightchat.ui.MainActivityTest.tab;
import static com.prideren.rightchat.ui.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.ui.ApplyingMatchmakerActivity;
import com.prideren.rightchat.ui.MainActivity;
import com.prideren.rightchat.ui.ShowUserActivity;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class HomeLiveViewHolderTest extends AppTestBase {

    /** 推荐 shows the video match the stand-in made; a tap opens the quick profile card with that user. */
    @Test
    public void recommendShowsMatch() {
        // The last argument is the sex (1 here). The two added users differ only in it, so the
        // list must show the sex-2 user and not the second sex-1 one.
        loggedIn("13800000001", "小明", 1);
        State.User her = Backend.state().addUser("13800000002", "小红", 2);
        Backend.state().addUser("13800000003", "小刚", 1);
        MainActivity a = openMain(false);
        View live = tab(a, 1);
        assertTrue(drain(() -> text(live, "小红") != null));
        assertNull(text(live, "小刚"));
        row(text(live, "小红")).performClick();
        Intent show = nextStarted();
        assertEquals(ShowUserActivity.class.getName(), show.getComponent().getClassName());
        // The profile card gets the whole user as the Parcelable extra "user", not just an id. Its
        // id must be the one Backend gave her.
        assertEquals(her.id, ((UserDetailEntity) show.getParcelableExtra("user")).getId());
    }

    /** The home type buttons open the 缘分 tab at their page; "apply" opens the matchmaker application. */
    @Test
    public void typeButtonsAndApply() {
        loggedIn("13800000001", "小明", 2);
        MainActivity a = openMain(false);
        // The home tab is shown first, since type3 is one of its buttons.
        tab(a, 0);
        a.findViewById(R.id.type3).performClick();
        ViewPager main = a.findViewById(R.id.viewPager);
        // type3 switches the main pager to item 1, the same index that tab(a, 1) uses below.
        assertEquals(1, main.getCurrentItem());
        View live = tab(a, 1);
        // The same tap also moves that tab's own pager to page 2, the third page.
        assertEquals(2, ((ViewPager) live.findViewById(R.id.viewPager)).getCurrentItem());
        live.findViewById(R.id.apply).performClick();
        assertEquals(ApplyingMatchmakerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
