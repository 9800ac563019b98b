/*
 * Wraps a native media player behind the IRCRTCMediaPlayer API: it opens a URL, controls playback
 * and volume, reports stream details, and routes decoded video and audio to a render view and
 * optional frame listeners. The constructor creates the player, a callback thread and a state
 * thread. open() wires a PlayerNativeListener and a PCM callback, then prepares asynchronously,
 * and play() starts the media. State changes pass through a state Handler into
 * onPlayerStateChanged, which stores mCurrentState and forwards it to the event listener wrapper.
 * destroy() releases the player, surfaces and loopers, and leaves the object ready for a later
 * open() to rebuild everything.
 */
package cn.rongcloud.rtc.media.player.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import cn.rongcloud.rtc.api.stream.RCRTCSurfaceTextureHelper;
import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.core.RendererCommon;
import cn.rongcloud.rtc.core.TextureBufferImpl;
import cn.rongcloud.rtc.core.VideoFrame;
import cn.rongcloud.rtc.engine.RTCEngineImpl;
import cn.rongcloud.rtc.media.player.IMediaPlayer;
import cn.rongcloud.rtc.media.player.MediaInfo;
import cn.rongcloud.rtc.media.player.RCMediaMeta;
import cn.rongcloud.rtc.media.player.RCMediaPlayer;
import cn.rongcloud.rtc.media.player.api.IRCRTCMediaPlayer;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaInfo;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerAudioFrame;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerError;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerState;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerStreamType;
import cn.rongcloud.rtc.media.player.api.RCRTCMediaPlayerVideoFrame;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerAudioFrameListener;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerEventListener;
import cn.rongcloud.rtc.media.player.api.callback.RCRTCMediaPlayerVideoFrameListener;
import cn.rongcloud.rtc.media.player.impl.callback.MediaPlayerEventListenerWrapper;
import cn.rongcloud.rtc.media.player.impl.callback.PlayerNativeListener;
import cn.rongcloud.rtc.media.player.utils.MediaPlayerUtils;
import cn.rongcloud.rtc.media.player.utils.PlayerReportUtil;

import java.util.ArrayList;

/**
 * Volume, view, listeners and state are held per instance, and the same instance can be reused
 * after destroy().
 */
public class RCMediaPlayerImpl implements IRCRTCMediaPlayer {

  // 0 - 100
  private static final int MAX_VOLUME = 100;
  /**
   * Message codes for the state Handler: state-changed carries the state in arg1, error carries
   * the error in arg1 and keeps the current state, and state-error carries the state in arg1 and
   * the error in arg2.
   */
  public static final int PLAYER_STATE_CHANGED_NOTIFY = 1;
  public static final int PLAYER_ERROR_NOTIFY = 2;
  public static final int PLAYER_STATE_ERROR_NOTIFY = 3;
  /** 当前播放器唯一ID */
  private final String mPlayerId;
  /** 播放器具体实现 */
  private RCMediaPlayer mMediaPlayer = null;
  /** 回调handler */
  private Handler mMediaPlayerCallbackHandler = null;
  /** 媒体播放事件监听 */
  private MediaPlayerEventListenerWrapper mMediaPlayerEventListenerWrapper = null;
  /** 原生监听 */
  private PlayerNativeListener mPlayerNativeListener;
  /** 流渲染View */
  private RCRTCBaseView mBaseView = null;

  /**
   * -1 means no volume has been set yet, so open() applies MAX_VOLUME; any value set through
   * setVolume lies between 0 and 100.
   */
  private int mVolume = -1;

  /**
   * getStreamInfo() refills this one list and returns it, so callers get the same instance each
   * time; destroy() empties it.
   */
  private final ArrayList<RCRTCMediaInfo> mMediaInfoArrayList = new ArrayList<>(2);

  /** 当前播放器状态 */
  private RCRTCMediaPlayerState mCurrentState = RCRTCMediaPlayerState.IDE;

  /**
   * Created in checkPlayerNotAvailable, cleared when the event listener is unregistered and created
   * again by the next open.
   */
  private Handler mMediaPlayerStateHandler = null;

  /**
   * The native player is built at construction, so the other methods can use mMediaPlayer before
   * open() is called.
   */
  public RCMediaPlayerImpl(String id) {
    this.mPlayerId = id;
    checkPlayerNotAvailable();
  }

