/*
 * Runs one-to-one calls end to end between the app user and a second user played by the test. The
 * second user's backend requests go through post with its own token, its call signals through
 * ImServerStandIn, and its RTC side through rtc, which switches the RongCloud connection to that
 * user and back. online logs the app user in and launches MainActivity, and call and incoming open
 * a CallActivity. Tests read call status from backend state, the action codes sent, coins and
 * votes, and screen text, while mPeers and mScreens record what leaveRooms and destroy release.
 */
package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.prideren.rightchat.rong.CallPlusReceivedUtils;
import com.prideren.rightchat.rong.FloatingService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.ProcessActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.rong.RongHelper;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.CallUtils;
import com.prideren.rightchat.utils.SpUtil;
import com.tencent.imsdk.v2.ImServerStandIn;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.State;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.RCRTCRoomConfig;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.stream.RCRTCLiveInfo;
import cn.rongcloud.rtc.base.RCRTCLiveRole;
import cn.rongcloud.rtc.base.RCRTCRoomType;
import cn.rongcloud.rtc.base.RTCErrorCode;
import io.rong.imlib.RongIMClient;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** One-to-one calls with their signalling, the RongCloud connection and the floating window. */
public class CallActivityTest extends AppTestBase {

    /**
     * Each uid that rtc has switched to, added once even when rtc runs for it many times.
     */
    private final List<String> mPeers = new ArrayList<>();

    @Before
    public void freshCall() {
        // The IM history, the RongCloud login, the remembered conversation and the live-room flag
        // live in singletons that outlast a test, so each is reset here.
        ImServerStandIn.reset();
        RongIMClient.getInstance().logout();
        RongHelper.getInstance().setConversaid(null);
        CommonAppConfig.getInstance().setInLiveRoom(false);
        settle(500); // ClickUtil's debounce spans tests
    }

    /** Peers leave their RTC rooms (rooms outlive a test; ids restart with the backend). */
    @After
    public void leaveRooms() {
        for (String uid : mPeers) {
            // rtc connects as each peer before the uninit and afterwards restores whoever was
            // connected.
            rtc(uid, () -> RCRTCEngine.getInstance().unInit());
        }
    }

    // ------------------------------------------------------------ helpers

    private MainActivity mMain;
    /**
     * Static, so other and the static post share it; it is keyed by the User object, so post finds
     * a token only for users created through other.
     */
    private static final java.util.Map<State.User, String> TOKENS = new java.util.HashMap<>();

    /** Logged in as a login leaves it (with the IM signature) and the main screen started: IM and RongCloud connect. */
    State.User online(String mobile, String nick, int sex) {
        State.User u = loggedIn(mobile, nick, sex);
        // The profile is cloned before callConfig and the login fields are added, so the backend's
        // own user entry stays unchanged.
        JSONObject detail = (JSONObject) u.p.clone();
        detail.put("callConfig", Backend.catalog().get("callConfig"));
        UserDetailEntity e = detail.toJavaObject(UserDetailEntity.class);
        e.setId(u.id);
        e.setToken(CommonAppConfig.getInstance().getToken());
        e.setUserSign("sig-" + u.id);
        CommonAppConfig.getInstance().saveUserEntity(e);
        // MainActivity's start is what connects IM and RongCloud for the saved user; mMain also
        // serves as the context that starts calls and receives permission results.
        mMain = launch(MainActivity.class, null);
        // Both connections must be finished: RongCloud reports ready and the IM login user is this
        // user's id.
        assertTrue(await(() -> RongHelper.getInstance().isReady() && u.id.equals(V2TIMManager.getInstance().getLoginUser())));
        return u;
    }

    /** Another user on the backend, with a token for its own device. */
    static State.User other(String mobile, String nick, int sex) {
        State.User u = Backend.state().addUser(mobile, nick, sex);
        // The token the backend issues here is what post later sends in the token header.
        TOKENS.put(u, Backend.state().login(u));
        return u;
    }

