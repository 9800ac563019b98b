/*
 * Shared constants for the call and room code: 1/0 integer flags, string keys that name UI actions
 * and events, a one-minute wait time and two SVGA animation addresses.
 */
package com.prideren.rightchat.rong;

/**
 * Interface fields are implicitly public static final, so every value here is a compile-time
 * constant that callers inline.
 */
public interface Config {

    static int TRUE = 1;
    static int FALSE = 0;

    static String TYPE = "type";
    static String ACCEPT = "accept";
    static String CREATEROOM = "createroom";

    static String EXIT_ROOM = "exit_room";
    static String EXIT_ROOM_END = "exit_room_end";


    static String PK_MIC_OTHER="pk_mic_other";

    static String OPEN_CHARGE = "openCharge";
    static String OPEN_GIFT = "opengift";
    static String OPEN_MORE = "openmore";
    static String MIC_APPLY_STATE_CHANGE = "mic_apply_state_change";
    static String OPEN_CHAT_MSG = "openchatmsg";
    static String SEND_MSG = "sendmsg";
    static String MUTE_CLICK = "muteclick";
    static String OPEN_INPUT_MSG = "openintpoutmsg";
    static String OPEN_BEAUTY = "openbeauty";
    static String OPEN_SHARE = "openshare";
    static String SPACK_CLICK = "spackclick";
    static String Banner_click = "banner_click";

    static String ROOM_PLAY_DEF_ONCLICK = "room_play_def_onclick";

    static String GAME_PLAY_SUCCESS = "game_play_success";
    static String OPEN_MIC_DIALOG = "open_mic_dialog";
    static String OPEN_MIC_APPLY_DIALOG = "open_mic_apply_dialog";
    static String OPEN_LIVE_USER_DIALOG = "open_live_user_dialog";
    static String OPEN_USER_DIALOG = "open_user_dialog";
    static String OPEN_RANK_DIALOG = "open_rank_dialog";
    static String OPEN_WEB_DIALOG = "open_web_dialg";
    static String OPEN_PK_DIALOG = "open_pk_dialog";
    static String OPEN_PK_LM_DIALOG = "open_pk_lm_dialog";
    static String TIME_END = "time_end";
    /**
     * Milliseconds: 1000 * 60 = 60000, one minute. Declared long, so it can be used directly with
     * millisecond timers.
     */
    static long WAIT_TIME = 1000 * 60;
    static String LM_JOIN_INVITEE = "lm_join_invitee";

    /**
     * Remote animation files loaded by address at play time, not bundled resources.
     */
    static String GAME_SVGA = "https://cdn.example/app/svga/game_win.svga";
    static String PK_WIN_SVGA = "https://cdn.example/app/svga/pk_win.svga";

    /**
     * Lower camel-case keys sit beside the upper-case ones, and each string value is distinct, so
     * the keys can be compared by value.
     */
    static String add_friend_success = "add_friend_success";
    static String openBeautyDialog = "openBeautyDialog";
    static String isSpecial = "isSpecial";
    static String switchCamera = "switchCamera";
    static String switchPushMirror = "switchPushMirror";
    static String cancel = "cancel";
}