  /** 视频帧回调 */
  private RCRTCMediaPlayerVideoFrameListener mVideoFrameListener;
  /** 音频帧回调 */
  private RCRTCMediaPlayerAudioFrameListener mAudioFrameListener;

  /**
   * 打开流地址
   *
   * @param url 流地址
   * @return 参考错误码
   */
  @Override
  public int open(String url) {
    // After destroy() mMediaPlayer is null, so this call rebuilds the player and both threads
    // before opening.
    checkPlayerNotAvailable();
    // The state handler is nulled when the event listener is unregistered, and it must exist
    // before a state is reported below.
    if (mMediaPlayerStateHandler == null) {
      initPlayerStateHandlerThread();
    }
    // An open is accepted only from the idle state, so a second open() without destroy() returns
    // an error code and changes nothing.
    if (mCurrentState != RCRTCMediaPlayerState.IDE) {
      return RCRTCMediaPlayerError.ONLY_PLAYER_IDLE_CALLS_OPEN_METHOD.getValue();
    }
    // OPENING goes through the state handler; mCurrentState is not set on this thread.
    MediaPlayerUtils.stateChanged(mMediaPlayerStateHandler, RCRTCMediaPlayerState.OPENING);
    try {
      // A player that is still playing is stopped before it gets a new data source.
      if (mMediaPlayer.isPlaying()) {
        mMediaPlayer.stop();
      }
      StringBuilder stringBuilder = new StringBuilder();
      // Only URLs ending in ".flv" get the fixed prefix; for example "live/a.flv" becomes the
      // prefix followed by "live/a.flv", while other URLs pass through unchanged.
      if (url.endsWith(".flv")) {
        stringBuilder.append("ijklivehook:");
      }
      url = stringBuilder.append(url).toString();
      // 输入流地址
      mMediaPlayer.setDataSource(url);
      // 用于渲染流的helper
      createSurfaceTextureHelper();

      // This subclass ignores sizes of zero or less, and it resizes the texture buffer to match
      // each valid video size so frames are not scaled to a stale size.
      mPlayerNativeListener =
          new PlayerNativeListener(this, mMediaPlayerStateHandler) {
            @Override
            public void onVideoSizeChanged(
                IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
              if (width > 0 && height > 0) {
                super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
                if (mTextureHelper != null) {
                  mTextureHelper.setTextureSize(width, height);
                }
              }
            }
          };
      // The wrapper is null if no event listener was registered yet; registerEventListener later
      // pushes its wrapper into this listener.
      mPlayerNativeListener.setMediaPlayerEventListenerWrapper(mMediaPlayerEventListenerWrapper);
      // All native listeners are attached before prepareAsync(), so prepare, error and size events
      // from that call reach them.
      mMediaPlayer.setOnErrorListener(mPlayerNativeListener);
      mMediaPlayer.setOnPreparedListener(mPlayerNativeListener);
      mMediaPlayer.setOnInfoListener(mPlayerNativeListener);
      mMediaPlayer.setOnVideoSizeChangedListener(mPlayerNativeListener);
      mMediaPlayer.setOnTimedSeiListener(mPlayerNativeListener);
      // 音频 PCM 数据回调
      mMediaPlayer.setOnPcmCallbackListener(
          new IMediaPlayer.OnPcmCallbackListener() {
            // Each PCM block is wrapped with its channel count, sample rate and size and passed
            // on; format, mode and serial are not used. mAudioFrameListener is read per block, so
            // a listener registered after open() still receives data. The return value is always
            // 0.
            @Override
            public int onPcmCallback(
                IMediaPlayer mp,
                byte[] buffer,
                int bufferSize,
                int sampleRateInHz,
                int channels,
                int format,
                int mode,
                int serial) {
              if (mAudioFrameListener != null) {
                RCRTCMediaPlayerAudioFrame rcrtcMediaPlayerAudioFrame =
                    new RCRTCMediaPlayerAudioFrame(
                        buffer, channels, sampleRateInHz, bufferSize);
                mAudioFrameListener.onFrame(rcrtcMediaPlayerAudioFrame);
              }

              return 0;
            }
          });

      // 默认设置最大声音
      if (mVolume == -1) {
        // A volume of 100 gives a scale of 1.0 on both channels.
        setVolume(MAX_VOLUME);
      }
      // The option start-on-prepared is set to 0, so preparation does not begin playback; the
      // caller must call play().
      mMediaPlayer.prepareAsync();
      PlayerReportUtil.appRes("MediaPlayerOpen", "url|id", url, mPlayerId);
      // NONE only means the open request was issued; later failures arrive through the native
      // listener and the event listener.
      return RCRTCMediaPlayerError.NONE.getValue();
    } catch (Exception e) {
      e.printStackTrace();
      PlayerReportUtil.appError("MediaPlayerOpen", "id|desc", mPlayerId, e);
      // Any exception thrown while wiring or preparing becomes INTERNAL_ERROR, and the error is
      // reported with the player id.
      return RCRTCMediaPlayerError.INTERNAL_ERROR.getValue();
    }
  }

