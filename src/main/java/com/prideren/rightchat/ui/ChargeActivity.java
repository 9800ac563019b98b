/*
 * Lets the user manage paid chat settings: the video and voice call switches and the per-minute
 * video, voice and per-message text prices. load() fetches the user's settings to draw the
 * switches, and for users whose stored sex is 2 it also shows the price rows. It also fetches the
 * selectable price lists. Tapping a price opens MainPriceDialogFragment with a "from" code (6
 * video, 7 voice, 8 text), and onPriceSelected uses that code to send the chosen price back to the
 * server. Switch and video/voice price changes call load() again to redraw, while a text price
 * change updates the label directly.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.dialog.MainPriceDialogFragment;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ChatPriceBean;
import com.prideren.rightchat.entity.ChatPriceEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.http.CommonHttp;
import com.prideren.rightchat.http.HttpCallback;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends AbsActivity implements MainPriceDialogFragment.ActionListener {


    private TextView tv_audio;
    private ImageView image_video_switch;
    private ImageView image_audio_switch;
    /**
     * Latest server copy of the user's settings; null until the first getMyUserInfo reply, and the
     * switch handlers do nothing while it is null.
     */
    private UserDetailEntity userEntity;
    private TextView tv_video;
    private List<ChatPriceBean> mVideoPriceList;
    private TextView text_msg;
    /**
     * Current text price as a string, shown in text_msg and passed to the dialog as the selected
     * value.
     */
    private String mTextPrice;
    private List<ChatPriceBean> mTextPriceList;
    private View lltest;
    private List<ChatPriceBean> mVoicePriceList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("通话设置");
        lltest = findViewById(R.id.ll_test);
        text_msg = findViewById(R.id.text_msg);
        text_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceTextClick();
            }
        });
        image_video_switch = findViewById(R.id.image_video_switch);
        image_audio_switch = findViewById(R.id.image_audio_switch);
        tv_video = findViewById(R.id.tv_video);
        tv_audio = findViewById(R.id.tv_audio);
        setOnclick(image_video_switch);
        setOnclick(image_audio_switch);
        setOnclick(tv_video);
        setOnclick(tv_audio);
        load();
    }

    /**
     * Refreshes user settings on every call, but fetches the price lists only while
     * mVideoPriceList is still null.
     */
    private void load() {
        HttpUtils.getMyUserInfo(new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserDetailEntity> entity, String msg) {
                userEntity = entity.getData();
                // Value 1 means enabled; any other value draws the off icon.
                image_video_switch.setImageDrawable(ContextCompat.getDrawable(mContext, userEntity.getIsVideo() == 1 ? R.mipmap.icon_btn_radio_1 : R.mipmap.icon_btn_radio_0));
                image_audio_switch.setImageDrawable(ContextCompat.getDrawable(mContext, userEntity.getIsVoice() == 1 ? R.mipmap.icon_btn_radio_1 : R.mipmap.icon_btn_radio_0));
                // Price rows and ll_test are shown only when the stored user's sex is 2 and hidden
                // otherwise.
                if (CommonAppConfig.getInstance().getUserEntity().getSex() == 2) {
                    tv_video.setText(userEntity.getVideoValue() + "钻石/分钟");
                    tv_audio.setText(userEntity.getVoiceValue() + "钻石/分钟");
                    tv_video.setVisibility(View.VISIBLE);
                    tv_audio.setVisibility(View.VISIBLE);
                    lltest.setVisibility(View.VISIBLE);
                } else {
                    tv_video.setVisibility(View.GONE);
                    tv_audio.setVisibility(View.GONE);
                    lltest.setVisibility(View.GONE);
                }
            }
        });
        // Once the video list has loaded, this return also skips loadText, so later reloads keep
        // the price lists already held. If the first fetch failed, the next load() tries again.
        if (mVideoPriceList != null) return;
        CommonHttp.getChatPriceInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // The first info element is a JSON object holding "videolist", "voicelist" and
                    // "text_value".
                    JSONObject obj = JSON.parseObject(info[0]);
                    String videoprice = obj.getString("videolist");
                    mVideoPriceList = JSON.parseArray(videoprice, ChatPriceBean.class);
                    String voiceprice = obj.getString("voicelist");
                    mVoicePriceList = JSON.parseArray(voiceprice, ChatPriceBean.class);
                    mTextPrice = obj.getString("text_value");
                    if (text_msg != null) {
                        text_msg.setText(StringUtil.contact(mTextPrice, String.format("%1$s/条", "钻石")));
                    }
                }
            }
        });
        loadText();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.image_video_switch) {
            setVideoSwitch();
        } else if (id == R.id.image_audio_switch) {
            setVoiceSwitch();
        } else if (id == R.id.tv_video) {
            // The sex check repeats here because the listeners are registered for every user,
            // whether or not the rows are visible.
            if (CommonAppConfig.getInstance().getUserEntity().getSex() == 2) {
                videoPriceClick();
            }
        } else if (id == R.id.tv_audio) {
            if (CommonAppConfig.getInstance().getUserEntity().getSex() == 2) {
                voicePriceClick();
            }
        }
    }

    private void loadText() {
        HttpUtils.getTextValueList(new HttpEntityCallBack<BaseEntity<ChatPriceEntity>>() {

            @Override
            public void onSuccess(BaseEntity<ChatPriceEntity> entity, String msg) {
                // Wraps each integer as a ChatPriceBean whose coin is its string form, so 5
                // becomes "5". This matches the type the shared dialog takes for video and voice.
                List<Integer> textValueList = entity.getData().getTextValueList();
                mTextPriceList = new ArrayList<>();
                for (Integer i : textValueList) {
                    ChatPriceBean chatPriceBean = new ChatPriceBean();
                    chatPriceBean.setCoin(i + "");
                    mTextPriceList.add(chatPriceBean);
                }
            }

        });
    }

    private void voiceTextClick() {
        MainPriceDialogFragment fragment = new MainPriceDialogFragment();
        fragment.setPriceList(mTextPriceList);
        fragment.setNowPrice(mTextPrice);
        // Code 8 routes the dialog's choice to settextPrice in onPriceSelected.
        fragment.setFrom(8);
        fragment.setActionListener(this);
        fragment.show(((AbsActivity)mContext).getSupportFragmentManager(), "MainPriceDialogFragment");
    }

    private void videoPriceClick() {
        if (mVideoPriceList == null) {
            //暂未配置价格
            return;
        }
        MainPriceDialogFragment fragment = new MainPriceDialogFragment();
        fragment.setPriceList(mVideoPriceList);
        fragment.setNowPrice(userEntity.getVideoValue() + "");
        // Code 6 routes the choice to setVideoPrice.
        fragment.setFrom(6);
        fragment.setTitleStr("视频价格");
        fragment.setActionListener(this);
        fragment.show(((AbsActivity)mContext).getSupportFragmentManager(), "MainPriceDialogFragment");
    }

    private void voicePriceClick() {
        if (mVoicePriceList == null) {
            //暂未配置价格
            return;
        }
        MainPriceDialogFragment fragment = new MainPriceDialogFragment();
        fragment.setPriceList(mVoicePriceList);
        fragment.setNowPrice(userEntity.getVoiceValue() + "");
        fragment.setTitleStr("语音价格");
        // Code 7 routes the choice to setVoicePrice.
        fragment.setFrom(7);
        fragment.setActionListener(this);
        fragment.show(((AbsActivity)mContext).getSupportFragmentManager(), "MainPriceDialogFragment");
    }


    /**
     * 设置视频聊天开关
     */
    private void setVideoSwitch() {
        if (userEntity == null) return;
        // Sends the opposite of the current flag: 1 becomes 0, and any other value becomes 1. On
        // success, load() reads the new state from the server rather than flipping the icon
        // locally.
        CommonHttp.setVideoSwitch(userEntity.getIsVideo() == 1 ? 0 : 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The reload here also needs a non-empty info array, while the voice switch
                // reloads on code 0 alone. The server message is shown either way.
                if (code == 0 && info.length > 0) {
                    load();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 设置语音聊天开关
     */
    private void setVoiceSwitch() {
        if (userEntity == null) return;
        CommonHttp.setVoiceSwitch(userEntity.getIsVoice() == 1 ? 0 : 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    load();
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * The coin string from the chosen bean is sent as the new per-minute video price. On success
     * the screen reloads to show it.
     */
    private void setVideoPrice(ChatPriceBean price) {
        CommonHttp.setVideoPrice(price.getCoin(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    load();
                }
                ToastUtil.show(msg);
            }
        });
    }

    private void setVoicePrice(ChatPriceBean price) {
        CommonHttp.setVoicePrice(price.getCoin(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    load();
                }
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onPriceSelected(int from, ChatPriceBean price) {
        if (from == 6) {
            setVideoPrice(price);
        } else if (from == 7) {
            setVoicePrice(price);
        } else if (from == 8) {
            settextPrice(price);
        }
    }

    /**
     * Saves the text price through the generic user-setting call under the key "textValue". On
     * success it updates mTextPrice and the label locally instead of reloading.
     */
    private void settextPrice(final ChatPriceBean bean) {
        JSONObject obj = new JSONObject();
        obj.put("textValue", bean.getCoin());
        HttpUtils.setUserSetting(obj, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {

            @Override
            public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                mTextPrice = bean.getCoin();
                if (text_msg != null) {
                    text_msg.setText(StringUtil.contact(mTextPrice, String.format("%1$s/条", "钻石")));
                }
                ToastUtil.show(msg);
            }
        });
    }
}
