/*
 * Fetches banner sliders from the slider service and shows them in a Banner widget whose height
 * follows the screen width. The loaded SliderModel list serves twice: the image loader casts each
 * item back to a SliderModel to get its image, and the click listener indexes the same list by
 * position. A failed response leaves the view unchanged.
 */
package com.valsanor.exceledu.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.model.response.SliderModel;
import com.valsanor.exceledu.main.widget.AngleImageView;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.main.ProElement;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

/**
 * Home page banner slider. The layout is inflated and bound in the constructor. Nothing is shown
 * until load() gets a successful response.
 */
public class HomeBannerView extends LinearLayout {

    @MQBindElement(R.id.slider)
    ProElement bannerSlider;

    @MQBindElement(R.id.av_banner)
    ProElement bannerImage;

    /**
     * Wraps this view; the layout is inflated into it and it is also used to reach AppContext and
     * the display size.
     */
    ProElement element = new ProElement(this);

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        element.layoutInflateResId(R.layout.view_home_banner, element);

        element.binder(this);
    }

    public void load() {
        AppContext.get(element).getSliderService().loadBannerSliders(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    // The list is taken as raw List and its items are later cast to SliderModel.
                    final List<SliderModel> banners = result.getData(List.class);

                    // Height is a 2.5:1 ratio of the screen width, e.g. a 1080 px wide display
                    // gives 432 px.
                    int bannerHeight = (int) (element.displaySize().getWidth() / 2.5f);

                    bannerSlider.height(bannerHeight);
                    // The slider and the image view get the same height so they line up.
                    bannerImage.height(bannerHeight);
                    bannerImage.toView(AngleImageView.class).initRoundAngle();

                    bannerSlider.toView(Banner.class).setImages(banners)
                            .setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // setImages was given SliderModel items, so each path here is
                                    // a SliderModel and not a URL.
                                    SliderModel bannerItem = (SliderModel) path;

                                    MQElement bannerElement = element.element(imageView);

                                    bannerElement.scaleType(ImageView.ScaleType.FIT_XY);
                                    bannerElement.loadImage(bannerItem.getImage());
                                }
                            })
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    AppContext.get(element).getStats().recordEvent("7", "点击首页BANNER");

                                    // banners is final so this callback can capture it; position
                                    // indexes into the same list that was given to setImages.
                                    SliderModel bannerItem = banners.get(position);

                                    AppContext.get(element).getSliderService().showSlider(bannerItem);
                                }
                            })
                            .start();
                }
            }
        });
    }
}
