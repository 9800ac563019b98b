package com.prideren.rightchat.interfaces;

/**
 * The activity's lifecycle, forwarded to the holders that subscribed to it.
 */
public interface LifeCycleListener {
    void onCreate();

    void onStart();

    void onReStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
