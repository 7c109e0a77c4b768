/*
 * Screen that shows the two customer-service contact handles from the stored app config, with one
 * tappable row per channel that hands off to the app's customer-service helper. onInit uses the
 * bound fields without null checks, so its MQBinder must have filled them before onInit runs.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.service.AppContext;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * Customer service contacts from the app config: WeChat and QQ.
 */
public class ServiceCustomerActivity extends BaseMainActivity {

    @MQBindElement(R.id.rl_action_wechat)
    ProElement rl_action_wechat;
    @MQBindElement(R.id.tv_wechat)
    ProElement tv_wechat;
    @MQBindElement(R.id.rl_action_qq)
    ProElement rl_action_qq;
    @MQBindElement(R.id.tv_qq)
    ProElement tv_qq;

    /**
     * Starts this screen through startActivityAnimate on whichever BaseMainActivity the given
     * manager belongs to.
     */
    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(ServiceCustomerActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_service_customer;
    }

    @Override
    protected void onInit() {
        showNavBar("联系客服", true);
        AppConfigModel config = AppContext.get($).getAppConfigStore().getAppConfig();
        // With no config loaded yet, the two text views keep their layout contents, but the click
        // handlers below are still wired.
        if (config != null) {
            tv_wechat.text(config.getServiceWechat());
            tv_qq.text(config.getServiceQQ());
        }
        rl_action_wechat.click(v -> AppContext.get($).getCustomerService().contactWechat());
        rl_action_qq.click(v -> AppContext.get($).getCustomerService().contactQq());
    }
}
