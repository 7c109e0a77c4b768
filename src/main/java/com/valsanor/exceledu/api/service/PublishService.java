package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Publishing has a single entry point. The outcome is reported only through the callback.
 */
public interface PublishService {
    void publish(String content, boolean append, ResultCallback callback);
}
