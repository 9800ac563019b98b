/*
 * Tests the settings screen's local and backend switches, and its agreement row. row scans the
 * list position by position, scrolling each into view because only visible rows are bound, and
 * matches a row by its text prefix; checked and flip build on it, and other tests use row to open
 * settings and profile entries. Local switches are checked through SpUtil keys and the city switch
 * through the backend user's "showCity". The agreement URL is checked both in the WebView shadow
 * and by fetching it over HTTP.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.WebViewActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.State;

/** Local switches of the settings screen, and web pages from its agreement row. */
public class SettingSwitchesTest extends AppTestBase {

    /** The row of the settings list with this title, scrolled into view. */
    static View row(Activity a, String title) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Scroll, then settle, so the rows around position p are laid out before the children
            // are read.
            list.scrollToPosition(p);
            settle(20);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matching on title + " |" requires the title to be a row's whole first text, so
                // "音效" cannot match a row that only begins with those characters.
                if (texts(list.getChildAt(i)).startsWith(title + " |")) {
                    return list.getChildAt(i);
                }
            }
        }
        // Reached only after every position has been scrolled through without a match; the message
        // names the missing title.
        throw new AssertionError("no row " + title);
    }

    static boolean checked(Activity a, String title) {
        ImageView v = row(a, title).findViewById(R.id.cheak);
        // Uses the same drawable-resource rule as PermissionSettingActivityTest: checked means the
        // drawable was created from icon_btn_radio_1.
        return shadowOf(v.getDrawable()).getCreatedFromResId() == R.mipmap.icon_btn_radio_1;
    }

    static void flip(Activity a, String title) {
        row(a, title).findViewById(R.id.cheak).performClick();
        // Settling after the click lets the row redraw before the next checked reads it.
        settle(20);
    }

    /** Big font, recommendation and sound are stored locally; hiding the city is stored by the backend. */
    @Test
    public void switches() {
        State.User u = loggedIn("13800001001", "设置1", 1);
        // showCity set to 1 on the app's cached user makes "隐藏地址" start checked; the switch tracks
        // showCity == 1.
        CommonAppConfig.getInstance().getUserEntity().setShowCity(1);
        SettingActivity a = SettingActivityTest.open();
        assertFalse(checked(a, "大字体模式"));
        flip(a, "大字体模式");
        assertTrue(SpUtil.getInstance().getBooleanValue("text_big"));
        assertTrue(checked(a, "大字体模式"));
        assertTrue(checked(a, "个性化推荐"));
        flip(a, "个性化推荐");
        // The default true is passed, so a false result means the key really was written as false.
        assertFalse(SpUtil.getInstance().getBooleanValue("set_gexing", true));
        assertTrue(checked(a, "音效"));
        flip(a, "音效");
        assertTrue(SpUtil.getInstance().getBooleanValue("chatMusicClose"));
        assertFalse(checked(a, "音效"));

        assertTrue(checked(a, "隐藏地址"));
        flip(a, "隐藏地址");
        // This switch is stored on the backend, so the test waits for both the toast and the
        // backend value before reading the check mark.
        assertTrue(drain(() -> "设置成功".equals(toast()) && u.p.getIntValue("showCity") == 0));
        assertFalse(checked(a, "隐藏地址"));
        flip(a, "隐藏地址");
        assertTrue(drain(() -> u.p.getIntValue("showCity") == 1));
        assertTrue(checked(a, "隐藏地址"));

        row(a, "清除缓存").performClick();
        // Waits a little over two seconds for the clear-cache step, then reads the toast.
        settle(2100);
        assertEquals("成功清除緩存", toast());
        // The row then shows a cache size whose unit contains "B".
        assertTrue(texts(row(a, "清除缓存")).contains("B"));
    }

    /** The agreement row opens the web screen with uid and token added; the backend serves that page. */
    @Test
    public void agreementPage() throws Exception {
        State.User u = loggedIn("13800001002", "设置2", 1);
        row(SettingActivityTest.open(), "用户协议").performClick();
        Intent i = started();
        String url = i.getStringExtra("url");
        // The URL is CommonAppConfig.HOST with page id 2, plus the current uid and token appended
        // as query parameters.
        assertEquals(CommonAppConfig.HOST + "/appapi/page/detail?id=2&uid=" + u.id + "&token="
                + CommonAppConfig.getInstance().getToken(), url);
        WebViewActivity w = launch(WebViewActivity.class, i);
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
        // A real HTTP request to the same URL confirms the backend serves it: status 200 and a
        // page titled "用户协议".
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<title>用户协议</title>"));
    }
}
