package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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

/** One-to-one calls (F1–F8) with their signalling (M2, M3), the RongCloud connection (M4) and the floating window (M6). */
public class CallActivityTest extends AppTestBase {

    private final List<String> mPeers = new ArrayList<>();

    @Before
    public void freshCall() {
        ImServerStandIn.reset();
        RongIMClient.getInstance().logout();
        RongHelper.getInstance().setConversaid(null);
        CommonAppConfig.getInstance().setInLiveRoom(false);
    }

    /** Peers leave their RTC rooms (rooms outlive a test; ids restart with the backend). */
    @After
    public void leaveRooms() {
        for (String uid : mPeers) {
            rtc(uid, () -> RCRTCEngine.getInstance().unInit());
        }
    }

    // ------------------------------------------------------------ helpers

    /** Logged in as a login leaves it (with the IM signature) and the main screen started: IM and RongCloud connect. */
    private MainActivity mMain;

    State.User online(String mobile, String nick, int sex) {
        State.User u = loggedIn(mobile, nick, sex);
        UserDetailEntity e = u.p.toJavaObject(UserDetailEntity.class);
        e.setId(u.id);
        e.setToken(CommonAppConfig.getInstance().getToken());
        e.setUserSign("sig-" + u.id);
        CommonAppConfig.getInstance().saveUserEntity(e);
        mMain = launch(MainActivity.class, null);
        assertTrue(drain(() -> RongHelper.getInstance().isReady() && u.id.equals(V2TIMManager.getInstance().getLoginUser())));
        return u;
    }

    /** Another user on the backend, with a token for its own device. */
    static State.User other(String mobile, String nick, int sex) {
        State.User u = Backend.state().addUser(mobile, nick, sex);
        u.p.put("token", Backend.state().login(u));
        return u;
    }

