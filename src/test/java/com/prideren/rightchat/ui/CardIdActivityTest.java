/*
 * Exercises the two-photo ID verification screen. photo() replays one card side's chain: the tap,
 * the dialog choice, the permission answer and the camera result. Each test checks toasts, the
 * Backend's stored auth record and, through files(), the upload count. grant() answers the most
 * recently started intent, so it must come right after the step that starts the permission screen.
 * files() reads the shared state under its lock, which lets photo() detect when an upload has
 * landed.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.DressingCenterActivityTest.row;
import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.State;

public class CardIdActivityTest extends AppTestBase {

    /** Answers the permission screen (ProcessActivity) that the app started: all granted. */
    static void grant(Activity a) {
        // The result goes to whatever intent nextStarted() yields next, so calling this out of
        // order would answer the wrong screen; the intent carries AllGranted=true.
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("AllGranted", true));
    }

    static int files() {
        synchronized (Backend.state()) {
            // Counting under the Backend.state() monitor keeps the read consistent with upload
            // handling that adds to the same list.
            return Backend.state().files.size();
        }
    }

    /** Taps a card side → 拍照 → permission → the ID-card camera stand-in's picture comes back and is uploaded. */
    static void photo(CardIdActivity a, int side) {
        int before = files();
        click(a, side);
        // Item 0 of the latest alert dialog is tapped, so this relies on the photo choice being
        // listed first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        grant(a);
        Intent camera = nextStarted();
        // The camera activity is built from the captured intent and only created; its result code
        // and intent are then delivered to the card screen against that same intent.
        CameraActivity c = Robolectric.buildActivity(CameraActivity.class, camera).create().get();
        shadowOf(a).receiveResult(camera, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // An upload counts as done when the file count grows by exactly one, e.g. from 0 to 1 for
        // the front and from 1 to 2 for the back.
        assertTrue(drain(() -> files() == before + 1));
        settle(100);
    }

    /** Hub row → both card photos (camera stand-in, upload, OCR finds nothing) + typed name/number → under review. */
    @Test
    public void verifyIdCard() {
        State.User u = loggedIn("13800002011", "小明", 1);
        row(AuthActivityTest.open(), "实名认证").performClick();
        CardIdActivity a = launch(CardIdActivity.class, nextStarted());
        settle(100);
        // Submission checks run in a fixed order: front photo, back photo, then name and number;
        // each tap here meets the next missing piece.
        click(a, R.id.button);
        assertEquals("请上传身份证正面", toast());
        photo(a, R.id.iv_front_img);
        click(a, R.id.button);
        assertEquals("请上传身份证反面", toast());
        photo(a, R.id.iv_back_img);
        click(a, R.id.button);
        assertEquals("请输入身份证信息", toast());
        type(a, R.id.edit_name, "张三");
        type(a, R.id.edit_number, "11010519491231002X");
        click(a, R.id.button);
        assertTrue(drain(() -> "提交成功，请等待审核".equals(toast())));
        assertTrue(a.isFinishing());
        JSONObject auth;
        synchronized (Backend.state()) {
            auth = Backend.state().auth.get(u.id);
        }
        assertEquals(0, auth.getIntValue("status"));
        // The front image address must lie under Backend.HOST + "/files/" and differ from the back
        // one, so the two sides were not stored as one upload.
        assertTrue(auth.getString("cardFont").startsWith(Backend.HOST + "/files/"));
        assertFalse(auth.getString("cardFont").equals(auth.getString("cardBack")));
        // Reopening the hub shows the row's status text after submission.
        assertTrue(texts(row(AuthActivityTest.open(), "实名认证")).contains("审核中"));
    }

    /** Rule: under review (type 0) every tap answers 正在审核中 and the stored data is shown locked. */
    @Test
    public void underReview() {
        State.User u = loggedIn("13800002012", "小明", 1);
        // Seeding status 0 beforehand makes the screen open straight into its locked review state.
        AuthActivityTest.authStatus(u, 0);
        RouterUtils.openCardID(DressingCenterActivityTest.host(), 0);
        CardIdActivity a = launch(CardIdActivity.class, nextStarted());
        assertTrue(drain(() -> "张三".equals(((android.widget.TextView) a.findViewById(R.id.edit_name)).getText().toString())));
        assertFalse(a.findViewById(R.id.edit_number).isFocusable());
        click(a, R.id.iv_front_img);
        assertEquals("正在审核中", toast());
        // A null from nextStarted() shows the tap started no activity, neither a picker nor a
        // permission screen.
        assertEquals(null, nextStarted());
    }
}
