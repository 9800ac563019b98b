/*
 * Shows ranking entries after the top three in bill rows. A tap opens the user's page instead of
 * calling the item listener.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.RankEntity;
import com.prideren.rightchat.entity.UserEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.router.RouterUtils;

/**
 * Ranking rows from place 4 on: avatar, nickname, votes and the gap to the place above. A tap
 * opens the user.
 */
public class MainRankAdapter extends SimpleRowAdapter<RankEntity> {

    public MainRankAdapter(Context context) {
        super(context, R.layout.item_bill);
    }

    @Override
    protected void onItemClick(RankEntity bean, int position) {
        RouterUtils.openUser(mContext, bean.getUserInfo().getId());
    }

    @Override
    protected void bind(View itemView, RankEntity bean) {
        UserEntity user = bean.getUserInfo();
        // The rank shown is the bean's index in mList plus 4, so the first entry reads "4  "
        // followed by the nickname. The city view holds the votes, and the right-hand text holds
        // the gap to the place above.
        ImgLoader.displayAvatar(mContext, user.getAvatar(), (ImageView) itemView.findViewById(R.id.image));
        ((TextView) itemView.findViewById(R.id.name)).setText((mList.indexOf(bean) + 4) + "  " + user.getUserNickname());
        ((TextView) itemView.findViewById(R.id.city)).setText(bean.getVotes());
        ((TextView) itemView.findViewById(R.id.sub_title)).setText("距上名 " + bean.getLast());
    }
}
