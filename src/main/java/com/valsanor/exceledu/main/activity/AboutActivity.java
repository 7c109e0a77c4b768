/*
 * About screen that shows the app version and the support QQ and email from the stored app config.
 * onInit reads the config once, fills the texts and wires three row clicks: the QQ row goes to
 * customer service, the email row copies the address, and the privacy row opens a bundled asset
 * page through the config store.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.AppConfigModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

public class AboutActivity extends BaseMainActivity {

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(AboutActivity.class);
    }

    AppConfigStore configStore;

    @MQBindElement(R.id.tv_version)
    ProElement tv_version;


    @MQBindElement(R.id.tv_qq)
    ProElement tv_qq;

    @MQBindElement(R.id.tv_email)
    ProElement tv_email;

    @MQBindElement(R.id.rl_action_connect_qqkefu)
    ProElement rl_action_connect_qqkefu;

    @MQBindElement(R.id.rl_action_email)
    ProElement rl_action_email;

    @MQBindElement(R.id.rl_action_yinsi)
    ProElement rl_action_yinsi;


    @Override
    protected int onLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onInit() {
        configStore = AppContext.get($).getAppConfigStore();
        showNavBar("关于我们", true);
        AppConfigModel appConfig = configStore.getAppConfig();
        // The version gets a V prefix, so an app version of 2.1 shows as V2.1.
        tv_version.text("V" + $.appVersion());
        // With no config, the QQ and email texts keep their layout values and the email row gets
        // no click handler; the QQ and privacy rows are wired either way.
        if (appConfig != null) {
            tv_qq.text(appConfig.getServiceQQ());
            tv_email.text(appConfig.getServiceEmail());
            rl_action_email.click(v -> {
                $.clipboardText(appConfig.getServiceEmail());
                $.toast("邮箱已经复制到粘贴板！");
            });
        }
        rl_action_connect_qqkefu.click(v -> {
            AppContext.get($).getCustomerService().contactQq();
        });
        rl_action_yinsi.click(v -> {
            AppContext.get($).getAppConfigStore().openLink("file:///android_asset/privacy.html?enableloadmore=0&disablePull=1");
        });
    }
}
