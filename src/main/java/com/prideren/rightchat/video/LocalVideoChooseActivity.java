/*
 * Queries the video MediaStore once in main() and fills two parallel lists, labels and content
 * Uris, that share positions. It shows the labels in a plain list, and a tap looks its position up
 * in the Uri list.
 */
package com.prideren.rightchat.video;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a video of the device; its content Uri returns as the result data.
 */
public class LocalVideoChooseActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_choose;
    }

    @Override
    protected void main() {
        setTitle("选择视频");
        List<String> names = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        // Column order matters: the loop reads _ID, DISPLAY_NAME and DURATION by index 0, 1 and 2.
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // A null cursor just skips the loop; try-with-resources closes it when present.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                // Duration is in milliseconds and integer division drops the remainder, e.g. 65432
                // becomes "65s".
                names.add(cursor.getString(1) + "  " + cursor.getLong(2) / 1000 + "s");
            }
        } catch (Exception e) {
            // Without the media permission the list stays empty.
            LogUtils.i("LocalVideoChoose", "query failed: " + e.getMessage());
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes uris directly because both lists were appended in the same loop.
            setResult(RESULT_OK, new Intent().setData(uris.get(position)));
            finish();
        });
    }
}
