package com.mimevan.excel.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mimevan.excel.R;
import com.mimevan.excel.data.model.UserInfo;
import com.mimevan.excel.service.ServiceLocator;
import com.mimevan.excel.service.core.listener.ServiceListener;
import com.mimevan.excel.service.presenter.impl.UserPresenter;
import com.mimevan.excel.ui.ViewElement;
import com.mimevan.excel.ui.activity.BaseActivity;
import com.mimevan.excel.ui.activity.ExchangeActivity;
import com.mimevan.excel.ui.activity.RechargeActivity;
import com.mimevan.excel.ui.activity.TaskActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQLinearLayout;

/**
 * Header showing the current user's nickname, avatar, VIP state and gold and resource coin counts,
 * with recharge and exchange buttons. The data is filled on init and again on each reload().
 */
public class GoldInfoView extends MQLinearLayout {
    @MQBindElement(R.id.ll_user_info)
    ViewElement userInfoLayout;

    @MQBindElement(R.id.tv_nickname)
    ViewElement nicknameText;
    @MQBindElement(R.id.tv_vip_status)
    ViewElement vipStatusText;
    @MQBindElement(R.id.iv_avatar)
    ViewElement avatarImage;
    @MQBindElement(R.id.tv_gold_coin)
    ViewElement goldCoinText;
    @MQBindElement(R.id.tv_recharge_coin)
    ViewElement rechargeCoinButton;
    @MQBindElement(R.id.tv_download_score)
    ViewElement downloadScoreText;
    @MQBindElement(R.id.tv_change_coin)
    ViewElement changeCoinButton;

    UserPresenter presenter;

    public GoldInfoView(Context context) {
        super(context);
    }

    public GoldInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoldInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showUserInfo() {
        userInfoLayout.visible(View.VISIBLE);
    }

    public void hideButtonChange() {
        changeCoinButton.visible(View.GONE);
    }

    public void hideButtonRecharge() {
        rechargeCoinButton.visible(View.GONE);
    }

    @Override
    public void onInit() {
        // Binding must come first, because reload's callback writes to the bound fields.
        $.binder(this);

        presenter = ServiceLocator.instance($).userPresenter();

        // reload() calls presenter, so presenter has to be assigned above this line.
        reload();

        rechargeCoinButton.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // A click event is logged only when the host is TaskActivity or ExchangeActivity.
                // Other hosts open the page without logging.
                if ($.getActivity() instanceof TaskActivity) {
                    ServiceLocator.instance($).statisticsManager().clickEvent("502", "点击任务页面充值");
                }

                if ($.getActivity() instanceof ExchangeActivity) {
                    ServiceLocator.instance($).statisticsManager().clickEvent("619", "点击兑换页面充值");
                }

                RechargeActivity.open($.getActivity(BaseActivity.class));
            }
        });

        changeCoinButton.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                if ($.getActivity() instanceof TaskActivity) {
                    ServiceLocator.instance($).statisticsManager().clickEvent("501", "点击任务页面兑换");
                }

                if ($.getActivity() instanceof RechargeActivity) {
                    ServiceLocator.instance($).statisticsManager().clickEvent("701", "点击充值页面兑换");
                }

                // Unlike the click events above, this one is sent whatever activity hosts the
                // view.
                ServiceLocator.instance($).statisticsManager().pageEvent("700", "进入充值页面");

                ExchangeActivity.open($.getActivity(BaseActivity.class));
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.view_gold_info;
    }


    /**
     * Optional. When it is null, load results reach nobody.
     */
    OnLoadListener loadListener;

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Fetches the user again. On success the fields are filled first and the listener gets the
     * UserInfo afterwards. On failure the listener gets null, the message is toasted, and the
     * shown values are left as they were.
     */
    public void reload() {
        presenter.reloadUser(new ServiceListener() {
            @Override
            public void onResponse(com.mimevan.excel.service.core.ServiceResult response) {
                if (response.isSuccess()) {
                    UserInfo userInfo = presenter.getUserInfo();

                    // For example, a gold coin count of 12 shows as "12个学习币".
                    goldCoinText.text(userInfo.getUser().getGoldCoin() + "个学习币");
                    nicknameText.text(userInfo.getUser().getNickname());

                    avatarImage.loadImageFadeIn(userInfo.getUser().getAvatar(), true);

                    // Both branches set text and colour, so a reload after a VIP change does not
                    // keep the old colour.
                    if (userInfo.getUser().isVip()) {
                        vipStatusText.text("已开通VIP会员");
                        vipStatusText.textColor($.util().color().parse("#d39b15"));
                    }
                    else {
                        vipStatusText.textColor($.util().color().parse("#888888"));
                        vipStatusText.text("未开通VIP会员");
                    }

                    downloadScoreText.text("剩余" + userInfo.getUser().getResourceCoin() + "个资源币");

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
     * userInfo is null when the reload failed.
     */
    public interface OnLoadListener {
        void onLoad(UserInfo userInfo);
    }
}
