/*
 * Base for services. It wraps each outcome in a Result, hands it to an optional ResultCallback,
 * and sends GET and POST requests through the manager. Every request URL first passes through
 * withToken, which appends the stored login token. The answer goes to ResponseListener, which
 * parses the body into a ResponseApiModel, may store the raw body in prop under the URL, and
 * delivers the model as a success. A transport failure becomes NETWORK_ERROR. Callers then read
 * the ResponseApiModel themselves, as callbackModel does.
 */
package com.valsanor.exceledu.service;

import com.valsanor.exceledu.model.response.AuthResultModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager.MQHttpRequestListener;
import m.query.manager.MQHttpRequestManager.MQHttpResult;

/**
 * 业务基类：结果回调与接口请求
 */
public class BaseService {

    /**
     * Given to callbacks when the HTTP request itself fails, as opposed to the server answering
     * with an error.
     */
    public static final String NETWORK_ERROR = "网络连接失败，请稍后重试";

    /**
     * The one-argument constructor sets manager and mqManager to the same object. The no-argument
     * constructor leaves both null, so the request methods need the other constructor.
     */
    public MQManager manager;
    public MQManager mqManager;

    public BaseService() {
    }

    public BaseService(MQManager manager) {
        this.manager = manager;
        this.mqManager = manager;
    }

    /**
     * 原样回调，回调为空时忽略
     */
    public void callbackResult(ResultCallback callback, Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void callbackSuccess(ResultCallback callback, Object data) {
        callbackResult(callback, Result.success(data));
    }

    /**
     * 缓存与网络都可能回调，isFirst 表示第一次回调
     */
    public void deliverCached(ResultCallback callback, Object data, boolean isFirst) {
        callbackResult(callback, Result.createCached(data, isFirst));
    }

    public void callbackError(ResultCallback callback, String message) {
        callbackResult(callback, Result.failure(message));
    }

    public void callbackNetworkError(ResultCallback callback) {
        callbackResult(callback, Result.emptyFailure());
    }

    public void callbackMessage(ResultCallback callback, String message) {
        callbackResult(callback, Result.successMessage(message));
    }

    public void callbackDone(ResultCallback callback) {
        callbackResult(callback, Result.emptySuccess());
    }

    public void callbackNotLogin(ResultCallback callback, String message) {
        callbackResult(callback, Result.errorMessage(message));
    }

    /**
     * 请求结果中的返回内容转为模型
     */
    public void callbackModel(ResultCallback callback, Class<?> cls, Result result) {
        // There are two levels of success: the Result (whether the request worked) and the
        // ResponseApiModel inside it (whether the server accepted). Either failing goes to
        // callbackError with that level's own message.
        if (result.isSuccess()) {
            ResponseApiModel res = result.getData(ResponseApiModel.class);
            if (res.isSuccess()) {
                // The value of res.getData(cls) is passed on as is, so a null payload still counts
                // as success here.
                callbackSuccess(callback, res.getData(cls));
            } else {
                callbackError(callback, res.getMessage());
            }
        } else {
            callbackError(callback, result.getMessage());
        }
    }

    public void callbackModel(ResultCallback callback, Class<?> cls, MQHttpResult httpResult) {
        // The raw body is wrapped as a successful Result, so this overload can only report failure
        // through the server's own flag.
        callbackModel(callback, cls, Result.success(ResponseApiModel.create(manager, httpResult.getResult())));
    }

    /**
     * GET 请求，成功时回调 ResponseApiModel
     */
    public void httpGet(String url, ResultCallback callback) {
        // Plain GETs are never cached.
        httpGetCached(url, false, callback);
    }

    /**
     * GET 请求，cache 为 true 时成功的返回内容以 url 为键缓存
     */
    public void httpGetCached(String url, boolean cache, ResultCallback callback) {
        // Caching needs both the caller's request and the global switch. store decides the cache
        // key, and a null key tells ResponseListener not to write.
        boolean store = cache && AppContext.get(manager).settings().isEnableCache();
        // The token goes on the request URL, but the cache key is the URL without it.
        manager.get(withToken(url), new ResponseListener(store ? url : null, callback));
    }

    /**
     * POST 表单请求，成功时回调 ResponseApiModel
     */
    public void httpPost(String url, HashMap<String, String> params, ResultCallback callback) {
        // POST answers are never cached.
        manager.post(withToken(url), params, new ResponseListener(null, callback));
    }

    /**
     * 登录后附加 token 参数
     */
    String withToken(String url) {
        AuthResultModel auth = AppContext.get(manager).getAuthStore().getAuthResult();
        // If any link in the chain is missing (no auth, no userAuth, no token), the URL is left
        // unchanged.
        if (auth == null || auth.getUserAuth() == null || auth.getUserAuth().getToken() == null) {
            return url;
        }
        // Example: /a becomes /a?token=T, and /a?p=2 becomes /a?p=2&token=T.
        return url + (url.contains("?") ? "&" : "?") + "token=" + auth.getUserAuth().getToken();
    }

    /**
     * Inner class, so it can use the enclosing service's manager and callback helpers.
     */
    class ResponseListener implements MQHttpRequestListener {

        final String cacheKey;
        final ResultCallback callback;

        ResponseListener(String cacheKey, ResultCallback callback) {
            this.cacheKey = cacheKey;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MQHttpResult result) {
            ResponseApiModel res = ResponseApiModel.create(manager, result.getResult());
            // Only bodies the server marks successful are cached, so an error answer never
            // replaces a cached body.
            if (cacheKey != null && res.isSuccess()) {
                manager.prop(cacheKey, result.getResult());
            }
            // Delivered as a success even when res reports a server error; checking res is up to
            // the callback.
            callbackSuccess(callback, res);
        }

        @Override
        public void onFailure(MQHttpResult result) {
            // The details of the failed result are dropped, so every transport failure looks the
            // same to the callback.
            callbackError(callback, NETWORK_ERROR);
        }
    }
}
