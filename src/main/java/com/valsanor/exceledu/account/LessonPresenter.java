/*
 * Loads a lesson with a cache-then-network pattern. Logged-in users fetch a user-specific URL
 * through httpGetCached, and guests fetch a public URL through manager.get. A stored response,
 * kept in manager.prop under the URL, is delivered first when isCache is set and it parses as a
 * success. The fresh result is then delivered, and deliverCached's flag is passed as false when a
 * cached copy was already shown. Failures go to callbackError, and guest transport failures go to
 * callbackNetworkError.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.LessonModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.api.service.PublishService;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class LessonPresenter extends BaseService implements PublishService {

    /**
     * Consulted only to choose between the user and the public request path.
     */
    AccountService userRepository;

    public LessonPresenter(MQManager mqManager) {
        super(mqManager);
        userRepository = AppContext.get(manager).getAccountService();
    }

    @Override
    public void loadLesson(String lessonId, boolean isCache, final ResultCallback apiResult) {
        AppConfigStore appConfig = AppContext.get(manager).getAppConfigStore();
        if (userRepository.isLoggedIn()) {
            // The URL is built from the lesson id, the app version and the app key. The same
            // string is the key looked up in manager.prop below.
            final String userUrl = manager.util().str().format(ApiUrls.LESSON_USER, lessonId, manager.appVersion(), appConfig.getAppKey());
            // 第一步，先判断本地是否有写入缓存
            boolean hasCache = false;
            if (isCache) {
                // 获取缓存
                String cache = manager.prop(userUrl, String.class);
                if (manager.util().str().isNotBlank(cache)) {
                    // 展示缓存
                    ResponseApiModel createResult = ResponseApiModel.create(manager, cache);
                    // A cached entry that does not parse as a successful response is ignored.
                    // hasCache then stays false, and the network result is delivered with the flag
                    // set to true.
                    if (createResult.isSuccess()) {
                        deliverCached(apiResult, createResult.getData(LessonModel.class), true);
                        hasCache = true;
                    }
                }
            }

            // Copied into a final local so the anonymous callback can capture it.
            final boolean finalHasCache = hasCache;
            httpGetCached(userUrl, true, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    String message;
                    if (result.isSuccess()) {
                        ResponseApiModel createResult = result.getData(ResponseApiModel.class);
                        if (createResult.isSuccess()) {
                            // 展示数据,如果已经展示过了，那么就不再展示了
                            deliverCached(apiResult, createResult.getData(LessonModel.class), !finalHasCache);
                            return;
                        }
                        // 如果请求失败，那么久展示失败
                        message = createResult.getMessage();
                    } else {
                        message = result.getMessage();
                    }
                    // Transport failures and server-reported failures both end here, each carrying
                    // the message from the layer that failed.
                    callbackError(apiResult, message);
                }
            });
        } else {
            boolean hasCache = false;
            final String url = manager.util().str().format(ApiUrls.LESSON_PUBLIC, lessonId, manager.appVersion(), appConfig.getAppKey());
            // 获取缓存资源
            String cache = manager.prop(url, String.class);
            // The cache is read unconditionally but used only when isCache is true and the stored
            // text is not blank.
            if(isCache && manager.util().str().isNotBlank(cache)) {
                // 展示缓存
                ResponseApiModel createResult = ResponseApiModel.create(manager, cache);
                if (createResult.isSuccess()) {
                    deliverCached(apiResult, createResult.getData(LessonModel.class), true);
                    hasCache = true;
                }
            }
            // 重新请求
            final boolean finalHasCache = hasCache;
            manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                    // 设置缓存
                    ResponseApiModel createResult = ResponseApiModel.create(manager, httpResult.getResult());
                    if(createResult.isSuccess()) {
                        // Only successful responses are written to the cache, so a failed request
                        // never overwrites a stored copy.
                        manager.prop(url, httpResult.getResult());
                        deliverCached(apiResult, createResult.getData(LessonModel.class), !finalHasCache);
                    } else {
                        callbackError(apiResult, createResult.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                    // A transport failure reports a generic network error and leaves the cache
                    // untouched.
                    callbackNetworkError(apiResult);
                }
            });
        }
    }
}
