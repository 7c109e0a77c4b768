/*
 * Lists coin tasks in two lists, daily and all, each set up by list() with its own TaskAdapter.
 * load sends both requests, and show fills an adapter only when its request succeeded. A tap goes
 * to doTask, which skips tasks that are already done. It picks the service call by the task's
 * action, and on success it reloads both lists and the gold info view.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.api.service.ActionService;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.TaskAdapter;
import com.valsanor.exceledu.model.response.TaskModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.annotation.MQBindElement;

/**
 * Tasks that earn coins: the daily ones and all of them. A tap on a task not done yet does it (the
 * store rating through completeStoreGrade); the server credits its coins once, then the lists and
 * the coins are loaded again.
 */
public class CoinTaskActivity extends BaseMainActivity {

    @MQBindElement(R.id.gold_info)
    ProElement gold_info;
    @MQBindElement(R.id.rv_daily)
    ProElement rv_daily;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    ActionService taskService;
    TaskAdapter dailyAdapter;
    TaskAdapter adapter;

    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(new Intent(activity, CoinTaskActivity.class));
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_task;
    }

    @Override
    protected void onInit() {
        showNavBar("学习币任务", true);
        taskService = AppContext.get($).getTaskService();
        // Both lists use the same setup and tap handling, and differ only in the element they
        // fill.
        dailyAdapter = list(rv_daily);
        adapter = list(rv_list);
        load();
    }

    TaskAdapter list(ProElement element) {
        TaskAdapter taskAdapter = new TaskAdapter($);
        taskAdapter.setOnItemClickListener((index, task) -> doTask(task));
        element.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        element.toRecycleView().setAdapter(taskAdapter);
        return taskAdapter;
    }

    void load() {
        // A failed load passes null, which show ignores, so the rows already shown stay.
        taskService.loadDailyTasks(result -> show(dailyAdapter, result.isSuccess() ? result.getData(List.class) : null));
        taskService.loadTasks(result -> show(adapter, result.isSuccess() ? result.getData(List.class) : null));
    }

    void show(TaskAdapter taskAdapter, List<TaskModel> tasks) {
        if (tasks != null) {
            taskAdapter.setDataSource(tasks);
            taskAdapter.notifyDataSetChanged();
        }
    }

    void doTask(TaskModel task) {
        // A task that is already done ignores the tap, without a message.
        if (task.isDone()) {
            return;
        }
        ResultCallback done = result -> {
            // The server's message is toasted in both cases, and only a success reloads the lists
            // and the coins.
            $.toast(result.getMessage());
            if (result.isSuccess()) {
                load();
                gold_info.toGoldInfoView().reload();
            }
        };
        // Only the store_grade action uses completeStoreGrade; every other action key goes to
        // completeTask.
        if ("store_grade".equals(task.getAction())) {
            taskService.completeStoreGrade(done);
        } else {
            taskService.completeTask(task.getAction(), done);
        }
    }
}
