package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * The user's collections: list, collect and remove. Every result arrives through the callback.
 */
public interface ArticleService {
    void loadCollections(int page, int limit, ResultCallback callback);

    void collect(ArticleModel article, ResultCallback callback);

    void removeCollection(String articleId, ResultCallback callback);
}
