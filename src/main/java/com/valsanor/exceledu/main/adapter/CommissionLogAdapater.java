/*
 * Shows each balance change in the shared row: its title, its time followed by the remark when
 * there is one, and its amount.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.CommissionLogModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Changes of the commission balance (CommissionLogActivity): withdrawals with their remark.
 */
public class CommissionLogAdapater extends MQRecyclerViewAdapter<RowViewHolder, CommissionLogModel> {

    public CommissionLogAdapater(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_row;
    }

    @Override
    public void onBind(RowViewHolder holder, int position, CommissionLogModel item) {
        holder.tv_title.text(item.getTitle());
        // A null remark adds nothing; any other remark, even an empty one, is appended after a
        // single space.
        holder.tv_desc.text(item.getCreatedTime() + (item.getRemark() == null ? "" : " " + item.getRemark()));
        // Two decimals with no forced sign, so a negative amount keeps its minus: -50 shows as
        // -50.00元.
        holder.tv_value.text(String.format("%.2f元", item.getMoney()));
    }
}
