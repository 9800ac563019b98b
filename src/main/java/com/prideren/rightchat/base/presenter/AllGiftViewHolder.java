/*
 * Hosts three gift displays on one root view: GiftViewHolder's gift slots, GiftTipViewHolder's
 * sliding text tip, and the SVGA player. play builds a ChatReceiveGiftBean from an "ornament" or
 * "gift" socket message, or takes a ready bean. For sendtype 1 it first plays the fromswf
 * animation once and continues in its end callback. relPlay then plays the main swf, shows the
 * slot animation and, for .svga files, a tip. release tears down all three children.
 */
package com.prideren.rightchat.base.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.presenter.bean.CallBackGiftSocket;
import com.prideren.rightchat.base.presenter.bean.ImageBean;
import com.prideren.rightchat.base.presenter.bean.SVGAImgBean;
import com.prideren.rightchat.entity.ChatReceiveGiftBean;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.ExtEntity;
import com.prideren.rightchat.entity.SocketEntity;
import com.prideren.rightchat.entity.UserEntity;
import com.prideren.rightchat.utils.WordUtil;
import com.prideren.rightchat.views.vh.AbsViewHolder;

import java.util.List;

public class AllGiftViewHolder extends AbsViewHolder {

    private GiftViewHolder giftAnimViewHolder;
    private GiftTipViewHolder giftTipViewHolder;
    private SvgaGiftViewHolder svgaGiftViewHolder;

