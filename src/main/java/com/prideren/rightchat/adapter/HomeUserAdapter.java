/*
 * Shows a list of user cards with avatar, online badge, nickname, signature, age and sex styling,
 * and passes taps to RefreshAdapter's item click listener with the tapped UserDetailEntity. It
 * registers with EventBus on construction, copies AttentEntity attention flags into matching
 * users, redraws, and unregisters when detached from its list. A non-null text given to setStateTV
 * replaces each row's own online text with that fixed text.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.utils.OnLineUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class HomeUserAdapter extends RefreshAdapter<UserDetailEntity> {

    public HomeUserAdapter(Context context) {
        super(context);
        // Registration starts at construction, so events can arrive before the adapter is attached
        // to any list.
        EventBus.getDefault().register(this);
    }
   /**
    * Null, the default, makes each row show its user's own online state and colors; a non-null
    * value is shown on every row instead.
    */
   private String stateTV;

    /**
     * Takes effect on the next bind; rows already shown are not redrawn by this method.
     */
    public void setStateTV(String stateTV) {
        this.stateTV = stateTV;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof VH) {
            ((VH) vh).setData(mList.get(position), position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(mEventBusAttachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(mEventBusAttachListener);
        // Event delivery stops here when the adapter leaves its list.
        EventBus.getDefault().unregister(this);
    }
/**
 * Delivered on the main thread. Every user whose id equals the event uid gets the new flag, and a
 * single full redraw follows only if at least one matched.
 */
@Subscribe(threadMode = ThreadMode.MAIN)
public void onEvent(AttentEntity event) {
    boolean is=false;
    for (UserDetailEntity homeEntity : getList()) {
        if(homeEntity.getId().equals(event.getUid())){
            homeEntity.setIsAttent(event.getIsAttent());
            is=true;

        }
    }
    if(is){
        notifyDataSetChanged();

    }



}

    class VH extends RecyclerView.ViewHolder {

        ImageView mAvatar;
        ImageView mImgSex;
        LinearLayout mGroupSex;
        TextView mName;
        TextView mAge;
        TextView con;
        TextView state;

        RelativeLayout content;
        GifImageView gift_img;
        LinearLayout statell;
        ImageView img_img;
        /**
         * The user this holder was last bound to; the avatar callback compares against it by
         * reference.
         */
        UserDetailEntity mBoundUser;

        public VH(View itemView) {
            super(itemView);
            statell=itemView.findViewById(R.id.state_ll);
            img_img =itemView.findViewById(R.id.img_img);
            gift_img=itemView.findViewById(R.id.gift_img);
            state=itemView.findViewById(R.id.state);

            content=itemView.findViewById(R.id.content);
            mAvatar = itemView.findViewById(R.id.avatar);
            mImgSex = itemView.findViewById(R.id.sex);
            mGroupSex=(LinearLayout)itemView.findViewById (R.id.sex_group);
            mName = itemView.findViewById(R.id.name);
            mAge = itemView.findViewById(R.id.age);
            con = (TextView)itemView.findViewById (R.id.con);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is null until the first setData, and a click in that state is
                    // dropped.
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        UserDetailEntity man = mList.get(position);
                        mOnItemClickListener.onItemClick(man, position);
                    }
                }
            });
        }

        void setData(UserDetailEntity mUserDetailEntity, int position) {

            itemView.setTag(position);
            // The avatar is replaced only when loading succeeds. On failure the view stays
            // empty.
            final UserDetailEntity boundUser = mUserDetailEntity;
            mBoundUser = boundUser;
            // Clearing first keeps a recycled holder from showing the previous user's avatar while
            // the new one loads.
            mAvatar.setImageDrawable(null);
            ImgLoader.displayDrawable(mContext,mUserDetailEntity.getAvatar(),new ImgLoader.DrawableCallback(){
                @Override
                public void onLoadSuccess(Drawable drawable) {
                    // If the holder was rebound before the load finished, mBoundUser points at
                    // another user and the late drawable is dropped. Example: the holder is bound
                    // to user X and then rebound to Y, and then X's image arrives; X is not Y, so
                    // nothing changes.
                    if (mBoundUser == boundUser) {
                        mAvatar.setImageDrawable(drawable);
                    }
                }

                @Override
                public void onLoadFailed() {

                }
            });

            // Only the text is set in this branch; the badge background and text color are left as
            // they are.
            if(stateTV!=null){
                state.setText(stateTV);


            }else{
                state.setText("· "+ OnLineUtils.getLineName(mUserDetailEntity.getOnline()));
                // Online value 3 gets the green text and the first badge background; any other
                // value gets the grey text and the second background.
                if(mUserDetailEntity.getOnline()==3){
                    statell.setBackgroundResource(R.drawable.bg_home_state_5);
                    state.setTextColor(Color.parseColor("#107018"));
                }else{
                    state.setTextColor(Color.parseColor("#505050"));
                    statell.setBackgroundResource(R.drawable.bg_home_state_5_2);

                }
            }

            //名字
            mName.setText(mUserDetailEntity.getUserNickname() );
            con.setText(""+mUserDetailEntity.getSignature());
            mAge.setText(" · "+mUserDetailEntity.getAge());

            // Sex 1 selects the first icon and background; any other value selects the second
            // pair.
            if( mUserDetailEntity.getSex()==1){
                mImgSex.setImageResource( R.mipmap.icon_main_sex_1);
                mGroupSex.setBackgroundResource( R.drawable.bg_sex_main_man_10);
            }else{
                mImgSex.setImageResource( R.mipmap.icon_main_sex_2);
                mGroupSex.setBackgroundResource( R.drawable.bg_sex_main_wman_10);
            }

            // Raises the content view above its siblings in its parent's drawing order.
            content.bringToFront();
        }
    }
}