    /** A request of the other user's device to the backend; returns {code, msg, data}. */
    static JSONObject post(State.User u, String path, Object... kv) {
        JSONObject b = new JSONObject();
        // kv alternates names and values and must come in pairs; for example, post(u,
        // "call/accept", "conversaId", id) sends {"conversaId": id}.
        for (int i = 0; i < kv.length; i += 2) {
            b.put((String) kv[i], kv[i + 1]);
        }
        // Every request is a JSON POST under /appapi/v2/ on the backend host, sent as the given
        // user.
        Request req = new Request.Builder().url(Backend.HOST + "/appapi/v2/" + path).header("token", TOKENS.get(u))
                .post(RequestBody.create(MediaType.get("application/json"), b.toJSONString())).build();
        try (Response resp = new OkHttpClient().newCall(req).execute()) {
            return JSON.parseObject(resp.body().string());
        } catch (java.io.IOException e) {
            // An IO failure becomes an unchecked exception, so callers need no throws clause and
            // the test fails at once.
            throw new IllegalStateException(e);
        }
    }

    /** The other user's device sends a call signal over IM. */
    static void signal(State.User from, State.User to, int action, int type, String conversaId) {
        // Builds the same custom payload the app's signals use; the tests send type 1 for video
        // and 2 for voice, and action codes such as 50 to invite, 51 to hang up, 52 to cancel and
        // 53 to refuse.
        JSONObject o = new JSONObject();
        o.put("method", "call");
        o.put("type", type);
        o.put("action", action);
        o.put("sendUid", from.id);
        o.put("recUid", to.id);
        o.put("show_list", true);
        o.put("conversaId", conversaId);
        o.put("content", "");
        // The message is sent as from, so the app receives it as a signal from that user.
        ImServerStandIn.send(from.id, to.id, V2TIMManager.getMessageManager().createCustomMessage(o.toJSONString().getBytes()));
    }

    /** The call signals (action codes) that the app sent to the other user. */
    static List<Integer> signals(State.User me, State.User to) {
        List<Integer> actions = new ArrayList<>();
        // Reads the conversation history and keeps only custom messages whose sender is me, so
        // signals from the other user in the same conversation are skipped.
        for (V2TIMMessage m : ImServerStandIn.history(to.id, me.id)) {
            if (me.id.equals(m.getSender()) && m.getCustomElem() != null) {
                actions.add(JSON.parseObject(new String(m.getCustomElem().getData())).getIntValue("action"));
            }
        }
        return actions;
    }

    /** Runs code as the RongCloud user uid (the other device), then reconnects the one connected before. */
    void rtc(String uid, Runnable r) {
        // Remembered so that the app user's connection comes back afterwards; when nobody was
        // connected before, the peer is simply logged out.
        String before = RongIMClient.getInstance().getCurrentUserId();
        if (!mPeers.contains(uid)) {
            mPeers.add(uid);
        }
        connect(uid);
        r.run();
        if (before != null) {
            connect(before);
        } else {
            RongIMClient.getInstance().logout();
        }
    }

    private static void connect(String uid) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RongIMClient.getInstance().logout();
        // The connect token is "rong-" plus the uid, and the callbacks stay empty because success
        // is judged by polling getCurrentUserId.
        RongIMClient.connect("rong-" + uid, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        assertTrue(drain(() -> uid.equals(RongIMClient.getInstance().getCurrentUserId())));
    }

    /** The other device joins the call's RTC room and publishes its camera and microphone. */
    void joinAndPublish(State.User peer, String roomId) {
        rtc(peer.id, () -> {
            RCRTCEngine engine = RCRTCEngine.getInstance();
            // Resetting the engine before init starts the peer fresh, and it joins as a
            // broadcaster so it can publish.
            engine.unInit();
            engine.init(RuntimeEnvironment.getApplication(), null);
            engine.joinRoom(roomId, RCRTCRoomConfig.Builder.create().setRoomType(RCRTCRoomType.LIVE_AUDIO_VIDEO)
                    .setLiveRole(RCRTCLiveRole.BROADCASTER).build(), new IRCRTCResultDataCallback<RCRTCRoom>() {
                @Override
                public void onSuccess(RCRTCRoom room) {
                }

                @Override
                public void onFailed(RTCErrorCode errorCode) {
                }
            });
            // The publish callbacks stay empty; the tests judge the result on the app's side, for
            // example by the timer starting.
            engine.getRoom().getLocalUser().publishDefaultLiveStreams(new IRCRTCResultDataCallback<RCRTCLiveInfo>() {
                @Override
                public void onSuccess(RCRTCLiveInfo data) {
                }

                @Override
                public void onFailed(RTCErrorCode errorCode) {
                }
            });
        });
    }

