/*
 * Holds app-wide constants and a statistics flag that stays false until init() switches it on at
 * app start.
 */
package com.valsanor.exceledu.common.constant;

/**
 * 应用常量
 */
public class AppConstants {

    /**
     * 网页 JS 接口名称
     */
    public static final String JS_INTERFACE_NAME = "YP";

    /**
     * 是否上报统计，应用启动后打开
     */
    public static boolean STAT_ENABLED = false;

    /**
     * 应用启动时初始化
     */
    public static void init() {
        STAT_ENABLED = true;
    }
}