  /** 开始播放媒体流 */
  @Override
  public int play() {
    try {
      if (mPlayerNativeListener != null) {
        // The native listener is marked prepared before start(), and it exists only once open()
        // has run.
        mPlayerNativeListener.setPrepared(true);
      }
      mMediaPlayer.start();
      PlayerReportUtil.appRes("MediaPlayerPlay", "id", mPlayerId);
      // This method reports PLAYING only when resuming from PAUSE; it does not report the first
      // start.
      if (mCurrentState == RCRTCMediaPlayerState.PAUSE) {
        MediaPlayerUtils.stateChanged(mMediaPlayerStateHandler, RCRTCMediaPlayerState.PLAYING);
      }
      return RCRTCMediaPlayerError.NONE.getValue();
    } catch (Exception e) {
      e.printStackTrace();
      PlayerReportUtil.appError("MediaPlayerPlay", "id|desc", mPlayerId, e);
      return RCRTCMediaPlayerError.INTERNAL_ERROR.getValue();
    }
  }

  @Override
  public int pause() {
    try {
      // Only IllegalStateException is caught here; any other exception from the player reaches the
      // caller.
      mMediaPlayer.pause();
      MediaPlayerUtils.stateChanged(mMediaPlayerStateHandler, RCRTCMediaPlayerState.PAUSE);
      PlayerReportUtil.appRes("MediaPlayerPause", "id", mPlayerId);
      return RCRTCMediaPlayerError.NONE.getValue();
    } catch (IllegalStateException e) {
      e.printStackTrace();
      PlayerReportUtil.appError("MediaPlayerPause", "id|desc", mPlayerId, e);
      return RCRTCMediaPlayerError.INTERNAL_ERROR.getValue();
    }
  }

