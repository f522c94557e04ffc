package com.lanveza.ersansansdk;

/**
 * Process-wide settings. UnionApplication.onCreate fills them from manifest meta-data before any
 * activity reads them.
 */
public class AdConfig {
    public static boolean DEBUG = false;	// 显示tip.
    public static boolean CHECK_LOC = false;	// 是否检查地区.

    public static String APP_ID;//应用id

    // 广告配置.
    public static int INTERSTITIAL_ID = 0; // 插屏广告ID.
    public static int FULL_SCREEN_ID = 0; // 全屏广告ID.
    public static int REWARD_VIDEO_ID = 0; // 视频广告ID.

    public static boolean REQUIRE_THREE_MINUTES = false; // 是否需要间隔3分钟.
    public static boolean NO_ADS = false; // 不显示广告.

    // 激活日期（yyyy-MM-dd），当前日期大于此日期时 IsNeedLoadSplash 返回1。
    public static String ACTIVE_TIME;

    // 应用信息相关.
    public static String APP_NAME; // 游戏名称.
    public static String COMPANY_NAME;	// 软件出版商，公司名称.
    public static String RUAN_ZHU_NO; // 软著号.

    public static String PACKAGE_NAME; // 包名.
    public static String ANALYSIS;
    public static String BLUEPR;
    public static String SERVICE_ID;
}
