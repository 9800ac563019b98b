/*
 * Tests RankingViewHolder on its own, hosted in a FrameLayout added over MainActivity's content.
 * earned gives a user income both in the running votes total and as a dated record, and the daily
 * and total boards must pick it up by date. Podium names and gaps are read by view id with the
 * local text helper. List rows are found by their text.
 */
package com.prideren.rightchat.views.holder.main;

import static com.prideren.rightchat.ui.UserActivityTest.find;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.openMain;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.State;

/** A tall screen, so that the list below the podium shows. */
@Config(qualifiers = "h2000dp")
public class RankingViewHolderTest extends AppTestBase {

    /** Income (votes) u received, daysAgo days back, as a gift would record it. */
    static void earned(State.User u, long votes, int daysAgo) {
        // Takes the state lock because the app may be reading ranks from Backend at the same time.
        synchronized (Backend.state()) {
            u.votes += votes;
            // addtime goes back 86400 of State.now()'s units per day. For example, daysAgo 400
            // gives 34560000 back.
            Backend.state().records.add(new JSONObject().fluentPut("uid", u.id).fluentPut("kind", "votes").fluentPut("delta", votes)
                    .fluentPut("title", "收到礼物").fluentPut("addtime", State.now() - daysAgo * 86400L));
        }
    }

    /** MainActivity does not use this tab; it is hosted on Main here. 日榜 podium + list with vote gaps; 总榜 counts older income. */
    @Test
    public void board() {
        loggedIn("13800000241", "我", 1);
        String[] names = {"甲", "乙", "丙", "丁", "戊"};
        long[] votes = {100, 60, 30, 10, 0};
        for (int i = 0; i < 5; i++) {
            State.User u = Backend.state().addUser("1380000025" + i, names[i], 2);
            // A 0 in votes marks the user with old income: 戊 earns 500 dated 400 days back, while
            // the others earn 100, 60, 30 and 10 today.
            earned(u, votes[i] == 0 ? 500 : votes[i], votes[i] == 0 ? 400 : 0);
        }
        MainActivity a = openMain();
        FrameLayout host = new FrameLayout(a);
        a.addContentView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Unlike the feed holder test, no loadData call follows addToParent, so the board must
        // fill itself once added.
        RankingViewHolder h = new RankingViewHolder(a, host);
        h.addToParent();
        View root = h.getContentView();
        assertTrue(drain(() -> "甲".equals(text(root, R.id.name_top_1))));
        assertEquals("乙", text(root, R.id.name_top_2));
        // The gap to the place above is 100 - 60 = 40.
        assertEquals("距上名:40", text(root, R.id.tv_top_2));
        assertEquals("丙", text(root, R.id.name_top_3));
        // Fourth place is a list row, written as the rank, two spaces and the name.
        assertTrue(drain(() -> find(root, "4  丁") != null));
        // 丁's gap to 丙 is 30 - 10 = 20.
        assertTrue(texts(root).contains("距上名 20"));
        // 戊's income is 400 days old, so the daily board leaves 戊 out.
        assertTrue(!texts(root).contains("戊"));
        tap(root, "总榜");
        // On 总榜 the old 500 counts, so 戊 leads and 甲, with 100, comes second.
        assertTrue(drain(() -> "戊".equals(text(root, R.id.name_top_1))));
        // The gap between them is 500 - 100 = 400.
        assertEquals("距上名:400", text(root, R.id.tv_top_2));
    }

    /**
     * Reads a podium TextView by id, so the view must be a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
