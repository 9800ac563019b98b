package com.prideren.rightchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.utils.ActivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.State;

/** Starts the backend stand-in and clears what the app keeps across tests in one sandbox. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        com.tencent.imsdk.v2.ImServerStandIn.reset();
        SPUtils.getInstance().clear(true);
        CommonAppConfig.getInstance().clearLoginInfo();
        // activities of earlier tests stay in the app's static stack
        ActivityManager am = ActivityManager.getInstance();
        while (am.getCurrent() != null) {
            am.remove(am.getCurrent());
        }
    }

    /** ToastUtil shows Snackbars (ShadowToast misses them) and drops a repeat within 2 s: forget the last one. */
    @Before
    public void forgetToast() throws ReflectiveOperationException {
        toastField("sLastString").set(null, null);
        toastField("sLastTime").set(null, 0L);
        // the app's double-tap guard (500 ms) would refuse a tap that follows the last test's
        java.lang.reflect.Field click = com.prideren.rightchat.utils.ClickUtil.class.getDeclaredField("sLastClickTime");
        click.setAccessible(true);
        click.set(null, 0L);
    }

    /** The text ToastUtil showed last in this test, or null. */
    protected static String toast() {
        try {
            return (String) toastField("sLastString").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field toastField(String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = com.prideren.rightchat.utils.ToastUtil.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Stops what would outlive the test and reach the next one: the live screens' event subscriptions
     * and timers (a call's per-second timer), and the app's HTTP calls still on the way.
     */
    @After
    public void finishCalls() throws Exception {
        ActivityManager am = ActivityManager.getInstance();
        for (Activity a; (a = am.getCurrent()) != null; am.remove(a)) {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(a)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(a);
            }
            for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getType() == java.util.Timer.class) {
                        f.setAccessible(true);
                        if (f.get(a) != null) {
                            ((java.util.Timer) f.get(a)).cancel();
                        }
                    }
                }
            }
        }
        // the server websocket a main screen opened, closed as a logout closes it (without creating the client)
        java.lang.reflect.Field socket = com.prideren.rightchat.rong.socket.SocketClient.class.getDeclaredField("socketClient");
        socket.setAccessible(true);
        if (socket.get(null) != null) {
            ((com.prideren.rightchat.rong.socket.SocketClient) socket.get(null)).closeConnect();
        }
        okhttp3.Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        d.cancelAll();
        long end = System.currentTimeMillis() + 3000;
        while (d.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds (OkHttp answers arrive on other threads). */
    protected static boolean drain(BooleanSupplier until) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Lets the main looper run (and pending delays pass) for the given time. */
    protected static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        drain(() -> System.currentTimeMillis() >= end);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Rebuilds the screen, as a rotation does; true when the dialog of that class is no longer there. */
    protected static boolean goneAfterRebuild(ActivityController<? extends androidx.fragment.app.FragmentActivity> c, Class<?> dialog) {
        c.recreate();
        settle(50);
        return c.get().getSupportFragmentManager().findFragmentByTag(dialog.getSimpleName()) == null;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A user that exists on the backend and is stored as logged in, as a login would leave it. */
    protected static State.User loggedIn(String mobile, String nickname, int sex) {
        State.User u = Backend.state().addUser(mobile, nickname, sex);
        String token = Backend.state().login(u);
        UserDetailEntity e = new UserDetailEntity();
        e.setId(u.id);
        e.setToken(token);
        e.setSex(sex);
        e.setUserNickname(nickname);
        CommonAppConfig.getInstance().saveUserEntity(e);
        return u;
    }

    /** All visible texts under a view, joined by " | ". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
