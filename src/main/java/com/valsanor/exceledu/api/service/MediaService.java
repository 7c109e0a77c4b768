package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Media lookup either by a page range or by a single file name.
 */
public interface MediaService {
    void queryRange(int page, int pageSize, ResultCallback callback);

    void queryByName(String fileName, ResultCallback callback);
}
