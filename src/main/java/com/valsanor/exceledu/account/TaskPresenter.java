/*
 * Loads task lists by type and reports a task as done to the server. Task lists are unwrapped from
 * the response envelope, and the "store_grade" task is taken out unless the current app config
 * says app store review is supported. Completing a task sends its key in a GET request; on success
 * the caller receives the server's message, not a data payload. The store rating completion uses
 * the same action path with the key "store_grade".
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.TaskModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.api.service.ActionService;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.main.MQManager;

public class TaskPresenter extends BaseService implements ActionService {

    public TaskPresenter(MQManager query) {
        super(query);
        // Looks up the current user; the result is not used
        AppContext.get(manager).getAccountService();
    }

    /**
     * Both list loaders go through here, differing only in the fixed type they pass.
     */
    void loadTasksByType(int type, final ResultCallback callback) {
        String url = manager.util().str().format(ApiUrls.TASK_LIST, type);

        httpGet(url, new ResultCallback() {
            @Override
            public void onResult(Result res) {
                if (res.isSuccess()) {
                    ResponseApiModel rpModel = res.getData(ResponseApiModel.class);

                    if (rpModel.isSuccess()) {
                        List<TaskModel> tasks = rpModel.getDataList(TaskModel.class);
                        // This is a synchronous read of the config already held by the store. A
                        // null config is treated as unsupported, so the store rating task is
                        // removed.
                        AppConfigModel configModel = AppContext.get(manager).getAppConfigStore().getAppConfig();
                        // Drop the store rating task unless app store review is supported
                        if (configModel == null || !configModel.isSupportAppStoreReview()) {

                            // The loop keeps the last match, and only that one is removed. With
                            // two "store_grade" tasks, the earlier one stays in the list.
                            TaskModel rmTask = null;
                            for (TaskModel task : tasks) {
                                if (task.getAction().equals("store_grade")) {
                                    rmTask = task;
                                }
                            }

                            if (rmTask != null) {
                                // The task is removed in place from the list returned by
                                // getDataList, and that same list is what the caller receives.
                                tasks.remove(rmTask);
                            }
                        }
                        callbackSuccess(callback, tasks);
                    } else {
                        callbackError(callback, rpModel.getMessage());
                    }
                } else {
                    callbackError(callback, res.getMessage());
                }
            }
        });
    }

    @Override
    public void loadTasks(ResultCallback callback) {
        loadTasksByType(3, callback);
    }

    @Override
    public void completeTask(String taskKey, final ResultCallback callback) {
        // The task key fills the action URL template.
        String url = manager.util().str().format(ApiUrls.TASK_ACTION, taskKey);

        httpGet(url, new ResultCallback() {
            @Override
            public void onResult(Result res) {
                if (res.isSuccess()) {
                    ResponseApiModel rpModel = res.getData(ResponseApiModel.class);

                    if (rpModel.isSuccess()) {

                        // Success delivers only the server's message text through callbackMessage;
                        // no model is parsed.
                        callbackMessage(callback, rpModel.getMessage());
                    } else {

                        callbackError(callback, rpModel.getMessage());
                    }
                } else {
                    callbackError(callback, res.getMessage());
                }
            }
        });
    }

    @Override
    public void completeStoreGrade(ResultCallback callback) {
        completeTask("store_grade", callback);
    }

    @Override
    public void loadDailyTasks(ResultCallback callback) {
        loadTasksByType(1, callback);
    }
}