  /** 释放资源 */
  @Override
  public void destroy() {
    if (mMediaPlayer != null) {
      // The error, prepared, info and size listeners are detached before stop, reset and release.
      mMediaPlayer.setOnErrorListener(null);
      mMediaPlayer.setOnPreparedListener(null);
      mMediaPlayer.setOnInfoListener(null);
      mMediaPlayer.setOnVideoSizeChangedListener(null);
      try {
        // stop() may throw IllegalStateException when the player was never prepared; it is caught
        // so reset() and release() still run.
        mMediaPlayer.stop();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
      mMediaPlayer.reset();
      mMediaPlayer.release();
      // Nulling the player makes the next open() or constructor path in checkPlayerNotAvailable
      // build a fresh one.
      mMediaPlayer = null;
    }
    RCMediaPlayer.native_profileEnd();
    mMediaInfoArrayList.clear();
    mPlayerInputStream = null;
    if (mSurface != null) {
      // The Surface is released before the texture helper that owns its SurfaceTexture is
      // disposed.
      mSurface.release();
      mSurface = null;
    }
    if (mTextureHelper != null) {
      mTextureHelper.dispose();
      mTextureHelper = null;
    }
    RCMediaPlayer.native_profileEnd();
    if (mMediaPlayerStateHandler != null) {
      // Pending state messages are dropped before the state looper quits.
      mMediaPlayerStateHandler.removeCallbacksAndMessages(null);
      mMediaPlayerStateHandler.getLooper().quitSafely();
    }
    // IDE is applied directly on the calling thread because the state looper is quitting; this
    // resets mCurrentState so a later open() passes its idle check.
    onPlayerStateChanged(RCRTCMediaPlayerState.IDE, RCRTCMediaPlayerError.NONE);
    mPlayerNativeListener = null;
    // The callback thread ends here; checkPlayerNotAvailable creates a new one on the next open.
    if (mMediaPlayerCallbackHandler != null && mMediaPlayerCallbackHandler.getLooper() != null) {
      mMediaPlayerCallbackHandler.getLooper().quitSafely();
    }
    PlayerReportUtil.appRes("MediaPlayerDestroy", "id", mPlayerId);
  }

  @Override
  public ArrayList<RCRTCMediaInfo> getStreamInfo() {
    // With no metadata or no streams the list from the previous call is returned unchanged, and it
    // is empty after destroy().
    MediaInfo mediaInfo = mMediaPlayer.getMediaInfo();
    if (mediaInfo.mMeta == null || mediaInfo.mMeta.mStreams.size() == 0) {
      PlayerReportUtil.appError("MediaPlayerGetMediaInfo", "id|desc", mPlayerId, "meta is empty");
      return mMediaInfoArrayList;
    }
    if (mMediaInfoArrayList != null) {
      mMediaInfoArrayList.clear();
    }
    // Null entries and streams that are neither video nor audio are reported and skipped, so the
    // list holds only video and audio entries.
    for (RCMediaMeta.IjkStreamMeta streamMeta : mediaInfo.mMeta.mStreams) {
      if (streamMeta == null) {
        PlayerReportUtil.appError("MediaPlayerGetMediaInfo", "id|desc", mPlayerId, "data is empty");
      } else {
        RCRTCMediaInfoImpl rcrtcMediaInfo = new RCRTCMediaInfoImpl();
        int type;
        if (streamMeta.mType.equalsIgnoreCase("video")) {
          // The frame rate uses integer division, for example 30000/1001 gives 29, and 0 is used
          // when either part is 0 to avoid dividing by zero.
          if (streamMeta.mFpsDen == 0 || streamMeta.mFpsNum == 0) {
            type = 0;
          } else {
            type = streamMeta.mFpsNum / streamMeta.mFpsDen;
          }
          rcrtcMediaInfo.setStreamType(RCRTCMediaPlayerStreamType.VIDEO);
          rcrtcMediaInfo.setVideoFrameRate(type);
          // Bit rates come from the player as a whole, not from the stream metadata.
          rcrtcMediaInfo.setVideoBitRate(mMediaPlayer.getVideoBitRate());
          rcrtcMediaInfo.setVideoWidth(streamMeta.mWidth);
          rcrtcMediaInfo.setVideoHeight(streamMeta.mHeight);
          mMediaInfoArrayList.add(rcrtcMediaInfo);
        } else if (streamMeta.mType.equalsIgnoreCase("audio")) {
          // A channel layout of 4 is reported as 1 channel and 3 as 2 channels; any other layout
          // value is passed through as the channel count.
          type = (int) streamMeta.mChannelLayout;
          if (streamMeta.mChannelLayout == 4) {
            type = 1;
          } else if (streamMeta.mChannelLayout == 3) {
            type = 2;
          }
          rcrtcMediaInfo.setStreamType(RCRTCMediaPlayerStreamType.AUDIO);
          rcrtcMediaInfo.setAudioBitRate(mMediaPlayer.getAudioBitRate());
          rcrtcMediaInfo.setAudioChannels(type);
          rcrtcMediaInfo.setAudioSampleRate(streamMeta.mSampleRate);
          mMediaInfoArrayList.add(rcrtcMediaInfo);
        } else {
          PlayerReportUtil.appError(
              "MediaPlayerGetMediaInfo", "id|desc", mPlayerId, "unknown type");
        }
      }
    }
    PlayerReportUtil.appRes(
        "MediaPlayerGetMediaInfo", "id|size", mPlayerId, mMediaInfoArrayList.size());
    return mMediaInfoArrayList;
  }

  /** 设置渲染窗口 */
  @Override
  public void setVideoView(RCRTCBaseView view) {
    // Passing null only detaches the player's surface and forgets the view; the existing Surface
    // and texture helper stay alive.
    if (view == null) {
      // release view
      mMediaPlayer.setSurface(null);
      mBaseView = null;
      return;
    }
    mBaseView = view;
    // Each view gets a new input stream and is initialized with the engine's shared EGL context,
    // so it can draw textures made on the helper's context.
    mPlayerInputStream = new RCRTCMediaPlayerInputStream();
    mBaseView.init(RTCEngineImpl.getInstance().getEglBaseContext(), mPlayerInputStream);
    createSurfaceTextureHelper();
    // The new Surface is attached before the old one is released, so the player is never left
    // pointing at a released surface.
    Surface surface = new Surface(mTextureHelper.getSurfaceTexture());
    mMediaPlayer.setSurface(surface);
    if (mSurface != null) {
      mSurface.release();
    }
    mSurface = surface;
    PlayerReportUtil.appRes(
        "MediaPlayerSetVideoView", "id|videoView", mPlayerId, String.valueOf(view.hashCode()));
  }

  @Override
  public void setRenderMode(RendererCommon.ScalingType scalingType) {
    // Without a view this does nothing, and the scaling type is not kept for a view set later.
    if (mBaseView != null) {
      mBaseView.setScalingType(scalingType);
    }
  }

  @Override
  public RCRTCBaseView getVideoView() {
    PlayerReportUtil.appRes(
        "MediaPlayerGetVideoView",
        "id|videoView",
        mPlayerId,
        mBaseView == null ? "null" : String.valueOf(mBaseView.hashCode()));
    return mBaseView;
  }

  @Override
  public int setVolume(int volume) {
    // Values outside 0 to 100 are rejected and the stored volume stays the same. A valid value is
    // scaled linearly: 50 gives 0.5 on both left and right.
    if (volume < 0 || volume > MAX_VOLUME) {
      PlayerReportUtil.appError(
          "MediaPlayerSetVolume", "id|desc", mPlayerId, "the param volume is illegal:" + volume);
      return RCRTCMediaPlayerError.PARAMS_ILLEGAL.getValue();
    }
    mVolume = volume;
    float scale = (float) volume / MAX_VOLUME;
    mMediaPlayer.setVolume(scale, scale);
    PlayerReportUtil.appRes("MediaPlayerSetVolume", "id|volume", mPlayerId, scale);
    return RCRTCMediaPlayerError.NONE.getValue();
  }

  @Override
  public int getVolume() {
    PlayerReportUtil.appRes("MediaPlayerGetVolume", "id|volume", mPlayerId, mVolume);
    return mVolume;
  }

  @Override
  public void registerEventListener(RCRTCMediaPlayerEventListener listener) {
    // A null listener has the same effect as unRegisterEventListener().
    if (listener == null) {
      unRegisterEventListenerInternal();
      return;
    }

    // The wrapper delivers events through the callback thread's Handler. If open() already created
    // the native listener, the wrapper is also handed to it so native events reach the new
    // listener.
    mMediaPlayerEventListenerWrapper =
        new MediaPlayerEventListenerWrapper(mMediaPlayerCallbackHandler, mPlayerId);
    mMediaPlayerEventListenerWrapper.setListener(listener);
    if (mPlayerNativeListener != null) {
      mPlayerNativeListener.setMediaPlayerEventListenerWrapper(mMediaPlayerEventListenerWrapper);
    }
    PlayerReportUtil.appRes(
        "MediaPlayerRegisterEventListener",
        "id|listener",
        mPlayerId,
        String.valueOf(listener.hashCode()));
  }

  @Override
  public void unRegisterEventListener() {
    unRegisterEventListenerInternal();
  }

  @Override
  public void registerVideoFrameListener(RCRTCMediaPlayerVideoFrameListener listener) {
    // The listener is read for every texture frame, so it can be set or cleared at any time.
    mVideoFrameListener = listener;
    PlayerReportUtil.appRes(
        "MediaPlayerRegisterVideoFrameListener",
        "id|listener",
        mPlayerId,
        listener == null ? "null" : String.valueOf(listener.hashCode()));
  }

  @Override
  public void unRegisterVideoFrameListener() {
    mVideoFrameListener = null;
  }

  @Override
  public void registerAudioFrameListener(RCRTCMediaPlayerAudioFrameListener listener) {
    mAudioFrameListener = listener;
    PlayerReportUtil.appRes(
        "MediaPlayerRegisterAudioFrameListener",
        "id|listener",
        mPlayerId,
        listener == null ? "" : String.valueOf(listener.hashCode()));
  }

  @Override
  public void unRegisterAudioFrameListener() {
    mAudioFrameListener = null;
  }

  /** 创建回调线程 */
  private void initCallBackHandlerThread() {
    // Each call starts a new thread named after the player id, and its Handler becomes the one
    // given to event listener wrappers.
    HandlerThread mMediaPlayerCallbackThread =
        new HandlerThread("MediaPlayerCallbackThread_" + mPlayerId);
    mMediaPlayerCallbackThread.start();
    mMediaPlayerCallbackHandler = new Handler(mMediaPlayerCallbackThread.getLooper());
  }

  /** 创建状态通知线程 */
  private void initPlayerStateHandlerThread() {
    HandlerThread mMediaPlayerStateThread =
        new HandlerThread("PlayerStateChangedThread_" + mPlayerId);
    mMediaPlayerStateThread.start();
    mMediaPlayerStateHandler =
        new Handler(
            mMediaPlayerStateThread.getLooper(),
            new Handler.Callback() {
              @Override
              public boolean handleMessage(Message msg) {
                // Codes other than the three constants are ignored.
                switch (msg.what) {
                  case PLAYER_STATE_CHANGED_NOTIFY:
                    onPlayerStateChanged(
                        RCRTCMediaPlayerState.getState(msg.arg1), RCRTCMediaPlayerError.NONE);
                    break;
                  case PLAYER_ERROR_NOTIFY:
                    onPlayerStateChanged(
                        mCurrentState, RCRTCMediaPlayerError.getMediaPlayerError(msg.arg1));
                    break;
                  case PLAYER_STATE_ERROR_NOTIFY:
                    onPlayerStateChanged(
                        RCRTCMediaPlayerState.getState(msg.arg1),
                        RCRTCMediaPlayerError.getMediaPlayerError(msg.arg2));
                    break;
                }
                return false;
              }
            });
  }

  /** 播放器状态改变通知 */
  private void onPlayerStateChanged(RCRTCMediaPlayerState state, RCRTCMediaPlayerError error) {
    // The state is stored even with no listener, so the idle check in open() still works.
    mCurrentState = state;
    if (mMediaPlayerEventListenerWrapper == null) {
      PlayerReportUtil.libError(
          "MediaPlayerRegisterEventListener",
          "state|error|desc",
          state.name(),
          error.name(),
          "onPlayerStateChanged.MediaPlayerEventListenerWrapper is empty");
      return;
    }
    mMediaPlayerEventListenerWrapper.onPlayerStateChanged(this, state, error);
  }

  /** 释放状态通知线程和事件监听 */
  private void unRegisterEventListenerInternal() {
    if (mMediaPlayerStateHandler != null && mMediaPlayerStateHandler.getLooper() != null) {
      // Once this looper quits, state messages stop until open() sees the null handler and creates
      // a new state thread.
      mMediaPlayerStateHandler.getLooper().quitSafely();
    }
    mMediaPlayerStateHandler = null;
    if (mMediaPlayerEventListenerWrapper == null) {
      return;
    }
    mMediaPlayerEventListenerWrapper.release();
    mMediaPlayerEventListenerWrapper = null;
  }

  /**
   * 底层渲染
   *
   * <p>底层渲染回调初始化、播放器初始化、播放器状态初始化
   */
  private void checkPlayerNotAvailable() {
    // Creation runs while no player exists (first use, or after destroy); later calls, including
    // the one from open, return here while the player exists.
    if (mMediaPlayer != null) {
      // Later calls, such as the one from open(), return here while the player exists.
      return;
    }
    initCallBackHandlerThread();
    // Native libraries must be loaded before the player object is constructed.
    RCMediaPlayer.loadLibrariesOnce(null);
    RCMediaPlayer.native_profileBegin("lib_RongRTC_player.so");
    mMediaPlayer = new RCMediaPlayer();
    RCMediaPlayer.native_setLogLevel(3);
    // Options are applied before any data source is set, so they are in place for preparation.
    setOption(mMediaPlayer);
    initPlayerStateHandlerThread();
    // A newly built player always starts idle, whatever state the previous player was left in.
    mCurrentState = RCRTCMediaPlayerState.IDE;
    PlayerReportUtil.appRes("MediaPlayerCreate", "id", mPlayerId);
  }

  /** 底层参数 */
  private void setOption(RCMediaPlayer mPlayer) {
    // 底层缓冲大小，单位为ms；
    mPlayer.setOption(4, "max-cached-duration", 3000L);
    // 准备完成后不自动开始播放
    mPlayer.setOption(4, "start-on-prepared", 0L);
    // 软硬件编解码模式, 0: 软件编解码,1: 硬件编解码
    mPlayer.setOption(4, "mediacodec", 0L);
    // 帧率软限制,播放器会动态调节保证尽量接近这个值
    mPlayer.setOption(1, "max-fps", 15L);
    // 不检测 HTTP Range 支持
    mPlayer.setOption(1, "http-detect-range-support", 0L);
    // 跳过环路滤波
    mPlayer.setOption(2, "skip_loop_filter", 48L);
    // 开启画面丢帧
    mPlayer.setOption(4, "framedrop", 1L);
    // 循环播放
    mPlayer.setLooping(true);
    // 最大缓存大小
    mPlayer.setOption(1, "max-buffer-size", 1048576L);
    // 0: 边缓冲边播放 1: 先完全缓冲再播放
    mPlayer.setOption(4, "packet-buffering", 0L);
    // 默认最小帧数,设置较大到值用于控制推流端码率和帧率对直播延迟的影响
    mPlayer.setOption(4, "min-frames", 50000L);
    // 探测帧大小,设置较小可缩短推流端发流到拉流端显示的延迟
    mPlayer.setOption(1, "fpsprobesize", 1L);
    // DNS 缓存超时时间，单位为ms
    mPlayer.setOption(1, "dns_cache_timeout", 10800000L);
    // 重连间隔
    mPlayer.setOption(1, "rong-livereconnect-delay", 300L);
    // PCM 回调模式
    mPlayer.setOption(4, "pcm-callback-mode", 1L);
    // 开启音频输出声道数设置
    mPlayer.setOption(4, "enable-audio-filter-sink-channels", 1L);
    // 音频输出声道数
    mPlayer.setOption(4, "audio-filter-sink-channels", 1L);
    // 开启音频输出采样率设置
    mPlayer.setOption(4, "enable-audio-filter-sink-freq", 1L);
    // 音频输出采样率
    mPlayer.setOption(4, "audio-filter-sink-freq", 8000L);
  }

  /**
   * The helper is created once and shared by open() and setVideoView(), and it is disposed only in
   * destroy().
   */
  private RCRTCSurfaceTextureHelper mTextureHelper;
  /**
   * A new input stream is made for each view set and is nulled by destroy().
   */
  private RCRTCMediaPlayerInputStream mPlayerInputStream;
  /**
   * This is the Surface currently given to the player; the previous one is released whenever a new
   * one replaces it.
   */
  private Surface mSurface;

  /** 创建纹理 helper，并把收到的纹理帧分发给渲染 View 和视频帧回调 */
  private void createSurfaceTextureHelper() {
    // Repeated calls from open() and setVideoView() reuse the existing helper, so one
    // SurfaceTexture feeds both the view and the player.
    if (mTextureHelper != null) {
      return;
    }
    mTextureHelper =
        RCRTCSurfaceTextureHelper.create(
            "TextureThread_" + mPlayerId, RTCEngineImpl.getInstance().getEglBaseContext());
    mTextureHelper.startListening(
        new RCRTCSurfaceTextureHelper.Sink() {
          // Every texture produces two wrappers for the same texture id: a VideoFrame with the
          // matrix converted for the view, and a player video frame that keeps the raw matrix for
          // the external listener.
          @Override
          public void onTexture(
              int width,
              int height,
              int oexTextureId,
              float[] transformMatrix,
              int rotation,
              long timestampNs) {
            VideoFrame.TextureBuffer buffer =
                new TextureBufferImpl(
                    width,
                    height,
                    VideoFrame.TextureBuffer.Type.OES,
                    oexTextureId,
                    RendererCommon.convertMatrixToAndroidGraphicsMatrix(transformMatrix),
                    mTextureHelper.getHandler(),
                    mTextureHelper.getYuvConverter(),
                    null);
            VideoFrame mediaPlayerVideoFrame =
                new VideoFrame(buffer, rotation, timestampNs);
            RCRTCMediaPlayerVideoFrame rcMediaPlaerVideoFrame = new RCRTCMediaPlayerVideoFrame(
                          oexTextureId, width, height, rotation, timestampNs,transformMatrix);
            // mBaseView and mVideoFrameListener are read per frame, so setting or clearing them
            // takes effect on the next texture.
            if (mBaseView != null) {
              // 渲染
              mBaseView.onFrame(mediaPlayerVideoFrame);
            }
            if (mVideoFrameListener != null) {
              // 回调TextureID到外部
              mVideoFrameListener.onFrame(rcMediaPlaerVideoFrame);
            }
          }
        });
  }
}
