package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.config.ApiUrls;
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
public class CollectionService extends BaseService implements com.valsanor.exceledu.service.content.api.CollectionService {

    public CollectionService(MQManager manager) {
        super(manager);
    }

    @Override
    public void loadArticles(int page, int limit, final ResultCallback callback) {
        String url = this.manager.util().str().format(ApiUrls.COLLECTION_LIST, page, limit);

        fetch(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel o = result.getData(ResponseApiModel.class);
                    if (o.isSuccess()) {
                        deliverList(callback, o.getDataList(CollectionModel.class));
                    } else {
                        deliverFailure(callback, o.getMessage());
                    }
                } else {
                    deliverFailure(callback, result.getMessage());
                }
            }
        });
    }

    @Override
    public void submit(ArticleModel article, ResultCallback callback) {
        addCollection(article.getId(), callback);
    }

    @Override
    public void fetchByKey(String pid, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("post_id", pid);

        postForm(ApiUrls.COLLECTION_BY_POST, params, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel res = result.getData(ResponseApiModel.class);
                    if (res.isSuccess()) {
                        deliverSuccessMessage(callback, res.getMessage());
                    } else {
                        deliverFailure(callback, res.getMessage());
                    }
                } else {
                    deliverFailure(callback, result.getMessage());
                }
            }
        });
    }

    public void addCollection(String id, final ResultCallback callback) {
        if (AppContext.get(this.manager).getAuthResult().checkLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("post_id", id);

            postForm(ApiUrls.COLLECTION_ADD, params, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    if (result.isSuccess()) {
                        ResponseApiModel res = result.getData(ResponseApiModel.class);
                        if (res.isSuccess()) {
                            deliverSuccessMessage(callback, res.getMessage());
                        } else {
                            deliverFailure(callback, res.getMessage());
                        }
                    } else {
                        deliverFailure(callback, result.getMessage());
                    }
                }
            });
        }
    }

}
