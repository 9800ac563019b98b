/*
 * Covers the user's own album. Two photos are seeded in the backend state and the album is reached
 * from the profile settings' img2 slot. The first cell opens the photo detail, and then an upload
 * runs through the publish screen, the permission explainer and the image picker until a third
 * photo is stored. The list and count helpers are also used by other tests to find and size a grid
 * inside any layout.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.PhotoBean;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Backend;
import backend.State;

/** Own album from the profile's photo slots: grid, photo detail, and uploading a new photo. */
public class MyPhotoActivityTest extends AppTestBase {

    /** The first RecyclerView under v. */
    static RecyclerView list(View v) {
        // Depth-first search. It returns v itself when v is a RecyclerView, otherwise the first
        // match among its children in order, and null for a leaf view or an empty group.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    static int count(RecyclerView r) {
        // Returns -1 when no adapter is set yet, which keeps that case apart from an adapter that
        // holds zero items.
        return r.getAdapter() == null ? -1 : r.getAdapter().getItemCount();
    }

    @Test
    public void albumAndUpload() throws Exception {
        State.User u = loggedIn("13800001801", "相册1", 2);
        synchronized (Backend.state()) {
            for (String n : new String[]{"p1", "p2"}) {
                Backend.state().photos.add(new com.alibaba.fastjson.JSONObject().fluentPut("id", n).fluentPut("uid", u.id)
                        .fluentPut("thumb", Backend.HOST + "/img/" + n + ".png"));
            }
        }
        UserSettingActivityTest.open().findViewById(R.id.img2).performClick();
        MyPhotoActivity a = launch(MyPhotoActivity.class, started());
        RecyclerView grid = list(a.findViewById(R.id.container));
        // Both the adapter count and the attached child views must reach 2, so the cells are laid
        // out before one of them is clicked.
        assertTrue(drain(() -> count(grid) == 2 && grid.getChildCount() == 2));
        grid.getChildAt(0).performClick();
        Intent detail = started();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first cell carries p2, the photo added second, so the seeded order appears reversed
        // on screen.
        assertEquals("p2", ((PhotoBean) detail.getParcelableExtra("photo")).getId());

        a.findViewById(R.id.btn_add).performClick();
        MyPhotoPubActivity pub = launch(MyPhotoPubActivity.class, started());
        list(pub.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent req = started();
        // The add cell first goes through the READ_MEDIA_IMAGES explainer. Granting it and feeding
        // the result back to the publish screen makes it start the image selector.
        Intent res = PermissionSettingActivityTest.explain(req, Manifest.permission.READ_MEDIA_IMAGES, "读写图片权限使用说明", true);
        shadowOf(pub).receiveResult(req, Activity.RESULT_OK, res);
        Intent pick = started();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        File img = File.createTempFile("photo", ".jpg");
        // The file holds just three bytes; the test checks only where the upload was stored, not
        // the image itself.
        Files.write(img.toPath(), new byte[]{5, 6, 7});
        ArrayList<String> paths = new ArrayList<>();
        paths.add(img.getPath());
        // The picker's answer passes the chosen paths as a list under "selectedImagePath".
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedImagePath", paths));
        pub.findViewById(R.id.btn_publish).performClick();
        assertTrue(drain(pub::isFinishing));
        assertEquals("上传成功", toast());
        assertEquals(3, Backend.state().photos.size());
        String thumb = Backend.state().photos.get(2).getString("thumb");
        // The new thumb lies under the backend's "/files/up" path, which sets it apart from the
        // seeded "/img/" URLs and shows that it came from the upload.
        assertTrue(thumb, thumb.startsWith(Backend.HOST + "/files/up"));
    }
}
