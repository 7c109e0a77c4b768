/*
 * Holds the five elements of the adapter_row layout, each tagged with its view id through
 * MQBindElement so that RowViewHolder$MQBinder can fill it. OrderAdapter and TaskAdapter both bind
 * to it; each sets only the elements it needs.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * The row (adapter_row) of the coin, task, order and commission lists.
 */
public class RowViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
    @MQBindElement(R.id.ll_item)
    ProElement ll_item;
    @MQBindElement(R.id.tv_title)
    ProElement tv_title;
    @MQBindElement(R.id.tv_desc)
    ProElement tv_desc;
    @MQBindElement(R.id.tv_value)
    ProElement tv_value;
    @MQBindElement(R.id.tv_action)
    ProElement tv_action;

    public RowViewHolder(MQElement ele) {
        super(ele);
    }
}
