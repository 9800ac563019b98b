/*
 * Overlay layout that hosts a GiftTipViewHolder and, through EventBus, turns public custom socket
 * messages for recharges and gifts into tips with a fixed icon. Only the attribute-set constructor
 * runs init, so a view built with the context-only constructor has no holder and never registers.
 */
package com.prideren.rightchat.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.presenter.GiftTipViewHolder;
import com.prideren.rightchat.base.presenter.bean.ImageBean;
import com.prideren.rightchat.entity.MessageDataEntity;
import com.prideren.rightchat.entity.MessageEntity;
import com.prideren.rightchat.entity.SocketEntity;
import com.prideren.rightchat.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllPopView extends RelativeLayout {
    private GiftTipViewHolder giftTipViewHolder;

    public AllPopView(Context context) {
        super(context);
    }

    public AllPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Registered here and again on each reattach; the matching unregister is in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        giftTipViewHolder = new GiftTipViewHolder(getContext(), this);
        giftTipViewHolder.addToParent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverSocket(SocketEntity socketEntity) {
        //判断时候平台公告是否打开
        if (socketEntity.getConversationType().equals("public") && socketEntity.getMessageType().equals("custom") && !SpUtil.getInstance().getBooleanValue("plat_notify")) {
            String tip = "";
            MessageEntity message = socketEntity.getMessage();
            MessageDataEntity data = message.getData();
            if (data.getMethod().equals("charge")) {
                //充值

                tip = data.getNickname() + "|" + message.getDesc() + data.getCoin() + "钻石";
            } else if (data.getMethod().equals("gift")) {
                // e.g. A sending gift 玫瑰 to B gives "A赠送给B玫瑰x1"; the count is always the literal
                // x1.
                tip = data.getNickname() + "赠送给" + data.getToNickname() + data.getGift().getName() + "x1";
            }
            ImageBean tipBean = new ImageBean();
            tipBean.setTip(tip);
            tipBean.setRes(R.mipmap.icon_tip_4);
            giftTipViewHolder.showGiftAnim(tipBean);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check skips registration for views built without init, and isRegistered avoids
        // the exception EventBus throws when the same subscriber registers twice, as on the first
        // attach after init.
        if (giftTipViewHolder != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering releases the bus's reference to this view, so a detached view stops
        // receiving socket tips.
        EventBus.getDefault().unregister(this);
    }

}
