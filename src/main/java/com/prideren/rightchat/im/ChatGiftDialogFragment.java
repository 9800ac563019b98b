/*
 * Shows a bottom-sheet dialog for picking a gift and sending it to another user. It opens through
 * three static entry points, which pack the recipient details and a "type" of chat, live or
 * live1v1 into the fragment arguments. onActivityCreated wires up the bottom bar, a help WebView
 * overlay, a one-page ViewPager with its tab indicator, and the header built from those arguments,
 * and then loads the gift page. Gift taps coming from the page holder store mCurGiftBean and
 * reshape the send controls. sendGift then chooses the HTTP request by type and refreshes the coin
 * balance on success, while a popup sets mCountVal and a Handler runs a five-second countdown on
 * the repeat-send button.
 */
package com.prideren.rightchat.im;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.conf.HtmlConfig;
import com.prideren.rightchat.dialog.AbsDialogFragment;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.adapter.ChatGiftCountAdapter;
import com.prideren.rightchat.interfaces.OnItemClickListener;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.views.holder.GiftGiftViewHolder;
import com.prideren.rightchat.views.holder.main.BaseMainViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ChatGiftDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Count shown before any choice is made; giftSelect puts the count back to this value whenever
     * a new gift is picked.
     */
    private static final String DEFAULT_COUNT = "1";
    /**
     * Sizes both mViewHolders and mViewList; the titles array in onActivityCreated has one entry
     * to match.
     */
    private static final int PAGE_COUNT = 1;
    /**
     * Recipient for the "chat" type, read from the "uid" argument.
     */
    private String mToUid;
    /**
     * Filled from the "uid" argument only for the "live" type.
     */
    private String mSelectUid;
    private boolean mSingleMode;

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private List<FrameLayout> mViewList;
    private BaseMainViewHolder[] mViewHolders;
    private View git_tip;
    private TextView mCoin;
    private View mBtnSendGroup;
    private View mBtnLian;
    private TextView mTvLianCount;
    private View mBtnSend;
    private View mBtnChooseCount;
    private TextView mTvChooseCount;
    /**
     * Gift chosen on the current page; null until a gift is tapped, and cleared again on page
     * change. sendGift refuses to send while it is null.
     */
    private DressingCenterEntity mCurGiftBean;
    /**
     * Holds the value picked in the count popup and mirrors the text of mTvChooseCount.
     */
    private String mCountVal = DEFAULT_COUNT;
    /**
     * Created on first use in showLianBtn and reused afterwards; hideLianBtn cancels its pending
     * ticks.
     */
    private Handler mHandler;
    /**
     * Seconds left on the repeat-send countdown; each Handler tick lowers it by one.
     */
    private int mLianCountDownCount;
    private PopupWindow mGiftCountPopupWindow;
    /**
     * Send-button background used when the count chooser is visible; mNotCountDrawable is used
     * when the chooser is hidden.
     */
    private Drawable mHasCountDrawable;
    private Drawable mNotCountDrawable;
    private View web_rel;
    /**
     * These four fields are filled from the arguments, and type decides which of them are set and
     * which request sendGift makes.
     */
    private String liveUid;
    private String conversaId;
    private String toUserId;
    private String type;

    /**
     * Live-room entry: the recipient goes under "uid" and the room owner under "liveUid".
     */
    public static void showGiftLive(AbsActivity absActivity, String toUid, String liveUid) {
        Bundle bundle = new Bundle();
        bundle.putString("liveUid", liveUid);
        bundle.putString("uid", toUid);
        bundle.putString("type", "live");
        relShowGift(absActivity,bundle);
    }

    /**
     * One-on-one entry: the recipient goes under "toUid" rather than "uid", together with the
     * conversation id and the name and avatar for the header.
     */
    public static void showGiftLive1v1(AbsActivity absActivity, String conversaId,String toUid,String toName, String toAvatar, String liveUid) {
        Bundle bundle = new Bundle();
        bundle.putString("conversaId", conversaId);
        bundle.putString("toUid", toUid);
        bundle.putString("toName", toName);
        bundle.putString("toAvatar", toAvatar);
        bundle.putString("liveUid", liveUid);
        bundle.putString("type", "live1v1");
        relShowGift(absActivity,bundle);
    }

    /**
     * Private-chat entry: the recipient goes under "uid", with the name and avatar for the header.
     */
    public static void showGiftChat(AbsActivity absActivity, String toUid, String toName, String toAvatar) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", toUid);
        bundle.putString("toName", toName);
        bundle.putString("toAvatar", toAvatar);
        bundle.putString("type", "chat");
        relShowGift(absActivity,bundle);
    }

    /**
     * showNow commits the transaction synchronously, so the dialog is attached when this returns;
     * the tag is the class's simple name.
     */
    private static void relShowGift(AbsActivity absActivity,  Bundle bundle){
        ChatGiftDialogFragment fragment = new ChatGiftDialogFragment();
        fragment.setArguments(bundle);
        fragment.showNow(absActivity.getSupportFragmentManager(), ChatGiftDialogFragment.class.getSimpleName());
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_gift_dark;
    }

    /**
     * Makes the window full width and as tall as its content, pins it to the bottom edge and
     * slides it upward.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first so the bottom-bar fields, both drawables and the coin request exist before
        // any gift can be selected.
        initBottom();

        mViewPager = findViewById(R.id.viewPager);
        git_tip = findViewById(R.id.git_tip);
        // The listener reads web_rel, which is assigned a few lines below; clicks only arrive
        // after this method returns, so the field is set by then.
        git_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                web_rel.setVisibility(View.VISIBLE);
                RouterUtils.forward(mContext, HtmlConfig.PORTAL_MANGHE);
            }
        });

        // Loads the help page up front while the overlay is hidden, so showing web_rel displays a
        // page that has already loaded.
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(0);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.loadUrl(HtmlConfig.PORTAL_MANGHE);

        web_rel = findViewById(R.id.web_rel);
        // The overlay starts hidden; the closeweb button hides it again after git_tip shows it.
        web_rel.setVisibility(View.GONE);
        findViewById(R.id.closeweb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                web_rel.setVisibility(View.GONE);
            }
        });
        // Builds one empty FrameLayout per page; the holder that fills each frame is created
        // lazily in loadPageData.
        mViewHolders = new BaseMainViewHolder[PAGE_COUNT];
        mViewList = new ArrayList<>();
        FrameLayout frameLayout;
        for (int i = 0; i < PAGE_COUNT; i++) {
            frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));

        mIndicator = findViewById(R.id.indicator);
        // One title per page; getTitleView indexes this array by page position, so its length must
        // match PAGE_COUNT.
        final String[] titles = new String[]{"经典"};
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colours are both white, so only the indicator line marks the
                // selected tab.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.white));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(5));
                indicator.setLineHeight(DpUtil.dp2px(2));
                indicator.setRoundRadius(DpUtil.dp2px(1));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.white));
                return indicator;

            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with swipes and page changes on the pager.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        // Without arguments, type stays null and no header is built.
        Bundle bundle = getArguments();
        if(bundle != null){
            type = bundle.getString("type");
            loadUserTitle();
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurGiftBean = null;
                if (mViewHolders == null) {
                    return;
                }
                GiftGiftViewHolder vh = (GiftGiftViewHolder) mViewHolders[position];
                vh.onUnSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ImageView icon_rose = findViewById(R.id.icon_rose);
        icon_rose.setImageResource(R.mipmap.icon_rose);
        // Page 0 is built and loaded right away; other positions are only built through
        // loadPageData.
        loadPageData(0);
    }

    /**
     * Expects type to be non-null, because it is only called when arguments are present. A type
     * other than the three known values leaves the header empty and no ids set.
     */
    private void loadUserTitle(){
        Bundle bundle = getArguments();
        if (type.equals("chat")) {
            mToUid = bundle.getString("uid");
            setTopOneView(bundle.getString("toName"), bundle.getString("toAvatar"));
        } else if (type.equals("live")) {
            liveUid = bundle.getString("liveUid");
            mSelectUid = bundle.getString("uid");
            loadLiveSitlist();
        } else if (type.equals("live1v1")) {
            conversaId = bundle.getString("conversaId");
            toUserId = bundle.getString("toUid");
            liveUid = bundle.getString("liveUid");

            setTopOneView(bundle.getString("toName"), bundle.getString("toAvatar"));
        }
    }

    private void loadLiveSitlist() {
    }

    /**
     * Inflates with attachToRoot false and then adds the view explicitly; every call appends
     * another header view to top_container.
     */
    private void setTopOneView(String name, String getAvatar) {
        ViewGroup topContainer = findViewById(R.id.top_container);
        View topView = LayoutInflater.from(mContext)
                .inflate(R.layout.view_gift_top_single_dark, topContainer, false);
        ImageView avatar = topView.findViewById(R.id.avatar);
        TextView nameText = topView.findViewById(R.id.name);
        ImgLoader.displayAvatar(mContext, getAvatar, avatar);
        nameText.setText(name);
        topContainer.addView(topView);
    }

    private void setTopMoreView() {
    }

    /**
     * Creates the holder for a page on first request and asks it to load data on every call. It
     * returns quietly if the arrays aren't built yet, if the position is past the frame list, or
     * if the frame is null.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        BaseMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            if (mViewList == null) {
                return;
            }
            if (position >= mViewList.size()) {
                return;
            }
            FrameLayout rootView = mViewList.get(position);
            if (rootView == null) {
                return;
            }
            vh = new GiftGiftViewHolder(mContext, rootView, position);
            ((GiftGiftViewHolder) vh).setActionListener(new GiftGiftViewHolder.ActionListener() {
                @Override
                public void onGiftSelect(DressingCenterEntity bean) {
                    giftSelect(bean);
                }

                @Override
                public void onLongSelect(DressingCenterEntity bean) {
                    if(bean.getSendtype() == 1) {
                        RouterUtils.forward(mContext, HtmlConfig.PORTAL_MANGHE);
                    }
                }
            });
            // Stored before it is attached, so later calls reuse it and onPageSelected can find it
            // by position.
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        vh.loadData();
    }


    @Override
    public void onDestroy() {
        // Dismisses any open count popup so it does not outlive the dialog; mContext is cleared
        // before the superclass teardown runs.
        if (mGiftCountPopupWindow != null) {
            mGiftCountPopupWindow.dismiss();
        }
        mGiftCountPopupWindow = null;
        mContext = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_send || i == R.id.btn_lian) {
            sendGift();
        } else if (i == R.id.btn_choose_count) {
            showGiftCount();
        } else if (i == R.id.btn_charge) {
            // Opens the recharge screen and closes this dialog.
            RouterUtils.openCoinForResult(mContext);
            dismiss();
        }
    }

    /**
     * Binds the bottom-bar views, loads both send-button drawables and starts the balance request;
     * giftSelect and the countdown depend on these fields.
     */
    private void initBottom() {
        mCoin = findViewById(R.id.coin);

        mBtnSendGroup = findViewById(R.id.btn_send_group);
        mBtnChooseCount = findViewById(R.id.btn_choose_count);
        mTvChooseCount = findViewById(R.id.choose_count);

        mBtnSend = findViewById(R.id.btn_send);
        mBtnLian = findViewById(R.id.btn_lian);
        mTvLianCount = findViewById(R.id.lian_count);
        mHasCountDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_chat_gift_send);
        mNotCountDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_chat_gift_send_2);

        findViewById(R.id.btn_charge).setOnClickListener(this);
        // Send stays enabled from the start, because sendGift itself checks that a gift is
        // selected.
        mBtnSend.setEnabled(true);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendGift();
            }
        });
        mBtnLian.setOnClickListener(this);
        mBtnChooseCount.setOnClickListener(this);

        getCoin();
    }

    /**
     * Hides the repeat button and resets the count to "1", so a count of "10" picked for an
     * earlier gift does not carry over. Type "1" then hides the count chooser and uses
     * mNotCountDrawable; any other non-null type shows the chooser and uses mHasCountDrawable. A
     * null type leaves both buttons as they were.
     */
    private void giftSelect(final DressingCenterEntity bean) {
        mCurGiftBean = bean;

        LogUtils.i("SimpleEntity", "onGiftSelect:1");
        hideLianBtn();
        if (!"1".equals(mCountVal)) {
            mCountVal = "1";
            if (mTvChooseCount != null) {
                mTvChooseCount.setText("1");
            }
        }
        if (bean.getType() != null) {
            if (bean.getType().equals("1")) {
                if (mBtnChooseCount != null) {
                    if (mBtnChooseCount.getVisibility() == View.VISIBLE) {
                        mBtnChooseCount.setVisibility(View.INVISIBLE);
                    }
                }
                if (mBtnSend != null) {
                    mBtnSend.setBackground(mNotCountDrawable);
                    mBtnSend.setEnabled(true);
                }
            } else {


                if (mBtnChooseCount != null) {
                    if (mBtnChooseCount.getVisibility() != View.VISIBLE) {
                        mBtnChooseCount.setVisibility(View.VISIBLE);
                    }
                }
                if (mBtnSend != null) {
                    mBtnSend.setBackground(mHasCountDrawable);
                    mBtnSend.setEnabled(true);
                    LogUtils.i("SimpleEntity", "onGiftSelect:3");
                }
            }
        }
    }

    private void showGiftCount() {
        // A new popup is built on each open.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_gift_count, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // reverseLayout is true, so the list fills from the bottom and its first item sits closest
        // to the button.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        ChatGiftCountAdapter adapter = new ChatGiftCountAdapter(mContext);
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String bean, int position) {
                // Picking a value stores it, updates the label and dismisses the popup, which is
                // then dropped so the next open builds a fresh one.
                mCountVal = bean;
                if (mTvChooseCount != null) {
                    mTvChooseCount.setText(bean);
                }
                if (mGiftCountPopupWindow != null) {
                    mGiftCountPopupWindow.dismiss();
                }
                mGiftCountPopupWindow = null;
            }
        });
        recyclerView.setAdapter(adapter);
        // Focusable and 70dp wide; the ColorDrawable background, together with
        // setOutsideTouchable, lets a tap outside dismiss it.
        mGiftCountPopupWindow = new PopupWindow(view, DpUtil.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mGiftCountPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mGiftCountPopupWindow.setOutsideTouchable(true);
        // Placed in the window of mBtnChooseCount at its bottom-right corner, offset 60dp
        // horizontally and 40dp vertically.
        mGiftCountPopupWindow.showAtLocation(mBtnChooseCount, Gravity.BOTTOM | Gravity.RIGHT, DpUtil.dp2px(60), DpUtil.dp2px(40));
    }

    /**
     * Requests the user's assets and shows the coin figure as text; the success callbacks in
     * sendGift call this again so the balance follows each send.
     */
    private void getCoin() {
        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> entity, String msg) {
                AssetInfoEntity data = entity.getData();

                if (null != mCoin)
                    mCoin.setText(data.getCoin() + "");
            }
        });
    }

    /**
     * Needs a selected gift, otherwise it shows a prompt and returns. The pager position and type
     * then pick the request, and the gift id is sent as a string.
     */
    public  void sendGift() {

        LogUtils.i("SimpleEntity", "sendGift1:");

        if (mCurGiftBean == null) {
            ToastUtil.show("请选择礼物!");
            return;
        }
        int currentItem = mViewPager.getCurrentItem();

        LogUtils.i("SimpleEntity", "sendGift2:" + type);
        // Page index 1 goes through sendOrnament with liveUid; any other index uses the per-type
        // gift requests below.
        if (currentItem == 1) {
            // The recipient is toUserId for "live1v1" and mToUid for every other type.
            HttpUtils.sendOrnament(type.equals("live") ? mToUid : type.equals("live1v1") ? toUserId : mToUid, mCurGiftBean.getId() + "", liveUid,
                    new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                        @Override
                        public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                            getCoin();
                        }
                    });
        } else {
            LogUtils.i("SimpleEntity", "sendGift2:" + type);
            if (type.equals("live")) {
            } else if (type.equals("live1v1")) {
                // One-on-one gifts are sent with the conversation id and toUserId; on success the
                // normal send controls come back and the balance refreshes.
                HttpUtils.sendOvoGift(conversaId, toUserId, mCurGiftBean.getId() + "", new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                        hideLianBtn();
                        getCoin();
                    }
                });
            } else if (type.equals("chat")) {
                // Chat gifts are sent with mToUid; on success the normal send controls come back
                // and the balance refreshes.
                HttpUtils.sendGift(mToUid, mCurGiftBean.getId() + "", new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> entity, String msg) {
                        hideLianBtn();
                        getCoin();
                    }
                });
            }
        }
    }

    /**
     * Restores the normal send group, hides the repeat button and cancels every queued countdown
     * tick, since a null token removes all messages and callbacks.
     */
    private void hideLianBtn() {
        if (mBtnLian != null) {
            if (mBtnLian.getVisibility() == View.VISIBLE) {
                mBtnLian.setVisibility(View.INVISIBLE);
            }
        }
        if (mBtnSendGroup != null) {
            if (mBtnSendGroup.getVisibility() != View.VISIBLE) {
                mBtnSendGroup.setVisibility(View.VISIBLE);
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Switches to the repeat button and starts a five-second countdown with one message a second.
     * Trace: 5 becomes 4 and shows "4s", and so on, until the fifth tick reaches 0 and calls
     * hideLianBtn.
     */
    private void showLianBtn() {
        if (mBtnSendGroup != null) {
            if (mBtnSendGroup.getVisibility() == View.VISIBLE) {
                mBtnSendGroup.setVisibility(View.INVISIBLE);
            }
        }
        if (mBtnLian != null) {
            if (mBtnLian.getVisibility() != View.VISIBLE) {
                mBtnLian.setVisibility(View.VISIBLE);
            }
        }
        if (mTvLianCount != null) {
            mTvLianCount.setText("5s");
        }
        mLianCountDownCount = 5;
        if (mHandler == null) {
            // The no-argument Handler binds to the looper of the thread that first calls this
            // method, and every tick runs there.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    mLianCountDownCount--;
                    if (mLianCountDownCount == 0) {
                        hideLianBtn();
                    } else {
                        if (mTvLianCount != null) {
                            mTvLianCount.setText(mLianCountDownCount + "s");
                        }
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                }
            };
        } else {
            // Clears pending ticks when the countdown restarts, so a second call does not run two
            // chains of messages at once.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }


}
