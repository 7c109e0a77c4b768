/*
 * Shows each commission in the shared row with its title, time and amount.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.CommissionModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Commissions earned (CommissionListActivity).
 */
public class CommissionListAdapater extends MQRecyclerViewAdapter<RowViewHolder, CommissionModel> {

    public CommissionListAdapater(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_row;
    }

    @Override
    public void onBind(RowViewHolder holder, int position, CommissionModel item) {
        holder.tv_title.text(item.getTitle());
        holder.tv_desc.text(item.getCreatedTime());
        // The amount always gets a plus sign and two decimals before the yuan suffix, e.g. 3.5
        // becomes +3.50元.
        holder.tv_value.text(String.format("+%.2f元", item.getMoney()));
    }
}
