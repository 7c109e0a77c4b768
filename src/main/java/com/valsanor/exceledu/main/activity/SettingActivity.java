/*
 * Settings screen that shows and clears the cache size, switches a cache setting through an action
 * sheet, shows the app version, checks for a newer version and shows account rows only while
 * logged in. updateUser runs in onInit and again in onResume, so the account section follows any
 * login or logout done on other screens. updateUser also re-registers the account row click
 * handlers on every call, swapping them for empty handlers when nobody is logged in.
 * updateEnableCache reads the stored cache setting and renders its label and color, and runs at
 * start and after each change.
 */
package com.valsanor.exceledu.main.activity;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.dialog.UpdateVersionDialog;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;
import m.query.dialog.MQActionSheetDialog;
import m.query.main.MQManager;
import m.query.module.alert.MQAlert;

public class SettingActivity extends BaseMainActivity {

    @MQBindElement(R.id.rl_action_setting_user)
    ProElement rl_action_setting_user;
    @MQBindElement(R.id.rl_action_cache)
    ProElement rl_action_cache;
    @MQBindElement(R.id.tv_cache)
    ProElement tv_cache;
    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;
    @MQBindElement(R.id.tv_app_version)
    ProElement tv_app_version;

    @MQBindElement(R.id.ll_user)
    ProElement ll_user;

    @MQBindElement(R.id.ll_user_setting)
    ProElement ll_user_setting;
    @MQBindElement(R.id.rl_action_change_user)
    ProElement rl_action_change_user;
    @MQBindElement(R.id.rl_action_logout)
    ProElement rl_action_logout;

    @MQBindElement(R.id.rl_action_switch_cache)
    ProElement rl_action_switch_cache;
    @MQBindElement(R.id.tv_switch_cache)
    ProElement tv_switch_cache;

    @MQBindElement(R.id.rl_action_check_version)
    ProElement rl_action_check_version;


    /**
     * Kept in a field so the sheet's own listeners can dismiss the instance just built; each tap
     * on the switch row replaces it.
     */
    MQActionSheetDialog actionSheetDialog;


    public static void open(MQManager manager) {
        manager.getActivity(BaseMainActivity.class).startActivityAnimate(SettingActivity.class);
    }

    @Override
    protected void onInit() {
        showNavBar("设置", true);
        updateUser();
        // The size label is read at start, again on each tap of the cache row, and again after
        // clearing.
        tv_cache.text($.util().cache().getTotalCacheSize($.getContext()));

        rl_action_cache
                .click(v -> {
                    tv_cache.text($.util().cache().getTotalCacheSize($.getContext()));
                    $.confirm("清理后缓存的图片视频将会被删除，确定要清除缓存吗？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                            // After clearing, the size is read again so the label shows what
                            // remains.
                            $.util().cache().clearAllCache($.getContext());
                            tv_cache.text($.util().cache().getTotalCacheSize($.getContext()));
                        }
                    }, new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                });

        // The version text is shown with a "V" prefix.
        tv_app_version.text("V" + $.appVersion());

        rl_action_switch_cache.click(v -> {
            actionSheetDialog = MQActionSheetDialog
                    .createBuilder($)
                    .addSheet("打开", v1 -> {
                        // Each choice stores the setting, re-renders the label through
                        // updateEnableCache, then dismisses the sheet; "关闭" does the same with
                        // false.
                        AppContext.get($).settings().setEnableCache(true);
                        updateEnableCache();
                        actionSheetDialog.dismiss();
                    })
                    .addSheet("关闭", v1 -> {
                        AppContext.get($).settings().setEnableCache(false);
                        updateEnableCache();
                        actionSheetDialog.dismiss();
                    })
                    .addCancelListener(v1 -> {
                        actionSheetDialog.dismiss();
                    })
                    .create();
        });
        // Renders the label once at start, before any choice is made.
        updateEnableCache();

        rl_action_check_version.click(v -> {
            openLoading();
            AppContext.get($).getAppConfigStore().loadAppConfig(true, new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    // Loading is closed first, so it ends on success and on failure.
                    closeLoading();
                    if (result.isSuccess()) {
                        AppConfigModel config = result.getData(AppConfigModel.class);
                        // A nonzero value from saveAppConfig opens the update dialog; zero means
                        // no newer version and shows a toast instead.
                        if (AppContext.get($).getAppConfigStore().saveAppConfig(config) != 0) {
                            UpdateVersionDialog dialog = new UpdateVersionDialog($.getContext());
                            // The dialog cannot be dismissed with the back key.
                            dialog.setCancelable(false);
                            dialog.show();
                            return;
                        } else {
                            $.toast("已经是最新版本");
                        }
                    } else {
                        $.toast("版本获取失败");
                    }
                }
            });
        });

    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUser();
    }

    void updateEnableCache() {
        // Enabled shows "已开启" in #dd9c2b; disabled shows "已关闭" in #999.
        if (AppContext.get($).settings().isEnableCache()) {
            tv_switch_cache.text("已开启");
            tv_switch_cache.textColor($.util().color().parse("#dd9c2b"));
        } else {
            tv_switch_cache.text("已关闭");
            tv_switch_cache.textColor($.util().color().parse("#999"));
        }
    }

    void updateUser() {
        if (AppContext.get($).getAccountService().isLoggedIn()) {
            ll_user.visible(View.VISIBLE);
            ll_user_setting.visible(View.VISIBLE);
            UserModel userModel = AppContext.get($).getAccountService().getUser();
            // The avatar is loaded only when a user object exists; the rows are still shown and
            // wired without it.
            if (userModel != null) {
                loadAvatar(iv_avatar, userModel.getAvatar());
            }
            // Handlers are reassigned on each call, so repeated resumes replace them rather than
            // adding to them.
            rl_action_setting_user.click((v) -> {
                SettingUserActivity.open($);
            });
            rl_action_change_user.click(v -> {
                LoginActivity.open(SettingActivity.this);
            });
            rl_action_logout.click(v -> {
                // The event is recorded before the confirm prompt, so it is logged even if the
                // user cancels.
                AppContext.get($).getStats().recordEvent("22", "点击我的页面接错账号绑定");
                $.confirm("退出后将无法使用部分功能，确定要退出吗？", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        // Clearing the session and then calling updateUser switches the screen to
                        // its logged-out state at once, without leaving it.
                        AppContext.get($).getAccountService().clearSession();
                        updateUser();
                    }
                }, new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
            });

        } else {
            // Hidden rows get empty click handlers, which replace any handler left over from a
            // logged-in call.
            ll_user.visible(View.GONE);
            ll_user_setting.visible(View.GONE);
            rl_action_setting_user.click((v) -> {
            });
            rl_action_change_user.click(v -> {
            });
            rl_action_logout.click(v -> {
            });
        }

    }
}
