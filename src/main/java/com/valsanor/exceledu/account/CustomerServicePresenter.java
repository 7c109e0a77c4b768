/*
 * Helps the user reach customer service through WeChat or QQ. Each contact method reads the app
 * config, copies that platform's service ID to the clipboard, and then scans the installed
 * packages for the target app. If the app is found it is launched; if not, a toast is shown.
 * WeChat opens only after the user dismisses an alert, while QQ opens straight into a chat URI.
 */
package com.valsanor.exceledu.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.ServiceCustomerActivity;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.api.service.TaskActions;

import java.util.List;

import m.query.main.MQManager;
import m.query.module.alert.MQAlert;

/**
 * Connects the user with customer service: contactWechat() through WeChat, contactQq() through QQ;
 * openServiceScreen() opens ServiceCustomerActivity.
 */
public class CustomerServicePresenter extends BaseService implements TaskActions {

    public CustomerServicePresenter(MQManager mqManager) {
        super(mqManager);
    }

    /**
     * Walks every installed package and matches the WeChat package name exactly. A null list is
     * treated the same as not installed.
     */
    private boolean isWeChatInstalled() {
        List<PackageInfo> list = manager.getContext().getPackageManager().getInstalledPackages(0);
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).packageName;
                if (name.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does the same scan as isWeChatInstalled, but matches the QQ package name.
     */
    private boolean isQqInstalled() {
        List<PackageInfo> list = manager.getContext().getPackageManager().getInstalledPackages(0);
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).packageName;
                if (name.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void contactWechat() {
        // The ID is copied before the install check, so it is already on the clipboard whichever
        // branch follows.
        AppConfigModel config = AppContext.get(manager).getAppConfigStore().getAppConfig();
        if(config != null) {
            manager.clipboardText(config.getServiceWechat());
            if (isWeChatInstalled()) {
                // Only the component is taken from the launcher intent. A fresh MAIN intent is
                // built around it so the category and task flag below can be set.
                Intent intent = manager.getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                final Intent wechatIntent = new Intent(Intent.ACTION_MAIN);
                //设置intent的类别为启动能
                wechatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                //设置启动的模式
                wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //设置要打开的微信的包名和类名
                wechatIntent.setComponent(intent.getComponent());
                // WeChat starts only after the alert is dismissed, so the user first learns the ID
                // is on the clipboard. wechatIntent is final so the listener can capture it.
                manager.alert("客服小易的微信号已经自动复制，请进入微信添加小易好友即可联系客服小易哦！", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        // 此处点击后启动微信
                        manager.getActivity(BaseActivity.class).startActivityAnimate(wechatIntent);
                    }
                });
            } else {
                manager.toast("您没有安装微信，安装后才可以联系客服小易，或者你也可以自己添加客服好友，微信号已经自动复制！");
            }
        } else {
            manager.toast("无法连接到微信，请重试！你也可以自己添加微信客服好友，微信号已经自动复制！");
        }
    }

    @Override
    public void openServiceScreen() {
        // Delegates entirely to ServiceCustomerActivity.open with this presenter's manager.
        ServiceCustomerActivity.open(manager);
    }

    @Override
    public void contactQq() {
        AppConfigModel config = AppContext.get(manager).getAppConfigStore().getAppConfig();
        if(config != null) {
            manager.clipboardText(config.getServiceQQ());
            if (isQqInstalled()) {
                // The QQ number replaces the {0} placeholder. For example, 12345 gives uin=12345,
                // and the resulting URI is opened with ACTION_VIEW.
                String format = manager.util().str().format("mqqwpa://im/chat?chat_type=wpa&uin={0}", config.getServiceQQ());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(format));
                manager.getActivity(BaseActivity.class).startActivityAnimate(intent);
            } else {
                manager.toast("您没有安装QQ应用，安装后才可以联系客服，或者你也可以自己添加QQ客服好友，客服QQ已经自动复制");
            }
        } else {
            manager.toast("无法连接到QQ，请重试！你也可以自己添加QQ客服好友，客服QQ已经自动复制");
        }
    }
}
