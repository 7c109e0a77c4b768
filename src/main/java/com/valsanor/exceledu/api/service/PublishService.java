package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Loads one lesson. The outcome is reported only through the callback.
 */
public interface PublishService {
    void loadLesson(String lessonId, boolean isCache, ResultCallback callback);
}
