package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * Loads the tasks (all, or the daily ones) and completes a task by its action key. Every call answers
 * through the callback.
 */
public interface ActionService {
    void completeTask(String actionKey, ResultCallback callback);

    void loadTasks(ResultCallback callback);

    void completeStoreGrade(ResultCallback callback);

    void loadDailyTasks(ResultCallback callback);
}
