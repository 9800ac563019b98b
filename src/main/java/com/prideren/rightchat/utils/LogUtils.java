/*
 * Logs to logcat only while the static debug flag is on, appends error records to a log file on a
 * background thread, and sends the collected log files to the upload service. e(Exception) packs
 * the exception, user id and app version into JSON and hands it to write, which writes whether or
 * not the flag is set. readAndUploadOneHour gates readAndUpload by a timestamp kept in SpUtil.
 * readAndUpload updates that timestamp, gathers non-empty log files as UploadBeans, gets an
 * UploadStrategy from FileUploadManager and deletes the files once the upload reports success.
 */
package com.prideren.rightchat.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.upload.FileUploadManager;
import com.prideren.rightchat.upload.UploadBean;
import com.prideren.rightchat.upload.UploadCallback;
import com.prideren.rightchat.upload.UploadStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogUtils {
    private static final String TAG = "log--->";
    /**
     * False until setDeBug(true) is called, so by default none of the logcat methods print
     * anything.
     */
    public static boolean sDeBug;

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sDeBug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        // Unlike e, null or empty messages are dropped here.
        if (sDeBug && msg != null && !msg.isEmpty()) {
            Log.i(tag, msg);
        }
    }

    /**
     * 分段打印长字符串，每段3500个字符
     */
    public static void debugLongInfo(String TAG, String str) {
        // Splits the trimmed text into 3500-character slices and trims each slice again before
        // Log.d. For example, an 8000-character string prints as slices 0–3500, 3500–7000 and
        // 7000–8000.
        if (sDeBug) {
            if (TextUtils.isEmpty(str)) return;
            str = str.trim();
            int index = 0;
            int maxLength = 3500;
            String sub;
            while (index < str.length()) {
                // When what remains fits in one slice, the tail is taken instead of slicing past
                // the end.
                if (str.length() <= index + maxLength) {
                    sub = str.substring(index);
                } else {
                    sub = str.substring(index, maxLength + index);
                }
                index += maxLength;
                Log.d(TAG, sub.trim());
            }
        }
    }

    public static void debugLongInfo(String str) {
        debugLongInfo(TAG, str);
    }

    public static void setDeBug(boolean deBug) {
        sDeBug = deBug;
    }

    public static void e(Exception exception) {
        if (exception == null) {
            return;
        }
        // This logcat line depends on sDeBug, but the file record below is written either way.
        e("ERROR:" + exception.getMessage());
        JSONObject jsonObject = new JSONObject();
        //添加错误栈
        jsonObject.put("Exception",exception);
        jsonObject.put("uid", CommonAppConfig.getInstance().getUid());
        jsonObject.put("version", VersionUtil.getVersion());
        write("error:" + jsonObject.toJSONString());
    }

    public static void write(String log) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                FileUtil.saveStringToFileLine(log + "\n");
            }
        });
    }

    public static void readAndUploadOneHour() {

        // Defaults to 0, so the first call with no stored time always uploads.
        Long readAndUploadOneHour = SpUtil.getInstance().getLongValue("readAndUploadOneHour", 0l);
        // 1000 * 60 * 60 = 3,600,000 ms, one hour.
        if (System.currentTimeMillis() - readAndUploadOneHour > 1000 * 60 * 60) {
            readAndUpload();
        }
    }

    public static void readAndUpload() {
        // The timestamp is stored before the work starts, so an empty listing or a failed upload
        // still waits a full hour before the next try.
        SpUtil.getInstance().setLongValue("readAndUploadOneHour", System.currentTimeMillis());
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                File[] fileLogs = FileUtil.getFileLogs();
                List<UploadBean> mUploadList = new ArrayList<>();
                for (File fileLog : fileLogs) {
                    // Directories and zero-length files are not uploaded.
                    if (fileLog.isFile() && fileLog.length() > 0) {
                        UploadBean uploadBean = new UploadBean();
                        uploadBean.setOriginFile(fileLog);
                        uploadBean.setType(4);
                        mUploadList.add(uploadBean);
                    }
                }

                // With nothing to send, it returns without asking for an upload strategy.
                if (mUploadList.size() == 0) return;
                FileUploadManager.getInstance().createUploadImpl(new CommonCallback<UploadStrategy>() {
                    @Override
                    public void callback(UploadStrategy uploadStrategy) {
                        try {
                            uploadStrategy.upload(mUploadList, false, new UploadCallback() {
                                @Override
                                public void onFinish(List<UploadBean> mUploadList, boolean success) {
                                    // Every file from the listing is deleted, including empty
                                    // ones, but only when success is true.
                                    if (!success) return;
                                    for (File fileLog : fileLogs) {
                                        fileLog.delete();
                                    }
                                }
                            });
                        } catch (Exception e) {
                          LogUtils.i("上传logError:"+e.getMessage());
                        }
                    }
                });
            }
        });

    }

}
