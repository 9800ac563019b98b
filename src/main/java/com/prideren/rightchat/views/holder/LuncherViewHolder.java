/*
 * Runs the launch screen: a launcher image that is shown from a locally cached URL and refreshed
 * from the server, then an optional guide ad that is either a set of images or a single video.
 * getGuide fetches the ad config and either starts playAD or goes straight to checkUidAndToken,
 * the single exit that notifies the CallBack and stops the countdown. Image ads advance on a 100
 * ms tick driven by mHandler and coNectTImeHandler. Video ads end on playback finish or error.
 * Tapping the container opens LauncherAdViewHolder when the current ad has a link.
 */
package com.prideren.rightchat.views.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.R;
import com.prideren.rightchat.callback.CallBack;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.custom.CircleProgress;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.GuideList;
import com.prideren.rightchat.entity.GuidePageEntity;
import com.prideren.rightchat.entity.LuncherEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DownloadUtil;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.MD5Util;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.views.vh.AbsViewHolder;
import com.prideren.rightchat.views.view.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LuncherViewHolder extends AbsViewHolder  implements View.OnClickListener {
    private ImageView luncher_bg;
    private ViewGroup mRoot;
    private ImageView mCover;
    private CircleProgress mCircleProgress;
    private ViewGroup mContainer;
    private List<ImageView> mImageViewList;
    private VideoView videoView;
    private View mBtnSkipVideo;
    private View mBtnSkipImage;
    private View mAdTip;
    private LauncherAdViewHolder mLauncherAdViewHolder;
    /**
     * Index into mAdList of the ad currently on screen; for video it stays 0, since only the first
     * entry is played.
     */
    private int mAdIndex;
    private boolean mForward;
    private boolean mPaused;
    private CallBack callBack;

    /**
     * Ad entries from the guide response; it is set only when the list is non-empty, and then read
     * by clickAD, updateCountDown and checkHasAdLink.
     */
    private List<GuideList> mAdList;

    /**
     * Milliseconds each image ad stays on screen; the server's seconds value replaces this default
     * in getGuide.
     */
    private int mInterval = 2000;
    /**
     * Total image countdown in ms (images × interval); mCurProgressVal counts up to it in steps of
     * 100.
     */
    private int mMaxProgressVal;
    private int mCurProgressVal;
    private int mVideoLastProgress;
    /**
     * Main-looper handler for the countdown; it is set to null once the screen finishes, and every
     * postDelayed checks for null, so later ticks stop.
     */
    private Handler mHandler;
    /**
     * Tick body, re-posted every 100 ms by updateCountDown until the countdown reaches its
     * maximum.
     */
    private Runnable coNectTImeHandler = new Runnable() {
        public void run() {
            updateCountDown();
        }
    };
    public LuncherViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        luncher_bg = findViewById(R.id.luncher_bg);
        mRoot = findViewById(R.id.root);
        mCover = findViewById(R.id.cover);
        mCircleProgress = findViewById(R.id.progress);
        mContainer = findViewById(R.id.container);
        mBtnSkipImage = findViewById(R.id.btn_skip_img);
        mBtnSkipVideo = findViewById(R.id.btn_skip_video);
        mBtnSkipImage.setOnClickListener(this);
        mBtnSkipVideo.setOnClickListener(this);
        mAdTip = findViewById(R.id.ad_tip);
        // Posting on the main looper lets the tick touch views directly.
        mHandler=new Handler( mContext.getMainLooper());

        // A bundled placeholder is shown first, so the screen is never blank while the cached or
        // remote image loads.
        luncher_bg.setImageResource(R.mipmap.icon_luncher);

        luncherBg();
    }

    //请求启动页
    private void luncherBg(){
        // Cached URL from the previous successful request; on a first start it is empty and only
        // the placeholder shows.
        String luncher_image = SpUtil.getInstance().getStringValue("luncher_image");
        //本地有缓存则先显示,再请求网络刷新
        if(!TextUtils.isEmpty(luncher_image)){
            ImgLoader.display(mContext,luncher_image,luncher_bg);
        }
        HttpUtils.getLauncherPage(new HttpEntityCallBack<BaseEntity<LuncherEntity>>() {
            @Override
            public void onSuccess(BaseEntity<LuncherEntity> response, String msg) {
                LuncherEntity data = response.getData();
                // A missing or empty result clears the cache, so the next start shows only the
                // placeholder.
                if(data==null){
                    SpUtil.getInstance().setStringValue("luncher_image",null);
                    return;
                }
                String url = data.getUrl();
                if(TextUtils.isEmpty(url)){
                    SpUtil.getInstance().setStringValue("luncher_image",null);
                    return;
                }
                // The new URL is saved for the next start and is not put into luncher_bg now; the
                // bitmap is only loaded ahead of time, and the callback does nothing.
                SpUtil.getInstance().setStringValue("luncher_image",url);
                ImgLoader.displayBitmapDef(AppContext.getInstance(), url, new ImgLoader.BitMapCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                    }
                });
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }
    private void releaseVideo() {
        if (videoView != null) {
            videoView.destroy();
        }
        videoView = null;
    }

    private void clickAD() {
        // Acts only when the current ad has a non-empty href; otherwise the tap is ignored and the
        // countdown keeps running.
        if (mAdList != null && mAdList.size() > mAdIndex) {
            GuideList guideList = mAdList.get(mAdIndex);
            if (guideList != null) {
                String href = guideList.getHref();
                if (!TextUtils.isEmpty(href)) {
                    if (mHandler != null) {
                        // All pending ticks are cleared, so the countdown cannot call
                        // checkUidAndToken while the ad page is open.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    if (mContainer != null) {
                        // Container taps are disabled, so the ad page cannot be opened again on
                        // top of itself.
                        mContainer.setClickable(false);
                    }
                    releaseVideo();
                    // The ad page is created at most once; leaving it through its hide action ends
                    // the launch screen.
                    if (mLauncherAdViewHolder == null) {
                        mLauncherAdViewHolder = new LauncherAdViewHolder(mContext, mRoot, href);
                        mLauncherAdViewHolder.addToParent();
                        mLauncherAdViewHolder.loadData();
                        mLauncherAdViewHolder.show();
                        mLauncherAdViewHolder.setActionListener(new LauncherAdViewHolder.ActionListener() {
                            @Override
                            public void onHideClick() {
                                checkUidAndToken();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_skip_img://点击跳过图片广告
            case R.id.btn_skip_video://点击跳过视频广告
                // Both skip buttons are disabled, so repeated taps do not call checkUidAndToken
                // more than once from here.
                if (mBtnSkipImage != null) {
                    mBtnSkipImage.setClickable(false);
                }
                if (mBtnSkipVideo != null) {
                    mBtnSkipVideo.setClickable(false);
                }
                checkUidAndToken();
                break;
            // The container gets this listener only in getGuide, once there are ads to show.
            case R.id.container:
                clickAD();
                break;
        }
    }


    public void getGuide() {
        HttpUtils.getGuidePage(new HttpEntityCallBack<BaseEntity<GuidePageEntity>>() {
            @Override
            public void onSuccess(BaseEntity<GuidePageEntity> response, String msg) {
                GuidePageEntity data = response.getData();
                if(data!=null){
                    String guide_switch = data.getGuide_switch();
                    // Ads play only when the switch is "1"; any other value moves straight on to
                    // the next step.
                    if(guide_switch.equals("1")){
                        List<GuideList> list = data.getList();
                        if(list!=null && list.size()>0){
                            mAdList = list;
                            String time = data.getTime();
                            // The server time is in seconds, so "3" gives 3000 ms per image; this
                            // makes every interval a multiple of 100, which lets the 100 ms ticks
                            // land exactly on the maximum.
                            mInterval=Integer.parseInt(time)*1000;
                            if (mContainer != null) {
                                mContainer.setOnClickListener(LuncherViewHolder.this);
                            }
                            String type = data.getType();
                            // type "0" 为图片广告,其余为视频广告
                            boolean isVideo =!type.equals("0");
                            playAD(isVideo);
                        }else{
                            checkUidAndToken();
                        }
                    }else{
                        checkUidAndToken();
                    }
                }else{
                    //解析出错
                    checkUidAndToken();
                }

            }

            // A failed request skips the ads and moves on rather than leaving the launch screen
            // waiting.
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                checkUidAndToken();
            }
        });
    }

    private void playAD(boolean isVideo) {
        if (mContainer == null) {
            return;
        }
        // Video mode plays one file, taken from the first entry's thumb URL.
        if (isVideo) {
            if (mAdList == null || mAdList.size() == 0) {
                checkUidAndToken();
                return;
            }
            String url = mAdList.get(0).getThumb();
            if (TextUtils.isEmpty(url)) {
                checkUidAndToken();
                return;
            }
            // The MD5 of the URL is the file name, so the same URL maps to the same cached file on
            // later starts.
            String fileName = MD5Util.getMD5(url);
            if (TextUtils.isEmpty(fileName)) {
                checkUidAndToken();
                return;
            }
            File file = new File(mContext.getCacheDir(), fileName);
            // A file already in the cache dir plays at once; otherwise it is downloaded first and
            // played from the download callback.
            if (file.exists()) {
                playAdVideo(file);
            } else {
                downloadAdFile(url, fileName);
            }
        } else {//图片
            int imageNum = mAdList.size();
            if (imageNum > 0) {
                // One full-screen, white-backed ImageView is made per ad; each image loads on its
                // own, in the background.
                mImageViewList = new ArrayList<>();
                for (int i = 0; i < imageNum; i++) {
                    final ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundColor(Color.WHITE);
                    mImageViewList.add(imageView);

                    LogUtils.i("Launcher",""+mAdList.get(i).getThumb());

                    ImgLoader.displayDrawable(mContext, mAdList.get(i).getThumb(), new ImgLoader.DrawableCallback() {
                        @Override
                        public void onLoadSuccess(Drawable drawable) {
                            imageView.setImageDrawable(drawable);
                            // The first image to load hides the cover; later loads find it already
                            // invisible.
                            if (mCover != null && mCover.getVisibility() == View.VISIBLE) {
                                mCover.setVisibility(View.INVISIBLE);
                            }
                            LogUtils.i("Launcher",""+"onLoadSuccess");
                        }

                        @Override
                        public void onLoadFailed() {
                        }
                    });
                }
                // Views are added last-to-first, so index 0 ends up on top; hiding the current
                // view in updateCountDown then shows the next one beneath it.
                for (int i = imageNum - 1; i >= 0; i--) {
                    mContainer.addView(mImageViewList.get(i));
                }
                if (mBtnSkipImage != null && mBtnSkipImage.getVisibility() != View.VISIBLE) {
                    mBtnSkipImage.setVisibility(View.VISIBLE);
                }

                // Example: 3 images at 2000 ms give a 6000 ms countdown, which is shown on the
                // circle progress.
                mMaxProgressVal =imageNum * mInterval;
                if (mCircleProgress != null) {
                    mCircleProgress.setMaxProgress(mMaxProgressVal);
                }
                if (mHandler != null) {
                    // The first tick runs at once, so progress starts at 100.
                    updateCountDown();
                }
                // The ad tip starts out matching the first ad's link.
                checkHasAdLink(0);
            } else {
                checkUidAndToken();
                return;
            }

        }
    }

    @Override
    public void onDestroy() {
        // Handler and video are released before the base class is torn down.
        release();
        super.onDestroy();
    }

    @Override
    public void release() {
        super.release();
        // All queued ticks are dropped, and the handler is set to null so no further tick can
        // post.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (videoView != null) {
            videoView.destroy();
        }
        videoView = null;
    }

    /**
     * The file is saved under the video path with the MD5 name; progress is ignored, and a failure
     * skips the ad.
     */
    private void downloadAdFile(String url, final String fileName) {
        new DownloadUtil().download("ad_video", CommonAppConfig.VIDEO_PATH, fileName, url, new DownloadUtil.Callback() {
            @Override
            public void onSuccess(File file) {
                playAdVideo(file);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(Throwable e) {
                checkUidAndToken();
            }
        });
    }




    private void playAdVideo(File file) {
        if (mBtnSkipVideo != null && mBtnSkipVideo.getVisibility() != View.VISIBLE) {
            mBtnSkipVideo.setVisibility(View.VISIBLE);
        }
        // The video view fills the container and plays the local file muted, once.
        videoView = new VideoView(mContext);
        mContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setPlayUrl(file.getAbsolutePath());
        videoView.setLooping(false);
        videoView.setMute(true);
        videoView.setPlayEventListener(new VideoView.PlayEventListener() {
            @Override
            public void onStartPlay() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onResumePlay() {

            }

            @Override
            public void onPlayEnd() {
                // Reaching the end of the video, or a playback error, ends the launch screen; no
                // timer is involved for video.
                checkUidAndToken();
            }

            @Override
            public void onPlayErr() {
                checkUidAndToken();
            }
        });
        videoView.play();
        // Only the first entry is played, so the tip follows its link.
        checkHasAdLink(0);
    }

    private void updateCountDown() {
        // Each tick is 100 ms of elapsed time.
        mCurProgressVal += 100;

        // Past the maximum nothing happens, which keeps a stray extra tick from acting again.
        if (mCurProgressVal > mMaxProgressVal) {
            return;
        }
        if (mCircleProgress != null) {
            mCircleProgress.setCurProgress(mCurProgressVal);
        }
        // Example with interval 2000 and 3 images: 1900 gives pos 0, 2000 gives pos 1, and 6000
        // gives pos 3, which is out of range, so no view switch happens on the last tick.
        int pos = mCurProgressVal / mInterval;
        if (pos < mAdList.size()) {
            if (mAdIndex != pos) {
                // Hiding the current top view shows the next image below it, because of the
                // reversed add order.
                View view = mImageViewList.get(mAdIndex);
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
                mAdIndex = pos;
                checkHasAdLink(mAdIndex);
            }
        }
        // The tick re-posts itself until the maximum; hitting it exactly (6000 in the example)
        // finishes the screen.
        if (mCurProgressVal < mMaxProgressVal) {
            if (mHandler != null) {
                mHandler.postDelayed(coNectTImeHandler, 100);
            }
        } else if (mCurProgressVal == mMaxProgressVal) {
            checkUidAndToken();
        }
    }

    private void checkHasAdLink(int pos) {
        // Out-of-range positions leave the tip as it is.
        if (pos >= 0 && pos < mAdList.size()) {
            GuideList adEntity = mAdList.get(pos);
            // The "ad" tip shows only while the current ad has a clickable link.
            if (adEntity == null || TextUtils.isEmpty(adEntity.getHref())) {
                if (mAdTip.getVisibility() == View.VISIBLE) {
                    mAdTip.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mAdTip.getVisibility() != View.VISIBLE) {
                    mAdTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //启动页解析结束,跳转下一步
    private void checkUidAndToken() {
        // Notifies the host that the launch screen is done; if no callback has been set, nothing
        // is notified.
        if(callBack!=null){
            callBack.onResult();
        }

        // Stops the countdown, and by setting the handler to null makes later tick posts no-ops.
        if (mHandler != null) {
            mHandler.removeCallbacks(coNectTImeHandler);
            mHandler = null;
        }
    }

    /**
     * Must be set before getGuide's result or the end of an ad arrives; otherwise the finish
     * signal goes nowhere.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
