/*
 * Shows visitor records using the same row layout as the user list. Each record's nested user
 * supplies the avatar, nickname, age and city, and the subtitle shows the visit time. A click
 * reads the row's position tag and reports the visitor record, not the nested user, to the
 * adapter-wide listener.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.UserEntity;
import com.prideren.rightchat.entity.VisitorEntity;
import com.prideren.rightchat.glide.ImgLoader;

public class UserVisitAdapter extends RefreshAdapter<VisitorEntity> {


    public UserVisitAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).setData(mList.get(position), position);
        }
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        TextView mName;
        TextView mAge;
        TextView mCity;
        TextView subTitle;


        public VH(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.image);
            mName = itemView.findViewById(R.id.name);
            mAge = itemView.findViewById(R.id.age);
            mCity = itemView.findViewById(R.id.city);
            subTitle = itemView.findViewById(R.id.sub_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    // The tag is set only in setData, so a click on a row that was never bound is
                    // ignored.
                    if (tag == null) return;
                    int pos = (int) tag;
                    // The record is fetched before the listener check, so it is looked up even
                    // when no listener is set.
                    VisitorEntity entity = mList.get(pos);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity, pos);
                    }
                }
            });
        }

        void setData(VisitorEntity entity, int position) {
            itemView.setTag(position);
            // The profile fields come from the nested user object, not from the visitor record
            // itself.
            UserEntity userEntity = entity.getUserInfo();
            ImgLoader.displaycircleCrop(mContext, userEntity.getAvatar(), mAvatar);
            mName.setText(userEntity.getUserNickname());
            // The age number gets the same text suffix as in the user list. For example, age 30
            // shows as 30 followed by that suffix.
            mAge.setText(userEntity.getAge() + "岁");
            // Concatenating with an empty string converts the city to text whatever its type.
            mCity.setText("" + userEntity.getCity());

            // The subtitle shows the visit time from the outer record.
            subTitle.setText(entity.getVisitTime());
        }
    }
}
