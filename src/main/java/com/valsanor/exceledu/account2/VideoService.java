/*
 * Loads video details, optionally delivering a stored copy first and then refreshing from the
 * network. The request URL is built from the video id, app version and app key, with an
 * authenticated template when the user is logged in. A one-element boolean array, shared with the
 * response listener, records whether a stored copy was already delivered. That flag decides the
 * last argument passed to deliverCached for the network result.
 */
package com.valsanor.exceledu.account2;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.VideoModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class VideoService extends BaseService {

    public VideoService(MQManager manager) {
        super(manager);
    }


    public static VideoService create(MQManager manager) { return new VideoService(manager); }


    public void loadVideoWithCache(String videoId, boolean cache, final ResultCallback callback){
        final AppConfigStore appConfigStore = AppContext.get(mqManager).getAppConfigStore();

        final String url = mqManager.util().str().format(ApiUrls.VIDEO_DETAIL, videoId,
                mqManager.appVersion(), appConfigStore.getAppKey());


        // Logged-in users use the authenticated URL as both request and cache key through
        // httpGetCached; others use the plain URL through mqManager.get, and this method stores
        // their raw response under that URL itself.
        if(AppContext.get(mqManager).getAuthStore().isLoggedIn()) {
            final boolean[] is_loading = {false};
            final String requestKey = mqManager.util().str().format(ApiUrls.VIDEO_DETAIL_AUTH, videoId,
                    mqManager.appVersion(), appConfigStore.getAppKey());

            // 优先从本地拿取数据
            if(cache) {
                String vdj = mqManager.prop(requestKey, String.class);

                // A stored copy is delivered only if the stored string is non-blank and parses to
                // a successful response; otherwise the flag stays false and the network result is
                // later delivered with true.
                if(mqManager.util().str().isNotBlank(vdj)) {
                    ResponseApiModel rm = ResponseApiModel.create(mqManager, vdj);

                    if(rm.isSuccess()) {
                        VideoModel vm = rm.getData(VideoModel.class);
                        deliverCached(callback, vm,true);
                        is_loading[0] = true;
                    }
                }
            }


            httpGetCached(requestKey, true, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    if(result.isSuccess()) {
                        ResponseApiModel model = result.getData(ResponseApiModel.class);

                        if(model.isSuccess()) {
                            VideoModel videoModel = model.getData(VideoModel.class);

                            // 回调
                            deliverCached(callback, videoModel, !is_loading[0]);
                        } else {
                            callbackError(callback, model.getMessage());
                        }
                    } else {
                        callbackError(callback, result.getMessage());
                    }
                }
            });

        } else {
            final boolean[] is_loading = {false};

            // 优先从本地拿取数据
            if(cache) {
                String vdj = mqManager.prop(url, String.class);

                if(mqManager.util().str().isNotBlank(vdj)) {
                    ResponseApiModel rm = ResponseApiModel.create(mqManager, vdj);

                    if(rm.isSuccess()) {
                        VideoModel vm = rm.getData(VideoModel.class);
                        deliverCached(callback, vm,true);
                        is_loading[0] = true;
                    }
                }
            }

            mqManager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel rm = ResponseApiModel.create(mqManager, result.getResult());

                    if(rm.isSuccess()) {
                        // Only successful responses are stored, so a failed one never replaces an
                        // earlier stored copy.
                        mqManager.prop(url, result.getResult());
                        deliverCached(callback, rm.getData(VideoModel.class),!is_loading[0]);
                    } else {
                        callbackError(callback, rm.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    // A transport failure goes to callbackNetworkError even when a stored copy was
                    // already delivered.
                    callbackNetworkError(callback);
                }
            });

        }
    }

    /**
     * Shorthand that always tries the stored copy first.
     */
    public void loadVideo(String videoId, final ResultCallback callback) {
        loadVideoWithCache(videoId, true, callback);
    }

}
