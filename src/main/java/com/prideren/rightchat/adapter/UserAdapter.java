/*
 * Shows user cards with an avatar, nickname, age and city. The subtitle is handled outside the
 * adapter: UserParseCallBack supplies its text and receives its taps. A tap on the row goes to the
 * adapter-wide listener with the position read from the row's tag. The subtitle has its own
 * position tag and listener, so a tap on it goes to the parse callback instead of the row
 * listener.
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
import com.prideren.rightchat.glide.ImgLoader;

public class UserAdapter extends RefreshAdapter<UserEntity> {

    /**
     * Optional. While it is null, the subtitle text is not set and taps on the subtitle are
     * ignored.
     */
    private UserParseCallBack userParseCallBack;

    public UserAdapter(Context context) {
        super(context);
    }

    public void setUserParseCallBack(UserParseCallBack userParseCallBack) {
        this.userParseCallBack = userParseCallBack;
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

    /**
     * parse turns a user into the subtitle text shown on that user's row. onClick is told which
     * user's subtitle was tapped.
     */
    public interface UserParseCallBack {

        String parse(UserEntity entity);

        void onClick(UserEntity entity);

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
                    if (tag == null) return;
                    int pos = (int) tag;
                    // The entity is only looked up when there is a listener to receive it.
                    if (mOnItemClickListener != null) {
                        UserEntity entity = mList.get(pos);
                        mOnItemClickListener.onItemClick(entity, pos);
                    }
                }
            });
        }

        void setData(UserEntity entity, int position) {
            itemView.setTag(position);
            // The avatar is loaded through ImgLoader with a circle crop.
            ImgLoader.displaycircleCrop(mContext, entity.getAvatar(), mAvatar);
            mName.setText(entity.getUserNickname());
            // The age number has a text suffix appended. For example, age 25 shows as 25 followed
            // by that suffix.
            mAge.setText(entity.getAge() + "岁");
            // Concatenating with an empty string turns the city value into text whatever its type.
            mCity.setText("" + entity.getCity());

            // The subtitle gets its own position tag, and its listener is replaced on every bind,
            // so the tag it reads always belongs to the current row.
            subTitle.setTag(position);
            subTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userParseCallBack != null) {
                        Object tag = view.getTag();
                        if (tag == null) return;
                        int pos = (int) tag;
                        UserEntity entity = mList.get(pos);
                        userParseCallBack.onClick(entity);
                    }
                }
            });

            // The subtitle text comes only from the callback, which is asked once per bind.
            if (userParseCallBack != null) {
                String txt = userParseCallBack.parse(entity);
                subTitle.setText(txt);
            }
        }
    }
}
