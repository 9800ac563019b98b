/*
 * Plays SVGA animations one at a time in a single SVGAImageView and queues requests that arrive
 * while one is playing. Each request becomes an SVGABean that play_ routes. A ".svga" URL is
 * fetched through GifCacheUtil into a file and decoded from a stream, and an asset name is decoded
 * from assets; both paths end in mParseCompletionCallback, which passes the entity to playSVGA.
 * When playback finishes or any step fails, cheakEnd clears isPlay, and cheakPlay reports the
 * ended bean to its callback and starts the next queued one. init must run before any play call
 * because it creates the queue, the parser and the callbacks.
 */
package com.prideren.rightchat.base.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.SVGARect;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.presenter.bean.SVGABean;
import com.prideren.rightchat.base.presenter.bean.SVGAImgBean;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.utils.GifCacheUtil;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.ThreadUtils;
import com.prideren.rightchat.views.vh.AbsViewHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 礼物播放
 */
public class SvgaGiftViewHolder extends AbsViewHolder implements SVGACallback {

    private SVGAImageView mSVGAImageView;


    /**
     * isPlay gates play_ and playassets_: while it is true, new beans are queued instead of
     * started. Only cheakEnd and stopPlay set it back to false.
     */
    private boolean isPlay;//是否在播放中
    private SVGAParser mSVGAParser;
    /**
     * Pending beans in arrival order. It is filled only while isPlay is true, and cheakPlay takes
     * one bean per call.
     */
    private ConcurrentLinkedQueue<SVGABean> mQueue;

    private SVGAParser.ParseCompletion mParseCompletionCallback;
    private CommonCallback<File> mDownloadGifCallback;
    /**
     * The bean being decoded or played, read by playSVGA, cheakCallBack and the looper check.
     * Nothing here clears it when the bean ends; the next bean that starts replaces it.
     */
    private SVGABean currBean;
    /**
     * 1 makes resizeSvgaImageView fit the view height to the video's aspect ratio.
     * setAutoSizeTypeWight switches it to 2, which leaves the layout params untouched.
     */
    private int autoSizeType = 1;//大小自适应类型

    public SvgaGiftViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    private void log(String log) {
        LogUtils.i("SVGA", log + "-");
    }

    @Override
    public void init() {
        mSVGAImageView = findViewById(R.id.svga);
        mSVGAImageView.setCallback(this);

        mQueue = new ConcurrentLinkedQueue<>();
        // A non-null file is decoded. Null means the fetch gave no file, so the bean ends and the
        // queue moves on.
        mDownloadGifCallback = new CommonCallback<File>() {
            @Override
            public void callback(File t) {
                if (t != null) {
                    log("SVGA:" + t.getName());
                    decodeSvga(t);
                } else {
                    log("SVGA:下载null？");
                    cheakEnd();
                }
            }
        };

        mSVGAParser = new SVGAParser(mContext);
        // Both outcomes first reset the bean's decodeTime through cheakDecodeEnd. Success keeps
        // the entity in svgaVideo and plays it, and an error ends the bean.
        mParseCompletionCallback = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                cheakDecodeEnd();
                log("onPlay:onComplete");
                svgaVideo = svgaVideoEntity;
                playSVGA(svgaVideoEntity);
            }

