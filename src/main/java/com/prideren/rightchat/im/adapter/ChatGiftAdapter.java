/*
 * Shows a grid of gift items, each with its icon, name, price and an optional mark label, and
 * keeps at most one item checked. A row click checks the item, marks its background as checked,
 * starts a looping pulse on its icon and reports the item through ActionListener. cancelChecked
 * undoes the current check. Rows are rebound with the "payload" marker so that only the background
 * changes. The click handler reads each row's position from the view tag, which is set only on a
 * full bind. release stops the animation and drops the listeners.
 */
package com.prideren.rightchat.im.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.utils.StringUtil;

import java.util.List;

/**
 * 聊天页面礼物列表
 */

public class ChatGiftAdapter extends RecyclerView.Adapter<ChatGiftAdapter.Vh> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DressingCenterEntity> mList;
    private View.OnClickListener mOnClickListener;
    private ActionListener mActionListener;
    /**
     * Index of the checked item, or -1 when none is checked; setData compares each row's position
     * against it to pick the background.
     */
    private int mCheckedPosition = -1;
    private Drawable mCheckedDrawable;
    private Drawable mDrawableHao;
    private ScaleAnimation mAnimation;
    /**
     * Icon view that is currently running mAnimation, kept so cancelChecked and release can stop
     * it.
     */
    private View mAnimView;
    private String mCoinName;
    private boolean mDark;

    public ChatGiftAdapter(Context context, LayoutInflater inflater, List<DressingCenterEntity> list, String coinName, boolean dark) {
        mContext = context;
        mInflater = inflater;
        mList = list;
        mCoinName = coinName;
        mDark = dark;
        mCheckedDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_gift_item_bg_select);
        mDrawableHao = ContextCompat.getDrawable(mContext, R.mipmap.icon_gift_item_bg);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the adapter position stored by setData; a row that has not had a
                // full bind yet has no tag and is ignored.
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    DressingCenterEntity entity = mList.get(position);
                    // Clicking the item that is already checked does nothing, so the pulse is not
                    // restarted.
                    if (position != mCheckedPosition) {
                        // Unchecks and refreshes the old row first, while mCheckedPosition still
                        // holds the old index; onCancel fires only when nothing was checked
                        // before.
                        if (!cancelChecked()) {
                            if (mActionListener != null) {
                                mActionListener.onCancel();
                            }
                        }
                        // The rebind runs in a later layout pass, after mCheckedPosition is set
                        // below, so the row then draws the checked background.
                        notifyItemChanged(position, "payload");
                        View animView = v.findViewById(R.id.gift_icon);
                        if (animView != null) {
                            animView.startAnimation(mAnimation);
                            mAnimView = animView;
                        }
                        mCheckedPosition = position;
                        if (mActionListener != null) {
                            mActionListener.onItemChecked(ChatGiftAdapter.this, entity);
                        }
                    }
                }
            }
        };
        // Scales the icon between 90% and 110% around its centre, 400 ms each way, reversing
        // forever until clearAnimation is called.
        mAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimation.setDuration(400);
        mAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        mAnimation.setRepeatCount(ScaleAnimation.INFINITE);
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_chat_gift_dark, parent, false);
        return new Vh(v);
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below.
     */
    @Override
    public void onBindViewHolder(Vh vh, int i) {

    }

    @Override
    public void onBindViewHolder(Vh vh, int i, List<Object> payload) {
        // An empty payload list means a full bind (p is null); a "payload" entry only redraws the
        // checked background.
        Object p = payload.size() > 0 ? payload.get(0) : null;
        vh.setData(mList.get(i), i, p);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mImg;
        ImageView mGiftIcon;
        TextView mName;
        TextView mPrice;
        TextView mMark;

        public Vh(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mGiftIcon = itemView.findViewById(R.id.gift_icon);
            mName = itemView.findViewById(R.id.name);
            mPrice = itemView.findViewById(R.id.price);
            mMark = itemView.findViewById(R.id.mark);
            itemView.setOnClickListener(mOnClickListener);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        int position = (int) tag;
                        DressingCenterEntity entity = mList.get(position);
                        if (mActionListener != null) {
                            mActionListener.onItemLong(entity);
                        }
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        void setData(DressingCenterEntity entity, int position, Object payload) {
            // Text, icon and mark are set only on a full bind; payload rebinds skip to the
            // background choice below.
            if (payload == null) {
                itemView.setTag(position);

                ImgLoader.display(mContext, entity.getThumb(), mGiftIcon);
                mName.setText(entity.getName());
                // A needcoin of 0 falls back to coin; for example, needcoin 0 and coin 50 pass
                // "50" and mCoinName to StringUtil.contact.
                if( entity.getNeedcoin() == 0){
                    mPrice.setText(StringUtil.contact("" + entity.getCoin(), mCoinName));
                }else{
                    mPrice.setText(StringUtil.contact("" + entity.getNeedcoin(), mCoinName));
                }


                // Hidden by default so a recycled row does not keep an earlier item's label; mark
                // values 1 to 6 each show their own text and background.
                mMark.setVisibility(View.GONE);

                if(entity.getMark()==1){//热门
                    mMark.setVisibility(View.VISIBLE);
                    mMark.setText("热门");
                    mMark.setBackgroundResource(R.drawable.bg_chat_gift_rm);
                }else if(entity.getMark()==2){//情侣
                    mMark.setVisibility(View.VISIBLE);
                    mMark.setText("情侣");
                    mMark.setBackgroundResource(R.drawable.bg_chat_gift_red);
                }else if(entity.getMark()==3){//守护
                    mMark.setVisibility(View.VISIBLE);
                    mMark.setText("守护");
                    mMark.setBackgroundResource(R.drawable.bg_chat_gift_sh);
                }else if(entity.getMark()==4){//3D
                    mMark.setVisibility(View.VISIBLE);
                    mMark.setText("3D");
                    mMark.setBackgroundResource(R.drawable.bg_chat_gift_3d);
                }else if(entity.getMark()==5){//音效
                    mMark.setVisibility(View.VISIBLE);
                    mMark.setText("音效");
                    mMark.setBackgroundResource(R.drawable.bg_chat_gift_yx);
                }else if(entity.getMark()==6){//幸
                    mMark.setVisibility(View.VISIBLE);
                    mMark.setText("幸");
                    mMark.setBackgroundResource(R.drawable.bg_chat_gift_luck);
                }
            }
            Drawable drawable;
            if (position == mCheckedPosition) {
                drawable = mCheckedDrawable;
            } else {
                drawable = mDrawableHao;
            }
            mImg.setImageDrawable(drawable);
        }
    }

    /**
     * Returns true and schedules a background refresh of the old row only when a valid index is
     * checked; the range check also covers a list that has shrunk.
     */
    public boolean cancelChecked() {
        if (mCheckedPosition >= 0 && mCheckedPosition < mList.size()) {
            DressingCenterEntity lastEntity = mList.get(mCheckedPosition);
            if (mAnimView != null) {
                mAnimView.clearAnimation();
                mAnimView = null;
            }
            notifyItemChanged(mCheckedPosition, "payload");
            // Reset only after notifyItemChanged, so the old row rebinds with the unchecked
            // background.
            mCheckedPosition = -1;
            return true;
        }
        return false;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Clears the same list object that was passed to the constructor, so the caller's list is
     * emptied too.
     */
    public void release() {
        if (mAnimView != null) {
            mAnimView.clearAnimation();
        }
        if (mList != null) {
            mList.clear();
        }
        mOnClickListener = null;
        mActionListener = null;
    }

    public interface ActionListener {
        void onItemChecked(ChatGiftAdapter adapter, DressingCenterEntity entity);

        void onItemLong(DressingCenterEntity entity);

        void onCancel();
    }
}
