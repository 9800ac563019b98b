/*
 * Tests the guild application screen against the test backend. open() asks RouterUtils.openTrade
 * to start the screen from a host activity and launches the intent it started. The test submits
 * without an image, picks one through the chooser and a returned picker result, fills the form and
 * submits again, then checks the team the backend stored and what the screen shows when reopened.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.Backend;
import backend.State;

public class AddTradeUnionActivityTest extends AppTestBase {

    static AddTradeUnionActivity open() {
        RouterUtils.openTrade(DressingCenterActivityTest.host());
        // nextStarted returns the intent openTrade started, so the screen gets the extras it was
        // opened with.
        AddTradeUnionActivity a = launch(AddTradeUnionActivity.class, nextStarted());
        settle(100);
        return a;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.titleView)).getText().toString();
    }

    /** openTrade has no caller. Image required; form + album image → uploaded → under review, shown on reopening. */
    @Test
    public void applyGuild() throws Exception {
        State.User u = loggedIn("13800002061", "小明", 1);
        AddTradeUnionActivity a = open();
        // The title is set after the server answers, so the test waits for it.
        assertTrue(drain(() -> "申请公会".equals(title(a))));
        click(a, R.id.btn_sure);
        assertEquals("请选择图片", toast());
        click(a, R.id.img_upload);
        // The second item of the chooser dialog opens the album; permissions are granted next so
        // it can go on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        CardIdActivityTest.grant(a);
        // A real 64x64 PNG in the cache directory gives the upload a file to send.
        File pic = new File(a.getCacheDir(), "licence.png");
        try (FileOutputStream os = new FileOutputStream(pic)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(pic.getPath());
        // The picker's answer carries the chosen paths as a list under "selectedImagePath".
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("selectedImagePath", picked));
        type(a, R.id.name, "张三");
        type(a, R.id.number, "11010519491231002X");
        type(a, R.id.phone, "13800002061");
        type(a, R.id.tname, "星光公会");
        type(a, R.id.num, "20");
        click(a, R.id.btn_sure);
        assertTrue(drain(() -> "申请已提交".equals(toast())));
        assertTrue(a.isFinishing());
        JSONObject team;
        // The backend state is read under its own lock because server threads write it.
        synchronized (Backend.state()) {
            team = Backend.state().teams.get(u.id);
        }
        assertEquals("星光公会", team.getString("teamName"));
        // Status 0 is the state the reopened screen shows as "审核中".
        assertEquals(0, team.getIntValue("status"));
        AddTradeUnionActivity b = open();
        assertTrue(drain(() -> "公会".equals(title(b))));
        assertEquals("审核中", ((TextView) b.findViewById(R.id.info)).getText().toString());
        // With an application on record, the form is hidden.
        assertEquals(View.GONE, b.findViewById(R.id.add_trade_ns).getVisibility());
    }
}
