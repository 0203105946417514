/*
 * Holds the app's shared string constants: an identifier, app keys and secrets, storage directory
 * and update file names, page sizes, and the keys used to pass a fragment, title, bundle or finish
 * flag between screens.
 */
package com.bm.baoma.utils;

/**
 * Des:应用常量类
 */
public class ExtraKeyConstant {

    public static final String DESCRIPTOR = "com.iexbuy.ihg";
    public static final String SINAAPPID = "YOUR_SINA_APP_ID"; // 替换为开发者的appkey
    public static final String SINAAPPSECRET = "YOUR_SINA_APP_SECRET";
    public static final String QQAPPID = "YOUR_QQ_APP_ID";
    public static final String QQAPPSECRET = "YOUR_QQ_APP_SECRET";
    public static final String APP_ROOT_DIR = "eduboss";
    public static final String APP_APK_DIR = "eduboss";
    public static final String APP_APK_FILE_NAME = "update.apk";

    /**
     * Page sizes are kept as strings rather than ints, so callers use them as text; this one asks
     * for 10 items against the general 20.
     */
    public static final String COMMON_HUANGOU_PAGE_SIZE = "10";
    public static final String COMMON_PAGE_SIZE = "20";
    public static final String KEY_FRAGMENT = "fragment";
    public static final String KEY_TITLE = "title";
    public static final String KEY_BUNDLE = "bundle";
    public static final String KEY_FINISH_ACTIVITY = "finish_activity";

    /**
     * Key under which the update APK's download address is passed.
     */
    public static final String KEY_DOWNLOAD_APK_URL = "download_apk_url";

}
