/*
 * Exchanges coins for listed items through two CoinChangeAdapter lists, one of items and one of
 * past exchanges. onInit sets up both lists and coinService, requests the items once, then calls
 * loadCoins, which fetches the balance text and the history. A tap on an item asks for
 * confirmation and then calls exchange. A successful exchange runs loadCoins again and reloads the
 * gold info view. onInit must run before loadCoins or exchange, since both use coinService and the
 * adapters that onInit sets.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.api.service.InteractionService;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.CoinChangeAdapter;
import com.valsanor.exceledu.model.response.CoinChangeModel;
import com.valsanor.exceledu.service.AppContext;

import java.util.List;

import m.query.annotation.MQBindElement;

/**
 * Exchanges coins for what they buy (VIP days). Shows the user's coins and the coin history, both
 * loaded again after an exchange.
 */
public class CoinChangeActivity extends BaseMainActivity {

    @MQBindElement(R.id.gold_info)
    ProElement gold_info;
    @MQBindElement(R.id.tv_coin)
    ProElement tv_coin;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;
    @MQBindElement(R.id.rv_history)
    ProElement rv_history;

    InteractionService coinService;
    CoinChangeAdapter adapter;
    CoinChangeAdapter historyAdapter;

    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(new Intent(activity, CoinChangeActivity.class));
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_change;
    }

    @Override
    protected void onInit() {
        showNavBar("学习币兑换", true);
        // The gold info view's own exchange button is hidden on this screen.
        gold_info.toGoldInfoView().hideButtonChange();
        coinService = AppContext.get($).getInteractionService();

        adapter = new CoinChangeAdapter($);
        // The prompt names the item's coin cost and title; only the confirm action calls exchange,
        // and cancel passes null, so nothing happens then.
        adapter.setOnItemClickListener((index, item) -> $.confirm("确定使用" + item.getCoin() + "学习币兑换" + item.getTitle() + "吗？",
                () -> exchange(item), null));
        rv_list.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        rv_list.toRecycleView().setAdapter(adapter);
        historyAdapter = new CoinChangeAdapter($);
        historyAdapter.setHistory(true);
        rv_history.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        rv_history.toRecycleView().setAdapter(historyAdapter);

        // The items load once; a failure only toasts, and the adapter is left without data.
        coinService.loadExchangeItems(result -> {
            if (result.isSuccess()) {
                adapter.setDataSource(result.getData(List.class));
                adapter.notifyDataSetChanged();
            } else {
                $.toast(result.getMessage());
            }
        });
        loadCoins();
    }

    /** The user's coins and their history. */
    void loadCoins() {
        // Both requests go out without waiting for each other; a failure in either is ignored, so
        // the old text or rows stay.
        coinService.loadCoins(result -> {
            if (result.isSuccess()) {
                CoinChangeModel coin = result.getData(CoinChangeModel.class);
                // A title X with 120 coins shows as X：120, with a full-width colon.
                tv_coin.text(coin.getTitle() + "：" + coin.getCoin());
            }
        });
        coinService.loadExchangeHistory(result -> {
            if (result.isSuccess()) {
                historyAdapter.setDataSource(result.getData(List.class));
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    void exchange(CoinChangeModel item) {
        $.openLoading();
        // unfavoriteById is called with the item's id and sends the exchange; loading closes first
        // in both branches.
        coinService.unfavoriteById(item.getId(), result -> {
            $.closeLoading();
            if (result.isSuccess()) {
                $.toast("兑换成功");
                loadCoins();
                // After a success the balance, the history and the gold info all come again from
                // the server.
                gold_info.toGoldInfoView().reload();
            } else {
                $.toast(result.getMessage());
            }
        });
    }
}
