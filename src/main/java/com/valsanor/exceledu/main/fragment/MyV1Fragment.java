/*
 * Builds the profile tab and switches it between two modes. When the app config is missing or
 * flagged as review, the screen shows only local history and collection counts. Otherwise it shows
 * login-gated coin, order and VIP actions and loads the account. onInit sets the two service
 * fields, wires every click handler through init, and then calls updateViews. In normal mode
 * updateViews calls updateUserInfo, which paints either the cached user through userDataInView or
 * the logged-out state through showVisitor. The nested MQBinder fills and clears the view fields,
 * and updateUserInfo checks tvUserName to see whether they are still bound.
 */
package com.valsanor.exceledu.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.api.service.SliderService;
import com.valsanor.exceledu.account2.UserService;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.AboutActivity;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.CoinChangeActivity;
import com.valsanor.exceledu.main.activity.CoinRechargeActivity;
import com.valsanor.exceledu.main.activity.CoinTaskActivity;
import com.valsanor.exceledu.main.activity.CollectionActivity;
import com.valsanor.exceledu.main.activity.CommissionActivity;
import com.valsanor.exceledu.main.activity.FeedbackActivity;
import com.valsanor.exceledu.main.activity.LessonPlayHistoryActivity;
import com.valsanor.exceledu.main.activity.LocalCollectionActivity;
import com.valsanor.exceledu.main.activity.LoginActivity;
import com.valsanor.exceledu.main.activity.MyCreatorActivity;
import com.valsanor.exceledu.main.activity.MyOrderActivity;
import com.valsanor.exceledu.main.activity.SettingActivity;
import com.valsanor.exceledu.main.activity.SettingUserActivity;
import com.valsanor.exceledu.model.realm.CollectionModel;
import com.valsanor.exceledu.model.realm.LessonPlayHistoryModel;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.SliderModel;
import com.valsanor.exceledu.model.response.UserDataModel;
import com.valsanor.exceledu.model.response.UserModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Each ProElement field is set by MQBinder.bind from the layout id in its annotation and reset to
 * null by unBind. The two service fields are not bound; onInit assigns them.
 */
public class MyV1Fragment extends BaseTabFragment {

    @MQBindElement(R.id.ll_header_info_box)
    ProElement ll_header_info_box;

    @MQBindElement(R.id.ll_header_box)
    ProElement ll_header_box;

    @MQBindElement(R.id.rl_user_info)
    ProElement rlUserInfo;

    @MQBindElement(R.id.ll_action_coin_recharge)
    ProElement ll_action_coin_recharge;

    @MQBindElement(R.id.rl_action_coin_recharge)
    ProElement rl_action_coin_recharge;

    @MQBindElement(R.id.iv_avatar)
    ProElement ivAvatar;

    @MQBindElement(R.id.vip_image)
    ProElement vip_image;

    @MQBindElement(R.id.tv_user_name)
    ProElement tvUserName;

    @MQBindElement(R.id.iv_vip)
    ProElement ivVip;

    @MQBindElement(R.id.tv_vip)
    ProElement tvVip;

    @MQBindElement(R.id.tv_user_descript)
    ProElement tvUserDescript;

    @MQBindElement(R.id.tv_app_version)
    ProElement tvAppVersion;

    @MQBindElement(R.id.ll_vip)
    ProElement llVip;

    @MQBindElement(R.id.ll_action_coin_change)
    ProElement ll_action_coin_change;

    @MQBindElement(R.id.rl_action_coin_change)
    ProElement rl_action_coin_change;

    /**
     * Assigned in onInit before init and updateViews run, because updateViews reaches
     * updateUserInfo and userDataInView, which read it straight away, and the login-gated click
     * handlers read it on every tap.
     */
    AccountService userAuthManager;

    @MQBindElement(R.id.rl_action_task)
    ProElement rl_action_task;

    @MQBindElement(R.id.rl_action_myorder)
    ProElement rl_action_myorder;

