/*
 * Decides whether to show the splash and then runs it. open asks the slider service for sliders
 * and starts the activity only when the result succeeds and reports isFirst, passing the first
 * slider as a serializable extra. onInit reads that extra back, loads its image, wires the tap and
 * skip handlers and arms the close timer.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.SliderModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

/**
 * Full-screen splash that shows the first slider image. It closes on skip, or by itself after
 * closeSeconds seconds.
 */
public class FirstActivity extends BaseMainActivity
{
    @MQBindElement(R.id.main)
    ProElement main;
    @MQBindElement(R.id.pic)
    ProElement pic;
    @MQBindElement(R.id.rl_box)
    ProElement rl_box;
    @MQBindElement(R.id.tv_tiaguo)
    ProElement tv_tiaguo;

    /**
     * Read from the "model" extra in onInit; the tap handler passes it to the slider service.
     */
    SliderModel sliderModel;

    public static void open(MQManager $)
    {
        AppContext.get($)
                .getSliderService()
                .loadSliders(new ResultCallback()
                {
                    @Override
                    public void onResult(Result result)
                    {
                        if (result.isSuccess() && result.isFirst())
                        {
                            List<SliderModel> models = result.getData(List.class);
                            // A null or empty list starts nothing, so no splash appears.
                            if (models != null && models.size() > 0)
                            {
                                SliderModel model = models.get(0);
                                Intent intent = new Intent($.getContext(), FirstActivity.class);
                                intent.putExtra("model", model);
                                $.util().log().debug(FirstActivity.class, "startActivity");
                                $.startActivity(intent, 0);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onInit()
    {
        // Pushes the box holding the skip text down by the status bar height so it is not drawn
        // under the bar.
        rl_box.marginTop($.statusHeight());
        // The extra must be present, since getUrl is called on the result without a null check.
        sliderModel = (SliderModel) getIntent().getSerializableExtra("model");
        // A "vip" slider is closed for a logged-in VIP user; the setup below still runs on the
        // closing activity.
        if (sliderModel.getUrl().equals("vip") && AppContext.get($)
                .getAccountService()
                .isLoggedIn() && AppContext.get($)
                .getAccountService()
                .getUser()
                .isVip())
        {
            finish();
        }
        pic.loadImageFadeIn(sliderModel.getImage());
        // A tap opens the slider's link.
        pic.click(e -> {
            AppContext.get($)
                    .getSliderService()
                    .showSlider(sliderModel);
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
        // The root is made visible only after the image, the handlers and the timer are set.
        main.visible(View.VISIBLE);
    }

    /**
     * Set at construction, so it already holds 5 when onInit reads it even though it is declared
     * later.
     */
    int closeSeconds=5;

    @Override
    protected int onLayout()
    {
        return R.layout.activity_first;
    }
}
