/*
 * Lists invited users with avatar, nickname and id, plus two counters whose values and labels
 * depend on the invited user's sex. Each row stores its position as a tag, so a tap hands the
 * matching InviteInfoListEntity to RefreshAdapter's item click listener.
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
import com.prideren.rightchat.entity.InviteInfoListEntity;
import com.prideren.rightchat.entity.UserEntity;
import com.prideren.rightchat.glide.ImgLoader;

public class InviteUserAdapter extends RefreshAdapter<InviteInfoListEntity> {

    public InviteUserAdapter(Context context) {
        // Unlike the two home adapters, this one does not register with EventBus and has no event
        // handler.
        super(context);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.item_invite_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof VH) {
            ((VH) vh).setData(mList.get(position), position);
        }
    }

    class VH extends RecyclerView.ViewHolder {

        ImageView mAvatar;
        TextView mName;
        TextView id;
        TextView tv1;
        TextView tv2;
        TextView tv11;
        TextView tv21;

        public VH(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.image);
            mName = itemView.findViewById(R.id.name);
            tv1=itemView.findViewById(R.id.tv_1);
            id = itemView.findViewById(R.id.id);
            tv2=itemView.findViewById(R.id.tv_2);

            tv11 = itemView.findViewById(R.id.tv_1_1);
            tv21 = itemView.findViewById(R.id.tv_2_1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        return;
                    }
                    // The tag is set in setData before the null check, so a row bound to a null
                    // entity still reports its position, and the listener then receives null.
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        InviteInfoListEntity man = mList.get(position);
                        mOnItemClickListener.onItemClick(man, position);
                    }
                }
            });
        }

        void setData(InviteInfoListEntity mInviteInfoListEntity, int position) {

            itemView.setTag(position);
            // A null entity stops binding before any view is touched.
            if(mInviteInfoListEntity==null){
                return;
            }
            // The user info is read without a null check, so every non-null entity must carry it.
            UserEntity userInfo = mInviteInfoListEntity.getUserInfo();

            //头像
            ImgLoader.displaycircleCrop(mContext,userInfo.getAvatar(),mAvatar);
            //名字
            mName.setText(userInfo .getUserNickname());



            id.setText("ID:"+userInfo .getVid());
            // Both values and both labels are rewritten on every bind because a recycled holder
            // may have shown the other layout before. Sex 1 shows the coin and total coin counts;
            // any other value shows the gift and call votes.
            if(userInfo.getSex()==1){
                tv1.setText(""+mInviteInfoListEntity.getCoin());
                tv2.setText(""+mInviteInfoListEntity.getTotalCoin());
                tv11.setText("剩余钻石");
                tv21.setText("累计钻石");

            }else{
                tv1.setText(""+mInviteInfoListEntity.getGiftVotes());
                tv2.setText(""+mInviteInfoListEntity.getCallVotes());
                tv11.setText("礼物钻石");
                tv21.setText("通话钻石");
            }

        }
    }
}
