/*
 * Covers the publish screen reached from 广场: a text post, a video picked from the device's album,
 * and a video that stays the post's media after the voice button is used again. Videos answers
 * MediaStore queries under the authority "media" with one row that points at a temp file.
 * pickAlbumVideo walks through the video dialog, the permission screen and
 * LocalVideoChooseActivity, handing each started intent's result back to the publish screen. After
 * each publish, the test checks the stored post in Backend.state().
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.views.holder.DyViewHolderTest.next;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.openMain;
import static com.prideren.rightchat.views.holder.DyViewHolderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.video.LocalVideoChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import backend.State;

public class DynamicPublishActivityTest extends AppTestBase {

    /** 广场's publish button (clear of the home's 邀请有礼) → text post stored as mine, "发布成功", the screen closes; empty → "请输入内容". */
    @Test
    public void publishText() {
        State.User me = loggedIn("13800000211", "我", 1);
        View root = openMain().getWindow().getDecorView();
        tap(root, "广场");
        // 发布, on its page of the home's pager, and 邀请有礼, over that pager, do not cover each other
        View pub = root.findViewById(R.id.btn_to_publish);
        View invite = root.findViewById(R.id.red_box);
        // Both widths stay 0 until layout has run, so the rectangles are compared only after both
        // views are measured.
        assertTrue(drain(() -> pub.getWidth() > 0 && invite.getWidth() > 0));
        View page = pub;
        // Walks up from pub until page's parent is the first child of invite's parent, which
        // leaves page as the view directly under that child and holding pub.
        while (page.getParent() != ((ViewGroup) invite.getParent()).getChildAt(0)) {
            page = (View) page.getParent();
        }
        Rect p = new Rect();
        Rect i = new Rect();
        pub.getDrawingRect(p);
        ((ViewGroup) page).offsetDescendantRectToMyCoords(pub, p);
        invite.getHitRect(i);
        assertFalse(Rect.intersects(p, i));
        root.findViewById(R.id.btn_to_publish).performClick();
        DynamicPublishActivity a = launch(DynamicPublishActivity.class, next());
        a.findViewById(R.id.btn_publish).performClick();
        assertEquals("请输入内容", toast());
        // The empty publish is refused and nothing is stored.
        assertTrue(Backend.state().posts.isEmpty());
        ((EditText) a.findViewById(R.id.edit)).setText("第一条动态");
        settle(600);
        a.findViewById(R.id.btn_publish).performClick();
        assertTrue(drain(a::isFinishing));
        assertEquals("发布成功", toast());
        assertEquals(1, Backend.state().posts.size());
        // The typed text is stored under title, and uid is the logged-in user's id.
        assertEquals("第一条动态", Backend.state().posts.get(0).getString("title"));
        assertEquals(me.id, Backend.state().posts.get(0).getString("uid"));
    }

    /** The device's videos (MediaStore): one clip. */
    public static class Videos extends ContentProvider {
        /**
         * Each video test sets sClip before it registers the provider; query reads it on every
         * call.
         */
        static File sClip;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same one-row cursor whatever its uri, projection or selection:
            // id 7, the clip's file name, duration 3000 and the clip's path.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name", "duration", "_data"});
            c.addRow(new Object[]{7, sClip.getName(), 3000, sClip.getPath()});
            return c;
        }

        /**
         * onCreate returns true so the provider counts as started; the write methods change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** 视频 → 相册 → a video of the device: it is on the publish screen and is published as a video post. */
    @Test
    public void publishAlbumVideo() throws Exception {
        loggedIn("13800000212", "我", 1);
        Videos.sClip = File.createTempFile("clip", ".mp4");
        // The clip is a real file holding three bytes, so the path in the cursor names a file that
        // exists and has content.
        Files.write(Videos.sClip.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(Videos.class, "media");
        View root = openMain().getWindow().getDecorView();
        tap(root, "广场");
        root.findViewById(R.id.btn_to_publish).performClick();
        DynamicPublishActivity a = launch(DynamicPublishActivity.class, next());
        pickAlbumVideo(a);
        assertTrue(((TextView) a.findViewById(R.id.media_info)).getText().toString().startsWith("视频：" + Videos.sClip.getName()));
        a.findViewById(R.id.btn_publish).performClick();
        assertTrue(drain(a::isFinishing));
        assertEquals("发布成功", toast());
        // The stored post has type 2, and its href lies under the backend's /files/up path, so the
        // clip's bytes went through the backend.
        assertEquals(2, Backend.state().posts.get(0).getIntValue("type"));
        assertTrue(Backend.state().posts.get(0).getString("href").startsWith(Backend.HOST + "/files/up"));
    }

    /** 录制语音, then a video from the album, then the voice button again: the video stays the post's media. */
    @Test
    public void voiceStoppedAfterVideoPick() throws Exception {
        loggedIn("13800000213", "我", 1);
        Videos.sClip = File.createTempFile("clip", ".mp4");
        Files.write(Videos.sClip.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupContentProvider(Videos.class, "media");
        // Launched directly without an intent, which skips the home screen and 广场.
        DynamicPublishActivity a = launch(DynamicPublishActivity.class, null);
        a.findViewById(R.id.btn_voice).performClick();
        // The voice button starts a permission request; answering it with RESULT_OK and AllGranted
        // true reports every permission granted.
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("AllGranted", true));
        pickAlbumVideo(a);
        a.findViewById(R.id.btn_voice).performClick();
        // The second voice press gets the same granted answer, and the check below shows the video
        // is still the media.
        shadowOf(a).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("AllGranted", true));
        assertTrue(((TextView) a.findViewById(R.id.media_info)).getText().toString().startsWith("视频：" + Videos.sClip.getName()));
    }

    /** 视频 → 相册, the video permission granted, the device's video chosen and handed back. */
    private static void pickAlbumVideo(DynamicPublishActivity a) {
        a.findViewById(R.id.btn_video).performClick();
        // clickOnItem(1) picks the second entry of the dialog that the video button opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent req = next();
        // The permission screen's answer is built by PermissionSettingActivityTest.explain for
        // READ_MEDIA_VIDEO with true, and is handed back as RESULT_OK to the request intent.
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, PermissionSettingActivityTest.explain(req, Manifest.permission.READ_MEDIA_VIDEO, "", true));
        Intent pick = next();
        LocalVideoChooseActivity c = launch(LocalVideoChooseActivity.class, pick);
        ((ListView) c.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        // That result goes back to a as the answer to pick, just as the system would deliver it.
        shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }
}
