/*
 * Contract for reading, loading and saving the app configuration and for opening links. getAppKey
 * feeds the article detail URLs in ArticleService and the statistics channel in StatService; in
 * StatService a null key skips the channel setup.
 */
package com.valsanor.exceledu.service.app.api;

import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

public interface AppConfigStore {

    /**
     * 打开带前缀的链接（已填充参数）
     */
    void openPrefixedLink(String url);

    /**
     * 保存应用配置
     */
    int saveAppConfig(AppConfigModel app);

    /**
     * 打开链接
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
     * 从服务器获取配置并保存
     */
    void fetchAppConfig(ResultCallback callback);

    /**
     * 获取客户端Id
     */
    String getClientId();
}
