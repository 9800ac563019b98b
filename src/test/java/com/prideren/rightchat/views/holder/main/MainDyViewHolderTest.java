package com.prideren.rightchat.views.holder.main;

import static com.prideren.rightchat.ui.UserActivityTest.find;
import static com.prideren.rightchat.ui.UserActivityTest.post;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.openMain;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.tap;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.State;

/** A tall screen, so that a feed shows several posts. */
@Config(qualifiers = "h2000dp")
public class MainDyViewHolderTest extends AppTestBase {

    /** MainActivity does not use this tab; it is hosted on Main here. 最新 shows every post, 关注 only those of users I follow. */
    @Test
    public void latestAndFollowed() {
        State.User me = loggedIn("13800000231", "我", 1);
        State.User a1 = Backend.state().addUser("13800000232", "关注的人", 2);
        State.User a2 = Backend.state().addUser("13800000233", "路人", 2);
        post(a1, "关注的人的动态");
        post(a2, "路人的动态");
        Backend.state().follows.add(State.k(me.id, a1.id));
        MainActivity a = openMain();
        FrameLayout host = new FrameLayout(a);
        a.addContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MainDyViewHolder h = new MainDyViewHolder(a, host);
        h.addToParent();
        h.loadData();
        View root = h.getContentView();
        assertTrue(drain(() -> find(root, "关注的人的动态") != null && find(root, "路人的动态") != null));
        tap(root, "关注");
        ViewPager pager = root.findViewById(R.id.viewPager);
        assertTrue(drain(() -> pager.getCurrentItem() == 1 && followedPage(pager) != null));
    }

    /** The page that shows the followed user's post and not the other one. */
    static View followedPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            if (find(c, "关注的人的动态") != null && find(c, "路人的动态") == null) {
                return c;
            }
        }
        return null;
    }
}
