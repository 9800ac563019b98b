/*
 * Video frame hook for the RTC engine. It runs each frame through a RongFrame for face processing
 * and swaps in the returned texture. The listener keeps the bound layout and visibility listener,
 * so it can build a new RongFrame and re-apply both when the old one is missing or throws. Errors
 * go to OnErrorLinstener, and the frame object is returned whether processed or not.
 */
package com.prideren.rightchat.rong;

import android.view.View;
import android.widget.RelativeLayout;

import cn.rongcloud.rtc.api.callback.IRCRTCVideoOutputFrameListener;
import cn.rongcloud.rtc.base.RCRTCVideoFrame;

import com.faceunity.nama.RongFrame;

/**
 * 视频帧数据自定义处理，交给 RongFrame 做美颜。
 */
public class RTCVideoOutputFrameListener extends IRCRTCVideoOutputFrameListener {
    /**
     * Set to null by clear. processFrame creates a new one on the next frame.
     */
    private RongFrame rongFrame;

    public RTCVideoOutputFrameListener() {
        super();
        this.rongFrame=new RongFrame();
    }

    @Override
    public RCRTCVideoFrame processVideoFrame(RCRTCVideoFrame videoFrame) {
        return processFrame( videoFrame);
    }

    /**
     * Leaves no RongFrame until the next processed frame recreates it, so bindView, show and
     * addFaceVisibilityChangeListener need a frame to have passed through first.
     */
    public void clear()
    {
        rongFrame.close();
        rongFrame=null;
    }

    /**
     * Remembered so that a rebuilt RongFrame can be bound to the same layout again.
     */
    private RelativeLayout relativeLayout;
    /**
     * Remembered so that a rebuilt RongFrame gets the same visibility listener.
     */
    private View.OnSystemUiVisibilityChangeListener listener;
    public void bindView(RelativeLayout relativeLayout)
    {
        this.relativeLayout=relativeLayout;
        rongFrame.setRelFace(relativeLayout);
    }
    public void show(boolean isShow)
    {
        rongFrame.show(isShow);
    }

    public void addFaceVisibilityChangeListener( View.OnSystemUiVisibilityChangeListener listener)
    {
        this.listener=listener;
        rongFrame.addFaceVisibilityChangeListener(listener);
    }
    private OnErrorLinstener onErrorLinstener;
    public void setOnErrorLinstener(OnErrorLinstener onErrorLinstener)
    {
        this.onErrorLinstener=onErrorLinstener;
    }
    public interface OnErrorLinstener
    {
        void onError(String err);
    }
     /**
      * Called for each frame from processVideoFrame. The inner catch handles ordinary exceptions
      * by rebuilding the helper, and the outer catch swallows anything else so the frame still
      * goes back to the engine.
      */
     public RCRTCVideoFrame processFrame(RCRTCVideoFrame videoFrame)
    {
        try {
            try {
                if (rongFrame != null) {
                    int textureId = videoFrame.getTextureId();
                    int width = videoFrame.getWidth();
                    int height = videoFrame.getHeight();
                    byte[] bytes = videoFrame.getData();
                    int orientation = videoFrame.getRotation();
                    // faceFrame gets rotation, size, raw bytes and the input texture, and returns
                    // the texture to send on. The frame is then marked RGB to match that output.
                    textureId=rongFrame.faceFrame(orientation,width,height,bytes,textureId);
                    videoFrame.setTextureId(textureId);
                    videoFrame.setTextureType(RCRTCVideoFrame.Type.RGB);
                }
                else
                {
                    if(onErrorLinstener!=null)
                    {
                        onErrorLinstener.onError("rongFrame-null");
                    }
                    // The frame that found no helper goes out unprocessed; the next frame uses the
                    // new helper.
                    rongFrame=new RongFrame();
                    if(listener!=null)
                    {
                        addFaceVisibilityChangeListener(listener);
                    }
                    if(relativeLayout!=null)
                    {
                        bindView(relativeLayout);
                    }
                }
            }catch (Exception e)
            {
                if(onErrorLinstener!=null)
                {
                    onErrorLinstener.onError(e.getMessage());
                }
                // The failing helper is closed before its replacement is built. If close itself
                // throws, the outer catch returns the frame as it is.
                clear();
                rongFrame=new RongFrame();
                if(listener!=null)
                {
                    addFaceVisibilityChangeListener(listener);
                }
                if(relativeLayout!=null)
                {
                    bindView(relativeLayout);
                }
            }
        } catch (Throwable e) {
            // 出错时原样返回视频帧
        }

        // Reached in every path, so the engine always gets a frame back.
        return videoFrame;
    }
}