            @Override
            public void onError() {
                log("onPlay:onError");
                cheakDecodeEnd();
                cheakEnd();

            }
        };
    }

    //结束播放
    private void cheakEnd() {
        // Shared end path for a finished animation and for failures in download, decoding or image
        // loading. It drops the entity, frees the player and lets cheakPlay start the next bean.
        if (svgaVideo != null) {
            svgaVideo = null;
        }
        isPlay = false;
        cheakPlay();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void release() {
        super.release();
        // Only pending beans are dropped; an animation already running is not stopped here.
        mQueue.clear();
    }

    //检测播放队列进行播放
    private void cheakPlay() {
        // While the current bean loops, cheakPlay does nothing: the drawable stays, no end
        // callback fires and the queue is not polled.
        if (currBean != null && currBean.isLooper) return;
        // Clearing the drawable first keeps the last frame of the finished animation from staying
        // on screen.
        mSVGAImageView.setImageDrawable(null);
        cheakCallBack();
        if (mQueue.size() > 0) {
            // One bean is taken per call. The next one starts when this bean ends and cheakPlay
            // runs again.
            SVGABean poll = mQueue.poll();
            play_(poll);
        }

    }

    private Runnable bgRunable = new Runnable() {
        @Override
        public void run() {
            if(currBean!=null){
               long decodeTime=currBean.decodeTime;
                if(decodeTime>0&&System.currentTimeMillis()-decodeTime>30*1000){
                    if(isPlay)
                        cheakEnd();
                }
            }

        }
    };


    //播放循环礼物
    public void playLooper(String url) {
        //清除队列，停止播放
        stopPlay();
        // stopPlay has already cleared the queue and isPlay, so this looper starts at once instead
        // of waiting behind queued beans.
        SVGABean bean = new SVGABean();
        bean.url = url;
        bean.isLooper = true;
        play_(bean);
    }

    //停止播放并清空队列
    public void stopPlay() {
        mSVGAImageView.setLoops(0);
        if (mSVGAImageView.isAnimating())
            mSVGAImageView.stopAnimation();
        mQueue.clear();
        isPlay = false;
    }

    private void play_(SVGABean bean) {
        String url = bean.url;
        // A URL must be non-empty and end in ".svga". Otherwise a bean with an asset name goes to
        // playassets_, and a bean with neither is dropped without a callback.
        if (url != null && !url.isEmpty() && url.endsWith(".svga")) {
            if (isPlay) {
                mQueue.add(bean);
            } else {
                log("Play:" + bean.url);
                isPlay = true;
                currBean = bean;
                String[] split = currBean.url.split("/");
                // The cache name is "gif_gift_" plus the last path segment, e.g. "a/b/rose.svga"
                // gives "gif_gift_rose.svga".
                GifCacheUtil.getFile("gif_gift_" + split[split.length - 1], currBean.url, mDownloadGifCallback);
            }
        } else if ((bean.assets != null)) {
            playassets_(bean);
        }

    }

    //播放本地资源
    private void playassets_(SVGABean bean) {
        // Assets follow the same rule as URLs: queue while busy, otherwise become currBean and
        // decode at once.
        if (isPlay) {
            mQueue.add(bean);
        } else {
            isPlay = true;
            currBean = bean;
            decodeFromAssets(currBean.assets);
        }
    }

    public void play(String url) {
        log("play3:");
        SVGABean bean = new SVGABean();
        bean.url = url;
        play_(bean);
    }

    @Override
    public void onFinished() {
        log("onFinished");
        cheakEnd();
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    private void cheakCallBack() {
        if (currBean != null && currBean.callBack != null) {
            // The url and tag are the ones stored on the bean, as set by playCallOnce or playOnce.
            currBean.callBack.onPlayEnd(currBean.url, currBean.tag);
        }
    }

    /**
     * Holds the last decoded entity until cheakEnd clears it.
     */
    private SVGAVideoEntity svgaVideo;

    //仅播放一次
    public void playCallOnce(String url, Object tag, PlayCallBack callBack) {
        SVGABean bean = new SVGABean();
        bean.url = url;
        bean.tag = tag;
        bean.callBack = callBack;
        play_(bean);
    }

    //playOnce的同时，传来替换模板
    public void playOnce(String url, List<SVGAImgBean> mlist, PlayCallBack callBack) {
        // Each SVGAImgBean in mlist names a template key and the image source that replaces it in
        // playSVGA.
        SVGABean bean = new SVGABean();
        bean.url = url;
        bean.callBack = callBack;
        bean.list = mlist;
        play_(bean);
    }

    //仅播放一次，从assets下
    public void playOnceAssets(String assets, PlayCallBack callBack) {
        SVGABean bean = new SVGABean();
        bean.assets = assets;
        bean.callBack = callBack;
        play_(bean);
    }

    //播放循环礼物,从Assets下
    public void playLooperAssets(String assets) {
        //清除队列，停止播放
        stopPlay();
        SVGABean bean = new SVGABean();
        bean.assets = assets;
        bean.isLooper = true;
        play_(bean);
    }


    //下载
    public void download(String url) {
        String[] split = url.split("/");
        // Prefetch only: the same cache-name scheme as play_ is used, and the result is ignored.
        GifCacheUtil.getFile("gif_gift_" + split[split.length - 1], url, new CommonCallback<File>() {
            @Override
            public void callback(File t) {
            }
        });
    }

    public void setAutoSizeTypeWight() {
        autoSizeType = 2;
    }

    //重新设置大小
    private void resizeSvgaImageView(double videoItemWidth, double videoItemHeight) {
        ViewGroup.LayoutParams layoutParams = mSVGAImageView.getLayoutParams();
        if (autoSizeType == 1) {
            // Height follows the view's current width scaled by the video's ratio, e.g. a 720-wide
            // view and a 750x1334 video give 720*1334/750 = 1280.64, truncated to 1280.
            layoutParams.height = (int) (mSVGAImageView.getWidth() * videoItemHeight / videoItemWidth);
            mSVGAImageView.setLayoutParams(layoutParams);
        }
    }

    private void decodeFromAssets(String asset) {
        mSVGAParser.decodeFromAssets(asset, mParseCompletionCallback);      //步骤一，解析svga文件
    }

    /*
     * 步骤一，解析svga文件缓存
     * */
    private synchronized void decodeSvga(File t) {
        try {
            log("decodeSvga:" + t.getPath());
            // Any exception while opening or parsing the file ends the bean the same way a decode
            // error does.
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(t));
            mSVGAParser.decodeFromInputStream(in, t.getAbsolutePath(), mParseCompletionCallback, true);
            log("decodeSvga:End");
        } catch (Exception e) {
            e.printStackTrace();
            log("decodeSvga:" + e.getMessage());
            cheakEnd();
        }

    }

    private void cheakDecodeEnd() {
        // Resets the decode start time of the current bean once decoding has reported back.
        currBean.decodeTime = 0;
    }

    private void postCheakEnd() {
        // Posted to the view's thread because playSVGA calls this from a sub-thread.
        mSVGAImageView.post(new Runnable() {
            @Override
            public void run() {
                cheakEnd();
            }
        });
    }

    /*
     * 步骤二 播放svga
     * */
    private void playSVGA(final SVGAVideoEntity svgaVideoEntity) {

        if (mSVGAImageView != null) {
            // 0 keeps a looping bean repeating; 1 plays once so onFinished fires and the queue
            // advances.
            mSVGAImageView.setLoops(currBean != null && currBean.isLooper ? 0 : 1);
            if (currBean != null && currBean.list != null) {
                // displayBitmapCircle returns the bitmap directly, so the replacement images are
                // loaded off the calling thread.
                ThreadUtils.runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            // Each template key is bound to the image loaded from that bean's
                            // value.
                            for (SVGAImgBean bean : currBean.list) {
                                Bitmap bit = ImgLoader.displayBitmapCircle(mSVGAImageView.getContext(), bean.value);
                                // If any replacement image fails to load, no drawable is set and
                                // the bean ends.
                                if (bit == null) {
                                    postCheakEnd();
                                    return;
                                }
                                dynamicEntity.setDynamicImage(bit, bean.key);
                            }
                            final SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);

                            // Setting the drawable, resizing and starting at frame 0 are posted to the view's thread.
                            mSVGAImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mSVGAImageView.setImageDrawable(drawable);
                                    SVGARect videoSize = svgaVideoEntity.getVideoSize();
                                    resizeSvgaImageView(videoSize.getWidth(), videoSize.getHeight());
                                    // Starts playback from the first frame.
                                    mSVGAImageView.stepToFrame(0, true);
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.i("socket", e.getMessage());
                            postCheakEnd();
                        }
                    }
                });
            } else {
                // Without replacement images the entity is set and started directly, after
                // resizing to its video size.
                SVGARect videoSize = svgaVideoEntity.getVideoSize();
                resizeSvgaImageView(videoSize.getWidth(), videoSize.getHeight());
                mSVGAImageView.setVideoItem(svgaVideoEntity);
                mSVGAImageView.startAnimation();
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_svga;
    }

    /**
     * Called from cheakPlay when a bean ends, with that bean's url and tag.
     */
    public interface PlayCallBack {
        void onPlayEnd(String url, Object tag);
    }
}
