/*
 * Shows a settings list using one title and subtitle layout. The bind stores each row's position
 * as its tag. A click reads the tag, notifies the adapter-wide listener, then the entity's own
 * callback, and then redraws all rows so changes the callbacks made are shown.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.SettingEntity;
import com.prideren.rightchat.interfaces.OnItemClickListener;

public class UserSettingAdapter extends RefreshAdapter<SettingEntity> {

    public UserSettingAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_user_setting, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Vh) {
            ((Vh) holder).bind(getList().get(position), position);
        }
    }


    class Vh extends RecyclerView.ViewHolder {

        private TextView tv;
        private TextView tv2;

        public Vh(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            tv2 = itemView.findViewById(R.id.tv2);
            // The whole row takes clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    // The tag is only present after bind, so clicks on a row that was never bound
                    // return early.
                    if (tag == null) return;
                    int pos = (int) tag;

                    SettingEntity entity = getList().get(pos);

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity, pos);
                    }

                    // An entity can carry its own callback, which runs after the adapter-wide
                    // listener for the same click.
                    OnItemClickListener<SettingEntity> callBack = entity.getCallBack();
                    if (callBack != null) {
                        callBack.onItemClick(entity, pos);
                    }

                    // The full redraw picks up any title or subtitle change the callbacks made.
                    notifyDataSetChanged();
                }
            });
        }

        public void bind(SettingEntity entity, int position) {
            itemView.setTag(position);
            tv.setText(entity.getTitle());
            // A null subtitle becomes empty text so a recycled row shows no stale subtitle.
            if (entity.getSubTitle() != null) {
                tv2.setText(entity.getSubTitle());
            } else {
                tv2.setText("");
            }
        }
    }
}
