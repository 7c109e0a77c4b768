package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Resources: the user's resource orders by page, or one resource by id.
 */
public interface MediaService {
    void loadResourceOrders(int page, int pageSize, ResultCallback callback);

    void loadResource(String resourceId, ResultCallback callback);
}