    @MQBindElement(R.id.rl_action_history)
    ProElement rl_action_history;

    @MQBindElement(R.id.rl_action_share_app)
    ProElement rl_action_share_app;

    @MQBindElement(R.id.rl_action_store_review)
    ProElement rl_action_store_review;

    @MQBindElement(R.id.rl_action_fankui)
    ProElement rl_action_fankui;

    @MQBindElement(R.id.rl_action_setting)
    ProElement rl_action_setting;

    @MQBindElement(R.id.rl_action_about)
    ProElement rl_action_about;

    @MQBindElement(R.id.tv_my_gold)
    ProElement tv_my_gold;

    @MQBindElement(R.id.tv_my_collect)
    ProElement tv_my_collect;

    @MQBindElement(R.id.tv_my_post)
    ProElement tv_my_post;

    @MQBindElement(R.id.ll_header_action_gold)
    ProElement ll_header_action_gold;

    @MQBindElement(R.id.ll_header_action_collection)
    ProElement ll_header_action_collection;

    @MQBindElement(R.id.rl_action_commission)
    ProElement rl_action_commission;

    @MQBindElement(R.id.ll_action_store_review)
    ProElement ll_action_store_review;

    @MQBindElement(R.id.ll_group_1)
    ProElement ll_group_1;

    @MQBindElement(R.id.ll_group_2)
    ProElement ll_group_2;

    @MQBindElement(R.id.ll_group_3)
    ProElement ll_group_3;

    @MQBindElement(R.id.ll_group_4)
    ProElement ll_group_4;

    /**
     * Assigned at the start of onInit and used only there, to fetch the promo sliders.
     */
    SliderService sliderManager;

    @MQBindElement(R.id.ll_header_action)
    ProElement ll_header_action;

    @MQBindElement(R.id.view_header_action_coin_split)
    ProElement view_header_action_coin_split;

    @MQBindElement(R.id.ll_header_action_history)
    ProElement ll_header_action_history;

    @MQBindElement(R.id.tv_my_history)
    ProElement tv_my_history;

    @MQBindElement(R.id.view_header_action_history_split)
    ProElement view_header_action_history_split;

    @MQBindElement(R.id.ll_header_action_creator)
    ProElement ll_header_action_creator;

