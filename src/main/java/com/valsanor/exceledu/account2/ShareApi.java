/*
 * Fetches share info for an article or a video, loads share relation info by handle, and records a
 * share. Article and video share need a logged-in user from the account service; without one they
 * report a not-logged-in error and send no request. loadShareInfo also works without a user and
 * puts 0 in the user slot. Replies that carry share info are passed to callbackModel with
 * ShareInfoModel, either as a Result or as the raw MQHttpResult.
 */
package com.valsanor.exceledu.account2;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.ShareInfoModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class ShareApi extends BaseService {

    private ShareApi(MQManager manager) {
        super(manager);
    }

    public static ShareApi create(MQManager manager) {
        return new ShareApi(manager);
    }

    /**
     * 加载作品分享信息接口
     *
     * @param articleId        作品ID
     * @param onResultCallback 接口回调
     */
    public void getArticleShare(int articleId, final ResultCallback onResultCallback) {
        UserModel u = AppContext.get(manager).getAccountService()
                .getUser();
        // The login check comes before the URL is built, so a logged-out call never reaches the
        // network.
        if (u != null) {
            String url = manager.util().str().format(ApiUrls.ARTICLE_SHARE_URL, articleId);
            httpGet(url, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    // Parsing and success or error handling are left to callbackModel for the
                    // Result.
                    callbackModel(onResultCallback,
                            ShareInfoModel.class,
                            result);
                }
            });
        } else {
            callbackError(onResultCallback, "你还没有登录！");
        }
    }

    /**
     * 加载视课分享信息接口
     *
     * @param videoId          视课ID
     * @param onResultCallback 接口回调
     */
    public void getVideoShare(int videoId, final ResultCallback onResultCallback) {
        UserModel u = AppContext
                .get(manager)
                .getAccountService()
                .getUser();
        // Same login gate as getArticleShare, with VIDEO_SHARE_URL and the video id.
        if (u != null) {
            String url = manager.util().str().format(ApiUrls.VIDEO_SHARE_URL, videoId);
            httpGet(url, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    callbackModel(onResultCallback,
                            ShareInfoModel.class,
                            result);
                }
            });
        } else {
            callbackError(onResultCallback, "你还没有登录！");
        }
    }

    /**
     * 加载分享关联信息
     */
    public void loadShareInfo(String handle, final ResultCallback onResultCallback) {
        UserModel u = AppContext.get(manager).getAccountService()
                .getUser();
        // First built with user id 0, then rebuilt with the real id when a user exists. With no
        // user, the URL carries 0 and the handle.
        String url = manager.util().str().format(ApiUrls.SHARE_INFO_URL, 0, handle);
        if (u != null) {
            url = manager.util().str().format(ApiUrls.SHARE_INFO_URL, u.getId(), handle);
        }
        // Calls the request manager directly, so a failure becomes a generic network error.
        manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult r) {
                callbackNetworkError(onResultCallback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult r) {
                // The raw MQHttpResult overload of callbackModel is used here, not the Result one.
                callbackModel(onResultCallback,
                        ShareInfoModel.class,
                        r);
            }
        });
    }

    /**
     * 设置分享次数接口
     *
     * @param shareHandle      分享ID
     * @param onResultCallback 接口回调
     */
    public void recordShare(String shareHandle, final ResultCallback onResultCallback) {
        // The share handle is put into SHARE_RECORD_URL as given.
        String url = manager.util().str().format(ApiUrls.SHARE_RECORD_URL, shareHandle);
        httpGet(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Only transport success is checked. Unlike the other methods, the body is not
                // parsed as a ResponseApiModel before done is reported.
                if (result.isSuccess()) {
                    callbackDone(onResultCallback);
                } else {
                    callbackError(onResultCallback, result.getMessage());
                }
            }
        });
    }
}
