/*
 * Shows the user's promotion link and copies it to the clipboard when its row is tapped. onInit
 * loads the commission info through CommissionApi. On success the link is displayed and the click
 * handler is set; on failure the screen closes.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.CommissionInfoModel;
import com.valsanor.exceledu.account2.CommissionApi;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class CommissionLinkActivity extends BaseMainActivity {

    @MQBindElement(R.id.ll_link)
    ProElement ll_link;

    @MQBindElement(R.id.tv_link)
    ProElement tv_link;

    CommissionApi commissionManager;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(CommissionLinkActivity.class);
    }

    @Override
    protected void onInit() {
        showNavBar("链接推广", true);

        commissionManager = CommissionApi.create($);

        commissionManager.loadInfo(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    CommissionInfoModel info = result.getData(CommissionInfoModel.class);
                    tv_link.text(info.getLink());

                    // The whole ll_link row takes the tap, not just the text, and the link copied
                    // is the one from this load.
                    ll_link.click(ele -> {
                        $.clipboardText(info.getLink());
                        $.toast("推广链接复制成功！");
                    });
                } else {
                    // With no link to show, the screen is closed instead of left empty.
                    finish();
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_commission_link;
    }
}