    /**
     * Runs once from onInit. The coin, task, order and creator handlers do nothing unless
     * hasAuthResult() is true; the collection handler checks it only in normal mode. History,
     * commission, share, feedback, store review, settings and about open without that check. The
     * version label is "V" plus the app version, so version 2.3.1 shows "V2.3.1".
     */
    void init () {
        tvAppVersion.text("V" + $.appVersion());

        ll_header_action_gold.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if (userAuthManager.hasAuthResult()) {
                    CoinRechargeActivity.open(getBaseActivity());
                }
            }
        });

        rl_action_coin_recharge.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if(userAuthManager.hasAuthResult()) {
                    CoinRechargeActivity.open(getBaseActivity());
                }
            }
        });

        ll_header_action_collection.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // The config is read again at tap time, not taken from onInit. With no config or a
                // review flag, the local collection list opens without any auth check.
                AppConfigModel config = AppContext.get($).getAppConfigStore().getAppConfig();

                if(config == null || config.isReview()) {
                    LocalCollectionActivity.open($);
                }else {
                    if(userAuthManager.hasAuthResult()) {
                        CollectionActivity.open(getBaseActivity());
                    }
                }
            }
        });

        rl_action_task.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if(userAuthManager.hasAuthResult()) {
                    CoinTaskActivity.open(getBaseActivity());
                }
            }
        });

        rl_action_coin_change.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if(userAuthManager.hasAuthResult()) {
                    CoinChangeActivity.open(getBaseActivity());
                }
            }
        });

        rl_action_myorder.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if(userAuthManager.hasAuthResult()) {
                    MyOrderActivity.open($);
                }
            }
        });

        rl_action_history.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Records a stats event and then opens history; this entry does not check login.
                AppContext.get($).getStats().recordEvent("19","点击我的页面观看历史");
                LessonPlayHistoryActivity.open(getBaseActivity());
            }
        });

        // 佣金
        rl_action_commission.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
               CommissionActivity.open($);
            }
        });

        rl_action_share_app.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // The callback is empty, so the result of sharing changes nothing on this screen.
                AppContext.get($).getShareService().shareApp(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {

                    }
                });
            }
        });

        rl_action_fankui.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                FeedbackActivity.open($);
            }
        });

        rl_action_store_review.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // The store URI is built from this app's package name. FLAG_ACTIVITY_NEW_TASK
                // starts the store activity in a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + $.packageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When the app key contains the marker text, the intent is limited to the one
                // store package named here; otherwise the system resolves any app that handles
                // market URIs.
                if(AppContext.get($).getAppConfigStore().getAppKey().contains("智汇云")) {
                    intent.setPackage("com.huawei.appmarket");
                }
                getBaseActivity().startActivityAnimate(intent);
            }
        });

        rl_action_setting.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                SettingActivity.open($);
            }
        });

        rl_action_about.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                AboutActivity.open($);
            }
        });

        ll_header_action_creator.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if(userAuthManager.hasAuthResult()) {
                    MyCreatorActivity.open($);
                }
            }
        });
    }

    /**
     * Order matters: both services are fetched before init and updateViews, which need them. The
     * header box grows by the status bar height and the info box gets the same top padding, so the
     * content sits below the status bar. With a 200px header dimen and a 60px status bar, the box
     * is 260px tall with 60px padding.
     */
    @Override
    public void onInit(MQElement element) {
        sliderManager = AppContext.get($).getSliderService();

        ll_header_box.height($.dimenResId(R.dimen.my_header_height) + $.statusHeight());
        ll_header_info_box.paddingTop($.statusHeight());

        userAuthManager = AppContext.get($).getAccountService();

        init();

        updateViews();

        // With no config or in review mode, the promo image is hidden and the slider request is
        // never sent.
        AppConfigModel config = AppContext.get($).getAppConfigStore().getAppConfig();
        if(config == null || config.isReview()) {
            // vip icon 隐藏掉
            vip_image.visible(View.GONE);
            return;
        }

        sliderManager.refreshSliders(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if(result.isSuccess()) {
                    // The list needs at least two entries because index 1 is used. A failed
                    // request or a list of zero or one slider leaves vip_image untouched.
                    List<SliderModel> sliders = result.getData(List.class);
                    if(sliders != null && sliders.size() > 1) {

                        UserModel user = userAuthManager.getUser();
                        // The promo shows only when no user is cached or the cached user is not
                        // VIP. The callback runs later than updateViews, so it checks the user
                        // again instead of relying on userDataInView.
                        if(user == null || !user.isVip()) {
                            // null / no vip
                            vip_image.loadImage(sliders.get(1).getImage());
                            vip_image.visible(View.VISIBLE);
                            vip_image.click(new MQElement.MQOnClickListener() {
                                @Override
                                public void onClick(MQElement element) {
                                    // Opens the coin change page from the fragment's host
                                    // activity.
                                    CoinChangeActivity.open($.getActivity(BaseActivity.class));
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    @Override
    public int onLayout() {
        return R.layout.fragment_my_v1;
    }

    /**
     * Fills the header from local data only, since review mode never calls updateUserInfo: it sets
     * a fixed title, hides the recharge and gold headers, shows the history header, and counts
     * stored history and collection models. For example, three stored history entries show "3".
     */
    void setupReviewMode () {
        tvUserName.text("个人中心");
        tvUserDescript.text($.stringResId(R.string.my_welcome));

        // Binds an empty handler to the user area, so tapping it does nothing in this mode.
        rlUserInfo.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
            }
        });

        // 充值header隐藏
        ll_action_coin_recharge.visible(View.GONE);

        // history header
        ll_header_action_history.visible(View.VISIBLE);

        view_header_action_history_split.visible(View.VISIBLE);

        // gold header view
        ll_header_action_gold.visible(View.GONE);

        view_header_action_coin_split.visible(View.GONE);

        // history 计数器
        List<LessonPlayHistoryModel> models = LessonPlayHistoryModel.get();

        // Set to "0" first so the counter is reset when get() returns null.
        tv_my_history.text("0");

        if(models != null) {
            tv_my_history.text("" + models.size());
        }

        // 点击查看历史记录
        ll_header_action_history.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                LessonPlayHistoryActivity.open(getBaseActivity());
            }
        });



        // Shows the bundled logo where the user avatar would be.
        ivAvatar.image(R.mipmap.logo_cirle);


        // Collection count also comes from local models, falling back to "0" when get() returns
        // null.
        List<CollectionModel> collections = CollectionModel.get();
        tv_my_collect.text("0");
        if(collections != null) {
            tv_my_collect.text("" + collections.size());
        }

    }

    /**
     * When logged in, paints the cached user at once and then starts two separate async requests.
     * One fetches the collection and post counts; the other checks the token. When not logged in,
     * it goes straight to the visitor state.
     */
    public void updateUserInfo () {
        // unBind sets every bound field to null, so this skips all work once the views are
        // released.
        if(tvUserName != null) {
            if(userAuthManager.isLoggedIn()) {

                // update ui
                userDataInView();

                // get user data
                UserService userService = UserService.create($);
                userService.fetchUserInfo(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        if(result.isSuccess()) {
                            // Server counts overwrite the collection and post counters written by
                            // earlier paints.
                            UserDataModel data = result.getData(UserDataModel.class);
                            tv_my_collect.text(data.getCollectNum() + "");
                            tv_my_post.text(data.getPostNum() + "");
                        }
                    }
                });

                // Three outcomes: success repaints from the stored user, failure shows its message
                // as a toast and keeps the current view, and any result that is neither shows the
                // visitor state.
                userAuthManager.checkToken(new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        if(result.isSuccess()) {
                            userDataInView();
                            return;
                        }
                        if(result.isFailure()) {
                            $.toast(result.getMessage());
                            return;
                        }
                        showVisitor();
                    }
                });

            }else {
                showVisitor();
            }
        }
    }

    /**
     * Chooses the layout from the config, which it reads on each call. No config or review flag
     * hides groups 1 and 2 and hands off to setupReviewMode. Otherwise it shows all four groups,
     * the header actions and the VIP text, hides the history header and its split, shows the coin
     * split, and then loads the account.
     */
    public void updateViews() {

        AppConfigModel config = AppContext.get($).getAppConfigStore().getAppConfig();
        if(config == null || config.isReview()) {
            ll_group_1.visible(View.GONE);
            ll_group_2.visible(View.GONE);
            ll_group_3.visible(View.VISIBLE);
            ll_group_4.visible(View.VISIBLE);
            setupReviewMode();
            // Returning here means review mode never calls updateUserInfo, so no account requests
            // are made in that mode.
            return;
        }

        ll_header_action.visible(View.VISIBLE);

        tvUserDescript.visible(View.GONE);

        tvVip.visible(View.VISIBLE);

        // group
        ll_group_1.visible(View.VISIBLE);
        ll_group_2.visible(View.VISIBLE);
        ll_group_3.visible(View.VISIBLE);
        ll_group_4.visible(View.VISIBLE);

        // history
        ll_header_action_history.visible(View.GONE);

        // space
        view_header_action_history_split.visible(View.GONE);

        // coin view
        view_header_action_coin_split.visible(View.VISIBLE);

        updateUserInfo();
    }

    /**
     * With no cached user, only the VIP row is shown and the rest keeps its earlier state. A VIP
     * user hides the promo image and gets the VIP icon and text. A non-VIP user gets the other
     * icon and text, and the promo image stays as the slider callback left it.
     */
    void userDataInView () {
        llVip.visible(View.VISIBLE);

        UserModel user = userAuthManager.getUser();
        if(user == null) return;

        // avatar
        ivAvatar.loadImageFadeIn(user.getAvatar(), true);

        tvUserName.text(user.getNickName());

        // The description is hidden here, so the text set next is seen only if another path makes
        // the view visible again.
        tvUserDescript.visible(View.GONE);

        tvUserDescript.text($.stringResId(R.string.user_description));

        // The coin balance is shown as text, so 120 coins shows "120".
        tv_my_gold.text(user.getCoin() + "");

        if(user.isVip()) {
            vip_image.visible(View.GONE);
            ivVip.image(R.mipmap.icon_yes_vip);
            tvVip.text($.stringResId(R.string.vip_description));
        }else {
            ivVip.image(R.mipmap.icon_no_vip);
            tvVip.text($.stringResId(R.string.vip_kt_description));
        }

        llVip.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // vip change
                CoinChangeActivity.open(getBaseActivity());
            }
        });

        rlUserInfo.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                //编辑用户信息
                SettingUserActivity.open($);
            }
        });
    }

    /**
     * Resets the header to the logged-out state and sends taps on the user area to the login
     * screen. It does not touch vip_image, so a promo shown by the slider callback stays visible.
     */
    void showVisitor() {
        llVip.visible(View.GONE);

        tvUserDescript.visible(View.VISIBLE);

        ivAvatar.image(R.mipmap.avatar_default);
        tvUserName.text("点击登录/注册");

        // Zeroes all three counters so figures from a previous user are not left on screen.
        tv_my_collect.text("0");
        tv_my_post.text("0");
        tv_my_gold.text("0");

        tvUserDescript.text($.stringResId(R.string.my_binddesp));

        rlUserInfo.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                LoginActivity.open(getBaseActivity());
            }
        });
    }

    /**
     * bind looks up each annotated field by its layout id and casts it to ProElement, and unBind
     * sets the same fields back to null. A new bound field must be added to both methods, or it
     * stays null or is never released.
     */
    public static class MQBinder<T extends MyV1Fragment> implements MQBinderManager.MQBinder<T> {
        @Override
        public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object parent, T target) {
            target.ll_header_info_box = (ProElement) source.findView($, parent, R.id.ll_header_info_box);
            target.ll_header_box = (ProElement) source.findView($, parent, R.id.ll_header_box);
            target.rlUserInfo = (ProElement) source.findView($, parent, R.id.rl_user_info);
            target.ll_action_coin_recharge = (ProElement) source.findView($, parent, R.id.ll_action_coin_recharge);
            target.rl_action_coin_recharge = (ProElement) source.findView($, parent, R.id.rl_action_coin_recharge);
            target.ivAvatar = (ProElement) source.findView($, parent, R.id.iv_avatar);
            target.vip_image = (ProElement) source.findView($, parent, R.id.vip_image);
            target.tvUserName = (ProElement) source.findView($, parent, R.id.tv_user_name);
            target.ivVip = (ProElement) source.findView($, parent, R.id.iv_vip);
            target.tvVip = (ProElement) source.findView($, parent, R.id.tv_vip);
            target.tvUserDescript = (ProElement) source.findView($, parent, R.id.tv_user_descript);
            target.tvAppVersion = (ProElement) source.findView($, parent, R.id.tv_app_version);
            target.llVip = (ProElement) source.findView($, parent, R.id.ll_vip);
            target.ll_action_coin_change = (ProElement) source.findView($, parent, R.id.ll_action_coin_change);
            target.rl_action_coin_change = (ProElement) source.findView($, parent, R.id.rl_action_coin_change);
            target.rl_action_task = (ProElement) source.findView($, parent, R.id.rl_action_task);
            target.rl_action_myorder = (ProElement) source.findView($, parent, R.id.rl_action_myorder);
            target.rl_action_history = (ProElement) source.findView($, parent, R.id.rl_action_history);
            target.rl_action_share_app = (ProElement) source.findView($, parent, R.id.rl_action_share_app);
            target.rl_action_store_review = (ProElement) source.findView($, parent, R.id.rl_action_store_review);
            target.rl_action_fankui = (ProElement) source.findView($, parent, R.id.rl_action_fankui);
            target.rl_action_setting = (ProElement) source.findView($, parent, R.id.rl_action_setting);
            target.ll_header_action_creator = (ProElement) source.findView($, parent, R.id.ll_header_action_creator);
            target.rl_action_about = (ProElement) source.findView($, parent, R.id.rl_action_about);
            target.tv_my_gold = (ProElement) source.findView($, parent, R.id.tv_my_gold);
            target.tv_my_collect = (ProElement) source.findView($, parent, R.id.tv_my_collect);
            target.tv_my_post = (ProElement) source.findView($, parent, R.id.tv_my_post);
            target.ll_header_action_gold = (ProElement) source.findView($, parent, R.id.ll_header_action_gold);
            target.ll_header_action_collection = (ProElement) source.findView($, parent, R.id.ll_header_action_collection);
            target.rl_action_commission = (ProElement) source.findView($, parent, R.id.rl_action_commission);
            target.ll_action_store_review = (ProElement) source.findView($, parent, R.id.ll_action_store_review);
            target.ll_group_1 = (ProElement) source.findView($, parent, R.id.ll_group_1);
            target.ll_group_2 = (ProElement) source.findView($, parent, R.id.ll_group_2);
            target.ll_group_3 = (ProElement) source.findView($, parent, R.id.ll_group_3);
            target.ll_group_4 = (ProElement) source.findView($, parent, R.id.ll_group_4);
            target.ll_header_action = (ProElement) source.findView($, parent, R.id.ll_header_action);
            target.view_header_action_coin_split = (ProElement) source.findView($, parent, R.id.view_header_action_coin_split);
            target.ll_header_action_history = (ProElement) source.findView($, parent, R.id.ll_header_action_history);
            target.tv_my_history = (ProElement) source.findView($, parent, R.id.tv_my_history);
            target.view_header_action_history_split = (ProElement) source.findView($, parent, R.id.view_header_action_history_split);
        }

        /**
         * After this runs, every bound field is null; updateUserInfo tests tvUserName to detect
         * this state.
         */
        @Override
        public void unBind(T target) {
            target.ll_header_info_box = null;
            target.ll_header_box = null;
            target.rlUserInfo = null;
            target.ll_action_coin_recharge = null;
            target.rl_action_coin_recharge = null;
            target.ivAvatar = null;
            target.vip_image = null;
            target.tvUserName = null;
            target.ivVip = null;
            target.tvVip = null;
            target.tvUserDescript = null;
            target.tvAppVersion = null;
            target.llVip = null;
            target.ll_action_coin_change = null;
            target.rl_action_coin_change = null;
            target.rl_action_task = null;
            target.rl_action_myorder = null;
            target.rl_action_history = null;
            target.rl_action_share_app = null;
            target.rl_action_store_review = null;
            target.rl_action_fankui = null;
            target.rl_action_setting = null;
            target.ll_header_action_creator = null;
            target.rl_action_about = null;
            target.tv_my_gold = null;
            target.tv_my_collect = null;
            target.tv_my_post = null;
            target.ll_header_action_gold = null;
            target.ll_header_action_collection = null;
            target.rl_action_commission = null;
            target.ll_action_store_review = null;
            target.ll_group_1 = null;
            target.ll_group_2 = null;
            target.ll_group_3 = null;
            target.ll_group_4 = null;
            target.ll_header_action = null;
            target.view_header_action_coin_split = null;
            target.ll_header_action_history = null;
            target.tv_my_history = null;
            target.view_header_action_history_split = null;
        }
    }
}
