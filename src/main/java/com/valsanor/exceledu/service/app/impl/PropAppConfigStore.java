/*
 * Keeps the server's app configuration as JSON in the manager's prop store and gives it to
 * callers. It fetches from ApiUrls.APP_CONFIG when nothing is stored or a refresh is asked for.
 * loadConfigItems goes through loadAppConfig, which answers from prop or calls fetchAppConfig.
 * fetchAppConfig saves through saveAppConfig, which also compares the server's current version
 * with the installed one. The class also generates and keeps a per-install client id, and opens
 * links in WebActivity.
 */
package com.valsanor.exceledu.service.app.impl;

import android.content.Intent;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.main.activity.WebActivity;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

import m.query.main.MQManager;

/**
 * 应用配置，服务器返回的配置以JSON保存在 prop 中
 */
public class PropAppConfigStore extends BaseService implements AppConfigStore {

    /**
     * saveAppConfig writes KEY_CONFIG; getAppConfig and loadConfigItems read it back.
     */
    static final String KEY_CONFIG = "app_config";
    static final String KEY_CLIENT_ID = "client_id";

    public PropAppConfigStore(MQManager manager) {
        super(manager);
    }

    /**
     * 打开带前缀的链接（已填充参数）
     */
    @Override
    public void openPrefixedLink(String value) {
        openLink(value);
    }

    /**
     * 保存配置，返回更新类型：0 无更新，1 有新版本
     */
    @Override
    public int saveAppConfig(AppConfigModel app) {
        manager.prop(KEY_CONFIG, ResponseApiModel.GSON.toJson(app));
        // The config is stored before the comparison, whatever the result. Example: current 1.10.0
        // against installed 1.9.2 compares 10 with 9 in the second part, which is positive, so the
        // method returns 1. An equal or older version gives 0.
        return compareVersion(app.getCurrentVersion(), manager.appVersion()) > 0 ? 1 : 0;
    }

    /**
     * 打开链接
     */
    @Override
    public void openLink(String value) {
        Intent intent = new Intent(manager.getContext(), WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, value);
        // The flag lets startActivity work from a non-Activity context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.getContext().startActivity(intent);
    }

    @Override
    public AppConfigModel getAppConfig() {
        String text = manager.prop(KEY_CONFIG, String.class);
        // A blank value covers both never saved and cleared, and reads as no config instead of
        // being parsed.
        if (manager.util().str().isBlank(text)) {
            return null;
        }
        return ResponseApiModel.GSON.fromJson(text, AppConfigModel.class);
    }

    /**
     * refresh 为 false 且已有配置时直接返回，否则从服务器获取
     */
    @Override
    public void loadAppConfig(boolean refresh, ResultCallback callback) {
        AppConfigModel config = getAppConfig();
        // A refresh bypasses the stored copy. Otherwise the network is used only when nothing is
        // stored, so the first call after install fetches.
        if (!refresh && config != null) {
            callbackSuccess(callback, config);
            return;
        }
        fetchAppConfig(callback);
    }

    /**
     * 返回指定配置项的值（键为配置项）
     */
    @Override
    public void loadConfigItems(final String[] items, final ResultCallback callback) {
        // Passes refresh false, so a stored copy is accepted and the items may be older than the
        // server's current config.
        loadAppConfig(false, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (!result.isSuccess()) {
                    callbackResult(callback, result);
                    return;
                }
                // Reads the raw JSON from prop instead of the model in result, so any top-level
                // key of the stored JSON can be asked for, not only the fields AppConfigModel has
                // getters for.
                JSONObject json = manager.util().json().parse(manager.prop(KEY_CONFIG, String.class));
                HashMap<String, String> values = new HashMap<>();
                for (String item : items) {
                    // A key missing from the JSON, or JSON that does not parse, gives null for
                    // that item. Every requested item still gets an entry, and duplicate items
                    // collapse into one.
                    values.put(item, json == null ? null : json.optString(item, null));
                }
                callbackSuccess(callback, values);
            }
        });
    }

    /**
     * 渠道名称
     */
    @Override
    public String getAppKey() {
        return manager.stringResId(R.string.app_channel);
    }

    /**
     * 从服务器获取配置并保存
     */
    @Override
    public void fetchAppConfig(final ResultCallback callback) {
        httpGet(ApiUrls.APP_CONFIG, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (!result.isSuccess()) {
                    callbackResult(callback, result);
                    return;
                }
                ResponseApiModel res = result.getData(ResponseApiModel.class);
                AppConfigModel config = res.getData(AppConfigModel.class);
                // A server success that carries no parsable config is treated as an error, and
                // nothing is saved.
                if (res.isSuccess() && config != null) {
                    saveAppConfig(config);
                    callbackSuccess(callback, config);
                } else {
                    callbackError(callback, res.getMessage());
                }
            }
        });
    }

    /**
     * 本机客户端Id，首次使用时生成
     */
    @Override
    public String getClientId() {
        String id = manager.prop(KEY_CLIENT_ID, String.class);
        if (manager.util().str().isBlank(id)) {
            // Generated once and stored, so later calls and new instances return the same
            // 32-hex-character id until prop is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            manager.prop(KEY_CLIENT_ID, id);
        }
        return id;
    }

    /**
     * Compares dotted versions part by part as integers, padding the shorter one with 0. It
     * returns the first nonzero difference, so only the sign matters. Example: 2.0 against 2.0.1
     * gives 0 - 1 = -1. A null or empty version compares like 0.
     */
    static int compareVersion(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(x, i) - number(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int number(String[] parts, int i) {
        try {
            // Missing parts and parts that are not plain integers count as 0. Example: 1.3-beta
            // splits into 1 and 3-beta, which reads as 1 and 0, so it equals 1.0.
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
