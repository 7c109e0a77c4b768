package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Calls without an id, such as loadCoins or loadExchangeHistory, take no target argument. All of them report
 * through the callback.
 */
public interface InteractionService {
    void comment(String text, ResultCallback callback);

    void deleteComment(String commentId, ResultCallback callback);

    void favoriteById(String articleId, ResultCallback callback);

    void loadExchangeItems(ResultCallback callback);

    void unfavoriteById(String articleId, ResultCallback callback);

    void loadCoins(ResultCallback callback);

    void report(String reason, ResultCallback callback);

    void like(String articleId, ResultCallback callback);

    void loadExchangeHistory(ResultCallback callback);

    void loadRechargeTypes(ResultCallback callback);
}
