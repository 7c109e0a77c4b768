/*
 * Compound view that shows the user's coin balances, nickname, avatar and VIP state, with buttons
 * that open the recharge and exchange screens. Construction inflates the layout, binds the
 * annotated fields and starts loading at once. The result callback fills the bound elements, then
 * reports the model, or null on failure, to an optional listener. The host can call loadInfo again
 * to refresh, and can use the show and hide methods to choose which parts appear.
 */
package com.valsanor.mtedu.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.f.e;
import com.valsanor.mtedu.R;
import com.valsanor.mtedu.data.model.UserInfoModel;
import com.valsanor.mtedu.main.AppElement;
import com.valsanor.mtedu.main.activity.BaseActivity;
import com.valsanor.mtedu.main.activity.ExchangeActivity;
import com.valsanor.mtedu.main.activity.RechargeActivity;
import com.valsanor.mtedu.main.activity.TaskActivity;
import com.valsanor.mtedu.manager.ManagerFactory;
import com.valsanor.mtedu.manager.impl.user.UserManager;
import com.valsanor.mtedu.manager.result.ManagerResult;
import com.valsanor.mtedu.manager.result.listener.OnResultListener;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQCircleTransform;
import m.query.widget.base.MQLinearLayout;

public class GoldInfoView extends MQLinearLayout {
    @MQBindElement(R.id.tv_gold_coin)
    AppElement goldCoinText;
    @MQBindElement(R.id.tv_change_coin)
    AppElement changeCoinText;
    @MQBindElement(R.id.tv_recharge_coin)
    AppElement rechargeCoinText;
    @MQBindElement(R.id.ll_user_info)
    AppElement userInfoLayout;
    @MQBindElement(R.id.iv_avatar)
    AppElement avatarView;
    @MQBindElement(R.id.tv_nickname)
    AppElement nicknameText;
    @MQBindElement(R.id.tv_vip_status)
    AppElement vipStatusText;
    @MQBindElement(R.id.tv_download_score)
    AppElement downloadScoreText;

    /**
     * User manager from the factory; after a load, loadInfo reads the loaded model back from it
     * with getUserInfo rather than from the result object.
     */
    UserManager infoRepository;
    /**
     * Optional callback; while null, nobody is told when loading ends.
     */
    OnLoadListener onLoadListener;

    public GoldInfoView(Context context) {
        super(context);
        init();
    }

    public GoldInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoldInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding must run before any bound element is used, since the click handlers and loadInfo
     * below touch those fields.
     */
    void init(){
        $.layoutInflateResId(R.layout.view_gold_info,this);
        $.binder(this);

        infoRepository = ManagerFactory.instance($).createUserManager();
        loadInfo();

        rechargeCoinText.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // Stat events are recorded only when the host is the task or exchange screen; from
                // any other host the click just opens recharge.
                if($.getActivity() instanceof TaskActivity){
                    ManagerFactory.instance($).createStatManager().event("502","点击任务页面充值");
                }
                if($.getActivity() instanceof ExchangeActivity){
                    ManagerFactory.instance($).createStatManager().event("619","点击兑换页面充值");
                }
                RechargeActivity.open($.getActivity(BaseActivity.class));
            }
        });
        changeCoinText.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                if($.getActivity() instanceof TaskActivity){
                    ManagerFactory.instance($).createStatManager().event("501","点击任务页面兑换");
                }
                if($.getActivity() instanceof RechargeActivity){
                    ManagerFactory.instance($).createStatManager().event("701","点击充值页面兑换");
                }
                // This page event is recorded on every exchange click, whatever the host activity.
                ManagerFactory.instance($).createStatManager().pageEvent("700","进入充值页面");
                ExchangeActivity.open($.getActivity(BaseActivity.class));
            }
        });
    }

    /**
     * Because loadInfo already runs during construction, a listener set afterwards is told of this
     * first result only if it arrives after setOnLoadListener was called.
     */
    public void loadInfo(){
        infoRepository.loadUserInfo(new OnResultListener() {
            @Override
            public void onResult(ManagerResult response) {
                if(response.isSuccess()){
                    UserInfoModel info = infoRepository.getUserInfo();
                    goldCoinText.text(info.getUser().getGold()+"个金币");
                    nicknameText.text(info.getUser().getNickname());

                    // The options carry an MQCircleTransform that is applied to the avatar image.
                    e options = new e()
                            .f().b(new MQCircleTransform());
                    $.imageRequestManager().a(info.getUser().getAvatar())
                            .a(options).a(avatarView.toImageView());

                    // Both branches set colour as well as text, gold for VIP and grey otherwise,
                    // so a reload never leaves the previous colour behind.
                    if (info.getUser().isVip()){
                        vipStatusText.text("已开通VIP会员");
                        vipStatusText.textColor($.util().color().parse("#d39b15"));
                    }else{
                        vipStatusText.textColor($.util().color().parse("#888888"));
                        vipStatusText.text("未开通VIP会员");
                    }

                    downloadScoreText.text("剩余"+info.getUser().getResourceCoin()+"个资源币");
                    if(onLoadListener != null)onLoadListener.onLoad(info);
                }else{
                    if(onLoadListener != null)onLoadListener.onLoad(null);
                    $.toast(response.getMessage());
                }
            }
        });
    }

    /**
     * hideChangeCoin and hideRechargeCoin below use GONE, so the hidden buttons also give up their
     * layout space.
     */
    public void showUserInfo(){
        userInfoLayout.visible(VISIBLE);
    }
    public void hideChangeCoin(){
        changeCoinText.visible(GONE);
    }
    public void hideRechargeCoin(){
        rechargeCoinText.visible(GONE);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public interface OnLoadListener{
        void onLoad(UserInfoModel info);
    }
}