    /** Answers the permission request that the activity started (ProcessActivity) with everything granted. */
    static void grant(Activity activity) {
        // Both permissions are granted before ProcessActivity launches, so it finishes at once and
        // its result code and intent are handed back to the activity that asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA);
        Intent req = nextStarted();
        assertEquals(ProcessActivity.class.getName(), req.getComponent().getClassName());
        Activity p = launch(ProcessActivity.class, req);
        assertTrue(p.isFinishing());
        shadowOf(activity).receiveResult(req, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    static Intent startedOf(Class<?> cls) {
        // Pops started intents until one names cls and discards the others, so an intent skipped
        // here is gone for later searches; returns null once the queue is empty.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private final java.util.Map<Activity, ActivityController<?>> mScreens = new java.util.HashMap<>();

    /** Launches a started screen, keeping its controller so that a finished one can be destroyed as the host would. */
    <T extends Activity> T screen(Class<T> cls, Intent intent) {
        // setup drives create, start and resume, and the controller is kept under its activity so
        // destroy can finish the lifecycle later.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        mScreens.put(c.get(), c);
        return c.get();
    }

    void destroy(Activity a) {
        // remove hands back the stored controller, so only activities opened through screen can be
        // destroyed here.
        mScreens.remove(a).pause().stop().destroy();
    }

    /** The app user calls: permissions granted, call/initiate, the call screen opened. */
    CallActivity call(State.User to, String rtcType) {
        // Any rtcType other than video starts an audio call.
        if (rtcType.equals("video")) {
            CallUtils.start1v1Video(mMain, to.id);
        } else {
            CallUtils.start1v1Audio(mMain, to.id);
        }
        // The call was started from MainActivity, so the permission result goes back to it.
        grant(mMain);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] call = {null};
        assertTrue(await(() -> (call[0] = startedOf(CallActivity.class)) != null));
        return screen(CallActivity.class, call[0]);
    }

    static View dialogView(AppCompatActivity a, String tag) {
        // Waits for the fragment by tag, then returns the root view of its dialog window for text
        // searches.
        assertTrue(await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null));
        return ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Clicks the clickable view around the first text that reads t. */
    static void clickText(View root, String t) {
        View v = find(root, t);
        // Climbs parents until it reaches a clickable view, such as an item around its label; the
        // text must be present, because find returns null otherwise.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String t) {
        // Searches depth-first with children in index order, so the first match in that order
        // wins; contentEquals compares against any CharSequence text.
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), t);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** drain with room for one OkHttp retry: now and then a request to the stand-in stalls until OkHttp's 10 s timeout. */
    static boolean await(java.util.function.BooleanSupplier cond) {
        // 25 s holds one 10 s OkHttp timeout plus the retry with time to spare; the deadline is
        // checked only after a failed drain, so the last drain may run past it.
        long deadline = System.currentTimeMillis() + 25_000;
        while (!drain(cond)) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
        }
        return true;
    }

    static JSONObject lastCall() {
        // Returns the last value in the map's iteration order, or null when there are no calls.
        JSONObject c = null;
        for (JSONObject o : Backend.state().calls.values()) {
            c = o;
        }
        return c;
    }

    // ------------------------------------------------------------ jobs

    /** Profile → video call: permissions, call/initiate, invite 50 over IM, call screen waiting with the price line. */
    @Test
    public void startVideoCall() {
        State.User me = online("13900000001", "我", 1);
        State.User her = other("13900000002", "她", 2);
        synchronized (Backend.state()) {
            // With no coins the start would stop at the coin screen, as startRules shows; 100 lets
            // call/initiate pass.
            me.coin = 100;
        }
        RouterUtils.openUser(mMain, her.id);
        UserActivity ua = launch(UserActivity.class, startedOf(UserActivity.class));
        assertTrue(await(() -> texts(ua.getWindow().getDecorView()).contains("她")));
        ua.findViewById(R.id.btn_video_1).performClick();
        grant(ua);
        Intent[] call = {null};
        assertTrue(await(() -> (call[0] = startedOf(CallActivity.class)) != null));
        JSONObject c = lastCall();
        assertEquals(me.id, c.getString("uid"));
        // Status 0 is an initiated call not yet accepted, and exactly one signal, the invite 50,
        // went out.
        assertEquals(0, c.getIntValue("status"));
        assertEquals(List.of(50), signals(me, her));
        CallActivity ca = launch(CallActivity.class, call[0]);
        assertTrue(await(() -> texts(ca.getWindow().getDecorView()).contains("正在等待对方接受邀请...")));
        // A sex-1 caller sees the video price of 60 per minute.
        assertTrue(texts(ca.getWindow().getDecorView()).contains("60钻石/分钟"));
    }

