/*
 * Shows gift thumbnails, one image per entry. Each bind tags the row with its position, and a
 * click reads that tag to report the matching entity and position to the adapter-wide listener.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.glide.ImgLoader;

public class UserGiftAdapter  extends RefreshAdapter<DressingCenterEntity> {

    public UserGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_user_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).setData(mList.get(position), position);
        }
    }


    class VH extends RecyclerView.ViewHolder {
        ImageView mAvatar;


        public VH(View itemView) {
            super(itemView);
            // Each row holds only the image view.
            mAvatar = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    // A row that was never bound has no tag, so its clicks are ignored.
                    if (tag == null) return;
                    int pos = (int) tag;
                    // Without a listener the click does nothing, and no entity is fetched.
                    if (mOnItemClickListener != null) {
                        DressingCenterEntity entity = mList.get(pos);
                        mOnItemClickListener.onItemClick(entity, pos);
                    }
                }
            });
        }

        void setData(DressingCenterEntity entity, int position) {
            // The position tag must be refreshed on each bind because recycled rows move between
            // positions.
            itemView.setTag(position);
            // The thumbnail is loaded through ImgLoader without cropping.
            ImgLoader.display(mContext, entity.getThumb(), mAvatar);
        }
    }
}
