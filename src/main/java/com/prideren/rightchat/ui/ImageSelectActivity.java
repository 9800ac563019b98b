/*
 * Shows the device's images in a four-column grid and returns the picked paths to the caller. main
 * reads the preselected paths, builds an adapter over mList and asks ImageUtil for the local
 * images, which arrive later through a callback. Every tap goes to onImageClick, which changes
 * mSelected and redraws the grid. onBindViewHolder draws a check mark for each path found in
 * mSelected. A subclass that returns true from isSingle turns this into a one-tap pick with no
 * confirm button.
 */
package com.prideren.rightchat.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.ChatChooseImageBean;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.utils.ImageUtil;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to 6 images of the device. The paths return as "selectedImagePath", a list; the paths
 * of the "imgList" extra start selected.
 */
public class ImageSelectActivity extends AbsActivity {

    /**
     * Only the multi-pick path checks it; at 6 selected, a tap on an unselected image shows a
     * toast instead of adding it.
     */
    private static final int MAX = 6;

    /**
     * Filled by the ImageUtil callback; adapter positions and view tags index into it.
     */
    private final List<ChatChooseImageBean> mList = new ArrayList<>();
    /**
     * Absolute paths in the order they were picked, preselected ones first; this list object
     * itself goes into the result intent.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private ImageUtil mImageUtil;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_select;
    }

    /**
     * One image, returned as soon as it is tapped.
     */
    protected boolean isSingle() {
        return false;
    }

    @Override
    protected void main() {
        setTitle("选择图片");
        // Null when the caller passed no list, which leaves nothing preselected.
        List<String> old = (List<String>) getIntent().getSerializableExtra("imgList");
        if (old != null) {
            for (String path : old) {
                // The add tile of the caller's grid is no file.
                if (!path.startsWith("android.resource://")) {
                    mSelected.add(path);
                }
            }
        }
        TextView confirm = findViewById(R.id.btn_confirm);
        confirm.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("selectedImagePath", mSelected);
            setResult(RESULT_OK, intent);
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(R.layout.item_greet, parent, false);
                // The listener is set once per view and reads the position from the tag, which
                // each bind rewrites, so a recycled view reports the image it currently shows.
                view.setOnClickListener(v -> onImageClick(mList.get((int) v.getTag()).getImageFile().getAbsolutePath()));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String path = mList.get(position).getImageFile().getAbsolutePath();
                holder.itemView.setTag(position);
                ImgLoader.display(mContext, mList.get(position).getImageFile(), holder.itemView.findViewById(R.id.image));
                // A preselected path that is not among the loaded images stays in mSelected and is
                // returned, though no tile shows it.
                holder.itemView.findViewById(R.id.cheak).setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        mImageUtil = new ImageUtil();
        // The grid stays empty until this callback runs.
        mImageUtil.getLocalImageList(list -> {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        });
    }

    private void onImageClick(String path) {
        if (isSingle()) {
            // The path serves a plain pick; the Uri serves a pick that is cropped next.
            Intent intent = new Intent();
            intent.putExtra("selectedImagePath", path);
            intent.setData(Uri.fromFile(new java.io.File(path)));
            setResult(RESULT_OK, intent);
            finish();
        } else if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < MAX) {
            mSelected.add(path);
        } else {
            ToastUtil.show("最多选择" + MAX + "张图片");
        }
        // Redraws every tile; in single mode this also runs after finish.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // mImageUtil is only assigned in main, so this relies on main having run.
        mImageUtil.release();
        super.onDestroy();
    }
}
