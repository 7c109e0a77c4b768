/*
 * Binds MyFragment's 21 Element fields, each to the view the finder returns for the matching R.id,
 * and clears every one of them to null on unbind. The two lists mirror each other field for field.
 * A view added to the fragment therefore needs a line in bind and a matching line in unBind, or it
 * stays null or keeps a stale reference after unbinding.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;

import max.main.manager.c_2;

public class MyFragment$MBinder<T extends MyFragment> implements c_2.b_2<T> {
    @Override
    public void bind(max.main.c_2 context, c_2.c_3 finder, Object source, T fragment) {
        // MyFragment's init, updateUserInfo and userDataInView call methods on these fields
        // straight away, so bind has to run before onInit, or those calls hit null fields.
        fragment.rl_action_vip = (Element) finder.a(context, source, R.id.rl_action_vip);
        fragment.tvAppVersion = (Element) finder.a(context, source, R.id.tv_app_version);
        fragment.ll_action_coin_change = (Element) finder.a(context, source, R.id.ll_action_coin_change);
        fragment.rl_action_coin_change = (Element) finder.a(context, source, R.id.rl_action_coin_change);
        fragment.rl_action_task = (Element) finder.a(context, source, R.id.rl_action_task);
        fragment.rl_action_myorder = (Element) finder.a(context, source, R.id.rl_action_myorder);
        fragment.rl_action_setting = (Element) finder.a(context, source, R.id.rl_action_setting);
        fragment.ll_header_action_creator = (Element) finder.a(context, source, R.id.ll_header_action_creator);
        fragment.rl_action_about = (Element) finder.a(context, source, R.id.rl_action_about);
        fragment.tv_my_gold = (Element) finder.a(context, source, R.id.tv_my_gold);
        fragment.tv_my_collect = (Element) finder.a(context, source, R.id.tv_my_collect);
        fragment.tv_my_post = (Element) finder.a(context, source, R.id.tv_my_post);
        fragment.ll_action_vip_box = (Element) finder.a(context, source, R.id.ll_action_vip_box);
        fragment.ll_header_action_gold = (Element) finder.a(context, source, R.id.ll_header_action_gold);
        fragment.ll_header_action_collection = (Element) finder.a(context, source, R.id.ll_header_action_collection);
        fragment.rl_action_commission = (Element) finder.a(context, source, R.id.rl_action_commission);
        fragment.iv_avatar = (Element) finder.a(context, source, R.id.iv_avatar);
        fragment.tv_user_name = (Element) finder.a(context, source, R.id.tv_user_name);
        fragment.rl_action_history = (Element) finder.a(context, source, R.id.rl_action_history);
        fragment.iv_vip = (Element) finder.a(context, source, R.id.iv_vip);
        fragment.rl_action_coin_recharge = (Element) finder.a(context, source, R.id.rl_action_coin_recharge);
    }

    public void unBind(T fragment) {
        // After this runs every view field is null, so calling init, updateUserInfo or
        // userDataInView on the same fragment throws NullPointerException until bind runs again.
        fragment.rl_action_vip = null;
        fragment.tvAppVersion = null;
        fragment.ll_action_coin_change = null;
        fragment.rl_action_coin_change = null;
        fragment.rl_action_task = null;
        fragment.rl_action_myorder = null;
        fragment.rl_action_setting = null;
        fragment.ll_header_action_creator = null;
        fragment.rl_action_about = null;
        fragment.tv_my_gold = null;
        fragment.tv_my_collect = null;
        fragment.tv_my_post = null;
        fragment.ll_action_vip_box = null;
        fragment.ll_header_action_gold = null;
        fragment.ll_header_action_collection = null;
        fragment.rl_action_commission = null;
        fragment.iv_avatar = null;
        fragment.tv_user_name = null;
        fragment.rl_action_history = null;
        fragment.iv_vip = null;
        fragment.rl_action_coin_recharge = null;
    }

    public void unBind(Object fragment) {
        // Untyped entry point: it casts to MyFragment first, so passing any other type throws
        // ClassCastException.
        unBind((T) (MyFragment) fragment);
    }
}
