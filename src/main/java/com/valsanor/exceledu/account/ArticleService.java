/*
 * Loads article lists, article details, categories and tips from the server, and reports a read
 * hit. Each request URL is built from an ApiUrls template and is also the key the raw response is
 * stored under. The list and detail methods first hand back a usable cached response, then always
 * send the network request, so a callback may run twice: once with cached data and once with fresh
 * data. Responses are parsed into ResponseApiModel and passed on through the inherited
 * callbackSuccess, callbackError or callbackNetworkError helpers. Detail requests for logged-in
 * users go through the inherited httpGetCached instead of a direct GET.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.CategoryModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager.MQHttpRequestListener;
import m.query.manager.MQHttpRequestManager.MQHttpResult;

/**
 * 文章 业务处理类
 */
public class ArticleService extends BaseService implements com.valsanor.exceledu.api.service.WorkService {

    public ArticleService(MQManager manager) {
        super(manager);
    }

    @Override
    public void loadPage(String category, final int type, final int page, int pageSize, final ResultCallback callback) {
        // The formatted URL is both the request address and the manager.prop cache key, so the
        // same type, page, size and category always map to the same cache entry.
        final String key = this.manager.util().str().format(ApiUrls.ARTICLE_PAGE, type, page, pageSize, category);

        // Only the first page is read from or written to the cache; later pages always wait for
        // the network. When the cache is warm, page 1 reaches the callback twice, because the
        // request below still runs.
        if (page == 1) {
            String content = this.manager.prop(key, String.class);
            if (this.manager.util().str().isNotBlank(content)) {
                ResponseApiModel res = ResponseApiModel.create(this.manager, content);
                // A cached body whose API status is not success is skipped silently, not reported
                // as an error.
                if (res.isSuccess()) {
                    callbackSuccess(callback, res.getDataList(ArticleModel.class));
                }
            }
        }

        this.manager.get(key, new MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpResult result) {
                ResponseApiModel res = ResponseApiModel.create(manager, result.getResult());
                if (res.isSuccess()) {
                    // Only a successful page-1 body replaces the cached entry, so an error
                    // response never overwrites good cached data.
                    if (page == 1) {
                        manager.prop(key, result.getResult());
                    }

                    callbackSuccess(callback, res.getDataList(ArticleModel.class));
                } else {
                    callbackError(callback, res.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpResult result) {
                // Transport failures are reported even after cached data was delivered, so a
                // caller can see a success followed by a network error.
                callbackNetworkError(callback);
            }
        });
    }

    @Override
    public void loadCount(String category, final int page, int limit, final ResultCallback callback) {
        // Uses the same cache-then-network flow as loadPage, keyed by the count URL built from
        // page, limit and category.
        final String key = manager.util().str().format(ApiUrls.ARTICLE_COUNT, page, limit, category);

        if (page == 1) {
            String content = manager.prop(key, String.class);
            if (manager.util().str().isNotBlank(content)) {
                ResponseApiModel res = ResponseApiModel.create(manager, content);
                if (res.isSuccess()) {
                    callbackSuccess(callback, res.getDataList(ArticleModel.class));
                }
            }
        }

        manager.get(key, new MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpResult result) {
                ResponseApiModel res = ResponseApiModel.create(manager, result.getResult());
                if (res.isSuccess()) {
                    if (page == 1) {
                        manager.prop(key, result.getResult());
                    }

                    callbackSuccess(callback, res.getDataList(ArticleModel.class));
                } else {
                    callbackError(callback, res.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpResult result) {
                callbackNetworkError(callback);
            }
        });
    }

    @Override
    public void loadItem(String category, int count, final ResultCallback callback) {
        final String key = this.manager.util().str().format(ApiUrls.ARTICLE_ITEM, count, category);

        // flag says whether the network result still has to be delivered; it starts true and is
        // cleared once cached data has gone out.
        boolean flag = true;
        // createForCache reads a stored response by key; the null check covers the case where
        // nothing is returned.
        final ResponseApiModel res = ResponseApiModel.createForCache(this.manager, key);
        if (res != null && res.isSuccess()) {
            callbackSuccess(callback, res.getDataList(ArticleModel.class));

            // 已返回缓存数据，网络结果只更新缓存
            flag = false;
        }

        // A final copy is needed because flag is reassigned, and Java anonymous classes can only
        // capture effectively final locals.
        final boolean isResAsync = flag;
        this.manager.get(key, new MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpResult result) {
                ResponseApiModel res = ResponseApiModel.create(manager, result.getResult());
                if (res.isSuccess()) {
                    // Every successful response refreshes the cache but is delivered only when no
                    // cached copy went out first. On a cache hit the callback gets one delivery,
                    // from the cache; on a miss it gets one, from the network.
                    res.setCache(key);

                    if (isResAsync) {
                        callbackSuccess(callback, res.getDataList(ArticleModel.class));
                    }
                } else {
                    // Server errors and network failures are reported whether or not cached data
                    // was already delivered.
                    callbackError(callback, res.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpResult result) {
                callbackNetworkError(callback);
            }
        });
    }

