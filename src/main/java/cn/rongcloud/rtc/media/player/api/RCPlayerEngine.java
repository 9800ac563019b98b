/*
 * Wraps an RCPlayer so that every player call runs, in call order, on one dedicated worker thread,
 * and keeps a second thread for quality work. Each public method posts a Runnable to the worker
 * handler and returns at once, so results reach callers only through listeners. The constructor's
 * first posted task builds the player, and every later call is queued behind it. After prepare,
 * switchPlaybackAddress or restore completes, a delayed quality task is posted to the second
 * thread. quitLooper ends both threads, after which posted work no longer runs.
 */
package cn.rongcloud.rtc.media.player.api;

import android.os.Handler;
import android.os.HandlerThread;

import cn.rongcloud.rtc.api.stream.view.RCRTCBaseView;
import cn.rongcloud.rtc.plugin.player.IPlayer;
import cn.rongcloud.rtc.plugin.player.IPlayerPrepareListener;
import cn.rongcloud.rtc.utils.ReportUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * RCPlayer封装类
 * 播放器操作统一投递到工作线程中执行
 */
public class RCPlayerEngine implements IPlayer {

    private static final String TAG_2 = "RCPlayerEngine";

    /**
     * Worker-thread handler. The player is touched only inside tasks posted here, so calls reach
     * it one at a time with no locking.
     */
    private Handler mHandler;
    /**
     * Assigned on the worker thread by the constructor's first task, and read only by later tasks
     * on that same thread.
     */
    private RCPlayer mPlayer;
    /**
     * Quality-thread handler. It schedules the quality task after a successful prepare, switch or
     * restore, and its looper is quit in quitLooper.
     */
    private Handler mHandler_Q;
    private AtomicInteger mCount = null;
    /**
     * Delay in milliseconds before the quality task runs once a prepare, switch or restore
     * completes; 1000 means one second.
     */
    private int delayMillis = 1000;

    public RCPlayerEngine() {
        // 初始化播放器
        HandlerThread thread = new HandlerThread("RCPlayerThread_Work");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        // The player is built on the worker thread rather than here. Because the handler runs
        // tasks in order, every call made after construction sees it set.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPlayer = new RCPlayer();
            }
        });
        mCount = new AtomicInteger(0);

        // 质量探测子线程
        HandlerThread thread2 = new HandlerThread("RCPlayerThread_Quality");
        thread2.start();
        mHandler_Q = new Handler(thread2.getLooper());
    }

    @Override
    public void prepare(final String path, final RCRTCBaseView videoView, final int videoFps, final int startOnPrepared, final IPlayerPrepareListener prepareListener) {
        // Without a worker handler the failure is reported and onError is called right away on the
        // caller's thread, not later on the worker.
        if(mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.prepare. handler is empty");
            if (prepareListener != null) {
                prepareListener.onError();
            }
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mPlayer != null) {
                    // The caller's listener is wrapped so that a completion also schedules quality
                    // work, while an error is passed straight through.
                    mPlayer.prepare(path, videoView, videoFps, startOnPrepared, new IPlayerPrepareListener() {
                        @Override
                        public void onCompletion() {
                            // Here the quality task is scheduled before the caller hears of
                            // completion; switch and restore do it the other way round.
                            if(mHandler_Q != null) {
                                mHandler_Q.postDelayed(runnable_Quality, delayMillis);
                            }

                            if (prepareListener != null) {
                                prepareListener.onCompletion();
                            }
                        }

                        @Override
                        public void onError() {
                            if (prepareListener != null) {
                                prepareListener.onError();
                            }
                        }
                    });
                } else {
                    // With no player the failure is reported, and the caller still gets onError.
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.prepare. player is empty");
                    if (prepareListener != null) {
                        prepareListener.onError();
                    }
                }

            }

        });
    }

    @Override
    public void switchPlaybackAddress(final String path,final int videoFps, final IPlayerPrepareListener prepareListener) {
        if(mHandler == null) {
            if (prepareListener != null) {
                prepareListener.onError();
            }
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.switchPlaybackAddress. handler is empty");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mPlayer != null) {
                    // Pending quality work is cancelled before switching, so none fires while the
                    // address changes. It is scheduled again only when the switch completes, not
                    // on error.
                    if(mHandler_Q != null) {
                        mHandler_Q.removeCallbacks(runnable_Quality);
                    }
                    mPlayer.switchPlaybackAddress(path, videoFps, new IPlayerPrepareListener() {
                        @Override
                        public void onCompletion() {
                            if (prepareListener != null) {
                                prepareListener.onCompletion();
                            }
                            if(mHandler_Q != null) {
                                mHandler_Q.postDelayed(runnable_Quality, delayMillis);
                            }
                        }

                        @Override
                        public void onError() {
                            if (prepareListener != null) {
                                prepareListener.onError();
                            }
                        }
                    });
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.switchPlaybackAddress. player is empty");
                    if (prepareListener != null) {
                        prepareListener.onError();
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        if(mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.release. handler is empty");
            return;
        }
        // Release is queued behind any earlier player calls, so it runs after them. It leaves both
        // threads running; quitLooper stops them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mPlayer != null) {
                    mPlayer.release();
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.release. player is empty");
                }

            }
        });
    }

    @Override
    public void start() {
        if(mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.start. handler is empty");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mPlayer != null) {
                    mPlayer.start();
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.start. player is empty");
                }
            }
        });
    }

    @Override
    public void restore(String newPath, IPlayerPrepareListener prepareListener) {
        // Unlike prepare and switchPlaybackAddress, the missing-handler and missing-player paths
        // here only report the error, and prepareListener gets no callback.
        if(mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.restore. handler is empty");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mPlayer != null) {
                    mPlayer.restore(newPath, new IPlayerPrepareListener() {
                        @Override
                        public void onCompletion() {
                            if (prepareListener != null) {
                                prepareListener.onCompletion();
                            }
                            if(mHandler_Q != null) {
                                mHandler_Q.postDelayed(runnable_Quality, delayMillis);
                            }
                        }

                        @Override
                        public void onError() {
                            if (prepareListener != null) {
                                prepareListener.onError();
                            }
                        }
                    });
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.restore. player is empty");
                }
            }
        });
    }

    @Override
    public void pause() {
        if(mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.pause. handler is empty");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mPlayer != null) {
                    mPlayer.pause();
                } else {
                    ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.pause. player is empty");
                }
            }
        });
    }

    @Override
    public void quitLooper() {
        if(mHandler == null) {
            ReportUtil.libError(ReportUtil.TAG.PLAYER_STATE, "desc", "RCPlayerEngine.release. handler is empty");
            return;
        }
        // Quitting is queued on the worker thread, so tasks posted before it still run. Tasks
        // posted after it are dropped, and any pending delayed quality task is discarded when the
        // quality looper quits.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.getLooper().quit();
                mHandler_Q.getLooper().quit();
            }
        });
    }

    private Runnable runnable_Quality = new Runnable() {
        @Override
        public void run() {
        }
    };

    public static String getVersion() {
        return "5.7.0";
    }
}
