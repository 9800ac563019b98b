/*
 * Covers the start screen. It tests first-run consent and the session check that routes by sex. It
 * also tests the update prompt, the guide ads and their skip, and that closing during the ads
 * starts nothing. Finally it covers reading an invite code from the clipboard and handling an
 * invalid session. The preference "is_fast_tip_init" decides whether the consent dialog shows, and
 * several tests set it false to go straight past it.
 */
package com.prideren.rightchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

public class LuncherActivityTest extends AppTestBase {

    /**
     * Tag under which the consent dialog fragment is added.
     */
    private static final String TAG = "OnShelfLoginTipDialogFragment";

    /** A fresh install shows the consent with the backend's text; confirm opens login for good. */
    @Test
    public void firstRunConsentThenLogin() {
        // Launched with no intent, as a fresh start.
        LuncherActivity a = launch(LuncherActivity.class, null);
        assertTrue(drain(() -> a.getSupportFragmentManager().findFragmentByTag(TAG) != null));
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(TAG)).getDialog();
        String text = texts(d.getWindow().getDecorView());
        // The dialog text is passed as the failure message so a mismatch shows what was displayed.
        assertTrue(text, text.contains(Backend.catalog().getJSONObject("privateAlert").getString("content")));
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The default true is used when reading, so the check fails both when the flag is missing
        // and when it is still true.
        assertFalse(SpUtil.getInstance().getBooleanValue("is_fast_tip_init", true));

        // the next start goes straight to login
        LuncherActivity again = launch(LuncherActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** No newer version lets the start go on; the session check routes by sex. */
    @Test
    public void sessionCheckRoutesBySex() {
        // Consent already given, so the start goes straight to the version and session checks.
        SpUtil.getInstance().setBooleanValue("is_fast_tip_init", false);
        loggedIn("13800000001", "小新", 0);
        assertEquals(LoginSexActivity.class.getName(), startedAfterLaunch().getComponent().getClassName());

        // The backend is reset so the second login starts from an empty state.
        Backend.reset();
        loggedIn("13800000002", "小明", 1);
        assertEquals(MainActivity.class.getName(), startedAfterLaunch().getComponent().getClassName());
    }

    /** A newer version on the backend shows the update prompt and holds the start. */
    @Test
    public void newerVersionShowsUpdatePrompt() {
        loggedIn("13800000003", "小红", 2);
        // Any version above the app's own triggers the prompt.
        Backend.catalog().getJSONObject("version").put("version", "9.9.9");
        LuncherActivity a = launch(LuncherActivity.class, null);
        assertTrue(drain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("9.9.9"));
        // While the prompt shows, no next screen starts.
        assertNull(nextStarted());
    }

    /** Guide ads from getGuidePage show for a logged-in start; skip goes on. */
    @Test
    public void guideAdsShowAndSkipGoesOn() {
        loggedIn("13800000004", "小刚", 1);
        JSONObject guide = Backend.catalog().getJSONObject("guidePage");
        guide.put("guide_switch", "1");
        JSONArray list = guide.getJSONArray("list");
        // Adds a second ad to the catalog's list; with the one already there, the container should
        // hold two views.
        list.add(JSONObject.parseObject("{\"thumb\":\"http://127.0.0.1:18080/img/guide2.png\",\"href\":\"\"}"));
        LuncherActivity a = launch(LuncherActivity.class, null);
        ViewGroup ads = a.findViewById(R.id.root).findViewById(R.id.container);
        // The ads load asynchronously, so drain waits for both views.
        assertTrue(drain(() -> ads.getChildCount() == 2));
        View skip = a.findViewById(R.id.btn_skip_img);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertNull(nextStarted());
        skip.performClick();
        assertTrue(drain(() -> a.isFinishing()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Closing the start screen while a guide ad counts down starts nothing later. */
    @Test
    public void closedDuringGuideAdsStartsNothing() {
        loggedIn("13800000007", "小吴", 1);
        Backend.catalog().getJSONObject("guidePage").put("guide_switch", "1");
        // An ActivityController is used so the test can drive the lifecycle through to destroy.
        ActivityController<LuncherActivity> c = Robolectric.buildActivity(LuncherActivity.class).setup();
        ViewGroup ads = c.get().findViewById(R.id.root).findViewById(R.id.container);
        assertTrue(drain(() -> ads.getChildCount() == 1));
        c.pause().stop().destroy();
        // Moves the main looper clock ten seconds past any countdown, then settle gives other
        // threads time to start something if they would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle(1500);
        assertNull(nextStarted());
    }

    /** A copied "code#AB12" is stored as the invite code "AB12". */
    @Test
    public void clipboardInviteCodeIsStored() {
        loggedIn("13800000005", "小李", 1);
        SpUtil.getInstance().setBooleanValue("is_fast_tip_init", false);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the part after "#" is stored, so "code#AB12" becomes "AB12".
        cm.setPrimaryClip(ClipData.newPlainText("invite", "code#AB12"));
        launch(LuncherActivity.class, null);
        settle(1500);
        assertEquals("AB12", SpUtil.getInstance().getStringValue("CODE_CLIP"));
    }

    /** A 1001 answer opens the session-expired screen; confirm clears the login and opens login. */
    @Test
    public void invalidSessionShowsTipThenLogin() {
        loggedIn("13800000006", "小周", 1);
        // The backend does not know this token, so the next user-info request gets the
        // invalid-session answer.
        CommonAppConfig.getInstance().saveToken("stale-token");
        // A settings screen is opened first so there is a foreground activity to start the tip
        // screen from.
        launch(SettingActivity.class, null);
        HttpUtils.getMyUserInfo(null);
        Intent i = nextStartedWithin();
        assertEquals(LoginInvalidActivity.class.getName(), i.getComponent().getClassName());
        LoginInvalidActivity inv = launch(LoginInvalidActivity.class, i);
        assertNotNull(((TextView) inv.findViewById(R.id.content)).getText());
        assertTrue(((TextView) inv.findViewById(R.id.content)).getText().length() > 0);
        assertFalse(CommonAppConfig.getInstance().isLogin());
        inv.onBackPressed();
        // Back is ignored on the tip screen; only confirm leaves it.
        assertFalse(inv.isFinishing());
        inv.findViewById(R.id.btn_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Starts the launcher and waits for the screen it routes to.
     */
    private Intent startedAfterLaunch() {
        launch(LuncherActivity.class, null);
        return nextStartedWithin();
    }

    private Intent nextStartedWithin() {
        Intent[] found = new Intent[1];
        // Fails the test if no screen starts before drain gives up.
        assertTrue(drain(() -> (found[0] = nextStarted()) != null));
        return found[0];
    }
}