    public AllGiftViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        ViewGroup giftAll= findViewById(R.id.root);
        giftAnimViewHolder = new GiftViewHolder(mContext, giftAll);
        giftTipViewHolder = new GiftTipViewHolder(mContext, giftAll);
        svgaGiftViewHolder = new SvgaGiftViewHolder(mContext, giftAll);
        svgaGiftViewHolder.addToParent();
        giftAnimViewHolder.addToParent();
        giftTipViewHolder.addToParent();
    }
    /**
     * Plays an SVGA file directly, without a slot animation or a tip.
     */
    public void playSvga(String swf){
        svgaGiftViewHolder.play(swf);
    }
    /**
     * Delegates to the SVGA holder's playOnce, which gets the image list and is given playCallBack
     * to report the end.
     */
    public void playSvga(String swf, List<SVGAImgBean> list, SvgaGiftViewHolder.PlayCallBack playCallBack){
        svgaGiftViewHolder.playOnce(swf,list,playCallBack);
    }

    /**
     * Message types other than "ornament" and "gift" are ignored. ext, both user entities and the
     * gift or ornament info must be non-null, because each is dereferenced.
     */
    public void play(SocketEntity message, CallBackGiftSocket callBackGiftSocket){
        // Ornaments go straight to the slot animation with type 1. They skip the sendtype check,
        // the SVGA player and the tip.
        if(message.getMessageType().equals("ornament")){
            ExtEntity ext = message.getExt();
            UserEntity userEntity = ext.getUserInfo();
            UserEntity toUserInfo = ext.getToUserInfo();
            DressingCenterEntity giftInfo = message.getMessage().getOrnament();
            ChatReceiveGiftBean bean = new ChatReceiveGiftBean();
            bean.setToname(toUserInfo.getUserNickname());//收礼名称
            bean.setToavatar(toUserInfo.getAvatar());//收礼头像
            bean.setTosex(toUserInfo.getSex());
            bean.setTouid(toUserInfo.getId());
            bean.setUname(userEntity.getUserNickname());
            bean.setUhead(userEntity.getAvatar());
            bean.setUid(userEntity.getId());
            bean.setName(giftInfo.getName());
            bean.setGiftid(giftInfo.getId()+"");
            bean.setThumb(giftInfo.getThumb());//礼物图片
            bean.setNums(giftInfo.getNums());
            bean.setSendtype(giftInfo.getSendtype());
            bean.setSwf(giftInfo.getSwf());
            bean.setType(1);
            giftAnimViewHolder.showGiftAnim(bean);
        }else  if(message.getMessageType().equals("gift")){
            ExtEntity ext = message.getExt();
            UserEntity userEntity = ext.getUserInfo();
            UserEntity toUserInfo = ext.getToUserInfo();
            DressingCenterEntity giftInfo = message.getMessage().getGiftInfo();
            ChatReceiveGiftBean bean = new ChatReceiveGiftBean();
            bean.setToname(toUserInfo.getUserNickname());//收礼名称
            bean.setToavatar(toUserInfo.getAvatar());//收礼头像
            bean.setTosex(toUserInfo.getSex());
            bean.setTouid(toUserInfo.getId());
            bean.setUname(userEntity.getUserNickname());
            bean.setUhead(userEntity.getAvatar());
            bean.setUid(userEntity.getId());
            bean.setName(giftInfo.getName());
            bean.setGiftid(giftInfo.getId()+"");
            bean.setThumb(giftInfo.getThumb());//礼物图片
            bean.setNums(giftInfo.getNums());
            bean.setSendtype(giftInfo.getSendtype());
            bean.setSwf(giftInfo.getSwf());
            // fromswf is filled only when a source gift is present; otherwise this code leaves it
            // unset.
            if(giftInfo.getFromGift()!=null){
                bean.setFromswf(giftInfo.getFromGift().getSwf());
            }
            // For sendtype 1 the message is stored on the callback before the fromswf animation
            // starts, so onPlayEnd can later forward that same message.
            if(bean.getSendtype()==1){
                if(callBackGiftSocket!=null){
                    callBackGiftSocket.setSocketEntity(message);
                }
                svgaGiftViewHolder.playCallOnce(bean.getFromswf(), bean, new SvgaGiftViewHolder.PlayCallBack() {
                    @Override
                    public void onPlayEnd(String swf, Object ta) {
                        if(ta!=null&&(ta instanceof ChatReceiveGiftBean)){
                            ChatReceiveGiftBean chatReceiveGiftBean= (ChatReceiveGiftBean) ta;
                            if(callBackGiftSocket!=null){
                                SocketEntity socketEntity= callBackGiftSocket.socketEntity;
                                if(socketEntity!=null){
                                    // Sendtype is set to 0 before forwarding. If the forwarded
                                    // message is passed to play again, it takes the direct relPlay
                                    // branch rather than replaying fromswf.
                                    socketEntity.getMessage().getGiftInfo().setSendtype(0);
                                    callBackGiftSocket.onMessageSend(socketEntity);
                                }
                            }
                            relPlay(chatReceiveGiftBean);
                        }
                    }
                });
            }else{
                relPlay(bean);
            }
        }
    }

    /**
     * Uses the same sendtype 1 handling as the gift branch of play, but with no socket callback.
     * The fromswf animation plays once, then relPlay runs with the bean handed back to onPlayEnd.
     */
    public void play(ChatReceiveGiftBean bean){
        if(bean.getSendtype()==1){
            svgaGiftViewHolder.playCallOnce(bean.getFromswf(), bean, new SvgaGiftViewHolder.PlayCallBack() {
                @Override
                public void onPlayEnd(String swf, Object data) {
                    if(data!=null&&(data instanceof ChatReceiveGiftBean)){
                        ChatReceiveGiftBean chatReceiveGiftBean= (ChatReceiveGiftBean) data;
                        relPlay(chatReceiveGiftBean);
                    }
                }
            });
        }else{
            relPlay(bean);
        }

    }
    /**
     * Returns quietly after release, because release nulls the SVGA holder. swf must be non-null,
     * since endsWith is called on it.
     */
    private void relPlay(ChatReceiveGiftBean bean){
        if(svgaGiftViewHolder==null) return;
        svgaGiftViewHolder.play(bean.getSwf());
        giftAnimViewHolder.showGiftAnim(bean);
        String swf=bean.getSwf();
        if(swf.endsWith(".svga")){
            // The tip formats live_send_gift_3 with sender, receiver, count and gift name. It
            // passes 2, so no icon is attached.
            showTip(String.format(WordUtil.getString(R.string.live_send_gift_3),
                    bean.getUname(), bean.getToname(), bean.getNums(),
                    bean.getName()),2);
        }
    }

    /**
     * 显示提示
     *
     * @param tipContent 内容
     * @param res        类型，为 1 时显示图标
     */
    public void showTip(String tipContent,int res) {
        ImageBean bean = new ImageBean();
        bean.setTip(tipContent);
        // Only res 1 attaches the tip icon; any other value, such as relPlay's 2, shows text
        // alone.
        if(res==1)
            bean.setRes(R.mipmap.icon_tip_1);
        giftTipViewHolder.showGiftAnim(bean);
    }


    @Override
    public void release() {
        // Each child is released before its field is nulled. The null checks let release run even
        // if init never created the children.
        super.release();
        if (giftAnimViewHolder != null) {
            giftAnimViewHolder.release();
        }
        if (giftTipViewHolder != null) {
            giftTipViewHolder.release();
        }

        if (svgaGiftViewHolder != null) {
            svgaGiftViewHolder.release();
        }
        giftTipViewHolder = null;
        giftAnimViewHolder = null;
        svgaGiftViewHolder=null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_all;
    }

}
