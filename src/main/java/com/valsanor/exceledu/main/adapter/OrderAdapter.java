/*
 * Binds OrderModel items to the shared adapter_row, showing the title, the order number with its
 * status name, and the price. A cancel action is offered only on unpaid orders. Cancelling first
 * asks for confirmation, then calls OrderApi with the order number, and on success reloads
 * MyOrderActivity so the row's status and button are rebuilt from fresh data.
 */
package com.valsanor.exceledu.main.adapter;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.OrderApi;
import com.valsanor.exceledu.main.activity.MyOrderActivity;
import com.valsanor.exceledu.model.response.OrderModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * The user's orders (MyOrderActivity); an unpaid one can be cancelled, after which the list reloads.
 */
public class OrderAdapter extends MQRecyclerViewAdapter<RowViewHolder, OrderModel> {

    public OrderAdapter(MQManager $) {
        super($);
    }

    /** 0 unpaid, 1 paid, 2 cancelled. */
    public static String statusName(int status) {
        // Any status other than 1 or 2, including an unknown code, is named 未支付.
        return status == 1 ? "已支付" : status == 2 ? "已取消" : "未支付";
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_row;
    }

    @Override
    public void onBind(RowViewHolder holder, int position, OrderModel item) {
        holder.tv_title.text(item.getTitle());
        holder.tv_desc.text(item.getOrderNo() + " " + statusName(item.getStatus()));
        // Example: a price of 12.5 shows as ¥12.50. String.format without a Locale uses the
        // device's default locale.
        holder.tv_value.text(String.format("¥%.2f", item.getPrice()));
        holder.tv_action.text("取消订单");
        // Visibility is set on every bind because rows are recycled, so a paid or cancelled row
        // never keeps a cancel button left over from an unpaid one.
        holder.tv_action.visible(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        holder.tv_action.click(ele -> $.confirm("确定要取消该订单吗？", () -> {
            OrderApi.create($).cancelOrder(item.getOrderNo(), result -> {
                if (result.isSuccess()) {
                    $.toast("订单已取消");
                    $.getActivity(MyOrderActivity.class).reload();
                } else {
                    $.toast(result.getMessage());
                }
            });
        }, null));
    }
}
