/*
 * Lists, adds and removes the current user's collected articles through the inherited httpGet and
 * httpPost helpers. Each helper result is checked twice, first for the transport outcome and then
 * for the ResponseApiModel status inside it. The outcome goes to the caller through
 * callbackSuccess, callbackMessage or callbackError, and collect simply forwards the article's id
 * to addCollection.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.CollectionModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * 收藏业务处理类
 */
public class CollectionService extends BaseService implements com.valsanor.exceledu.api.service.ArticleService {

    public CollectionService(MQManager manager) {
        super(manager);
    }

    @Override
    public void loadCollections(int page, int limit, final ResultCallback callback) {
        // Page and limit go straight into the list URL, and the returned data list is parsed as
        // CollectionModel.
        String url = this.manager.util().str().format(ApiUrls.COLLECTION_LIST, page, limit);

        httpGet(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel o = result.getData(ResponseApiModel.class);
                    if (o.isSuccess()) {
                        callbackSuccess(callback, o.getDataList(CollectionModel.class));
                    } else {
                        callbackError(callback, o.getMessage());
                    }
                } else {
                    callbackError(callback, result.getMessage());
                }
            }
        });
    }

    @Override
    public void collect(ArticleModel article, ResultCallback callback) {
        // Inherits addCollection's login check, so nothing happens when there is no stored auth
        // result.
        addCollection(article.getId(), callback);
    }

    @Override
    public void removeCollection(String pid, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Add and remove both send the article id in the post_id form field; on success the caller
        // receives the server's message, not data.
        params.put("post_id", pid);

        httpPost(ApiUrls.COLLECTION_REMOVE, params, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel res = result.getData(ResponseApiModel.class);
                    if (res.isSuccess()) {
                        callbackMessage(callback, res.getMessage());
                    } else {
                        callbackError(callback, res.getMessage());
                    }
                } else {
                    callbackError(callback, result.getMessage());
                }
            }
        });
    }

    public void addCollection(String id, final ResultCallback callback) {
        // Without an auth result from the account service, the method returns without sending
        // anything and without invoking the callback, so callers get no reply in that case.
        if (AppContext.get(this.manager).getAccountService().hasAuthResult()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("post_id", id);

            httpPost(ApiUrls.COLLECTION_ADD, params, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    if (result.isSuccess()) {
                        ResponseApiModel res = result.getData(ResponseApiModel.class);
                        if (res.isSuccess()) {
                            callbackMessage(callback, res.getMessage());
                        } else {
                            callbackError(callback, res.getMessage());
                        }
                    } else {
                        callbackError(callback, result.getMessage());
                    }
                }
            });
        }
    }

}