    /** An invitation that reached the app (IM 50) opened as the callee's call screen, for a sex-2 user. */
    CallActivity incoming(State.User me, State.User him, String rtcType) {
        synchronized (Backend.state()) {
            // The caller needs coins, or its own call/initiate would be refused.
            him.coin = 1000;
        }
        String id = post(him, "call/initiate", "rtcType", rtcType, "toUserId", me.id).getJSONObject("data").getString("conversaId");
        // Video invitations carry type 1, all others type 2.
        signal(him, me, 50, rtcType.equals("video") ? 1 : 2, id);
        Intent[] call = {null};
        assertTrue(await(() -> (call[0] = startedOf(CallActivity.class)) != null));
        // The opened screen must belong to the backend call that was just created.
        assertEquals(id, call[0].getStringExtra("conversaId"));
        CallActivity ca = screen(CallActivity.class, call[0]);
        assertTrue(await(() -> texts(ca.getWindow().getDecorView()).contains(him.name())));
        return ca;
    }

    /** The callee accepts; the caller's device joins and publishes: the call runs. */
    CallActivity talking(State.User me, State.User him, String rtcType) {
        CallActivity ca = incoming(me, him, rtcType);
        ca.findViewById(R.id.btn_accept).performClick();
        grant(ca);
        // Status 1 means accepted, and the accept button leaving the view hierarchy shows that the
        // screen switched from ringing.
        assertTrue(await(() -> lastCall().getIntValue("status") == 1 && ca.findViewById(R.id.btn_accept) == null));
        joinAndPublish(him, lastCall().getString("conversaId"));
        TextView time = ca.findViewById(R.id.time);
        // The timer only starts after the peer publishes; a reading that starts with 00:00: means
        // it runs and is under a minute.
        assertTrue(await(() -> time.getText().toString().startsWith("00:00:")));
        return ca;
    }

    /** Connected to RongCloud as itself; an invitation rings (no price for sex 2); accept → call/accept, RTC join + publish, timer runs. */
    @Test
    public void acceptIncomingCall() {
        State.User me = online("13900000003", "我", 2);
        State.User him = other("13900000004", "他", 1);
        // The app is connected to RongCloud as its own user before any peer switch.
        assertEquals(me.id, RongIMClient.getInstance().getCurrentUserId());
        CallActivity ca = incoming(me, him, "video");
        String screen = texts(ca.getWindow().getDecorView());
        assertTrue(screen, screen.contains("邀请您进行视频通话..."));
        assertTrue(screen, !screen.contains("钻石/分钟"));
        ca.findViewById(R.id.btn_accept).performClick();
        grant(ca);
        assertTrue(await(() -> lastCall().getIntValue("status") == 1 && ca.findViewById(R.id.btn_accept) == null));
        joinAndPublish(him, lastCall().getString("conversaId"));
        TextView time = ca.findViewById(R.id.time);
        assertTrue(await(() -> time.getText().toString().startsWith("00:00:")));
        // Seen from the peer's connection, the app user publishes two streams in a video call.
        rtc(him.id, () -> assertEquals(2, RCRTCEngine.getInstance().getRoom().getRemoteUser(me.id).getStreams().size()));
        // A sum of 0 shows the callee's balance has not moved at this point.
        assertEquals(0, me.coin + me.votes);
    }

