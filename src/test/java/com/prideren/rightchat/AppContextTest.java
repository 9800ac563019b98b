/*
 * Robolectric tests of the work the application runs in the background: the server socket, the
 * default-network callback, activity tracking, the hot-fix query, the uncaught-exception handler
 * and log upload. The Events subscriber records NetChangeEvent types and SocketEntity message
 * types that EventBus delivers; tests that need events register it, and the @After method removes
 * it so it does not collect the next test's events. logs() joins the text of every log file so
 * tests can look for a message. Waiting goes through the base class's drain and settle, which run
 * the main looper while background threads answer.
 */
package com.prideren.rightchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.prideren.rightchat.base.corck.SophixUtils;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.SocketEntity;
import com.prideren.rightchat.event.NetChangeEvent;
import com.prideren.rightchat.rong.socket.SocketClient;
import com.prideren.rightchat.ui.MainActivity;
import com.prideren.rightchat.ui.VersionActivity;
import com.prideren.rightchat.utils.ActivityManager;
import com.prideren.rightchat.utils.FileUtil;
import com.prideren.rightchat.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

/** The background jobs the application starts: socket, network, activities, hot fix, crash guard, log upload. */
public class AppContextTest extends AppTestBase {

    /** Collects the EventBus events of a test. */
    public static class Events {
        /**
         * EventBus's default mode delivers on the posting thread, which can differ from the test
         * thread, so a copy-on-write list lets both use it.
         */
        public final List<Object> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(NetChangeEvent e) {
            got.add(e.type);
        }

        @Subscribe
        public void on(SocketEntity e) {
            got.add(e.getMessageType());
        }
    }

    private final Events mEvents = new Events();

    @After
    public void unregister() {
        // Only some tests register, so the check avoids unregistering a subscriber that was never
        // added.
        if (EventBus.getDefault().isRegistered(mEvents)) {
            EventBus.getDefault().unregister(mEvents);
        }
    }

    static String logs() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (File f : FileUtil.getFileLogs()) {
            sb.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** The socket connects to the stand-in's /wss, tells its subscribers, and the main screen goes on. */
    @Test
    public void socketConnectsAndAppRuns() {
        loggedIn("13800002101", "后台1", 1);
        EventBus.getDefault().register(mEvents);
        MainActivity main = launch(MainActivity.class, null);
        // Waits up to drain's 30 s limit for the connect message to reach the subscriber.
        assertTrue(drain(() -> mEvents.got.contains("local_socket_connect")));
        assertTrue(SocketClient.getInstance().isConnect());
        settle(200);
        assertFalse(main.isFinishing());
    }

    /** The default-network callback that the app registers posts 1 available, 2 lost, 3 not validated. */
    @Test
    public void networkChanges() {
        EventBus.getDefault().register(mEvents);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ConnectivityManager.NetworkCallback cb = null;
        for (ConnectivityManager.NetworkCallback c : shadowOf(cm).getNetworkCallbacks()) {
            // Keeps the last registered callback whose class name begins with the NetConnectUtils
            // prefix, inner classes included; with no match cb stays null and the calls below
            // throw.
            cb = c.getClass().getName().startsWith("com.prideren.rightchat.utils.NetConnectUtils") ? c : cb;
        }
        Network net = ShadowNetwork.newInstance(7);
        cb.onLost(net);
        cb.onAvailable(net);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        cb.onCapabilitiesChanged(net, caps);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        cb.onCapabilitiesChanged(net, caps);
        // onLost gives 2, onAvailable 1, capabilities with INTERNET but not VALIDATED give 3, and
        // adding VALIDATED gives 1 again.
        assertEquals(List.of(2, 1, 3, 1), mEvents.got);
    }

    /** The activity stack, the foreground flag and the callbacks when the app comes to the front. */
    @Test
    public void activityTracking() {
        // A one-element array lets the lambda change the count.
        int[] fronts = {0};
        AppContext.getInstance().addOnFront(() -> fronts[0]++);
        ActivityController<VersionActivity> c = Robolectric.buildActivity(VersionActivity.class).setup();
        assertSame(c.get(), ActivityManager.getInstance().getCurrent());
        assertTrue(CommonAppConfig.getInstance().isFrontGround());
        // The first resume brings the app to the front once; after stop it is in the background,
        // and the second resume counts 2.
        assertEquals(1, fronts[0]);
        c.pause().stop();
        assertFalse(CommonAppConfig.getInstance().isFrontGround());
        c.start().resume();
        assertEquals(2, fronts[0]);
        c.pause().stop().destroy();
        assertNotSame(c.get(), ActivityManager.getInstance().getCurrent());
    }

    /** A patch query reaches the Sophix stand-in, which answers "no patch" (6): no restart needed. */
    @Test
    public void hotFixNoPatch() throws Exception {
        // a query of an earlier test in this sandbox may have lost its answer with the looper reset
        java.lang.reflect.Field f = SophixUtils.class.getDeclaredField("isLoad");
        f.setAccessible(true);
        // The static flag is cleared so the query is sent; the last assert checks that the answer
        // set it back to false.
        f.set(null, false);
        // -1 means no answer has arrived yet in this sandbox.
        assertEquals(-1, CommonAppConfig.getInstance().getShopixcode());
        SophixUtils.queryAndLoadNewPatch();
        assertTrue(drain(() -> CommonAppConfig.getInstance().getShopixcode() == 6));
        assertFalse(SophixUtils.isIsNeedRestart());
        assertFalse((Boolean) f.get(null));
    }

    /** An uncaught exception of a thread is swallowed and written to the log. */
    @Test
    public void crashGuard() throws Exception {
        Thread t = new Thread(() -> {
            throw new IllegalStateException("崩溃测试");
        });
        t.start();
        // join makes sure the thread has thrown before the log is polled.
        t.join();
        assertTrue(drain(() -> {
            try {
                return logs().contains("崩溃测试");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** The log files go to the backend's upload and are deleted; at most once an hour. */
    @Test
    public void logUpload() throws Exception {
        loggedIn("13800002102", "后台2", 1);
        LogUtils.write("日志上传测试");
        assertTrue(drain(() -> {
            try {
                return logs().contains("日志上传测试");
            } catch (Exception e) {
                return false;
            }
        }));
        // The first upload must send a file containing the message and delete every local log
        // file.
        LogUtils.readAndUploadOneHour();
        assertTrue(drain(() -> Backend.state().files.values().stream()
                .anyMatch(b -> new String(b, StandardCharsets.UTF_8).contains("日志上传测试"))));
        assertTrue(drain(() -> FileUtil.getFileLogs().length == 0));
        // The count is taken after the first upload, so a second upload within the hour would
        // raise it; settle gives it 300 ms to happen.
        int uploaded = Backend.state().files.size();
        LogUtils.write("一小时内");
        assertTrue(drain(() -> FileUtil.getFileLogs().length == 1));
        LogUtils.readAndUploadOneHour();
        settle(300);
        assertEquals(uploaded, Backend.state().files.size());
    }
}
