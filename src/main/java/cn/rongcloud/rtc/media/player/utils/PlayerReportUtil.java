/*
 * Builds log event names and forwards them to LogSplitUtil. Every public helper ends in report,
 * which joins prefix, method and suffix into one event name and picks a level. write then passes
 * the level, the pipe-separated key names and the matching parameters on. The A- and L- prefixes
 * separate app-side from library-side calls, and the suffixes mark task, result, error, operate
 * and status entries.
 */
package cn.rongcloud.rtc.media.player.utils;

import io.rong.common.fwlog.LogSplitUtil;

/**
 * Player 日志处理
 *
 */
public class PlayerReportUtil {

    public static final int CODE_SUCCESS = 0;
    /**
     * Key lists are pipe-separated names, one for each value in params and in the same order.
     */
    public static final String KEY_ROOMIDCODE = "roomId|code";
    public static final String KEY_ROOMID = "roomId";
    public static final String KEY_CODE = "code";

    public static final String PREFIX_APP = "A-";
    public static final String PREFIX_LIB = "L-";
    public static final String SUFFIX_TASK = "-T";
    public static final String SUFFIX_RESULT = "-R";
    public static final String SUFFIX_ERROR = "-E";
    public static final String SUFFIX_OPERATE = "-O";
    public static final String SUFFIX_STATUS = "-S";

    public static void appTask(String method, String keyValues, Object... params) {
        report(PREFIX_APP, method, SUFFIX_TASK, keyValues, params);
    }

    public static void appRes(String method, String roomId) {
        // Reports success for a room: the keys are roomId|code and the values are roomId and 0.
        appRes(method, KEY_ROOMIDCODE, roomId, CODE_SUCCESS);
    }

    public static void appRes(String method, String keyValues, Object... params) {
        report(PREFIX_APP, method, SUFFIX_RESULT, keyValues, params);
    }

    public static void appError(String method, String keyValues, Object... params) {
        // Plain appError is fixed at level 2; the overload below lets the caller choose the level.
        report(PREFIX_APP, method, SUFFIX_ERROR, 2, keyValues, params);
    }

    public static void appError(String method, int level, String keyValues, Object... params) {
        report(PREFIX_APP, method, SUFFIX_ERROR, level, keyValues, params);
    }

    public static void appOperate(String method, String keyValues, Object... params) {
        report(PREFIX_APP, method, SUFFIX_OPERATE, keyValues, params);
    }

    public static void appStatus(String method, String keyValues, Object... params) {
        report(PREFIX_APP, method, SUFFIX_STATUS, keyValues, params);
    }

    public static void libTask(String method) {
        libTask(method, KEY_CODE, CODE_SUCCESS);
    }

    public static void libTask(String method, String keyValues, Object... params) {
        report(PREFIX_LIB, method, SUFFIX_TASK, keyValues, params);
    }

    public static void libRes(String method) {
        libRes(method, KEY_CODE, CODE_SUCCESS);
    }

    public static void libRes(String method, String roomId) {
        libRes(method, KEY_ROOMIDCODE, roomId, CODE_SUCCESS);
    }

    public static void libRes(String method, String keyValues, Object... params) {
        report(PREFIX_LIB, method, SUFFIX_RESULT, keyValues, params);
    }

    public static void libError(String method, String keyValues, Object... params) {
        report(PREFIX_LIB, method, SUFFIX_ERROR, keyValues, params);
    }

    public static void libError(String method, int level, String keyValues, Object... params) {
        report(PREFIX_LIB, method, SUFFIX_ERROR, level, keyValues, params);
    }

    /**
     * When true, the error is reported directly at level 2. When false, it goes through the plain
     * libError, which lets report choose the level from the suffix.
     */
    public static void libError(String method, boolean checkErrorCodeAndDegradeLevel, String keyValues, Object... params) {
        if (!checkErrorCodeAndDegradeLevel) {
            libError(method, keyValues, params);
            return;
        }
        int level = 2;
        report(PREFIX_LIB, method, SUFFIX_ERROR, level, keyValues, params);
    }

    public static void libStatus(String method, String keyValues, Object... params) {
        report(PREFIX_LIB, method, SUFFIX_STATUS, keyValues, params);
    }

    public static void report(String prefix, String method, String suffix, String keyValues, Object... params) {
        // 错误日志用级别 2，其余用级别 4
        int level = 4;
        if (SUFFIX_ERROR.equals(suffix)) {
            level = 2;
        }
        report(prefix, method, suffix, level, keyValues, params);
    }

    public static void report(String prefix, String method, String suffix, int level, String keyValues, Object... params) {
        // For example, prefix L-, method MediaPlayerOnFirstAudioFrame and suffix -S give the event
        // L-MediaPlayerOnFirstAudioFrame-S.
        String event = prefix + method + suffix;
        write(level, event, keyValues, params);
    }

    private static void write(int level, String event, String keyValues, Object... params) {
        // A null params array, such as an explicit null passed as the varargs, is replaced by an
        // empty string so LogSplitUtil still gets a value.
        if (params == null) {
            LogSplitUtil.write(level, event, keyValues, "");
        } else {
            LogSplitUtil.write(level, event, keyValues, params);
        }
    }
}