    /** A request of the other user's device to the backend; returns {code, msg, data}. */
    static JSONObject post(State.User u, String path, Object... kv) {
        JSONObject b = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            b.put((String) kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url(Backend.HOST + "/appapi/v2/" + path).header("token", u.p.getString("token"))
                .post(RequestBody.create(MediaType.get("application/json"), b.toJSONString())).build();
        try (Response resp = new OkHttpClient().newCall(req).execute()) {
            return JSON.parseObject(resp.body().string());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The other user's device sends a call signal (M2) over IM. */
    static void signal(State.User from, State.User to, int action, int type, String conversaId) {
        JSONObject o = new JSONObject();
        o.put("method", "call");
        o.put("type", type);
        o.put("action", action);
        o.put("sendUid", from.id);
        o.put("recUid", to.id);
        o.put("show_list", true);
        o.put("conversaId", conversaId);
        o.put("content", "");
        ImServerStandIn.send(from.id, to.id, V2TIMManager.getMessageManager().createCustomMessage(o.toJSONString().getBytes()));
    }

    /** The call signals (action codes) that the app sent to the other user. */
    static List<Integer> signals(State.User me, State.User to) {
        List<Integer> actions = new ArrayList<>();
        for (V2TIMMessage m : ImServerStandIn.history(to.id, me.id)) {
            if (me.id.equals(m.getSender()) && m.getCustomElem() != null) {
                actions.add(JSON.parseObject(new String(m.getCustomElem().getData())).getIntValue("action"));
            }
        }
        return actions;
    }

    /** Runs code as the RongCloud user uid (the other device), then reconnects the one connected before. */
    void rtc(String uid, Runnable r) {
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA);
        Intent req = nextStarted();
        assertEquals(ProcessActivity.class.getName(), req.getComponent().getClassName());
        Activity p = launch(ProcessActivity.class, req);
        assertTrue(p.isFinishing());
        shadowOf(activity).receiveResult(req, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    static Intent startedOf(Class<?> cls) {
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    static JSONObject lastCall() {
        JSONObject c = null;
        for (JSONObject o : Backend.state().calls.values()) {
            c = o;
        }
        return c;
    }

    // ------------------------------------------------------------ jobs

    /** F1: profile → video call: permissions, call/initiate, invite 50 over IM, call screen waiting with the price line. */
    @Test
    public void startVideoCall() {
        State.User me = online("13900000001", "我", 1);
        State.User her = other("13900000002", "她", 2);
        synchronized (Backend.state()) {
            me.coin = 100;
        }
        RouterUtils.openUser(mMain, her.id);
        UserActivity ua = launch(UserActivity.class, startedOf(UserActivity.class));
        assertTrue(drain(() -> texts(ua.getWindow().getDecorView()).contains("她")));
        ua.findViewById(R.id.btn_video_1).performClick();
        grant(ua);
        Intent[] call = {null};
        assertTrue(drain(() -> (call[0] = startedOf(CallActivity.class)) != null));
        JSONObject c = lastCall();
        assertEquals(me.id, c.getString("uid"));
        assertEquals(0, c.getIntValue("status"));
        assertEquals(List.of(50), signals(me, her));
        CallActivity ca = launch(CallActivity.class, call[0]);
        assertTrue(drain(() -> texts(ca.getWindow().getDecorView()).contains("正在等待对方接受邀请...")));
        assertTrue(texts(ca.getWindow().getDecorView()).contains("60钻石/分钟"));
    }

    /** An invitation that reached the app (M2 50, M3) opened as the callee's call screen, for a sex-2 user. */
    CallActivity incoming(State.User me, State.User him, String rtcType) {
        synchronized (Backend.state()) {
            him.coin = 1000;
        }
        String id = post(him, "call/initiate", "rtcType", rtcType, "toUserId", me.id).getJSONObject("data").getString("conversaId");
        signal(him, me, 50, rtcType.equals("video") ? 1 : 2, id);
        Intent[] call = {null};
        assertTrue(drain(() -> (call[0] = startedOf(CallActivity.class)) != null));
        assertEquals(id, call[0].getStringExtra("conversaId"));
        CallActivity ca = launch(CallActivity.class, call[0]);
        assertTrue(drain(() -> texts(ca.getWindow().getDecorView()).contains("他")));
        return ca;
    }

    /** The callee accepts; the caller's device joins and publishes: the call runs. */
    CallActivity talking(State.User me, State.User him, String rtcType) {
        CallActivity ca = incoming(me, him, rtcType);
        ca.findViewById(R.id.btn_accept).performClick();
        grant(ca);
        assertTrue(drain(() -> lastCall().getIntValue("status") == 1 && ca.findViewById(R.id.btn_accept) == null));
        joinAndPublish(him, lastCall().getString("conversaId"));
        TextView time = ca.findViewById(R.id.time);
        assertTrue(drain(() -> time.getText().toString().startsWith("00:00:")));
        return ca;
    }

    /** M4 + M3 + F2: connected to RongCloud as itself; an invitation rings (no price for sex 2); accept → call/accept, RTC join + publish, timer runs. */
    @Test
    public void acceptIncomingCall() {
        State.User me = online("13900000003", "我", 2);
        State.User him = other("13900000004", "他", 1);
        assertEquals(me.id, RongIMClient.getInstance().getCurrentUserId());
        CallActivity ca = incoming(me, him, "video");
        String screen = texts(ca.getWindow().getDecorView());
        assertTrue(screen, screen.contains("邀请您进行视频通话..."));
        assertTrue(screen, !screen.contains("钻石/分钟"));
        ca.findViewById(R.id.btn_accept).performClick();
        grant(ca);
        assertTrue(drain(() -> lastCall().getIntValue("status") == 1 && ca.findViewById(R.id.btn_accept) == null));
        joinAndPublish(him, lastCall().getString("conversaId"));
        TextView time = ca.findViewById(R.id.time);
        assertTrue(drain(() -> time.getText().toString().startsWith("00:00:")));
        rtc(him.id, () -> assertEquals(2, RCRTCEngine.getInstance().getRoom().getRemoteUser(me.id).getStreams().size()));
        assertEquals(0, me.coin + me.votes);
    }

    /** F4: the sex-1 caller pays per minute: charge at 0 s, tip → coin screen; at the minute the balance is short → 1000 ends the call (no summary). */
    @Test
    public void perMinuteBilling() {
        State.User me = online("13900000005", "我", 1);
        State.User her = other("13900000006", "她", 2);
        synchronized (Backend.state()) {
            me.coin = 100;
        }
        CallUtils.start1v1Video(mMain, her.id);
        grant(mMain);
        Intent[] call = {null};
        assertTrue(drain(() -> (call[0] = startedOf(CallActivity.class)) != null));
        CallActivity ca = launch(CallActivity.class, call[0]);
        String id = lastCall().getString("conversaId");
        assertEquals(0, post(her, "call/accept", "conversaId", id).getIntValue("code"));
        joinAndPublish(her, id);
        assertTrue(drain(() -> me.coin == 40 && ShadowAlertDialog.getLatestDialog() != null));
        assertEquals(60, her.votes);
        System.out.println("DIALOG " + texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()));
        ca.onTime(System.currentTimeMillis() - 60_000);
        assertTrue(drain(ca::isFinishing));
        assertEquals(4, lastCall().getIntValue("status"));
        assertEquals(40, me.coin);
        assertTrue(signals(me, her).contains(51));
        assertEquals(null, startedOf(CallEndActivity.class));
    }
}
