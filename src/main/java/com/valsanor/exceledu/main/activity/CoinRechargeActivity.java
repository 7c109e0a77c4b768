/*
 * Sells coin packs. onInit loads the packs and registers result callbacks for Alipay and WeChat. A
 * tap on a pack opens a sheet that chooses the payment, and createOrder requests an order and
 * stores it in order before paying it. Every payment result, and every onResume once order is set,
 * calls checkOrder, which shows the order line and the paid status with a tip before it.
 * checkOrder and showOrder need order to be set.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.api.service.InteractionService;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.CoinRechargeAdapter;
import com.valsanor.exceledu.main.adapter.OrderAdapter;
import com.valsanor.exceledu.model.response.CoinRechargeTypeModel;
import com.valsanor.exceledu.model.response.OrderModel;
import com.valsanor.exceledu.pay.AlipayService;
import com.valsanor.exceledu.pay2.WxPayManager;
import com.valsanor.exceledu.service.AppContext;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.dialog.MQActionSheetDialog;

/**
 * Buys coins: a coin pack makes an order, which is paid with Alipay or WeChat. Whatever the payment
 * answers (or when the user comes back to the screen), the order is asked for again: its info and
 * whether it is paid.
 */
public class CoinRechargeActivity extends BaseMainActivity {

    @MQBindElement(R.id.gold_info)
    ProElement gold_info;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;
    @MQBindElement(R.id.tv_order)
    ProElement tv_order;
    @MQBindElement(R.id.tv_pay_status)
    ProElement tv_pay_status;

    InteractionService coinService;
    CoinRechargeAdapter adapter;
    AlipayService alipayService;
    /** The last order made here; null until then. */
    OrderModel order;
    /**
     * createOrder dismisses this sheet, so choosePay must have built it first.
     */
    MQActionSheetDialog sheet;

    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(new Intent(activity, CoinRechargeActivity.class));
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_recharge;
    }

    @Override
    protected void onInit() {
        showNavBar("学习币充值", true);
        gold_info.toGoldInfoView().hideButtonRecharge();
        coinService = AppContext.get($).getInteractionService();

        alipayService = new AlipayService($);
        // Alipay status 1 gets no tip, -1 gets the cancel tip, and any other value gets the
        // failure tip; the tip goes before the server's status message.
        alipayService.setCallback((status, payResult) -> checkOrder(status == 1 ? "" : status == -1 ? "支付已取消，" : "支付失败，"));
        // WeChat's three outcomes map to the same three tips as Alipay's statuses.
        WxPayManager.setCallback(new WxPayManager.PayCallback() {
            @Override
            public void onSuccess() {
                checkOrder("");
            }

            @Override
            public void onCancel() {
                checkOrder("支付已取消，");
            }

            @Override
            public void onFailure() {
                checkOrder("支付失败，");
            }
        });

        adapter = new CoinRechargeAdapter($);
        // A tap on a pack only opens the payment choice; no order exists until a payment is
        // picked.
        adapter.setOnItemClickListener((index, item) -> choosePay(item));
        rv_list.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        rv_list.toRecycleView().setAdapter(adapter);
        coinService.loadRechargeTypes(result -> {
            if (result.isSuccess()) {
                adapter.setDataSource(result.getData(List.class));
                adapter.notifyDataSetChanged();
            } else {
                $.toast(result.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the payment app: what became of the order
        if (order != null) {
            checkOrder("");
        }
    }

    void choosePay(CoinRechargeTypeModel type) {
        // Both sheet entries pass the same pack to createOrder and differ only in the alipay flag.
        sheet = MQActionSheetDialog.createBuilder($)
                .addSheet("支付宝支付", v -> createOrder(type, true))
                .addSheet("微信支付", v -> createOrder(type, false))
                .create();
    }

    void createOrder(CoinRechargeTypeModel type, boolean alipay) {
        sheet.dismiss();
        // favoriteById is called with the pack's id, and its answer is read as the new OrderModel;
        // on failure order keeps its earlier value.
        coinService.favoriteById(type.getId(), result -> {
            if (!result.isSuccess()) {
                $.toast(result.getMessage());
                return;
            }
            // Storing the order here lets onResume and the payment callbacks check it later.
            order = result.getData(OrderModel.class);
            showOrder();
            // Clears the status text left by an earlier order before the new payment starts.
            tv_pay_status.text("");
            if (alipay) {
                // Payment goes by the order's id, while checkOrder asks by its order number.
                alipayService.pay(order.getId());
            } else {
                WxPayManager.create($).pay(order.getId());
            }
        });
    }

    void showOrder() {
        // comment is called with the order id, and its answer is read as an OrderModel; a failure
        // leaves tv_order as it was.
        coinService.comment(order.getId(), result -> {
            if (result.isSuccess()) {
                OrderModel info = result.getData(OrderModel.class);
                // A price of 12.5 shows as ¥12.50 between full-width spaces, after the order
                // number and title and before the status name.
                tv_order.text("订单号：" + info.getOrderNo() + "　" + info.getTitle() + String.format("　¥%.2f　", info.getPrice())
                        + OrderAdapter.statusName(info.getStatus()));
            }
        });
    }

    /** The order's info, and whether it is paid (then the coins are shown again), after the tip. */
    void checkOrder(String tip) {
        // The order line and the paid check are sent without waiting for each other.
        showOrder();
        coinService.like(order.getOrderNo(), result -> {
            // The message shows whether or not the order is paid; after a cancel it reads as the
            // cancel tip followed by the server's text.
            tv_pay_status.text(tip + result.getMessage());
            if (result.isSuccess()) {
                // Only a paid answer reloads the coins in the gold info view.
                gold_info.toGoldInfoView().reload();
            }
        });
    }
}
