/*
 * Non-cancellable VIP prompt that can only be closed after a five-second countdown. The VIP button
 * is hidden when the app config reports review mode. Otherwise it opens the coin-change screen,
 * but only when the account service has an auth result. When the countdown ends, the close button
 * becomes active; it calls the optional close listener and then dismisses.
 */
package com.valsanor.exceledu.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.CoinChangeActivity;
import com.valsanor.exceledu.model.response.AppConfigModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class ShowDialog  extends BaseDialog{

    @MQBindElement(R.id.tv_description)
    ProElement tvDescription;
    @MQBindElement(R.id.rl_main)
    ProElement rlMain;
    @MQBindElement(R.id.tv_kt_vip)
    ProElement tvKtVip;
    @MQBindElement(R.id.tv_close)
    ProElement tvClose;
    OnCloseListener onCloseListener;

    public ShowDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base class inflates the layout and binds the fields used
        // below.
        super.onCreate(savedInstanceState);
        setCancelable(false);
        AppConfigModel appConfigModel = AppContext.get($)
                .getAppConfigStore()
                .getAppConfig();
        // A missing config counts as not in review, so the button is shown.
        if(appConfigModel != null && appConfigModel.isReview()){
            tvKtVip.visible(View.GONE);
        }else {
            tvKtVip.visible(View.VISIBLE);
            tvKtVip.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement ele) {
                    if(AppContext.get($).getAccountService().hasAuthResult()){
                        CoinChangeActivity
                                .open($.getActivity(BaseActivity.class));
                    }
                }
            });
        }
        tvDescription.text("温馨提示：开通VIP，享受无广告特权，并有海量炒股秘籍免费下载！");
        new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division plus one rounds up, so 4,300 ms left shows 5.
                tvClose.text((millisUntilFinished / 1000 + 1) + "后可关闭广告");
            }

            @Override
            public void onFinish() {
                tvClose.text("关闭");
                // The close handler is attached only here, so taps before the countdown ends do
                // nothing, and setCancelable(false) keeps the back key from dismissing.
                tvClose.click(new MQElement.MQOnClickListener() {
                    @Override
                    public void onClick(MQElement ele) {
                        // The listener is optional and runs before dismiss.
                        if(onCloseListener != null){
                            onCloseListener.onClose();
                        }
                        dismiss();
                    }
                });
            }
        }.start();

    }

    @Override
    protected int onLayout() {
        return R.layout.dialog_show;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener{
        void onClose();
    }
}
