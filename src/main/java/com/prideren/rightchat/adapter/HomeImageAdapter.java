/*
 * Shows a vertical list of user cards, each with avatar, online status, city, nickname, age, sex
 * icon, signature and a three-column photo grid. RefreshAdapter supplies the list, inflater,
 * context and item click listener. Each VH binds one HomeEntity in setData, and the listeners made
 * once in the VH constructor act on whichever entity was bound last. Attention changes arrive as
 * AttentEntity events through EventBus; they are copied into matching list items, and then the
 * whole list is redrawn. The greeting button either sends a hello request and sets the item's
 * hello flag, or opens the chat once that flag is nonzero.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.adapter.RefreshAdapter;
import com.prideren.rightchat.custom.ItemDecoration;
import com.prideren.rightchat.dynamic.AbsDynamicActivity;
import com.prideren.rightchat.dynamic.adapter.DynamicImgAdapter;
import com.prideren.rightchat.entity.AttentEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.OnLineUtils;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeImageAdapter extends RefreshAdapter<HomeEntity> {

    /**
     * Registers for AttentEntity events as soon as the adapter is built. The list leaving the
     * window, or onDetachedFromRecyclerView, unregisters it; the list coming back registers it again.
     */
    public HomeImageAdapter(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new VH(mInflater.inflate(R.layout.item_home_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // Only VH holders are bound, and the position is passed on so the row can store it as its
        // click tag.
        if (vh instanceof VH) {
            ((VH) vh).setData(mList.get(position), position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // mEventBusAttachListener comes from RefreshAdapter; it is added here and removed in
        // onDetachedFromRecyclerView, so each attach and detach pair leaves no listener behind on
        // the list view.
        recyclerView.addOnAttachStateChangeListener(mEventBusAttachListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(mEventBusAttachListener);
        // Unregistering here stops onEvent from being called once the adapter is detached from its
        // list.
        EventBus.getDefault().unregister(this);
    }
/**
 * Runs on the main thread (ThreadMode.MAIN), so the list is changed and redrawn on the UI thread.
 * Every item whose id equals the event's uid takes the new attention flag, duplicates included,
 * and one full redraw follows only if at least one item matched. Example: with ids A, B, A and an
 * event for A, items 0 and 2 change and notifyDataSetChanged runs once.
 */
@Subscribe(threadMode = ThreadMode.MAIN)
public void onEvent(AttentEntity event) {
    boolean is=false;
    for (HomeEntity homeEntity : getList()) {
        if(homeEntity.getId().equals(event.getUid())){
            homeEntity.setIsAttent(event.getIsAttent());
            is=true;

        }
    }
    if(is){
        notifyDataSetChanged();

    }



}

    /**
     * Holds one card's views. mChatLiveBean is replaced on each setData, so the listeners below
     * always read the entity of the current bind, not the one present when they were created.
     */
    class VH extends RecyclerView.ViewHolder {

        ImageView mAvatar;
        ImageView mImgSex;
        LinearLayout mGroupSex;
        TextView mName;
        TextView mAge;
        TextView con;
        TextView state;
        TextView city;
        RecyclerView mRecyclerView;
        DynamicImgAdapter mDynamicImgAdapter;
        View say;
        private HomeEntity mChatLiveBean;
        TextView saytv;

        public VH(View itemView) {
            super(itemView);
            saytv=itemView.findViewById(R.id.saytv);
            say=itemView.findViewById(R.id.say);
            city=itemView.findViewById(R.id.city);
            state=itemView.findViewById(R.id.state);
            mAvatar = itemView.findViewById(R.id.avatar);
            mImgSex = itemView.findViewById(R.id.sex);
            mGroupSex=(LinearLayout)itemView.findViewById (R.id.sex_group);
            mName = itemView.findViewById(R.id.name);
            mAge = itemView.findViewById(R.id.age);
            con = (TextView)itemView.findViewById (R.id.con);
            mRecyclerView =(RecyclerView)itemView.findViewById (R.id.recycler_view);
            // Photos are laid out three per row, vertically, not reversed.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
            ItemDecoration mp = new ItemDecoration(mContext, 0, 3, 3);
            // The decoration only adds spacing around each photo cell and draws nothing.
            mp.setOnlySetItemOffsetsButNoDraw(true);
            mDynamicImgAdapter = new DynamicImgAdapter(mContext);
            mDynamicImgAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String bean, int position) {
                    ((AbsDynamicActivity) mContext).lookImgs((ArrayList<String>)mChatLiveBean .getPhoto(), position, new CommonCallback<Boolean>() {
                        @Override
                        public void callback(Boolean result) {
                        }
                    });
                }
            });
            mRecyclerView.setAdapter(mDynamicImgAdapter);
            mRecyclerView.addItemDecoration(mp);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    // The tag is set in setData, so a click before the first bind is ignored.
                    // Otherwise the tag is the bound position; for example, a row bound at 4
                    // reports mList.get(4).
                    if (tag == null) {
                        return;
                    }
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        HomeEntity man = mList.get(position);
                        mOnItemClickListener.onItemClick(man, position);
                    }
                }
            });

            say.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A hello flag of 0 means no greeting has been sent, so the tap sends one; any
                    // other value opens the chat instead.
                    if(mChatLiveBean.getIsSayHello()==0) {
                        //打招呼
                        final HomeEntity tapped = mChatLiveBean;
                        HttpUtils.sayHelloSend(tapped.getId(),new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                            @Override
                            public void onSuccess(BaseEntity<EmptyEntity> entity, String  s ) {
                                ToastUtil.show(s);
                                tapped.setIsSayHello(1);
                                // The full redraw rebinds saytv, which switches to the second
                                // label once the flag is 1.
                                notifyDataSetChanged();
                            }


                        });

                    }else{
                        //聊一聊
                        RouterUtils.openChat(mContext,mChatLiveBean.getId());

                    }

                }
            });
        }

        void setData(HomeEntity mChatLiveBean, int position) {

            // The position is stored as the view tag for the item click listener.
            itemView.setTag(position);
            this.mChatLiveBean =mChatLiveBean;
            //头像
            ImgLoader.displaycircleCrop(mContext,mChatLiveBean.getAvatar(),mAvatar);
            state.setText( OnLineUtils.getLineName(mChatLiveBean.getOnline()));
            //判断是否为空
            if(mChatLiveBean.getCity()==null || mChatLiveBean.getCity().isEmpty()){
                city.setText("未知");
                city.setVisibility(View.GONE);
            }else{
                city.setText(""+mChatLiveBean.getCity());
                city.setVisibility(View.VISIBLE);
            }

            // The label uses the same flag check as the click handler: 0 shows the first label,
            // any other value the second.
            saytv.setText(mChatLiveBean.getIsSayHello()==0?"打招呼":"聊一聊");
            //名字
            mName.setText(mChatLiveBean.getUserNickname() );
            // Clearing the text on an empty signature matters because holders are recycled and
            // would otherwise keep the previous row's signature.
            if (TextUtils.isEmpty(mChatLiveBean.getSignature())){
                con.setText("");
            }else{
                con.setText(""+mChatLiveBean.getSignature());
            }
            mAge.setText(" · "+mChatLiveBean.getAge());

            // Only sex 1 gets the first icon; every other value, 0 included, gets the second.
            if( mChatLiveBean.getSex()==1){
                mImgSex.setImageResource( R.mipmap.icon_main_sex_1);
            }else{
                mImgSex.setImageResource( R.mipmap.icon_main_sex_2);
            }

            //照片墙
            List<String> mImgFileList = mChatLiveBean.getPhoto();
            // A non-empty photo list replaces the grid's contents and shows it. A null or empty
            // list only hides the grid, leaving the inner adapter's old list in place but unseen.
            if (mImgFileList != null && mImgFileList.size() > 0) {
                DynamicImgAdapter adapter = mDynamicImgAdapter;
                if (adapter != null) {
                    adapter.setList(mImgFileList);
                }
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
