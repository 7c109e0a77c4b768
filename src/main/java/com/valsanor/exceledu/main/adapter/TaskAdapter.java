/*
 * Binds TaskModel items to the shared adapter_row, showing the title, the coin reward and a done
 * or to-do label on the action button. It sets no click handler of its own.
 */
package com.valsanor.exceledu.main.adapter;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.TaskModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Coin tasks (CoinTaskActivity): the reward, and whether it is done; the screen handles a tap.
 */
public class TaskAdapter extends MQRecyclerViewAdapter<RowViewHolder, TaskModel> {

    public TaskAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_row;
    }

    @Override
    public void onBind(RowViewHolder holder, int position, TaskModel item) {
        holder.tv_title.text(item.getTitle());
        // Example: a task worth 5 coins reads +5学习币.
        holder.tv_desc.text("+" + item.getCoin() + "学习币");
        holder.tv_action.text(item.isDone() ? "已完成" : "去完成");
        // The action is made visible on every bind, unlike order rows, which hide it for orders
        // that are not unpaid.
        holder.tv_action.visible(View.VISIBLE);
    }
}
