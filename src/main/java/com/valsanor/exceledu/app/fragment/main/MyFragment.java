/*
 * Drives the account page. onInit fetches two managers, wires the taps in init, then fills the
 * user section through updateUserInfo. What that section shows depends on userAuthManager.U().
 * When it returns true, the user from S() is shown at once and shown again after d0 answers, while
 * a separate request fills the collect and post counts. Otherwise zeros, the default avatar and
 * the default name are shown. Most navigation taps open their page only when userAuthManager.P()
 * returns true.
 */
package com.valsanor.exceledu.app.fragment.main;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;
import com.valsanor.exceledu.app.activity.main.AboutActivity;
import com.valsanor.exceledu.app.activity.main.CoinChangeActivity;
import com.valsanor.exceledu.app.activity.main.CoinRechargeActivity;
import com.valsanor.exceledu.app.activity.main.CoinTaskActivity;
import com.valsanor.exceledu.app.activity.main.CollectionActivity;
import com.valsanor.exceledu.app.activity.main.CommissionActivity;
import com.valsanor.exceledu.app.activity.main.LessonPlayHistoryActivity;
import com.valsanor.exceledu.app.activity.main.MyOrderActivity;
import com.valsanor.exceledu.app.activity.main.PurchaseVipActivity;
import com.valsanor.exceledu.app.activity.main.SettingActivity;
import com.valsanor.exceledu.app.activity.main.SettingUserActivity;
import com.valsanor.exceledu.app.fragment.base.a_2;
import com.valsanor.exceledu.model.prop.UserModel;

import h7.w_2;

import max.main.b_2;

import w6.s_2;
import w6.u_2;
import w6.v_2;

public class MyFragment extends a_2 {

    Element rl_action_vip;
    Element tvAppVersion;
    Element ll_action_coin_change;
    Element rl_action_coin_change;
    Element rl_action_task;
    Element rl_action_myorder;
    Element rl_action_setting;
    Element ll_header_action_creator;
    Element rl_action_about;
    Element tv_my_gold;
    Element tv_my_collect;
    Element tv_my_post;
    Element ll_action_vip_box;
    Element ll_header_action_gold;
    Element ll_header_action_collection;
    Element rl_action_commission;
    Element iv_avatar;
    Element tv_user_name;
    Element rl_action_history;
    Element iv_vip;
    Element rl_action_coin_recharge;
    u_2 userAuthManager;
    s_2 sliderManager;

    @Override
    public int getLazyLoadingLayout() {
        // Returning 0 gives this page no lazy-loading layout instead of the base class value.
        return 0;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_my_v1;
    }

    @Override
    public void onInit(b_2 params) {
        // Both managers must be assigned before init and updateUserInfo run, because their
        // branches and tap handlers call them.
        sliderManager = s_2.M(max_2);
        userAuthManager = u_2.T(max_2);
        init();
        updateUserInfo(null);
    }

    void init() {
        tvAppVersion.text("V"+max_2.appVersion());
        ll_header_action_gold.click(v -> {
            if (userAuthManager.P()) {
                CoinRechargeActivity.open();
            }
        });
        ll_header_action_collection.click(v -> {
            if (userAuthManager.P()) {
                CollectionActivity.open();
            }
        });
        rl_action_task.click(v -> {
            if (userAuthManager.P()) {
                CoinTaskActivity.open();
            }
        });
        // History, commission, setting, about and the VIP row open their pages without the P()
        // check.
        rl_action_history.click(v -> {
            LessonPlayHistoryActivity.open();
        });
        rl_action_coin_recharge.click(v -> {
            if (userAuthManager.P()) {
                CoinRechargeActivity.open();
            }
        });
        rl_action_coin_change.click(v -> {
            if (userAuthManager.P()) {
                CoinChangeActivity.openChange();
            }
        });
        rl_action_myorder.click(v -> {
            if (userAuthManager.P()) {
                MyOrderActivity.open();
            }
        });
        rl_action_commission.click(v -> {
            CommissionActivity.open();
        });
        rl_action_setting.click(v -> {
            SettingActivity.open();
        });
        rl_action_about.click(v -> {
            AboutActivity.open();
        });
        // Only triggers the login check; no page is opened afterwards
        ll_header_action_creator.click(v -> {
            userAuthManager.P();
        });
        // The VIP box starts visible; only userDataInView hides it, and only for a user who is a
        // forever member.
        ll_action_vip_box.visible(View.VISIBLE);
        rl_action_vip.click(v -> {
            CoinChangeActivity.open();
        });
    }

    public void updateUserInfo() {
        if (userAuthManager.U()) {
            userDataInView();
            // The collect and post counts arrive asynchronously; when the result fails, both
            // labels keep whatever they showed before.
            v_2.L(max_2).J(result -> {
                if (result.m()) {
                    w_2 userCollection = result.j(w_2.class);
                    tv_my_collect.text(userCollection.a() + "");
                    tv_my_post.text(userCollection.b() + "");
                }
            });
        } else {
            tv_my_collect.text("0");
            tv_my_post.text("0");
            tv_my_gold.text("0");
            ll_action_vip_box.visible(View.VISIBLE);
        }
    }

    public void updateUserInfo(Runnable callback) {
        // Because the no-argument version runs first, userDataInView runs twice in a row for a
        // signed-in user, once there and once just below, and a third time when d0 answers.
        updateUserInfo();
        if (userAuthManager.U()) {
            userDataInView();
            userAuthManager.d0(new v6.a_2() {
                @Override
                public void onResult(u6.a_2 result) {
                    userDataInView();
                    // callback runs after d0 answers whether or not the result succeeded, and it
                    // never runs when U() is false.
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        } else {
            iv_avatar.image(R.mipmap.avatar_default);
            tv_user_name.text(R.string.user_info);
            iv_vip.visible(View.GONE);
        }
        // These three taps are wired on every call, in both branches.
        tv_user_name.click(v -> {
            if (userAuthManager.P()) {
                SettingUserActivity.open();
            }
        });
        iv_avatar.click(v -> {
            if (userAuthManager.P()) {
                SettingUserActivity.open();
            }
        });
        iv_vip.click(v -> {
            PurchaseVipActivity.open(max_2);
        });
    }

    public void userDataInView() {
        UserModel user = userAuthManager.S();
        if (user == null) {
            iv_avatar.image(R.mipmap.avatar_default);
            tv_user_name.text(R.string.user_info);
            this.iv_vip.visible(View.GONE);
        } else {
            tv_my_gold.text(user.getCoin() + "");
            // A vip or nvip user who is also a forever member hides the box. Such a user who is
            // not forever leaves it as it was. Anyone else makes it visible. Example: isNvip true
            // and isForeverVip false leaves the box unchanged.
            if (user.isVip() || user.isNvip()) {
                if (user.isForeverVip()) {
                    ll_action_vip_box.visible(View.GONE);
                }
            } else {
                ll_action_vip_box.visible(View.VISIBLE);
            }
            iv_avatar.loadImageFadeIn(user.getAvatar(), true);
            tv_user_name.text(user.getNickName());
            this.iv_vip.visible(View.VISIBLE);
            // The badge depends on isVip alone, so a user who is only nvip sees icon_no_vip.
            if (user.isVip()) {
                this.iv_vip.image(R.mipmap.icon_yes_vip);
            } else {
                this.iv_vip.image(R.mipmap.icon_no_vip);
            }
        }
    }
}
