/*
 * Fills each shared row with a pack's title, its coin amount, its price and a visible buy label;
 * taps are left to the screen.
 */
package com.valsanor.exceledu.main.adapter;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.CoinRechargeTypeModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * Coin packs for money (CoinRechargeActivity); the screen handles a tap.
 */
public class CoinRechargeAdapter extends MQRecyclerViewAdapter<RowViewHolder, CoinRechargeTypeModel> {

    public CoinRechargeAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_row;
    }

    @Override
    public void onBind(RowViewHolder holder, int position, CoinRechargeTypeModel item) {
        holder.tv_title.text(item.getTitle());
        holder.tv_desc.text(item.getCoin() + "学习币");
        // The price gets two decimals after the currency sign, so 6 shows as ¥6.00 and 12.5 as
        // ¥12.50.
        holder.tv_value.text(String.format("¥%.2f", item.getPrice()));
        holder.tv_action.text("购买");
        holder.tv_action.visible(View.VISIBLE);
    }
}
