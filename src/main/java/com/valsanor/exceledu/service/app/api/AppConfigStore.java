package com.valsanor.exceledu.service.app.api;

import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

public interface AppConfigStore {

    /**
     * 设置渠道类型
     */
    void openPrefixedLink(String url);

    /**
     * 保存应用配置
     */
    int saveAppConfig(AppConfigModel app);

    /**
     * 设置应用Key
     */
    void openLink(String url);

    AppConfigModel getAppConfig();

    /**
     * 加载配置
     */
    void loadAppConfig(boolean refresh, ResultCallback callback);

    /**
     * 获取指定配置项
     */
    void loadConfigItems(String[] items, ResultCallback callback);

    /**
     * 获取应用Key
     */
    String getAppKey();

    /**
     * 获取版本信息
     */
    void fetchAppConfig(ResultCallback callback);

    /**
     * 获取客户端Id
     */
    String getClientId();
}
