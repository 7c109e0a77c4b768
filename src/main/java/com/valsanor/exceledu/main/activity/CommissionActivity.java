/*
 * Builds the commission hub. onInit wires five texts to open their screens and one to the invite
 * share, then starts two independent loads through a CommissionApi made for this screen. A
 * successful info load fills the balance text, and a failed one toasts and finishes the screen.
 * The customers fill the list on success and are otherwise ignored.
 */
package com.valsanor.exceledu.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.CommissionApi;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.adapter.CommissionCustomerAdapter;
import com.valsanor.exceledu.model.response.CommissionInfoModel;
import com.valsanor.exceledu.service.AppContext;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * The commission (referral) hub: the balance, the entries to the five commission screens, the
 * invite share and the users who registered through the invite. A failed load closes the screen.
 */
public class CommissionActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_balance)
    ProElement tv_balance;
    @MQBindElement(R.id.tv_ercode)
    ProElement tv_ercode;
    @MQBindElement(R.id.tv_link)
    ProElement tv_link;
    @MQBindElement(R.id.tv_invite)
    ProElement tv_invite;
    @MQBindElement(R.id.tv_get)
    ProElement tv_get;
    @MQBindElement(R.id.tv_list)
    ProElement tv_list;
    @MQBindElement(R.id.tv_log)
    ProElement tv_log;
    @MQBindElement(R.id.rv_list)
    ProElement rv_list;

    /**
     * getActivity must give a BaseMainActivity, since the class-based startActivityAnimate is
     * declared there.
     */
    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(CommissionActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_commission;
    }

    @Override
    protected void onInit() {
        showNavBar("推广赚佣金", true);
        CommissionApi commissionManager = CommissionApi.create($);

        tv_ercode.click(e -> CommissionErcodeActivity.open($));
        tv_link.click(e -> CommissionLinkActivity.open($));
        tv_get.click(e -> CommissionGetActivity.open($));
        tv_list.click(e -> CommissionListActivity.open($));
        tv_log.click(e -> CommissionLogActivity.open($));
        // A blank message from the share becomes a fixed failure text; any other message is
        // toasted as it comes.
        tv_invite.click(e -> AppContext.get($).getShareService().shareInvite(result -> {
            String message = result.getMessage();
            $.toast($.util().str().isBlank(message) ? "分享失败" : message);
        }));

        CommissionCustomerAdapter adapter = new CommissionCustomerAdapter($);
        rv_list.toRecycleView().setLayoutManager(new LinearLayoutManager(this));
        rv_list.toRecycleView().setAdapter(adapter);

        // Both loads are sent without waiting for each other; a failed info load closes the screen
        // even if the customers arrive.
        commissionManager.loadInfo(result -> {
            if (result.isSuccess()) {
                CommissionInfoModel info = result.getData(CommissionInfoModel.class);
                // The balance string is shown as the model gives it, with a yuan suffix.
                tv_balance.text("佣金余额：" + info.getBalanceRealStr() + "元");
            } else {
                $.toast(result.getMessage());
                finish();
            }
        });
        // every customer (status -1), first page
        commissionManager.queryCustomers(1, -1, 0, 20, result -> {
            // A failed customer load shows nothing and leaves the adapter without data.
            if (result.isSuccess()) {
                adapter.setDataSource(result.getData(List.class));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
