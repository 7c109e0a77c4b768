package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Loads actions by key or all at once. dismiss and jump also answer through the callback.
 */
public interface ActionService {
    void loadByKey(String actionKey, ResultCallback callback);

    void loadAll(ResultCallback callback);

    void dismiss(ResultCallback callback);

    void jump(ResultCallback callback);
}
