/*
 * Launched directly without any check. onInit loads the commission home image from the app config
 * store, sends taps on it to CommissionActivity, and closes the screen on skip or when the timer
 * fires.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

/**
 * Splash that reuses the activity_first layout to show the configured commission image. It closes
 * on skip or after closeSeconds seconds.
 */
public class FirstCommissionActivity extends BaseMainActivity
{
    @MQBindElement(R.id.pic)
    ProElement pic;
    @MQBindElement(R.id.rl_box)
    ProElement rl_box;
    @MQBindElement(R.id.tv_tiaguo)
    ProElement tv_tiaguo;

    public static void open(MQManager $)
    {
        $.startActivity(FirstCommissionActivity.class, 0);
    }

    @Override
    protected void onInit()
    {
        // Offsets the skip box by the status bar height, as FirstActivity does with the same
        // layout.
        rl_box.marginTop($.statusHeight());
        pic.loadImageFadeIn(AppContext.get($).getAppConfigStore().getAppConfig().getCommissionHomeImage());
        // A tap opens CommissionActivity without finishing this screen, so the timer still closes
        // the splash later.
        pic.click(e -> {
            CommissionActivity.open($);
        });
        tv_tiaguo.click(e -> {
            finish();
        });

        // With closeSeconds = 5 the screen closes after 5000 ms.
        $.util()
                .thread()
                .delayed(closeSeconds * 1000, new ThreadUtils.MQThreadDelayedListener()
                {
                    @Override
                    public void onFinish()
                    {
                        finish();
                    }
                });
    }

    int closeSeconds=5;

    @Override
    protected int onLayout()
    {
        return R.layout.activity_first;
    }
}
