package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Article loading, submission and lookup. Every result arrives through the callback.
 */
public interface ArticleService {
    void loadArticles(int itemCount, int pageCount, ResultCallback callback);

    void submit(ArticleModel article, ResultCallback callback);

    void fetchByKey(String articleKey, ResultCallback callback);
}
