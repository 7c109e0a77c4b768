/*
 * Shows each invited user in the shared row: nickname, registration time, and a VIP label chosen
 * from the status code.
 */
package com.valsanor.exceledu.main.adapter;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.CommissionCustomerModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Users who registered through the invite (CommissionActivity); status 1 = VIP.
 */
public class CommissionCustomerAdapter extends MQRecyclerViewAdapter<RowViewHolder, CommissionCustomerModel> {

    public CommissionCustomerAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_row;
    }

    @Override
    public void onBind(RowViewHolder holder, int position, CommissionCustomerModel item) {
        holder.tv_title.text(item.getNickName());
        holder.tv_desc.text(item.getCreatedTime());
        // Only status 1 gets the active label; any other value, including 0 or an unknown code,
        // shows the inactive one.
        holder.tv_value.text(item.getStatus() == 1 ? "已开通VIP" : "未开通VIP");
    }
}
