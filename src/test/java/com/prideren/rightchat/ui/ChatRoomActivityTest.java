package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.ProcessActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.dialog.LovesInvDialogFragment;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.BlindDateAddFriendDialogFragment;
import com.prideren.rightchat.im.ChatGiftDialogFragment;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.utils.ClickUtil;
import com.prideren.rightchat.utils.InitUtils;
import com.prideren.rightchat.utils.ScreenDimenUtil;
import com.prideren.rightchat.utils.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.ImServerStandIn;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.State;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The one-to-one chat of a man (sex 1, unless a test says) with a woman whose texts cost 10 after 3 free ones. */
public class ChatRoomActivityTest extends AppTestBase {

    /**
     * The signed-in user, set by me; it stays null until a test calls me.
     */
    State.User mMe;
    /**
     * The chat partner, added afresh with sex 2 before every test.
     */
    State.User mPeer;

    /** Screens this test opened; destroyed after it, so their IM/EventBus listeners don't hear the next test. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Runs the full create/start/resume setup and records the controller so closeAll can walk it
     * back; returns the live activity.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    /**
     * Walks each recorded screen back through pause, stop and destroy in start order, then empties
     * the list so controllers from one test never carry into the next.
     */
    @After
    public void closeAll() {
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    @Before
    public void users() {
        ImServerStandIn.reset();
        mPeer = Backend.state().addUser("13900000002", "小红", 2);
    }

    /** Logged in as a login leaves it (user entity, IM user sig), with the SDKs started as MainActivity does. */
    State.User me(int sex) {
        // loggedIn comes from AppTestBase; the user is kept in mMe so tests can compare ids and
        // balances against the backend state.
        mMe = loggedIn("13900000001", "小明", sex);
        signIn(mMe);
        return mMe;
    }

    /**
     * Keeps the stored entity and token when u is already the stored uid; for another user, such
     * as the peer in loverInvitation, it logs u into the backend and saves the new token.
     */
    static void signIn(State.User u) {
        if (!u.id.equals(CommonAppConfig.getInstance().getUid())) {
            UserDetailEntity e = new UserDetailEntity();
            e.setId(u.id);
            e.setToken(Backend.state().login(u));
            CommonAppConfig.getInstance().saveUserEntity(e);
        }
        // The IM signature goes under the key the app reads at IM login; it is built from the id,
        // so each user gets its own.
        SpUtil.getInstance().setStringValue("txImUserSign", "usersig-" + u.id);
        // The fetch has no callback, so the poll on getCity becoming non-null is what shows that
        // the profile response has reached the stored user entity.
        HttpUtils.getMyUserInfo(null);
        assertTrue(drain(() -> CommonAppConfig.getInstance().getUserEntity().getCity() != null));
        // Logging out first makes initSdk do a fresh IM login, which moves the session to u when
        // the test switches users; the next poll waits until the SDK reports u as the login user.
        ImMessageUtil.getInstance().logoutImClient();
        InitUtils.initSdk(RuntimeEnvironment.getApplication());
        assertTrue(drain(() -> u.id.equals(V2TIMManager.getInstance().getLoginUser())));
    }

    /** The peer's profile page → "私信". */
    static ChatRoomActivity open(State.User peer) {
        // Follows a user's path: u's profile page, then its message button, then whatever intent
        // that click started.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", peer.id);
        UserActivity u = start(UserActivity.class, i);
        // One-element array so the lambda can hand back the intent it found.
        Intent[] next = new Intent[1];
        // The click sits inside the poll, so it is repeated until one click actually starts a
        // screen, for example once the profile has loaded.
        assertTrue(drain(() -> {
            u.findViewById(R.id.btn_msg).performClick();
            return (next[0] = nextStarted()) != null;
        }));
        ChatRoomActivity a = start(ChatRoomActivity.class, next[0]);
        // Waits, without asserting, until the title view shows some text, the sign that the peer's
        // details have arrived.
        drain(() -> !texts(a.findViewById(R.id.titleView)).isEmpty());
        return a;
    }

    ChatRoomActivity open() {
        return open(mPeer);
    }

    /**
     * Builds an SDK text message ready to hand to ImServerStandIn.send.
     */
    static V2TIMMessage text(String s) {
        return V2TIMManager.getMessageManager().createTextMessage(s);
    }

    /** The rows of the message list, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static String list(Activity a) {
        // Lets posted work run for 50 ms, then creates and binds a fresh holder for every adapter
        // position instead of reading on-screen children, so rows outside the visible area are
        // included; the result joins each row's texts in adapter order.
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

    /**
     * Goes through tap so that several sends in one test are not swallowed by the double-click
     * guard.
     */
    static void send(Activity a, String s) {
        ((EditText) a.findViewById(R.id.edit)).setText(s);
        tap(a.findViewById(R.id.btn_send));
    }

    /** A click as a user makes it, not within the app's 500 ms double-click guard (ClickUtil) of the last one. */
    static void tap(View v) {
        // Zeroing the static last-click time by reflection makes the next click count as the
        // first; if ClickUtil has no such field this throws IllegalStateException.
        try {
            Field f = ClickUtil.class.getDeclaredField("sLastClickTime");
            f.setAccessible(true);
            f.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
    }

    /** Texts of the C2C history as the owner's IM keeps it (custom messages as their JSON). */
    static String history(State.User owner, State.User peer) {
        // Appends one entry per stored message, each followed by " | ": the text of a text
        // message, the custom payload decoded as a string, or "#" plus the element type. An empty
        // history gives "", and two texts a and b give "a | b | ".
        StringBuilder sb = new StringBuilder();
        for (V2TIMMessage m : ImServerStandIn.history(owner.id, peer.id)) {
            sb.append(m.getTextElem() != null ? m.getTextElem().getText()
                    : m.getCustomElem() != null ? new String(m.getCustomElem().getData()) : "#" + m.getElemType()).append(" | ");
        }
        return sb.toString();
    }

    static AlertDialog dialog() {
        // The latest AlertDialog Robolectric recorded, which may be one shown earlier in the test,
        // so callers also check isShowing.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Polls for the next started intent and returns its class name; the poll is not asserted, so
     * the result is null if drain gives up first.
     */
    static String started() {
        Intent[] next = new Intent[1];
        drain(() -> (next[0] = nextStarted()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    /** The dialog fragment shown under its class name, once its content is there. */
    static View dialogView(ChatRoomActivity a, Class<?> cls) {
        DialogFragment[] f = new DialogFragment[1];
        // The fragment is looked up by the tag equal to the class's simple name, and the poll also
        // waits for getDialog, since the fragment can be attached before its dialog exists.
        assertTrue(drain(() -> (f[0] = (DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(cls.getSimpleName())) != null && f[0].getDialog() != null));
        return f[0].getDialog().getWindow().getDecorView();
    }

    /** The screen the app started for a result (permission relay, picker) answers RESULT_OK with data; returns its class. */
    static String answer(Activity a, Intent data) {
        // Takes the next started intent, delivers RESULT_OK with data to a as that request's
        // result, and idles the main looper so the app's result handling finishes before
        // returning.
        Intent[] next = new Intent[1];
        assertTrue(drain(() -> (next[0] = nextStarted()) != null));
        shadowOf(a).receiveResult(next[0], Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return next[0].getComponent().getClassName();
    }

    /** ProcessActivity (the permission relay) reports all granted. */
    static void grant(Activity a) {
        // Fails unless the screen answered is ProcessActivity, so a permission request must be the
        // next screen started.
        assertEquals(ProcessActivity.class.getName(), answer(a, new Intent().putExtra("AllGranted", true)));
    }

    /** Opens the chat's options menu and picks the entry with this text; returns the entries. */
    static List<String> menu(ChatRoomActivity a, String pick) {
        // The options button shows a list AlertDialog whose entries are read through its shadow.
        // With pick null nothing is clicked and the dialog stays open, which is why optionsMenu
        // dismisses it afterwards.
        tap(a.findViewById(R.id.btn_option_more));
        AlertDialog d = dialog();
        List<String> items = new ArrayList<>();
        for (CharSequence c : shadowOf(d).getItems()) {
            items.add(c.toString());
        }
        if (pick != null) {
            shadowOf(d).clickOnItem(items.indexOf(pick));
        }
        return items;
    }

    /** A view under root whose text is s, or null. */
    static TextView withText(View root, String s) {
        // Depth-first search that checks a view before its children and returns the first view
        // whose whole text equals s.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void touch(View v, int action, float y) {
        // One event at x 10 and the given y, with zero down and event times; in sendVoice the y of
        // the release decides between sending and cancelling.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /** History (20 a page, older on pull-down), peer header, quick phrases, follow bar, face panel; the conversation is marked read; a system id is read-only. */
    @Test
    public void chatScreen() {
        // Queues 21 incoming texts: "你好" first, then 消息1 to 消息20. With pages of 20, the oldest
        // only appears after the pull-down refresh.
        me(1);
        ImServerStandIn.send(mPeer.id, mMe.id, text("你好"));
        for (int i = 1; i <= 20; i++) {
            ImServerStandIn.send(mPeer.id, mMe.id, text("消息" + i));
        }
        // All 21 must count as unread before the chat opens, so the later zero proves that opening
        // the chat marked them read.
        assertTrue(drain(() -> ImServerStandIn.unread(mMe.id, mPeer.id) == 21));
        ChatRoomActivity a = open();
        assertTrue(drain(() -> list(a).contains("消息20")));
        assertFalse(list(a).contains("你好"));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(drain(() -> list(a).contains("你好")));
        // The trailing space keeps "消息1 " from matching 消息10 to 消息19; the oldest message must come
        // before 消息1.
        assertTrue(list(a).indexOf("你好") < list(a).indexOf("消息1 "));
        assertEquals("小红", ((TextView) a.findViewById(R.id.titleView)).getText().toString());
        String all = texts(a.getWindow().getDecorView());
        // The first quick phrase must show somewhere on the screen.
        assertTrue(all, all.contains("你好呀，可以认识一下吗？"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_follow_group).getVisibility());
        assertEquals(0, ImServerStandIn.unread(mMe.id, mPeer.id));
        tap(a.findViewById(R.id.btn_face));
        // Lets posted work for the face panel run before its visibility is read.
        settle(250);
        assertEquals(View.VISIBLE, a.findViewById(R.id.face_container).getVisibility());
        // With the face panel open, back only closes the panel.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.face_container).getVisibility());
        // A conversation with uid "admin" hides the input bar entirely and makes the options
        // button invisible.
        ChatRoomActivity sys = start(ChatRoomActivity.class, new Intent(a, ChatRoomActivity.class).putExtra("uid", "admin"));
        assertEquals(View.GONE, sys.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.INVISIBLE, sys.findViewById(R.id.btn_option_more).getVisibility());
    }

    /** A typed text (filtered by the server) and a quick phrase are sent; intimacy grows. */
    @Test
    public void sendTextAndPhrase() {
        me(1);
        ChatRoomActivity a = open();
        // The backend masks 微信号 as *** before delivery, and each message sent raises the intimacy
        // value by 0.1: 0.1 after this text, 0.2 after the phrase.
        send(a, "我的微信号是abc");
        assertTrue(drain(() -> list(a).contains("我的***是abc")));
        assertEquals("", ((EditText) a.findViewById(R.id.edit)).getText().toString());
        assertEquals("0.1", ((TextView) a.findViewById(R.id.intimate)).getText().toString());
        RecyclerView hits = a.findViewById(R.id.recycle_hit);
        // Waits for the phrase list to lay out its rows; clicking the first row sends the first
        // phrase.
        drain(() -> hits.getChildCount() > 0);
        hits.getChildAt(0).performClick();
        // history(mPeer, mMe) reads the peer's copy, so this proves both messages reached her in
        // order.
        assertTrue(drain(() -> history(mPeer, mMe).equals("我的***是abc | 你好呀，可以认识一下吗？ | ")));
        assertEquals("0.2", ((TextView) a.findViewById(R.id.intimate)).getText().toString());
    }

    /** Rules: empty text; IM logged out (toast, logs in again); free texts used up → 2009 dialog: VIP, or pay (2001 without coins, else sent and paid). */
    @Test
    public void paidTextRules() {
        me(1);
        ChatRoomActivity a = open();
        // Text made only of spaces counts as empty.
        send(a, "  ");
        assertEquals("内容不能为空", toast());
        // Logs the SDK out behind the app's back. The send then toasts, the app logs in again, and
        // nothing is delivered.
        V2TIMManager.getInstance().logout(null);
        send(a, "在吗");
        assertTrue(drain(() -> "IM未登录".equals(toast())));
        assertTrue(drain(() -> ImMessageUtil.getInstance().isLogin()));
        assertEquals("", history(mPeer, mMe));
        // Sets this pair's sent-text count to 3 under the state lock, using up the free texts so
        // the next send gets the 2009 paid-text dialog.
        synchronized (Backend.state()) {
            Backend.state().texts.put(State.k(mMe.id, mPeer.id), 3);
        }
        send(a, "在吗");
        assertTrue(drain(() -> dialog() != null && dialog().isShowing()));
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("10钻石/条"));
        // The negative button leads to the VIP screen.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(VipActivity.class.getName(), started());
        send(a, "在吗");
        drain(() -> dialog().isShowing());
        // With 0 coins the positive (pay) button gets code 2001: the recharge screen opens and
        // nothing is sent.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(CoinActivity.class.getName(), started());
        assertEquals("", history(mPeer, mMe));
        synchronized (Backend.state()) {
            // 15 coins cover one 10-coin text: 15 − 10 leaves 5, and the peer gains 10 votes.
            mMe.coin = 15;
        }
        send(a, "在吗");
        drain(() -> dialog().isShowing());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(drain(() -> history(mPeer, mMe).equals("在吗 | ")));
        assertEquals(5, mMe.coin);
        assertEquals(10, mPeer.votes);
    }
    /** More panel → album → a picked image is checked and sent as an IM image. */
    @Test
    public void sendImage() throws Exception {
        me(1);
        ChatRoomActivity a = open();
        // A real 40×30 PNG in the cache dir, so the picker result points at a file that exists.
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream os = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The plus button opens the more panel; its image button asks for permission, then opens
        // the album picker.
        tap(a.findViewById(R.id.btn_add));
        settle(250);
        tap(a.findViewById(R.id.btn_img));
        grant(a);
        // The second answer is the picker's result, carrying the file path under
        // "selectedImagePath".
        assertEquals(ChatChooseImageActivity.class.getName(), answer(a, new Intent().putExtra("selectedImagePath", img.getAbsolutePath())));
        // The peer's history must hold exactly one image element, written as "#" plus the image
        // type.
        assertTrue(drain(() -> history(mPeer, mMe).equals("#" + V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE + " | ")));
        assertEquals("0.1", ((TextView) a.findViewById(R.id.intimate)).getText().toString());
    }

    /** Switches to hold-to-talk with the microphone granted; returns the button to hold. */
    static View recordButton(ChatRoomActivity a) {
        // Switches to voice mode; the permission relay must answer before the hold button is used.
        tap(a.findViewById(R.id.btn_voice_record));
        grant(a);
        return a.findViewById(R.id.btn_voice_record_edit);
    }

    /** Hold to talk: 3 s sent as voice; under 2 s "too short"; released above the bottom 40 dp cancelled (no 60 s stop left). */
    @Test
    public void sendVoice() {
        me(1);
        ChatRoomActivity a = open();
        View rec = recordButton(a);
        assertEquals(View.VISIBLE, rec.getVisibility());
        // The last pixel row counts as a release at the bottom; y 100 lies well above the bottom
        // 40 dp and cancels.
        int bottom = ScreenDimenUtil.getInstance().getScreenHeight() - 1;
        touch(rec, MotionEvent.ACTION_DOWN, bottom);
        // idleFor advances the looper clock, so holding for 1 s is simulated time; under 2 s the
        // release is "too short".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(rec, MotionEvent.ACTION_UP, bottom);
        assertEquals("录音时间太短", toast());
        touch(rec, MotionEvent.ACTION_DOWN, bottom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(rec, MotionEvent.ACTION_UP, 100);
        assertEquals("已取消录音", toast());
        // Runs another 60 s after the cancel to check that no pending 60 s stop sends the
        // recording anyway; the toast must still be the cancel one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("已取消录音", toast());
        touch(rec, MotionEvent.ACTION_DOWN, bottom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(rec, MotionEvent.ACTION_UP, bottom);
        assertTrue(drain(() -> history(mPeer, mMe).equals("#" + V2TIMMessage.V2TIM_ELEM_TYPE_SOUND + " | ")));
        // The sent row shows its length in seconds, here 3''.
        assertTrue(list(a).contains("3''"));
    }

    /** Held past 60 s: the recording stops and is sent; the late release changes nothing. */
    @Test
    public void sendVoiceHeldPastLimit() {
        me(1);
        ChatRoomActivity a = open();
        View rec = recordButton(a);
        int bottom = ScreenDimenUtil.getInstance().getScreenHeight() - 1;
        touch(rec, MotionEvent.ACTION_DOWN, bottom);
        // After 61 s the 60 s limit has already stopped and sent the recording, so the release
        // must not count as too short, and the row shows 60''.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        touch(rec, MotionEvent.ACTION_UP, bottom);
        assertFalse("录音时间太短".equals(toast()));
        assertTrue(drain(() -> history(mPeer, mMe).equals("#" + V2TIMMessage.V2TIM_ELEM_TYPE_SOUND + " | ")));
        assertTrue(list(a).contains("60''"));
    }

    /** As a woman: profile, follow/unfollow, block, "隐身" towards him, report. */
    @Test
    public void optionsMenu() {
        // Signed in as a woman (sex 2) the menu includes 隐身, which loverInvitation shows is
        // missing for a man. Each toggle's entry changes its text, e.g. 关注 becomes 取消关注.
        me(2);
        ChatRoomActivity a = open();
        assertEquals(List.of("查看TA的主页", "关注", "拉黑", "隐身", "情侣邀请", "举报"), menu(a, "关注"));
        assertTrue(drain(() -> a.findViewById(R.id.btn_follow_group).getVisibility() == View.GONE));
        assertTrue(Backend.state().follows.contains(State.k(mMe.id, mPeer.id)));
        menu(a, "取消关注");
        assertTrue(drain(() -> a.findViewById(R.id.btn_follow_group).getVisibility() == View.VISIBLE));
        assertFalse(Backend.state().follows.contains(State.k(mMe.id, mPeer.id)));
        menu(a, "隐身");
        // The menu is reopened inside the poll until the list shows 取消隐身, and the dialog left open
        // is then dismissed.
        assertTrue(drain(() -> menu(a, null).contains("取消隐身")));
        dialog().dismiss();
        assertTrue(Backend.state().invisible.contains(State.k(mMe.id, mPeer.id)));
        menu(a, "拉黑");
        assertTrue(drain(() -> Backend.state().blacks.contains(State.k(mMe.id, mPeer.id))));
        menu(a, "举报");
        assertEquals(ReportActivity.class.getName(), started());
        menu(a, "查看TA的主页");
        assertEquals(UserActivity.class.getName(), started());
    }

    /** Follow bar → friend gift: short of coins → recharge; paid → "添加成功", bar gone, gift message to her. */
    @Test
    public void addFriendByGift() {
        me(1);
        ChatRoomActivity a = open();
        // The friend gift costs 20 coins: at 0 coins the app opens recharge, and at 25 coins the
        // gift is paid and 5 remain.
        tap(a.findViewById(R.id.btn_follow));
        View d = dialogView(a, BlindDateAddFriendDialogFragment.class);
        assertTrue(drain(() -> "友谊之花20钻石".equals(((TextView) d.findViewById(R.id.tv)).getText().toString())));
        tap(d.findViewById(R.id.btn));
        assertEquals(CoinActivity.class.getName(), started());
        synchronized (Backend.state()) {
            mMe.coin = 25;
        }
        tap(d.findViewById(R.id.btn));
        assertTrue(drain(() -> "添加成功".equals(toast())));
        assertTrue(drain(() -> a.findViewById(R.id.btn_follow_group).getVisibility() == View.GONE));
        assertEquals(5, mMe.coin);
        assertTrue(Backend.state().friends.contains(State.k(mMe.id, mPeer.id)));
        // The gift reaches the peer as a custom message whose JSON carries method sendUserGift.
        assertTrue(history(mPeer, mMe).contains("\"method\":\"sendUserGift\""));
    }

    /** The friend-gift sheet and the lover invitation, open when the screen is rebuilt (rotation), close without a crash. */
    @Test
    public void addFriendSheetRebuilt() {
        me(1);
        open();
        // open starts the profile page and then the chat, so the last recorded controller is the
        // chat's.
        @SuppressWarnings("unchecked")
        ActivityController<ChatRoomActivity> c = (ActivityController<ChatRoomActivity>) OPENED.get(OPENED.size() - 1);
        tap(c.get().findViewById(R.id.btn_follow));
        dialogView(c.get(), BlindDateAddFriendDialogFragment.class);
        // goneAfterRebuild (AppTestBase) rebuilds the screen through the controller and must
        // report the sheet gone.
        assertTrue(goneAfterRebuild(c, BlindDateAddFriendDialogFragment.class));
        menu(c.get(), "情侣邀请");
        dialogView(c.get(), LovesInvDialogFragment.class);
        assertTrue(goneAfterRebuild(c, LovesInvDialogFragment.class));
    }

    /** More panel → gift: none chosen → "请选择礼物!"; 2001 → recharge; sent → balance shown again; recharge button. */
    @Test
    public void sendGift() {
        me(1);
        // Starts with 15 coins: 棒棒糖 is refused and sends the user to recharge, while 玫瑰 goes
        // through, leaving 15 − 10 = 5 and giving the peer 10 votes.
        synchronized (Backend.state()) {
            mMe.coin = 15;
        }
        ChatRoomActivity a = open();
        tap(a.findViewById(R.id.btn_add));
        settle(250);
        tap(a.findViewById(R.id.btn_gift));
        View d = dialogView(a, ChatGiftDialogFragment.class);
        TextView coin = d.findViewById(R.id.coin);
        assertTrue(drain(() -> "15".equals(coin.getText().toString()) && withText(d, "棒棒糖") != null));
        tap(d.findViewById(R.id.btn_send));
        assertEquals("请选择礼物!", toast());
        View item = withText(d, "棒棒糖");
        // Climbs from the label to the nearest ancestor with a click listener, the gift item
        // itself.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        tap(d.findViewById(R.id.btn_send));
        assertEquals(CoinActivity.class.getName(), started());
        item = withText(d, "玫瑰");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        tap(d.findViewById(R.id.btn_send));
        assertTrue(drain(() -> "5".equals(coin.getText().toString())));
        assertEquals(10, mPeer.votes);
        assertTrue(history(mPeer, mMe).contains("\"name\":\"玫瑰\""));
        tap(d.findViewById(R.id.btn_charge));
        assertEquals(CoinActivity.class.getName(), started());
        // Opening recharge from the sheet also closes the sheet.
        assertTrue(drain(() -> a.getSupportFragmentManager().findFragmentByTag("ChatGiftDialogFragment") == null));
    }

    /** Menu → lover invitation (gift price; 2001 → recharge; paid → sent); she answers from the chat message: agree. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void loverInvitation() {
        // The invitation costs 520 coins: at 0 the app opens recharge, and at exactly 520 it is
        // sent and the balance drops to 0.
        me(1);
        ChatRoomActivity a = open();
        assertFalse(menu(a, "情侣邀请").contains("隐身"));
        View d = dialogView(a, LovesInvDialogFragment.class);
        assertTrue(drain(() -> "赠送价值520钻石爱的礼物".equals(((TextView) d.findViewById(R.id.msg)).getText().toString())));
        tap(d.findViewById(R.id.btn));
        assertEquals(CoinActivity.class.getName(), started());
        synchronized (Backend.state()) {
            mMe.coin = 520;
        }
        menu(a, "情侣邀请");
        View d2 = dialogView(a, LovesInvDialogFragment.class);
        tap(d2.findViewById(R.id.btn));
        assertTrue(drain(() -> "申请已发送".equals(toast())));
        assertEquals(0, mMe.coin);
        // Finishes his chat, signs in as the peer and opens the chat with him, so she answers from
        // the invitation message row.
        a.finish();
        signIn(mPeer);
        ChatRoomActivity b = open(mMe);
        assertTrue(drain(() -> list(b).contains("小明邀请你成为情侣")));
        RecyclerView rv = b.findViewById(R.id.recyclerView);
        drain(() -> withText(rv, "小明邀请你成为情侣") != null);
        tap(withText(rv, "小明邀请你成为情侣"));
        View d3 = dialogView(b, LovesInvDialogFragment.class);
        assertEquals("同意", ((TextView) d3.findViewById(R.id.btn)).getText().toString());
        tap(d3.findViewById(R.id.btn));
        // Status 1 on the request means agreed, and the answer dialog closes afterwards.
        assertTrue(drain(() -> Backend.state().lovers.get(0).getIntValue("status") == 1));
        assertTrue(drain(() -> b.getSupportFragmentManager().findFragmentByTag("LovesInvDialogFragment") == null));
    }

    /** Answers by the inviter's id: agreeLove and refuseLove reach the request (a refusal returns the gift). */
    @Test
    public void loverAnswerByInviter() {
        me(1);
        // Two pending requests to me, from the peer and from a third user, with ids built as the
        // sender's id plus "0", status 0 and a 520-coin gift.
        State.User third = Backend.state().addUser("13900000003", "小刚", 1);
        synchronized (Backend.state()) {
            for (State.User from : List.of(mPeer, third)) {
                Backend.state().lovers.add(new JSONObject().fluentPut("id", from.id + "0").fluentPut("uid", from.id)
                        .fluentPut("touid", mMe.id).fluentPut("status", 0).fluentPut("coin", 520));
            }
        }
        // A callback that ignores the reply; results are read from the backend state instead.
        HttpEntityCallBack<BaseEntity<EmptyEntity>> done = new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
            }
        };
        // Answers go by the inviter's id: agreeing with the peer sets the first request to 1, and
        // refusing the third user sets the second to 2 and returns his 520 coins.
        HttpUtils.agreeLove(mPeer.id, done);
        assertTrue(drain(() -> Backend.state().lovers.get(0).getIntValue("status") == 1));
        HttpUtils.refuseLove(third.id, done);
        assertTrue(drain(() -> Backend.state().lovers.get(1).getIntValue("status") == 2));
        assertEquals(520, third.coin);
    }
    /** The peer's own device calls the backend (her token). */
    static void peerCall(State.User u, String path, String json) throws IOException {
        // Posts JSON to the backend with u's token through a separate OkHttp client rather than
        // HttpUtils, so the call is made as u and not as the signed-in user; the response is
        // closed unread.
        Request req = new Request.Builder().url(Backend.HOST + "/appapi/v2/" + path)
                .header("token", Backend.state().login(u))
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        new OkHttpClient().newCall(req).execute().close();
    }

    /** Unread count while away; in the open chat a text and gifts arrive read (rows; two banners at once); kicked → the session-expired screen. */
    @Test
    public void receiveMessages() throws Exception {
        me(1);
        ImServerStandIn.send(mPeer.id, mMe.id, text("在吗"));
        // The app's total unread count is a string; the open chat must bring it to "0".
        assertTrue(drain(() -> "1".equals(ImMessageUtil.getInstance().getAllUnReadMsgCount())));
        ChatRoomActivity a = open();
        assertTrue(drain(() -> "0".equals(ImMessageUtil.getInstance().getAllUnReadMsgCount())));
        ImServerStandIn.send(mPeer.id, mMe.id, text("晚上好"));
        assertTrue(drain(() -> list(a).contains("晚上好")));
        synchronized (Backend.state()) {
            // 30 coins fund both gifts she sends.
            mPeer.coin = 30;
        }
        peerCall(mPeer, "gift/sendGift", "{\"toUserId\":\"" + mMe.id + "\",\"giftId\":\"1\",\"nums\":\"1\"}");
        assertTrue(drain(() -> list(a).contains("收到 玫瑰 x1")));
        peerCall(mPeer, "gift/sendGift", "{\"toUserId\":\"" + mMe.id + "\",\"giftId\":\"2\",\"nums\":\"1\"}");
        String[] banner = new String[1];
        // Both gift banners must be shown in rel_gift at the same time.
        assertTrue(drain(() -> (banner[0] = texts(a.findViewById(R.id.rel_gift))).contains("送出玫瑰") && banner[0].contains("送出棒棒糖")));
        assertEquals(0, ImServerStandIn.unread(mMe.id, mPeer.id));
        // Kicking the IM session offline opens LoginInvalidActivity.
        ImServerStandIn.kickOffline(mMe.id);
        assertEquals(LoginInvalidActivity.class.getName(), started());
    }
}
