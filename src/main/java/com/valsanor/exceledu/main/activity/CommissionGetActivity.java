/*
 * Lets the user withdraw commission. It loads the commission info, shows the real balance, fills
 * the payout and contact fields from saved properties, and on submit validates the input and sends
 * a withdraw request. All click handlers are attached inside the success branch of loadInfo, so
 * they capture that one info object with its balance and minimum. Non-blank payout and contact
 * values are written back to the same property keys before the request, so they reappear next
 * time.
 */
package com.valsanor.exceledu.main.activity;

import android.widget.EditText;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.CommissionInfoModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.account2.CommissionApi;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.module.alert.MQAlert;

public class CommissionGetActivity extends BaseMainActivity {

    @MQBindElement(R.id.et_get_money)
    ProElement et_get_money;

    @MQBindElement(R.id.tv_get_money_all)
    ProElement tv_get_money_all;

    @MQBindElement(R.id.et_get_zhifubao)
    ProElement et_get_zhifubao;

    @MQBindElement(R.id.et_get_weixin)
    ProElement et_get_weixin;

    @MQBindElement(R.id.et_conn_qq)
    ProElement et_conn_qq;

    @MQBindElement(R.id.et_conn_weixin)
    ProElement et_conn_weixin;

    @MQBindElement(R.id.btn_get_money)
    ProElement btn_get_money;

    @MQBindElement(R.id.tv_money)
    ProElement tv_money;

    AccountService userAuthManager;

    /**
     * Created in onInit; every request on this screen goes through it.
     */
    CommissionApi commissionManager;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(CommissionGetActivity.class);
    }

    @Override
    protected void onInit() {
        showNavBar("佣金提现", true);

        userAuthManager = AppContext.get($).getAccountService();

        commissionManager = CommissionApi.create($);

        commissionManager.loadInfo(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    CommissionInfoModel info = result.getData(CommissionInfoModel.class);

                    // Shows the real balance as text with the yuan suffix appended.
                    tv_money.text(info.getBalanceRealStr() + "元");

                    // Tapping the withdraw-all text copies the full balance string into the amount
                    // field.
                    tv_get_money_all.click(ele -> {
                        et_get_money.text(info.getBalanceRealStr());
                    });

                    // These are the same four keys written on submit, so the values from the
                    // previous submission come back here.
                    String zhifubao = $.prop("commission_get_zhifubao", String.class);
                    String weixin = $.prop("commission_get_weixin", String.class);
                    String connQQ = $.prop("commission_conn_qq", String.class);
                    String connWeiXin = $.prop("commission_conn_weixin", String.class);

                    et_get_zhifubao.text(zhifubao);
                    et_get_weixin.text(weixin);
                    et_conn_qq.text(connQQ);
                    et_conn_weixin.text(connWeiXin);

                    // The hint shows the minimum that the check below enforces.
                    et_get_money.toView(EditText.class).setHint("最少提现" + info.getCommissionMin() + "元");

                    btn_get_money.click(ele -> {
                        String getMoney = et_get_money.text();
                        String getZhifubao = et_get_zhifubao.text();
                        String getWeixin = et_get_weixin.text();
                        String getConnQQ = et_conn_qq.text();
                        String getConnWeiXin = et_conn_weixin.text();

                        // Checks run in a fixed order and stop at the first failure: amount
                        // present, amount within balance and at least the minimum, at least one
                        // payout account, then at least one contact.
                        if ($.util().str().isBlank(getMoney)) {
                            $.alert("请输入提现金额");
                            return;
                        }
                        try {
                            // Non-numeric text throws here and lands in the catch below. Example:
                            // with a balance of 50 and a minimum of 10, "60" fails the balance
                            // check, "5" fails the minimum check and "20" passes.
                            double getMoneyNum = Double.parseDouble(getMoney);
                            if (getMoneyNum > info.getBalanceReal()) {
                                $.alert("账户余额不足");
                                return;
                            }

                            if (getMoneyNum < info.getCommissionMin()) {
                                $.alert("提现条件不满足要求");
                                return;
                            }
                        } catch (Exception e) {
                            $.alert("请输入正确的提现金额");
                            return;
                        }

                        // Either payout field is enough; both may be filled.
                        if ($.util().str().isBlank(getZhifubao) && $.util().str().isBlank(getWeixin)) {
                            $.alert("必须要输入一项正确的提现方式");
                            return;
                        }
                        if ($.util().str().isBlank(getConnQQ) && $.util().str().isBlank(getConnWeiXin)) {
                            $.alert("必须要输入一项正确的联系方式");
                            return;
                        }

                        // Builds one text from the filled fields in a fixed order, each entry as
                        // label, value and semicolon. For example, with only the first payout
                        // field and the QQ field filled, it holds just those two entries.
                        String content = "";
                        if ($.util().str().isNotBlank(getZhifubao)) {
                            content += "提现支付宝：" + getZhifubao + "；";
                            // Saved before the request is sent, so the value is kept even if the
                            // withdrawal fails.
                            $.prop("commission_get_zhifubao", getZhifubao);
                        }
                        if ($.util().str().isNotBlank(getWeixin)) {
                            content += "提现微信号：" + getWeixin + "；";
                            $.prop("commission_get_weixin", getWeixin);
                        }
                        if ($.util().str().isNotBlank(getConnQQ)) {
                            content += "联系QQ：" + getConnQQ + "；";
                            $.prop("commission_conn_qq", getConnQQ);
                        }
                        if ($.util().str().isNotBlank(getConnWeiXin)) {
                            content += "联系微信号：" + getConnWeiXin + "；";
                            $.prop("commission_conn_weixin", getConnWeiXin);
                        }

                        // Closed in the withdraw callback on both success and failure.
                        $.openLoading();


                        // The amount is sent as the text the user typed, not as the parsed number.
                        commissionManager.withdraw(getMoney, content, new ResultCallback() {
                            @Override
                            public void onResult(Result result) {
                                $.closeLoading();

                                if (result.isSuccess()) {
                                    // On success the screen closes only after the user dismisses
                                    // the server's message.
                                    $.alert(result.getMessage(), new MQAlert.MQOnClickListener() {
                                        @Override
                                        public void onClick() {
                                            finish();
                                        }
                                    });
                                } else {
                                    $.alert(result.getMessage());
                                }
                            }
                        });
                    });
                } else {
                    // If the info cannot load, there is no balance or minimum to validate against,
                    // so the server message is shown and the screen closes.
                    $.toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_commission_get;
    }
}
