/*
 * Fills the shared row layout in one of two modes chosen by setHistory. History rows show the time
 * and a signed coin change; other rows show the coin cost and a visible action label.
 */
package com.valsanor.exceledu.main.adapter;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.CoinChangeModel;

import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * What coins buy (coin = the cost; the screen handles a tap), or with setHistory the coin history
 * (coin = the change).
 */
public class CoinChangeAdapter extends MQRecyclerViewAdapter<RowViewHolder, CoinChangeModel> {

    boolean history;

    public CoinChangeAdapter(MQManager $) {
        super($);
    }

    public void setHistory(boolean history) {
        // This does not refresh the list, so set the mode before any data is bound.
        this.history = history;
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_row;
    }

    @Override
    public void onBind(RowViewHolder holder, int position, CoinChangeModel item) {
        holder.tv_title.text(item.getTitle());
        if (history) {
            holder.tv_desc.text(item.getCreatedTime());
            // A plus sign is added only to positive values, and negatives carry their own minus: 5
            // shows +5, -3 stays -3, and 0 shows 0.
            holder.tv_value.text((item.getCoin() > 0 ? "+" : "") + item.getCoin());
        } else {
            holder.tv_desc.text(item.getCoin() + "学习币");
            holder.tv_action.text("兑换");
            holder.tv_action.visible(View.VISIBLE);
        }
    }
}
