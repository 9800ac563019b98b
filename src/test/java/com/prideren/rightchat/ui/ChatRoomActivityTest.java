package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.utils.InitUtils;
import com.prideren.rightchat.utils.SpUtil;
import com.tencent.imsdk.v2.ImServerStandIn;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.Backend;
import backend.State;

/** E1–E5, E8: the one-to-one chat as a man (sex 1) with a woman whose texts cost 10 after 3 free ones. */
public class ChatRoomActivityTest extends AppTestBase {

    State.User mMe;
    State.User mPeer;

    @Before
    public void users() {
        ImServerStandIn.reset();
        mPeer = Backend.state().addUser("13900000002", "小红", 2);
    }

    /** Logged in as a login leaves it (user entity, IM user sig), with the SDKs started as MainActivity does. */
    State.User me(int sex) {
        mMe = loggedIn("13900000001", "小明", sex);
        signIn(mMe);
        return mMe;
    }

    static void signIn(State.User u) {
        if (!u.id.equals(CommonAppConfig.getInstance().getUid())) {
            UserDetailEntity e = new UserDetailEntity();
            e.setId(u.id);
            e.setToken(Backend.state().login(u));
            CommonAppConfig.getInstance().saveUserEntity(e);
        }
        SpUtil.getInstance().setStringValue("txImUserSign", "usersig-" + u.id);
        HttpUtils.getMyUserInfo(null);
        assertTrue(drain(() -> CommonAppConfig.getInstance().getUserEntity().getCity() != null));
        ImMessageUtil.getInstance().logoutImClient();
        InitUtils.initSdk(RuntimeEnvironment.getApplication());
        assertTrue(drain(() -> u.id.equals(V2TIMManager.getInstance().getLoginUser())));
    }

    /** The peer's page (D4) → "私信". */
    static ChatRoomActivity open(State.User peer) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", peer.id);
        UserActivity u = launch(UserActivity.class, i);
        Intent[] next = new Intent[1];
        assertTrue(drain(() -> {
            u.findViewById(R.id.btn_msg).performClick();
            return (next[0] = nextStarted()) != null;
        }));
        ChatRoomActivity a = launch(ChatRoomActivity.class, next[0]);
        drain(() -> !texts(a.findViewById(R.id.titleView)).isEmpty());
        return a;
    }

    ChatRoomActivity open() {
        return open(mPeer);
    }

    static V2TIMMessage text(String s) {
        return V2TIMManager.getMessageManager().createTextMessage(s);
    }

    /** The rows of the message list, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static String list(Activity a) {
        settle(50);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder vh = ad.onCreateViewHolder(rv, ad.getItemViewType(i));
            ad.onBindViewHolder(vh, i);
            sb.append(texts(vh.itemView));
        }
        return sb.toString();
    }

    static void send(Activity a, String s) {
        ((EditText) a.findViewById(R.id.edit)).setText(s);
        tap(a.findViewById(R.id.btn_send));
    }

    /** A click after the app's 500 ms double-click guard (ClickUtil) has passed. */
    static void tap(View v) {
        try {
            java.lang.reflect.Field f = com.prideren.rightchat.utils.ClickUtil.class.getDeclaredField("sLastClickTime");
            f.setAccessible(true);
            f.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
    }

    /** Texts of the C2C history as the owner's IM keeps it (custom messages as their JSON). */
    static String history(State.User owner, State.User peer) {
        StringBuilder sb = new StringBuilder();
        for (V2TIMMessage m : ImServerStandIn.history(owner.id, peer.id)) {
            sb.append(m.getTextElem() != null ? m.getTextElem().getText()
                    : m.getCustomElem() != null ? new String(m.getCustomElem().getData()) : "#" + m.getElemType()).append(" | ");
        }
        return sb.toString();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String started() {
        Intent[] next = new Intent[1];
        drain(() -> (next[0] = nextStarted()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    /** E1: history, peer header, quick phrases, follow bar; the conversation is marked read. */
    @Test
    public void chatScreen() {
        me(1);
        ImServerStandIn.send(mPeer.id, mMe.id, text("你好"));
        assertTrue(drain(() -> ImServerStandIn.unread(mMe.id, mPeer.id) == 1));
        ChatRoomActivity a = open();
        assertTrue(drain(() -> list(a).contains("你好")));
        assertEquals("小红", ((TextView) a.findViewById(R.id.titleView)).getText().toString());
        String all = texts(a.getWindow().getDecorView());
        assertTrue(all, all.contains("你好呀，可以认识一下吗？"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_follow_group).getVisibility());
        assertEquals(0, ImServerStandIn.unread(mMe.id, mPeer.id));
    }

    /** E2: a typed text (filtered by the server) and a quick phrase are sent; intimacy grows. */
    @Test
    public void sendTextAndPhrase() {
        me(1);
        ChatRoomActivity a = open();
        send(a, "我的微信号是abc");
        assertTrue(drain(() -> list(a).contains("我的***是abc")));
        assertEquals("", ((EditText) a.findViewById(R.id.edit)).getText().toString());
        assertEquals("0.1", ((TextView) a.findViewById(R.id.intimate)).getText().toString());
        RecyclerView hits = a.findViewById(R.id.recycle_hit);
        drain(() -> hits.getChildCount() > 0);
        hits.getChildAt(0).performClick();
        assertTrue(drain(() -> history(mPeer, mMe).equals("我的***是abc | 你好呀，可以认识一下吗？ | ")));
        assertEquals("0.2", ((TextView) a.findViewById(R.id.intimate)).getText().toString());
    }

    /** E2 rules: empty text; free texts used up → 2009 dialog: VIP, or pay (2001 without coins, else sent and paid). */
    @Test
    public void paidTextRules() {
        me(1);
        ChatRoomActivity a = open();
        send(a, "  ");
        assertEquals("内容不能为空", toast());
        synchronized (Backend.state()) {
            Backend.state().texts.put(State.k(mMe.id, mPeer.id), 3);
        }
        send(a, "在吗");
        assertTrue(drain(() -> dialog() != null && dialog().isShowing()));
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("10钻石/条"));
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(VipActivity.class.getName(), started());
        send(a, "在吗");
        drain(() -> dialog().isShowing());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(CoinActivity.class.getName(), started());
        assertEquals("", history(mPeer, mMe));
        synchronized (Backend.state()) {
            mMe.coin = 15;
        }
        send(a, "在吗");
        drain(() -> dialog().isShowing());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(drain(() -> history(mPeer, mMe).equals("在吗 | ")));
        assertEquals(5, mMe.coin);
        assertEquals(10, mPeer.votes);
    }
}
