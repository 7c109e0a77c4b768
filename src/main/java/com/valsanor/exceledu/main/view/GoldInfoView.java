/*
 * Shows the signed-in user's coin balance, nickname, avatar, VIP state and resource-coin count,
 * and offers buttons that open the recharge and exchange screens. onInit binds the layout, takes
 * the account service from AppContext and calls reload. reload refreshes the fields from
 * accountService.getUser() once checkToken reports success, then notifies an optional
 * OnLoadListener. Each button's click handler records stats events chosen by the type of the
 * hosting activity, then opens its target screen. Host screens can reveal the user-info block or
 * hide either button.
 */
package com.valsanor.exceledu.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.CoinChangeActivity;
import com.valsanor.exceledu.main.activity.CoinRechargeActivity;
import com.valsanor.exceledu.main.activity.CoinTaskActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQLinearLayout;

public class GoldInfoView extends MQLinearLayout {
    @MQBindElement(R.id.ll_user_info)
    ProElement userInfoLayout;

    @MQBindElement(R.id.tv_nickname)
    ProElement nicknameText;
    @MQBindElement(R.id.tv_vip_status)
    ProElement vipStatusText;
    @MQBindElement(R.id.iv_avatar)
    ProElement avatarImage;
    @MQBindElement(R.id.tv_gold_coin)
    ProElement goldCoinText;
    @MQBindElement(R.id.tv_recharge_coin)
    ProElement rechargeCoinButton;
    @MQBindElement(R.id.tv_download_score)
    ProElement downloadScoreText;
    @MQBindElement(R.id.tv_change_coin)
    ProElement changeCoinButton;

    AccountService accountService;

    public GoldInfoView(Context context) {
        super(context);
    }

    public GoldInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoldInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The block's starting visibility comes from the layout; this method can only make it visible.
     */
    public void showUserInfo() {
        userInfoLayout.visible(View.VISIBLE);
    }

    /**
     * GONE removes the button from layout so it takes no space; no method here shows it again.
     */
    public void hideButtonChange() {
        changeCoinButton.visible(View.GONE);
    }

    public void hideButtonRecharge() {
        rechargeCoinButton.visible(View.GONE);
    }

    @Override
    public void onInit() {
        // Fills every @MQBindElement field; reload and the click setup below read those fields, so
        // binding has to come first.
        $.binder(this);

        accountService = AppContext.get($).getAccountService();

        // reload() calls accountService, so accountService has to be assigned above this line.
        reload();

        rechargeCoinButton.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // Two independent instanceof checks on the host activity; on any other activity no
                // page event is recorded, but the recharge screen still opens.
                if ($.getActivity() instanceof CoinTaskActivity) {
                    AppContext.get($).getStats().recordEvent("502", "点击任务页面充值");
                }

                if ($.getActivity() instanceof CoinChangeActivity) {
                    AppContext.get($).getStats().recordEvent("619", "点击兑换页面充值");
                }

                CoinRechargeActivity.open($.getActivity(BaseActivity.class));
            }
        });

        changeCoinButton.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                if ($.getActivity() instanceof CoinTaskActivity) {
                    AppContext.get($).getStats().recordEvent("501", "点击任务页面兑换");
                }

                if ($.getActivity() instanceof CoinRechargeActivity) {
                    AppContext.get($).getStats().recordEvent("701", "点击充值页面兑换");
                }

                // Unlike the page-specific events above, this one is recorded on every exchange
                // click, whatever activity hosts the view.
                AppContext.get($).getStats().recordEvent("700", "进入充值页面");

                CoinChangeActivity.open($.getActivity(BaseActivity.class));
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.view_gold_info;
    }


    /**
     * Optional; reload checks it for null on both branches, so with no listener the view only
     * updates its own fields.
     */
    OnLoadListener loadListener;

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Fetches the user again. On success the fields are filled first and the listener gets the
     * UserModel afterwards. On failure the listener gets null, the message is toasted, and the
     * shown values are left as they were.
     */
    public void reload() {
        accountService.checkToken(new ResultCallback() {
            @Override
            public void onResult(Result response) {
                if (response.isSuccess()) {
                    // The data is read from accountService.getUser(), not from the response
                    // object.
                    UserModel userInfo = accountService.getUser();

                    // Labels are built by concatenation, e.g. a coin value of 12 gives "12"
                    // directly followed by the unit text.
                    goldCoinText.text(userInfo.getCoin() + "个学习币");
                    nicknameText.text(userInfo.getNickName());

                    avatarImage.loadImageFadeIn(userInfo.getAvatar(), true);

                    // Each branch sets both text and colour, so a later reload that flips VIP
                    // state fully replaces the earlier look.
                    if (userInfo.isVip()) {
                        vipStatusText.text("已开通VIP会员");
                        vipStatusText.textColor($.util().color().parse("#d39b15"));
                    }
                    else {
                        vipStatusText.textColor($.util().color().parse("#888888"));
                        vipStatusText.text("未开通VIP会员");
                    }

                    downloadScoreText.text("剩余" + userInfo.getResourceCoin() + "个资源币");

                    if (loadListener != null) {
                        loadListener.onLoad(userInfo);
                    }
                } else {
                    if (loadListener != null) {
                        loadListener.onLoad(null);
                    }

                    $.toast(response.getMessage());
                }
            }
        });
    }

    /**
     * Implementations must accept a null argument, which signals that the token check failed.
     */
    public interface OnLoadListener {
        void onLoad(UserModel userInfo);
    }
}
