/*
 * Checks the greeting dialog that MainActivity shows when it starts. The test stores a
 * UserDetailEntity built from the backend's profile of me plus the current token and a user sign.
 * It then opens Main through RouterUtils and waits for V2TIMManager to report logged in.
 * ImServerStandIn keeps the sent messages, and its history for each user pair shows who got a
 * greeting.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.UserActivityTest.dialog;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.dialog.GreetDialogFragment;
import com.prideren.rightchat.router.RouterUtils;
import com.tencent.imsdk.v2.ImServerStandIn;
import com.tencent.imsdk.v2.V2TIMManager;
import com.alibaba.fastjson.JSON;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.State;

public class GreetDialogFragmentTest extends AppTestBase {

    /** With a stored login and its IM sign, so that Main logs in to IM, the day's first start offers women to greet; send → an IM text to each, "发送成功"; men are not offered. */
    @Test
    public void greetSeveral() {
        // Cleared first, so the history sizes checked below count only this test's messages.
        ImServerStandIn.reset();
        State.User me = loggedIn("13800000191", "我", 1);
        State.User w1 = Backend.state().addUser("13800000192", "女一", 2);
        State.User w2 = Backend.state().addUser("13800000193", "女二", 2);
        State.User m = Backend.state().addUser("13800000194", "男一", 1);
        // The entity copies me.p through JSON, then gets the id, the saved token and a sign of the
        // form usersig-<id>.
        UserDetailEntity e = JSON.parseObject(me.p.toJSONString(), UserDetailEntity.class);
        e.setId(me.id);
        e.setToken(CommonAppConfig.getInstance().getToken());
        e.setUserSign("usersig-" + me.id);
        CommonAppConfig.getInstance().saveUserEntity(e);
        RouterUtils.openMain(RuntimeEnvironment.getApplication());
        MainActivity a = launch(MainActivity.class, nextStarted());
        assertTrue(drain(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED));
        DialogFragment d = dialog(a, GreetDialogFragment.class);
        View root = d.getDialog().getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The list holds two users: the two added with 2 as the last argument, not the one added
        // with 1, and not the logged-in user.
        assertTrue(drain(() -> list.getAdapter().getItemCount() == 2));
        settle(100);
        // One press of btn sends to every listed user at once.
        root.findViewById(R.id.btn).performClick();
        assertTrue(drain(() -> "发送成功".equals(toast())));
        assertTrue(drain(() -> ImServerStandIn.history(w1.id, me.id).size() == 1 && ImServerStandIn.history(w2.id, me.id).size() == 1));
        // The backend also records the greeting as State.k(me.id, w1.id) in greets.
        assertTrue(Backend.state().greets.contains(State.k(me.id, w1.id)));
        assertTrue(ImServerStandIn.history(m.id, me.id).isEmpty());
    }
}
