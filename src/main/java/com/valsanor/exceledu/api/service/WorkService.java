package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * All calls except countRead report their outcome through the given ResultCallback. countRead returns
 * nothing and takes no callback.
 */
public interface WorkService {
    void loadPage(String category, int type, int page, int pageSize, ResultCallback callback);

    void loadCount(String categoryKey, int page, int pageSize, ResultCallback callback);

    void loadItem(String category, int count, ResultCallback callback);

    void loadDetail(String articleId, boolean useCached, ResultCallback callback);

    void countRead(String articleId);

    void loadCategories(String categoryIds, ResultCallback callback);

    void loadTips(String category, ResultCallback callback);
}
