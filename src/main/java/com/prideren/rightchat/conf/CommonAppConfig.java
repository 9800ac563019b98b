/*
 * Holds app-wide configuration for the chat client: static values read once at class load (server
 * host, debug flag, storage paths, version) and a lazily created singleton that caches the
 * logged-in user, token and IM conversation settings on top of the SpUtil key-value store. The
 * static initializers call AppContext.getInstance(), so this class must not be loaded before that
 * instance exists. Login state comes in through saveUserEntity and saveToken, is read back through
 * getUserEntity, getToken, getUid and isLogin, and is wiped by clearLoginInfo. Static helpers also
 * report device facts (memory, network type, installed packages) and read manifest meta-data.
 */
package com.prideren.rightchat.conf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.entity.ImSetEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.VersionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class CommonAppConfig {
    private static final String DIR_NAME = "ybxq";
    public static final String PACKAGE_NAME = "com.prideren.rightchat"; // 包名

    /**
     * Resolved once from the manifest meta-data of this package; it is null if the SERVER_HOST key
     * is missing.
     */
    public static final String HOST = getMetaDataString("SERVER_HOST"); // 服务器域名
    /**
     * Evaluated during class initialization, so AppContext.getInstance() must already return the
     * application here; every path constant below is derived from this one.
     */
    public static final String IN_FILE_PATH = AppContext.getInstance().getFilesDir().getAbsolutePath();// 内部存储路径:"/data/data/PACKAGE_NAME/files/"
    public static final String DOWNLOAD_PATH = StringUtil.contact(IN_FILE_PATH, "/download");
    public static final String OUT_PATH = IN_FILE_PATH; // 与内部存储路径相同

    public static final String INNER_PATH = OUT_PATH; // 内部存储路径
    public static final String VIDEO_PATH = StringUtil.contact(INNER_PATH, "/video");
    public static final String VIDEO_PATH_RECORD = StringUtil.contact(VIDEO_PATH, "/record"); // 视频录制目录
    public static final String MUSIC_PATH = StringUtil.contact(OUT_PATH, "/music");
    public static final String CAMERA_IMAGE_PATH = StringUtil.contact(OUT_PATH, "/camera");

    /**
     * Unlike the StringUtil.contact paths above, these three end in a slash, so a file name can be
     * appended to them directly.
     */
    public static final String GIF_PATH = INNER_PATH + "/gif/";
    public static final String VOICE_PATH = INNER_PATH + "/voice/";
    public static final String FILE_PATH = INNER_PATH + "/file/";
    public static final String APP_VERSION = VersionUtil.getVersion();
    /**
     * Not final, so it can be reassigned at run time; it starts as false when the manifest has no
     * isDebug entry.
     */
    public static boolean DEBUG = getMetaDataBoolean("isDebug"); // 是否是开发环境

    // 外部存储路径:"/storage/emulated/0/Android/data/PACKAGE_NAME/files/ybxq",不可用时退回内部存储路径
    private static String getOutPath() {
        String path = null;
        // Any exception from external storage is swallowed, so the empty-path check below still
        // supplies the internal files directory.
        try {
            File externalFilesDir = AppContext.getInstance().getExternalFilesDir(DIR_NAME);
            if (externalFilesDir != null) {
                if (!externalFilesDir.exists()) {
                    externalFilesDir.mkdirs();
                }
                path = externalFilesDir.getAbsolutePath();
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(path)) {
            path = AppContext.getInstance().getFilesDir().getAbsolutePath();
        }
        return path;
    }

    /**
     * Reads this app's own ApplicationInfo with GET_META_DATA and returns the string under key; a
     * NameNotFoundException is printed and yields null.
     */
    public static String getMetaDataString(String key) {
        String val = null;
        try {
            PackageManager packageManager = AppContext.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(CommonAppConfig.PACKAGE_NAME, PackageManager.GET_META_DATA);
            val = applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Same lookup as getMetaDataString, returning false when the key is missing or the package
     * lookup fails.
     */
    public static boolean getMetaDataBoolean(String key) {
        boolean val = false;
        try {
            PackageManager packageManager = AppContext.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(CommonAppConfig.PACKAGE_NAME, PackageManager.GET_META_DATA);
            val = applicationInfo.metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Same lookup again, returning 0 when the key is missing or the package lookup fails.
     */
    public static int getMetaDataInt(String key) {
        int val = 0;
        try {
            PackageManager packageManager = AppContext.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(CommonAppConfig.PACKAGE_NAME, PackageManager.GET_META_DATA);
            val = applicationInfo.metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return val;
    }
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CommonAppConfig sInstance;
    private CommonAppConfig() {
    }

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            synchronized (CommonAppConfig.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new CommonAppConfig();
                }
            }
        }
        return sInstance;
    }


    /**
     * Builds an underscore-separated device summary of brand, model, Android release, total memory
     * and network type, ending for example in _4GB_WIFI.
     */
    public static String getSystemParams() {
        StringBuilder systemParams = new StringBuilder();
        String brand = Build.BRAND;
        systemParams.append(brand)
                .append("_")
                .append(Build.MODEL)
                .append("_")
                .append(Build.VERSION.RELEASE)
                .append("_")
                .append(getMemory())
                .append("_")
                .append(getNetworkType());
        return systemParams.toString();
    }

    /**
     * Parses the first line of /proc/meminfo (MemTotal, in kB) and rounds up to whole gigabytes:
     * 3809460 kB / 1024 / 1024 is about 3.63, ceil gives 4, which is reported with a GB suffix.
     * Any read or parse failure leaves the result as NONE.
     */
    private static String getMemory() {
        String memory = "NONE";
        BufferedReader bufferedReader = null;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(localFileReader, 8192);
            String line = bufferedReader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // Splitting on runs of whitespace puts the number at index 1, after the label.
                String[] split = line.split("\\s+");
                double memByte = Double.valueOf(split[1]);
                memory = StringUtil.contact(String.valueOf((int) Math.ceil(memByte / 1024 / 1024)), "GB");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return memory;
    }

    /**
     * Maps the active network to WIFI, 2G, 3G or 4G. It returns NONE when there is no active
     * network or it is neither Wi-Fi nor mobile, and NO DISPLAY followed by the numeric subtype
     * for unlisted subtypes or for CDMA, EVDO_0 and LTE while roaming.
     */
    private static String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return "NONE";
        }
        String netWorkType = "NONE";
        int networkType = activeNetworkInfo.getType();
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            netWorkType = "WIFI";
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            int subType = activeNetworkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) AppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    netWorkType = "2G";
                    break;
                // Only CDMA, EVDO_0 and LTE check roaming; GPRS, EDGE, UMTS and HSDPA get their
                // label regardless of roaming.
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    if (!telephonyManager.isNetworkRoaming()) {
                        netWorkType = "2G";
                    } else {
                        netWorkType = "NO DISPLAY" + subType;
                    }
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    netWorkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    if (!telephonyManager.isNetworkRoaming()) {
                        netWorkType = "3G";
                    } else {
                        netWorkType = "NO DISPLAY" + subType;
                    }
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    if (!telephonyManager.isNetworkRoaming()) {
                        netWorkType = "4G";
                    } else {
                        netWorkType = "NO DISPLAY" + subType;
                    }
                    break;
                default:
                    netWorkType = "NO DISPLAY" + subType;
            }
        }
        return netWorkType;
    }

    /**
     * Scans every installed package for a case-insensitive match on package name; a null or empty
     * name counts as present and returns true without querying the package manager.
     */
    public static boolean isAppExist(String name) {
        if (TextUtils.isEmpty(name)) {
            return true;
        }
        List<PackageInfo> infoList = AppContext.getInstance().getPackageManager().getInstalledPackages(0);
        for (Iterator<PackageInfo> iterator = infoList.iterator(); iterator.hasNext(); ) {
            PackageInfo info = iterator.next();
            if (name.equalsIgnoreCase(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Held only in memory on the singleton, like mFrontGround, so both flags are false again after
     * a process restart.
     */
    private boolean mInLiveRoom;

    public boolean isInLiveRoom() {
        return mInLiveRoom;
    }

    public void setInLiveRoom(boolean inLiveRoom) {
        mInLiveRoom = inLiveRoom;
    }

    private boolean mFrontGround;


    public boolean isFrontGround() {
        return mFrontGround;
    }

    public void setFrontGround(boolean frontGround) {
        mFrontGround = frontGround;
    }


    /**
     * In-memory caches of the stored login; null means not loaded yet or cleared, and the getters
     * then reload from SpUtil.
     */
    private UserDetailEntity userEntity;
    private String token;

    /**
     * Lazily parses the JSON stored under userInfo_v2; if nothing is stored the result stays null,
     * and storage is read again on the next call.
     */
    public UserDetailEntity getUserEntity() {
        if (userEntity == null) {
            String userEntityString = SpUtil.getInstance().getStringValue("userInfo_v2");
            userEntity = JSON.parseObject(userEntityString, UserDetailEntity.class);
            return userEntity;
        }
        return userEntity;
    }

    /**
     * Being logged in needs both a stored user and a non-empty token; a user without a token
     * counts as logged out.
     */
    public boolean isLogin() {
        if (getUserEntity() == null) {
            return false;
        }
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * A null token is ignored, so the previously cached and stored token stays in place.
     */
    public void saveToken(String token) {
        if (token != null) {
            this.token = token;
            SpUtil.getInstance().setStringValue("token", token);
        }
    }

    public void saveSign(String sign) {
        if (sign != null) {
            SpUtil.getInstance().setStringValue("txImUserSign", sign);
        }
    }

    /**
     * The token and IM sign are stored under their own keys before the user JSON. The cached
     * entity is re-parsed from that JSON, so later changes to the caller's object do not reach the
     * cache.
     */
    public void saveUserEntity(UserDetailEntity userDetailEntity) {
        saveToken(userDetailEntity.getToken());
        saveSign(userDetailEntity.getUserSign());
        String result = JSON.toJSONString(userDetailEntity);
        SpUtil.getInstance().setStringValue("userInfo_v2", result);
        userEntity = JSON.parseObject(result, UserDetailEntity.class);
    }
    /**
     * Stored through the long setter and read back with intValue; an unset value reads as -1.
     */
    public void setShopixcode(int shopixcode) {
        SpUtil.getInstance().setLongValue("shopixcode", shopixcode);
    }

    public int getShopixcode() {
        return SpUtil.getInstance().getLongValue("shopixcode",-1L).intValue();
    }



    /**
     * An unset value reads as 0 here, unlike the -1 default of shopixcode.
     */
    public void setHandlePatchVersion(int handlePatchVersion) {
        SpUtil.getInstance().setLongValue("handlePatchVersion", handlePatchVersion);
    }

    public int getHandlePatchVersion() {
        return SpUtil.getInstance().getLongValue("handlePatchVersion",0L).intValue();
    }

    /**
     * Resetting the in-memory fields is needed, or getToken and getUserEntity would keep returning
     * the old session after the stored keys are removed. The IM settings in setEntity are left as
     * they are.
     */
    public void clearLoginInfo() {
        token = null;
        userEntity = null;
        SpUtil.getInstance().removeValue("uid",
                "token",
                "userInfo_v2",
                "txImUserSign",
                "jimLogin",
                "appLaunched",
                "appLaunchTime");
    }


    /**
     * Returns null when no user is stored.
     */
    public String getUid() {
        UserDetailEntity userEntity = getUserEntity();
        if (userEntity == null) return null;
        return userEntity.getId();
    }

    /**
     * Cached after the first non-null read; while no token is stored, every call reads storage
     * again.
     */
    public String getToken() {
        if (token == null) {
            token = SpUtil.getInstance().getStringValue("token");
        }
        return token;
    }


    /**
     * IM conversation settings shared by isImHit, isImSys and isImTop; each one loads them from
     * the im-set key on first use.
     */
    private ImSetEntity setEntity;

    /**
     * The cache is set first, so the checks below use this object without reading storage.
     */
    public void setImSet(ImSetEntity setEntity) {
        this.setEntity = setEntity;
        SPUtils.getInstance().put("im-set", JSON.toJSONString(setEntity));
    }

    public boolean isImHit(String conversation) {
        if (setEntity == null)
            setEntity = JSON.parseObject(SpUtil.getInstance().getStringValue("im-set"), ImSetEntity.class);
        // With no stored settings, only the service conversation is treated as hidden.
        if (setEntity == null)
            return conversation.equals("service");
        return setEntity.getConversationHidden().contains(conversation);
    }

    public boolean isImSys(String conversation) {
        if (setEntity == null)
            setEntity = JSON.parseObject(SpUtil.getInstance().getStringValue("im-set"),ImSetEntity.class);

        // With no stored settings, only admin counts as a system conversation.
        if (setEntity == null)
            return conversation.equals("admin");

        return setEntity.getSystemImId().contains(conversation);
    }


    public boolean isImTop(String conversation) {
        if (setEntity == null)
            setEntity = JSON.parseObject(SpUtil.getInstance().getStringValue("im-set"),ImSetEntity.class);
        // The same admin-only default as isImSys is used for pinning to the top.
        if (setEntity == null)
            return conversation.equals("admin");
        return setEntity.getConversationTop().contains(conversation);
    }

}
