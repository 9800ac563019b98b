/*
 * Binds HomeEntity users into profile cards showing the avatar, nickname, signature, age, sex
 * badge and a status line. Card clicks are reported by position to the item-click listener. The
 * adapter subscribes to EventBus on creation and receives AttentEntity events on the main thread.
 * Each such event copies the changed follow flag onto every card for that user and redraws.
 * Attaching to a RecyclerView installs the attach-state listener, and detaching removes it and
 * unregisters from EventBus.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.entity.AttentEntity;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.utils.OnLineUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeAdapter extends RefreshAdapter<HomeEntity> {

    /**
     * When non-null, this text replaces the per-user online status on every card. When null, each
     * card falls back to the status derived from its entity's online value.
     */
    private String stateTV;
    public HomeAdapter(Context context) {
        super(context);
        // Registration lasts until the list leaves the window or onDetachedFromRecyclerView
        // unregisters it; the list coming back registers it again.
        EventBus.getDefault().register(this);

    }

    public void setStateTV(String stateTV){
        this.stateTV = stateTV;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).setData(mList.get(position), position);
        }
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This class declares no such listener, so it comes from the superclass. Adding it here
        // lets the view's window attach and detach drive the EventBus registration.
        recyclerView.addOnAttachStateChangeListener(mEventBusAttachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The listener is removed before unregistering, so a later window attach cannot register
        // the adapter again.
        recyclerView.removeOnAttachStateChangeListener(mEventBusAttachListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttentEntity entity) {
        boolean update = false;
        // Every card whose id matches the event's uid is updated, not only the first. The redraw
        // happens only when at least one card matched.
        for (HomeEntity homeEntity : getList()) {
            if (homeEntity.getId().equals(entity.getUid())) {
                homeEntity.setIsAttent(entity.getIsAttent());
                update = true;
            }
        }
        if (update) {
            notifyDataSetChanged();
        }
    }


    class VH extends RecyclerView.ViewHolder {
        ImageView mAvatar;
        ImageView mImgSex;
        LinearLayout mGroupSex;
        TextView mName, mAge, con,state;
        RelativeLayout content;

        public VH(View view) {
            super(view);
            state = view.findViewById(R.id.state);
            content = view.findViewById(R.id.content);
            mAvatar = view.findViewById(R.id.avatar);
            mImgSex = view.findViewById(R.id.sex);
            mGroupSex = view.findViewById(R.id.sex_group);
            mName = view.findViewById(R.id.name);
            mAge = view.findViewById(R.id.age);
            con = view.findViewById(R.id.con);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    // The tag holds the position set at bind time, and the entity is looked up in
                    // mList when the click happens.
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        HomeEntity bean = mList.get(position);
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            });
        }

        void setData(HomeEntity bean, int position) {
            itemView.setTag(position);
            // The avatar arrives asynchronously. A failed load leaves whatever drawable the
            // recycled view already showed.
            ImgLoader.displayDrawable(mContext, bean.getAvatar(), new ImgLoader.DrawableCallback() {
                @Override
                public void onLoadSuccess(Drawable drawable) {
                    mAvatar.setImageDrawable(drawable);
                    // Calling bringToFront again after the drawable is set puts content back above
                    // its siblings once the avatar changes.
                    content.bringToFront();
                }

                @Override
                public void onLoadFailed() {

                }
            });
            if(stateTV!=null){
                state.setText(stateTV);
            }else {
                state.setText(OnLineUtils.getLineName(bean.getOnline()));
            }
            mName.setText(bean.getUserNickname());
            con.setText(bean.getSignature() + "");
            mAge.setText("" + bean.getAge());
            // Sex 1 selects the male icon and background. Any other value, including 0, gets the
            // female ones.
            if (bean.getSex() == 1) {
                mImgSex.setImageResource(R.mipmap.icon_main_sex_1);
                mGroupSex.setBackgroundResource(R.drawable.bg_sex_main_man_10);
            } else {
                mImgSex.setImageResource(R.mipmap.icon_main_sex_2);
                mGroupSex.setBackgroundResource(R.drawable.bg_sex_main_wman_10);
            }
            content.bringToFront();
        }
    }


}