    /** The sex-1 caller pays per minute: charge at 0 s, tip → coin screen, back with less than a minute's price → "您的余额不足"; at the minute the balance is short → 1000 ends the call (no summary). */
    @Test
    public void perMinuteBilling() {
        State.User me = online("13900000005", "我", 1);
        State.User her = other("13900000006", "她", 2);
        synchronized (Backend.state()) {
            me.coin = 100;
        }
        CallActivity ca = call(her, "video");
        String id = lastCall().getString("conversaId");
        assertEquals(0, post(her, "call/accept", "conversaId", id).getIntValue("code"));
        joinAndPublish(her, id);
        // Worked numbers: 100 coins minus the 60 charged at 0 s leaves 40, less than a minute's
        // price, so the tip shows, and her votes rise by the same 60.
        assertTrue(await(() -> me.coin == 40 && ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(60, her.votes);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(tip.getWindow().getDecorView()).contains("余额不足一分钟，请及时充值"));
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> startedOf(CoinActivity.class) != null));
        // Pausing and resuming, as a return from the coin screen does, raises the second dialog.
        mScreens.get(ca).pause().resume();
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != tip
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("您的余额不足")));
        // A start time one minute back makes the next charge due; 40 coins cannot pay 60, so the
        // call ends with status 4 and signal 51, and the balance stays at 40.
        ca.onTime(System.currentTimeMillis() - 60_000);
        assertTrue(await(ca::isFinishing));
        assertEquals(4, lastCall().getIntValue("status"));
        assertEquals(40, me.coin);
        assertTrue(signals(me, her).contains(51));
        // A call that ends for lack of coins opens no summary screen.
        assertEquals(null, startedOf(CallEndActivity.class));
        // Once the debounce has passed, a new start is refused with a toast because the ended call
        // is still closing.
        settle(600);
        CallUtils.start1v1Video(mMain, her.id);
        assertEquals("通话正在结束中,请稍后重试", toast());
    }

    /** Rules: no coins → 2001 → coin screen, no call; permissions refused → dialog to the settings. */
    @Test
    public void startRules() {
        online("13900000007", "我", 1);
        State.User her = other("13900000008", "她", 2);
        CallUtils.start1v1Video(mMain, her.id);
        grant(mMain);
        assertTrue(await(() -> startedOf(CoinActivity.class) != null));
        // The 2001 answer leaves no call record on the backend.
        assertTrue(Backend.state().calls.isEmpty());
        settle(600);
        // With RECORD_AUDIO denied, ProcessActivity stays open, and its exit button returns the
        // refused result to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        CallUtils.start1v1Audio(mMain, her.id);
        Intent req = nextStarted();
        Activity p = launch(ProcessActivity.class, req);
        p.findViewById(R.id.exit).performClick();
        shadowOf(mMain).receiveResult(req, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertTrue(texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains("获取权限失败,请到设置里打开"));
        assertTrue(Backend.state().calls.isEmpty());
    }

    /** Callee rules: a sex-1 callee short of coins → accept answers 2001 → coin screen, still ringing; decline → call/reject, IM 53. */
    @Test
    public void acceptShortThenDecline() {
        State.User me = online("13900000009", "我", 1);
        State.User her = other("13900000010", "她", 2);
        CallActivity ca = incoming(me, her, "voice");
        // A sex-1 callee sees the price, here 30 per minute for voice.
        assertTrue(texts(ca.getWindow().getDecorView()).contains("30钻石/分钟"));
        ca.findViewById(R.id.btn_accept).performClick();
        grant(ca);
        assertTrue(await(() -> startedOf(CoinActivity.class) != null));
        assertFalse(ca.isFinishing());
        // The accept failed, so the call stays at status 0 and the screen keeps ringing.
        assertEquals(0, lastCall().getIntValue("status"));
        ca.findViewById(R.id.btn_cancel).performClick();
        assertTrue(await(ca::isFinishing));
        // Declining sets status 2, and the only signal sent is 53.
        assertEquals(2, lastCall().getIntValue("status"));
        assertEquals(List.of(53), signals(me, her));
    }

    /** Caller rules: hang up while ringing → call/cancel, IM 52; the callee refuses (IM 53) → toast, close; no answer in 60 s → cancel. */
    @Test
    public void cancelRefusedTimeout() {
        State.User me = online("13900000011", "我", 2);
        State.User him = other("13900000012", "他", 1);
        CallActivity ca = call(him, "video");
        ca.findViewById(R.id.btn_cancel).performClick();
        assertTrue(await(ca::isFinishing));
        // Status 3 is a cancelled call; the signals show the invite followed by the cancel.
        assertEquals(3, lastCall().getIntValue("status"));
        assertEquals(List.of(50, 52), signals(me, him));
        // The finished screen is destroyed, and settle outlasts the click debounce before the next
        // call starts.
        destroy(ca);
        settle(600);
        CallActivity ca2 = call(him, "voice");
        signal(him, me, 53, 2, lastCall().getString("conversaId"));
        assertTrue(await(ca2::isFinishing));
        assertEquals("对方暂时无法接通!", toast());
        destroy(ca2);
        settle(600);
        CallActivity ca3 = call(him, "voice");
        // 61 s of looper time passes the 60 s ring limit.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(await(ca3::isFinishing));
        assertEquals(3, lastCall().getIntValue("status"));
    }

    /** Mute and speaker toggles, camera switch, network warning; back does nothing. */
    @Test
    public void inCallControls() {
        State.User me = online("13900000013", "我", 2);
        State.User him = other("13900000014", "他", 1);
        CallActivity ca = talking(me, him, "video");
        ca.findViewById(R.id.btn_speak).performClick();
        assertEquals("已静音", toast());
        ca.findViewById(R.id.btn_speak).performClick();
        assertEquals("已解除静音", toast());
        TextView mode = ca.findViewById(R.id.mute_tv);
        String before = mode.getText().toString();
        ca.findViewById(R.id.btn_mute).performClick();
        // Only a change of the label is asserted, so the test holds whichever mode the call starts
        // in.
        assertFalse(before.equals(mode.getText().toString()));
        ca.findViewById(R.id.btn_change_camera).performClick();
        // the own picture follows a slow drag, 3 px a move
        View small = ca.findViewById(R.id.container_push);
        int right = ((ViewGroup.MarginLayoutParams) small.getLayoutParams()).rightMargin;
        // x runs from 200 down to 170 in 3 px steps: one DOWN at 200, then ten MOVEs, 30 px to the
        // left in all, which should raise the right margin.
        for (int x = 200; x >= 170; x -= 3) {
            small.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 200 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        assertTrue(((ViewGroup.MarginLayoutParams) small.getLayoutParams()).rightMargin > right);
        View net = ca.findViewById(R.id.net_state);
        ConnectivityManager cm = (ConnectivityManager) ca.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered network callback gets onLost and later onAvailable, which toggles
        // net_state.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onLost(cm.getActiveNetwork());
        }
        assertEquals(View.VISIBLE, net.getVisibility());
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(cm.getActiveNetwork());
        }
        assertEquals(View.GONE, net.getVisibility());
        // Back is ignored while a call runs.
        ca.onBackPressed();
        assertFalse(ca.isFinishing());
    }

    /** A gift inside the call (sendOvoGift: coin −, income +, call gift +); the message list over the call. */
    @Test
    public void giftAndMessages() {
        State.User me = online("13900000015", "我", 1);
        State.User her = other("13900000016", "她", 2);
        synchronized (Backend.state()) {
            me.coin = 200;
        }
        CallActivity ca = call(her, "video");
        String id = lastCall().getString("conversaId");
        post(her, "call/accept", "conversaId", id);
        joinAndPublish(her, id);
        // 200 minus the 60 charged at connect leaves 140.
        assertTrue(await(() -> me.coin == 140));
        // Waits until the peer's profile field is set before the gift panel is opened.
        assertTrue(await(() -> org.robolectric.util.ReflectionHelpers.getField(ca, "toUserEntity") != null));
        ca.findViewById(R.id.btn_gift).performClick();
        View gifts = dialogView(ca, "ChatGiftDialogFragment");
        assertTrue(await(() -> find(gifts, "玫瑰") != null));
        clickText(gifts, "玫瑰");
        gifts.findViewById(R.id.btn_send).performClick();
        // 玫瑰 costs 10: coins go from 140 to 130, her votes from 60 to 70, and the call's gift
        // total becomes 10.
        assertTrue(await(() -> me.coin == 130));
        assertEquals(70, her.votes);
        assertEquals(10, lastCall().getLongValue("gift"));
        ca.findViewById(R.id.btn_msg).performClick();
        assertTrue(startedOf(MessageActivity.class) != null);
    }

    /** The callee hangs up → endConversa, IM 51 with the length → summary: length, call income, gift income; confirm closes. */
    @Test
    public void hangUpAndSummary() {
        State.User me = online("13900000017", "我", 2);
        State.User him = other("13900000018", "他", 1);
        CallActivity ca = talking(me, him, "video");
        String id = lastCall().getString("conversaId");
        // The peer's timeCharge and one gift with id 2 set the callee's call income to 60 and gift
        // income to 20, as the summary reads.
        post(him, "call/timeCharge", "conversaId", id);
        post(him, "gift/sendOvoGift", "conversaId", id, "toUserId", me.id, "giftId", "2", "nums", "1");
        ca.findViewById(R.id.btn_exit_room).performClick();
        Intent[] end = {null};
        assertTrue(await(() -> (end[0] = startedOf(CallEndActivity.class)) != null));
        assertTrue(ca.isFinishing());
        assertEquals(4, lastCall().getIntValue("status"));
        // Only the side that hangs up sends 51.
        assertEquals(List.of(51), signals(me, him));
        CallEndActivity e = launch(CallEndActivity.class, end[0]);
        assertTrue(await(() -> e.findViewById(R.id.chat_duration) != null));
        // The call is short, so the duration starts with 00:0.
        assertTrue(((TextView) e.findViewById(R.id.chat_duration)).getText().toString().startsWith("00:0"));
        assertEquals("60", ((TextView) e.findViewById(R.id.chat_income)).getText().toString());
        assertEquals("20", ((TextView) e.findViewById(R.id.gift_income)).getText().toString());
        e.findViewById(R.id.btn_confirm).performClick();
        assertTrue(e.isFinishing());
    }

    /** Rules: the peer's hang-up IM (51) ends the call after 3 s without echo; the peer leaving the room → "对方已挂断", IM 51 sent. */
    @Test
    public void peerHangsUp() {
        State.User me = online("13900000019", "我", 2);
        State.User him = other("13900000020", "他", 1);
        CallActivity ca = talking(me, him, "voice");
        signal(him, me, 51, 2, lastCall().getString("conversaId"));
        // The first idle handles the arrival, then 3 s of looper time passes the delay before the
        // screen closes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(await(ca::isFinishing));
        assertEquals(4, lastCall().getIntValue("status"));
        // Ending on the peer's 51 sends nothing back.
        assertEquals(List.of(), signals(me, him));
        destroy(ca);
        CallActivity ca2 = talking(me, him, "voice");
        // The peer leaves the room without any IM signal, so the app detects the departure itself
        // and sends 51.
        rtc(him.id, () -> RCRTCEngine.getInstance().leaveRoom(null));
        assertTrue(await(ca2::isFinishing));
        assertEquals("对方已挂断", toast());
        assertEquals(List.of(51), signals(me, him));
    }

    /** A voice call's recharge panel (Alipay order stays unpaid); minimise needs the overlay
     *  permission, then the floating window shows the time with a "视频中..." notification; a tap reopens the call. */
    @Test
    public void rechargeAndMinimise() {
        State.User me = online("13900000021", "我", 2);
        State.User him = other("13900000022", "他", 1);
        CallActivity ca = talking(me, him, "voice");
        ca.findViewById(R.id.btn_charge).performClick();
        View charge = dialogView(ca, "ChatChargeDialogFragment");
        assertTrue(await(() -> texts(charge).contains("钻石")));
        // settle clears the click debounce before the pay button is tapped.
        settle(500);
        charge.findViewById(R.id.btn_ali).performClick();
        assertTrue(toast(), await(() -> "支付宝支付未接入".equals(toast())));
        // No order is created for the payment that is not connected.
        assertTrue(Backend.state().orders.isEmpty());

        // Without the overlay permission, minimising shows a dialog instead.
        ShadowSettings.setCanDrawOverlays(false);
        ca.findViewById(R.id.btn_change_smart).performClick();
        assertTrue(texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains("最小化需要授权使用"));
        ShadowSettings.setCanDrawOverlays(true);
        // The binding is in place before the second tap, so the call screen can reach
        // FloatingService.
        ServiceController<FloatingService> sc = bindFloatingService();
        ca.findViewById(R.id.btn_change_smart).performClick();
        assertTrue(await(ca::isShowSmileView));
        // The text is read from the service's foreground notification.
        assertEquals("视频中...", shadowOf(sc.get()).getLastForegroundNotification().extras.getString("android.text"));
        View floating = floatingWindow();
        TextView time = floating.findViewById(R.id.time_tv);
        assertTrue(await(() -> time.getText().toString().startsWith("00:00:")));
        // A tap on the floating window leaves the minimised state and starts the call screen
        // again.
        floating.performClick();
        assertFalse(ca.isShowSmileView());
        assertTrue(startedOf(CallActivity.class) != null);
    }

    /** Lets the call screen bind the floating-window service, as the system would. */
    private static ServiceController<FloatingService> bindFloatingService() {
        // Registers the service's binder under its component name, so that the app's bindService
        // call receives it.
        ServiceController<FloatingService> sc = Robolectric.buildService(FloatingService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatingService.class), sc.get().onBind(null));
        return sc;
    }

    /** The floating call window that the service added to the window manager. */
    private static View floatingWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View floating = null;
        // Keeps the last window view that holds time_tv, or null if there is none.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            floating = v.findViewById(R.id.time_tv) != null ? v : floating;
        }
        return floating;
    }

    /** A drag moves the floating window, which follows the finger, and does not reopen the call as a tap does. */
    @Test
    public void dragFloatingWindow() {
        State.User me = online("13900000026", "我", 2);
        State.User him = other("13900000027", "他", 1);
        CallActivity ca = talking(me, him, "voice");
        ShadowSettings.setCanDrawOverlays(true);
        bindFloatingService();
        ca.findViewById(R.id.btn_change_smart).performClick();
        assertTrue(await(ca::isShowSmileView));
        View floating = floatingWindow();
        // Raw x goes 100, 160, 160, a 60 px move; setLocation pins the view-relative point at
        // 20,20, so only the raw coordinates change.
        int[] screenX = {100, 160, 160};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(0, 0, actions[i], screenX[i], 100, 0);
            e.setLocation(20, 20);
            floating.dispatchTouchEvent(e);
        }
        settle(100);
        // The window stays minimised and no call screen starts, so the drag was not taken as a
        // tap.
        assertTrue(ca.isShowSmileView());
        assertEquals(null, startedOf(CallActivity.class));
    }

    /** Rules: an invitation that arrives before RongCloud is connected is kept (SP conversaId_) with a notification and
     *  opens once connected; one that arrives during a call is dropped; no remote stream 10 s after accepting ends the call. */
    @Test
    public void invitationRules() {
        State.User me = online("13900000023", "我", 2);
        State.User him = other("13900000024", "他", 1);
        State.User third = other("13900000025", "第三", 1);
        // RongCloud is disconnected before the invitation, so the app has to keep it.
        RongHelper.getInstance().disconnect();
        synchronized (Backend.state()) {
            him.coin = 1000;
            third.coin = 1000;
        }
        String id = post(him, "call/initiate", "rtcType", "video", "toUserId", me.id).getJSONObject("data").getString("conversaId");
        signal(him, me, 50, 1, id);
        // The invitation is kept under the SP key conversaId_ and announced by a notification.
        assertTrue(await(() -> id.equals(SpUtil.getInstance().getStringValue("conversaId_"))));
        NotificationManager nm = (NotificationManager) mMain.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("您收到一条视频邀请", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
        assertEquals(null, startedOf(CallActivity.class));
        // Reconnecting makes the app open the kept invitation.
        RongHelper.getInstance().init(mMain.getApplication());
        Intent[] call = {null};
        assertTrue(await(() -> (call[0] = startedOf(CallActivity.class)) != null));
        assertEquals(id, call[0].getStringExtra("conversaId"));
        CallActivity ca = screen(CallActivity.class, call[0]);
        ca.findViewById(R.id.btn_accept).performClick();
        grant(ca);
        assertTrue(await(() -> lastCall().getIntValue("status") == 1));
        // (the stand-in answers a third caller "对方正在通话中"; its device's invitation alone)
        signal(third, me, 50, 2, "999");
        settle(300);
        assertEquals(null, startedOf(CallActivity.class));
        // Accepted, but the caller's stream never comes within 10 s → the call ends
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals("对方状态异常,请稍后重试", toast());
        assertTrue(await(() -> lastCall().getIntValue("status") == 4 && ca.isFinishing()));
        // A call that starts while an invitation's conversation request is on its way keeps the screen
        destroy(ca);
        String next = post(third, "call/initiate", "rtcType", "audio", "toUserId", me.id).getJSONObject("data").getString("conversaId");
        // The invite and setConversaid both run while the test holds the state's lock, so the
        // current call is set before the lock is released.
        synchronized (Backend.state()) {
            signal(third, me, 50, 2, next);
            settle(300);
            RongHelper.getInstance().setConversaid(id);
        }
        settle(300);
        assertEquals(null, startedOf(CallActivity.class));
        // and one that starts while a kept invitation's conversation request is on its way
        RongHelper.getInstance().setConversaid(null);
        // The kept invitation is replayed through cheakOldCall, again with a current call set
        // before the lock is released.
        SpUtil.getInstance().setStringValue("conversaId_", next);
        synchronized (Backend.state()) {
            CallPlusReceivedUtils.getInstance().cheakOldCall();
            settle(300);
            RongHelper.getInstance().setConversaid(id);
        }
        settle(300);
        assertEquals(null, startedOf(CallActivity.class));
    }
}
