// Stand-in for RongCloud RTC 5.x (not served): result of preparing a live player.
package cn.rongcloud.rtc.plugin.player;

public interface IPlayerPrepareListener {

    void onCompletion();

    void onError();
}