    @Override
    public void loadDetail(final String articleId, final boolean useCached, final ResultCallback callback) {
        // Becomes true once cached detail data has been delivered, so the later network delivery
        // is flagged differently.
        boolean isCached = false;

        final AppConfigStore cs = AppContext.get(this.manager).getAppConfigStore();
        // The guest key is built from the article id, the app version and the config store's app
        // key. Logged-in users use ARTICLE_DETAIL_USER with the same arguments, which gives a
        // separate cache entry.
        final String key = this.manager.util().str().format(ApiUrls.ARTICLE_DETAIL, articleId, this.manager.appVersion(), cs.getAppKey());
        if (AppContext.get(this.manager).getAccountService().isLoggedIn()) {
            String fullKey = this.manager.util().str().format(ApiUrls.ARTICLE_DETAIL_USER, articleId, this.manager.appVersion(), cs.getAppKey());

            if (useCached) {
                String cached = this.manager.prop(fullKey, String.class);
                if (this.manager.util().str().isNotBlank(cached)) {
                    ResponseApiModel res = ResponseApiModel.create(this.manager, cached);
                    if (res.isSuccess()) {
                        // The last deliverCached argument is true only for the first delivery in
                        // this call. On a cache hit this call passes true and the network result
                        // then passes false; on a miss the network result passes true.
                        this.deliverCached(callback, res.getData(ArticleModel.class), true);
                        isCached = true;
                    }
                }
            }

            final boolean loadCached = isCached;
            // Logged-in requests use the inherited httpGetCached with the user key; unlike the
            // guest branch, this method does not write to manager.prop itself.
            httpGetCached(fullKey, true, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    if (result.isSuccess()) {
                        // There are two layers of status here: result reports the transport
                        // outcome, and the ResponseApiModel inside it reports the API outcome.
                        ResponseApiModel res = result.getData(ResponseApiModel.class);
                        if (res.isSuccess()) {
                            deliverCached(callback, res.getData(ArticleModel.class), !loadCached);
                        } else {
                            callbackError(callback, res.getMessage());
                        }
                    } else {
                        callbackError(callback, result.getMessage());
                    }
                }
            });
        } else {
            if (useCached) {
                String cached = this.manager.prop(key, String.class);
                if (this.manager.util().str().isNotBlank(cached)) {
                    ResponseApiModel res = ResponseApiModel.create(this.manager, cached);
                    if (res.isSuccess()) {
                        this.deliverCached(callback, res.getData(ArticleModel.class), true);
                        isCached = true;
                    }
                }
            }

            final boolean loadCached = isCached;
            this.manager.get(key, new MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpResult result) {
                    ResponseApiModel res = ResponseApiModel.create(manager, result.getResult());
                    if (res.isSuccess()) {
                        // Every successful guest body is stored under the guest key whatever
                        // useCached is, so a later call with useCached can find it.
                        manager.prop(key, result.getResult());

                        deliverCached(callback, res.getData(ArticleModel.class), !loadCached);
                    } else {
                        callbackError(callback, res.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpResult result) {
                    callbackNetworkError(callback);
                }
            });
        }
    }

    @Override
    public void countRead(String articleId) {
        // Fire-and-forget hit request: both listener methods are empty, so success, server errors
        // and network failures are all ignored and no callback runs.
        this.manager.get(this.manager.util().str()
                .format(ApiUrls.ARTICLE_HIT, articleId), new MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpResult result) {

            }

            @Override
            public void onFailure(MQHttpResult result) {

            }
        });
    }

    @Override
    public void loadCategories(String categoryIds, final ResultCallback callback) {
        // Categories and tips skip the cache entirely; each call makes one GET and gets exactly
        // one callback result.
        String url = this.manager.util().str().format(ApiUrls.CATEGORY_LIST, categoryIds);
        this.manager.get(url, new MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpResult result) {
                ResponseApiModel res = ResponseApiModel.create(manager, result.getResult());
                if (res.isSuccess()) {
                    callbackSuccess(callback, res.getDataList(CategoryModel.class));
                } else {
                    callbackError(callback, res.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpResult result) {
                callbackNetworkError(callback);
            }
        });
    }

    @Override
    public void loadTips(String category, final ResultCallback callback) {
        String url = this.manager.util().str().format(ApiUrls.ARTICLE_TIPS, category);
        this.manager.get(url, new MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpResult result) {
                ResponseApiModel res = ResponseApiModel.create(manager, result.getResult());
                if (res.isSuccess()) {
                    callbackSuccess(callback, res.getDataList(ArticleModel.class));
                } else {
                    callbackError(callback, res.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpResult result) {
                callbackNetworkError(callback);
            }
        });
    }
}
