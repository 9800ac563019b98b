/*
 * Tests logout and account cancellation from the settings screen, whose open is also the entry
 * point used by other settings tests. Both tests check that the app ends logged out with the login
 * screen started. Cancellation also checks that the backend dropped every token of the user and
 * the phone lookup.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.State;

public class SettingActivityTest extends AppTestBase {

    static SettingActivity open() {
        RouterUtils.openSetting(RuntimeEnvironment.getApplication());
        return launch(SettingActivity.class, nextStarted());
    }

    /** Logout clears the stored login and opens login; the next start goes to login too. */
    @Test
    public void logout() {
        loggedIn("13800000006", "用户6", 1);
        SpUtil.getInstance().setBooleanValue("is_fast_tip_init", false);
        click(open(), R.id.logout);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(CommonAppConfig.getInstance().isLogin());
        // Logout also removes the stored "token" preference.
        assertNull(SpUtil.getInstance().getStringValue("token"));
        // Restarting the launcher with no intent must lead to login, since no stored login
        // remains.
        launch(LuncherActivity.class, null);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    /** 注销账号 → conditions page → confirm: the backend drops the account's sessions and phone, the app logs out. */
    @Test
    public void cancelAccount() {
        State.User u = loggedIn("13800000007", "用户7", 1);
        RecyclerView list = open().findViewById(R.id.recycler_view);
        // The cancel row sits at the end of the list. Scrolling to the last position and settling
        // makes sure it is bound as a child.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(50);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps the last child whose text starts with "注销账号". If none matches, row stays null
            // and the click below throws.
            row = texts(list.getChildAt(i)).startsWith("注销账号") ? list.getChildAt(i) : row;
        }
        row.performClick();
        CancelConditionActivity c = launch(CancelConditionActivity.class, started());
        click(c, R.id.btn_confirm);
        // Confirming opens an AlertDialog, and only its positive button sends the cancellation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(drain(() -> "账号已注销".equals(toast())));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(CommonAppConfig.getInstance().isLogin());
        // containsValue checks every session: no token may map to this user any more.
        assertFalse(Backend.state().tokens.containsValue(u.id));
        assertNull(Backend.state().byMobile("13800000007"));
    }
}
