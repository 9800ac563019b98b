/*
 * Tests the report screen, opened through RouterUtils.openReportUser from the search screen.
 * report checks that the stored report's touid and content are built from the chosen reason and
 * the typed text. rules checks the tip shown when no reason is chosen, and the backend's refusal
 * when there is no target user.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.UserActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;

import backend.Backend;
import backend.State;

public class ReportActivityTest extends AppTestBase {

    static ReportActivity open(String uid, String nick) {
        // The search screen serves only as the activity that makes the router call.
        RouterUtils.openReportUser(SearchActivityTest.open(), uid, nick);
        return launch(ReportActivity.class, nextStarted());
    }

    /** Reason + text → the report is stored, "举报成功", the screen closes. */
    @Test
    public void report() {
        State.User me = loggedIn("13800000181", "我", 1);
        State.User bad = Backend.state().addUser("13800000182", "坏人", 2);
        ReportActivity a = open(bad.id, "坏人");
        View root = a.getWindow().getDecorView();
        assertTrue(texts(root).contains("坏人"));
        tapRow(root, "骚扰辱骂");
        ((EditText) a.findViewById(R.id.edit)).setText("一直发广告");
        click(a, R.id.btn_report);
        assertTrue(drain(a::isFinishing));
        assertEquals("举报成功", toast());
        assertEquals(1, Backend.state().reports.size());
        // The content is the reason and the text joined by one space, "骚扰辱骂" + " " + "一直发广告". The
        // me.id + ">" prefix appears on both sides, so only touid and content are really compared.
        assertEquals(me.id + ">" + bad.id + ":骚扰辱骂 一直发广告", me.id + ">" + Backend.state().reports.get(0).getString("touid")
                + ":" + Backend.state().reports.get(0).getString("content"));
    }

    /** Rules: no reason → tip and nothing sent; no target user → the backend refuses, nothing stored. */
    @Test
    public void rules() {
        loggedIn("13800000183", "我", 1);
        // A null uid and nick open the screen with no target user.
        ReportActivity a = open(null, null);
        View root = a.getWindow().getDecorView();
        click(a, R.id.btn_report);
        assertEquals("请选择举报理由", toast());
        tapRow(root, "其他");
        click(a, R.id.btn_report);
        // With a reason chosen, the request is sent, and the backend answers "用户不存在".
        assertTrue(drain(() -> "用户不存在".equals(toast())));
        assertTrue(Backend.state().reports.isEmpty());
    }
}
