/*
 * Drives the invite screen against the in-process backend. Two users are first recorded as invited
 * by the logged-in user. The test then checks copying the invite code before and after it loads,
 * the share link, the earnings-rules screen and the invitee list with its counts. Holding the
 * Backend.state() monitor keeps the screen in its not-yet-loaded state, and drain then waits for
 * the loaded one.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.DressingCenterActivityTest.row;
import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.dialog.CommonShareDialogFragment;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class InviteActivityTest extends AppTestBase {

    /**
     * Reads a view's current text by id; a missing id gives a NullPointerException and a
     * non-TextView gives a ClassCastException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Invite code (copy before/after loading), copy the invite link, earnings rules, and the list of invitees with counts. */
    @Test
    public void invite() {
        State.User me = loggedIn("13800003001", "小明", 1);
        // The shared backend state is edited under its own monitor, the same way the other tests
        // read and change it.
        synchronized (Backend.state()) {
            for (String nick : new String[]{"小红", "小兰"}) {
                State.User x = Backend.state().addUser(null, nick, 2);
                x.inviter = me.id;
                // Both invitees get the current time, so the list screen counts them as today's
                // invites as well as overall; that is why both totals checked later are "2".
                x.inviteTime = State.now();
            }
        }
        RouterUtils.openInvite(DressingCenterActivityTest.host());
        InviteActivity a;
        synchronized (Backend.state()) { // the backend answers once the lock is free
            // While the lock is held nothing has loaded, so the copy button only shows the wait
            // toast and the invitee button starts no screen.
            a = launch(InviteActivity.class, nextStarted());
            click(a, R.id.code_copy);
            assertEquals("请稍等", toast());
            click(a, R.id.inv_cur);
            assertNull(nextStarted());
        }
        // The expected code is "RC" plus the user id; for example, id 7 gives RC7.
        String code = "RC" + me.id;
        assertTrue(drain(() -> code.equals(text(a, R.id.code_tv_a))));
        click(a, R.id.code_copy);
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, R.id.share);
        // Gives the share dialog fragment time to commit before it is looked up by its tag.
        settle(50);
        CommonShareDialogFragment share = (CommonShareDialogFragment) a.getSupportFragmentManager().findFragmentByTag("CommonShareDialogFragment");
        share.getDialog().findViewById(R.id.btn_url).performClick();
        // The link button overwrites the clipboard with the agent URL ending in the same code.
        assertEquals(Backend.HOST + "/appapi/agent/agent?code=" + code, cm.getPrimaryClip().getItemAt(0).getText().toString());

        // the earnings rules
        click(a, R.id.info);
        // Tapping info starts the rules screen, which is launched from the intent it started.
        InviteInfoActivity info = launch(InviteInfoActivity.class, nextStarted());
        assertEquals("10%", text(info, R.id.charge));
        assertEquals(Backend.catalog().getJSONObject("invite").getString("rule"), text(info, R.id.tv));
        click(info, R.id.title_right);
        assertTrue(nextStarted().getStringExtra("url").startsWith(Backend.HOST + "/appapi/agent/profit?&uid=" + me.id));

        // the invitees with their counts
        click(a, R.id.inv_cur);
        InvitelistActivity list = launch(InvitelistActivity.class, nextStarted());
        assertEquals("2", text(list, R.id.today));
        assertEquals("2", text(list, R.id.all));
        assertTrue(drain(() -> row(list, "小红") != null && row(list, "小兰") != null));
        click(list, R.id.inv_btn);
        // The invitee list links back to the rules screen.
        assertEquals(InviteInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
