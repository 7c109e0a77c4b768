package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * All calls except remove report their outcome through the given ResultCallback. remove returns
 * nothing and takes no callback.
 */
public interface WorkService {
    void loadPage(String categoryKey, int page, int pageSize, int sort, ResultCallback callback);

    void loadCount(String categoryKey, int page, int pageSize, ResultCallback callback);

    void loadItem(String title, int itemCount, ResultCallback callback);

    void setFlag(String categoryKey, boolean pinned, ResultCallback callback);

    void remove(String categoryKey);

    void fetchDetail(String articleId, ResultCallback callback);

    void fetchList(String groupId, ResultCallback callback);
}
