/*
 * Fills GoldInfoView's eight element fields (user info area, nickname, VIP status, avatar, coin
 * balance, recharge button, download score and exchange button) by looking up each view id through
 * the binder source. The field names differ from the ids, and this mapping is where, for example,
 * goldCoinText is tied to tv_gold_coin and changeCoinButton to tv_change_coin. unBind sets all
 * eight back to null, so the view keeps no references after release.
 */
package com.valsanor.exceledu.main.view;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class GoldInfoView$MQBinder<T extends GoldInfoView> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindObject, T target) {
        target.userInfoLayout = (ProElement) source.findView($, bindObject, R.id.ll_user_info);
        target.nicknameText = (ProElement) source.findView($, bindObject, R.id.tv_nickname);
        target.vipStatusText = (ProElement) source.findView($, bindObject, R.id.tv_vip_status);
        target.avatarImage = (ProElement) source.findView($, bindObject, R.id.iv_avatar);
        target.goldCoinText = (ProElement) source.findView($, bindObject, R.id.tv_gold_coin);
        target.rechargeCoinButton = (ProElement) source.findView($, bindObject, R.id.tv_recharge_coin);
        target.downloadScoreText = (ProElement) source.findView($, bindObject, R.id.tv_download_score);
        target.changeCoinButton = (ProElement) source.findView($, bindObject, R.id.tv_change_coin);
    }

    @Override
    public void unBind(T target) {
        target.userInfoLayout = null;
        target.nicknameText = null;
        target.vipStatusText = null;
        target.avatarImage = null;
        target.goldCoinText = null;
        target.rechargeCoinButton = null;
        target.downloadScoreText = null;
        target.changeCoinButton = null;
    }
}
