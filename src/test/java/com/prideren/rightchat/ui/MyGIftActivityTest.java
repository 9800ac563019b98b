/*
 * Checks that the gift screen lists only the gifts a user has sent. Gift records are written
 * straight into the backend state, and the screen is reached through RouterUtils.openGift. The
 * grid's adapter list is then compared by gift name. The gift helper appends one record per call,
 * so every gift has to be seeded before the activity loads its list.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.UserGiftAdapter;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

/** The gifts one has sent, one cell per gift, in a 3-column grid. */
public class MyGIftActivityTest extends AppTestBase {

    static void gift(State.User from, State.User to, String giftId, int nums) {
        // Holds the backend state's monitor while appending, as the other tests do whenever they
        // change that shared state.
        synchronized (Backend.state()) {
            Backend.state().gifts.add(new JSONObject().fluentPut("uid", from.id).fluentPut("touid", to.id)
                    .fluentPut("giftId", giftId).fluentPut("nums", nums).fluentPut("addtime", State.now()));
        }
    }

    @Test
    public void sentGifts() {
        State.User u = loggedIn("13800001901", "礼物1", 2);
        State.User other = Backend.state().addUser("13800001902", "礼物2", 1);
        gift(u, other, "1", 2);
        gift(u, other, "3", 1);
        // A gift sent the other way, to u, must not appear, so the expected count below stays at
        // the 2 gifts u sent.
        gift(other, u, "2", 1);
        // MyViewHolder (My tab) calls it with its activity
        RouterUtils.openGift(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), u.id);
        MyGIftActivity a = launch(MyGIftActivity.class, started());
        RecyclerView grid = MyPhotoActivityTest.list(a.findViewById(R.id.refreshView));
        assertTrue(drain(() -> MyPhotoActivityTest.count(grid) == 2));
        // The grid lays its cells out three per row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        StringBuilder names = new StringBuilder();
        for (DressingCenterEntity e : ((UserGiftAdapter) grid.getAdapter()).getList()) {
            names.append(e.getName()).append(' ');
        }
        // The names come out in the order the two gifts were sent, ids "1" then "3", each followed
        // by the space the loop appends.
        assertEquals("玫瑰 香吻 ", names.toString());
    }
}
