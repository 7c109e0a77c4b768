/*
 * Contract for the stored login state, auth result, user id, VIP flag, server time and last active
 * date. StatService.recordVisit reads the last active date as a yyyy-MM-dd string, treats a blank
 * value as a new user, and writes today's date back.
 */
package com.valsanor.exceledu.service.app.api;

import com.valsanor.exceledu.model.response.AuthResultModel;

public interface AuthStore {

    /**
     * 设置是否第一次启动
     */
    void setFirstLaunch(boolean value);

    /**
     * 清除授权信息
     */
    void clearAuth();

    /**
     * 退出登录
     */
    void logout();

    /**
     * 设置登录状态
     */
    void setLoggedIn(boolean value);

    /**
     * 设置上次访问时间
     */
    void setLastActiveDate(String value);

    /**
     * 是否VIP用户
     */
    boolean isVip();

    /**
     * 获取上次访问时间
     */
    String getLastActiveDate();

    /**
     * 保存授权结果
     */
    void saveAuthResult(AuthResultModel model);

    /**
     * 获取授权结果
     */
    AuthResultModel getAuthResult();

    /**
     * 获取用户Id
     */
    long getUserId();

    /**
     * 是否已登录
     */
    boolean isLoggedIn();

    /**
     * 获取保存的服务器时间，没有时为0
     */
    long getServerTime();
}
