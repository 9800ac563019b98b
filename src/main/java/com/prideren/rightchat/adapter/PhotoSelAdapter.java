/*
 * Shows picked photos as file thumbnails, each with a delete button, plus a "+" add cell. A list
 * entry equal to ADD, or position 0 of an empty list, is drawn as that add cell, without a delete
 * button. Taps on a cell and on its delete button pass on only the position, so the listener
 * changes the list and hands it back through setPhotos.
 */
package com.prideren.rightchat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.glide.ImgLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Picked photos with delete buttons. The add-tile URI, or an empty list, shows the "+" cell.
 */
public class PhotoSelAdapter extends RecyclerView.Adapter<PhotoSelAdapter.Vh> {

    /**
     * Compared with list entries by equals; the add cell always draws R.mipmap.icon_photo_add
     * instead of loading this URI.
     */
    private static final String ADD = "android.resource://com.prideren.rightchat/mipmap/icon_photo_add";

    private ArrayList<String> mPhotos;
    private OnItemClickListener mOnItemClickListener;

    public PhotoSelAdapter(ArrayList<String> photos) {
        mPhotos = photos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setPhotos(ArrayList<String> photos) {
        mPhotos = photos;
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_sel, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        // position >= size only happens for the single cell of an empty list, for example size 0
        // and position 0.
        boolean add = position >= mPhotos.size() || ADD.equals(mPhotos.get(position));
        holder.mDelete.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            holder.mImage.setImageResource(R.mipmap.icon_photo_add);
        } else {
            // Any other entry is treated as a local file path.
            ImgLoader.display(holder.mImage.getContext(), new File(mPhotos.get(position)), holder.mImage);
        }
    }

    @Override
    public int getItemCount() {
        // There is always at least one cell, so an empty list still shows the add cell; a list of
        // 3 paths gives 3 cells.
        return Math.max(mPhotos.size(), 1);
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mImage;
        View mDelete;

        Vh(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mDelete = itemView.findViewById(R.id.btn_delete);
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos >= 0 && mOnItemClickListener != null) {
                    mOnItemClickListener.onPhotoClick(pos);
                }
            });
            mDelete.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos >= 0 && mOnItemClickListener != null) {
                    mOnItemClickListener.onDelete(pos);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onPhotoClick(int position);

        void onDelete(int position);
    }
}
