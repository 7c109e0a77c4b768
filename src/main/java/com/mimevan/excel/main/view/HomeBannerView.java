package com.mimevan.excel.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimevan.excel.R;
import com.mimevan.excel.data.model.BannerModel;
import com.mimevan.excel.main.widget.AngleImageView;
import com.mimevan.excel.service.ServiceLocator;
import com.mimevan.excel.service.core.listener.ServiceListener;
import com.mimevan.excel.ui.ViewElement;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

/**
 * Home page banner slider. The layout is inflated and bound in the constructor. Nothing is shown
 * until loadBanners() gets a successful response.
 */
public class HomeBannerView extends LinearLayout {

    @MQBindElement(R.id.slider)
    ViewElement bannerSlider;

    @MQBindElement(R.id.av_banner)
    ViewElement bannerImage;

    ViewElement element = new ViewElement(this);

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        element.layoutInflateResId(R.layout.view_home_banner, element);

        element.binder(this);
    }

    public void loadBanners() {
        ServiceLocator.instance(element).bannerManager().loadBanners(new ServiceListener() {
            @Override
            public void onResponse(com.mimevan.excel.service.core.ServiceResult result) {
                // On failure nothing is changed, and the slider keeps whatever it showed before.
                if (result.isSuccess()) {
                    final List<BannerModel> banners = result.getData(List.class);

                    // The height is the display width divided by 2.5, for example 1080 px wide
                    // gives 432 px. The slider and the image share this height.
                    int bannerHeight = (int) (element.displaySize().getWidth() / 2.5f);

                    bannerSlider.height(bannerHeight);
                    bannerImage.height(bannerHeight);
                    bannerImage.toView(AngleImageView.class).initRoundAngle();

                    bannerSlider.toView(Banner.class).setImages(banners)
                            .setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // setImages was given BannerModel items, so each path here is
                                    // a BannerModel and not a URL.
                                    BannerModel bannerItem = (BannerModel) path;

                                    MQElement bannerElement = element.element(imageView);

                                    bannerElement.scaleType(ImageView.ScaleType.FIT_XY);
                                    bannerElement.loadImage(bannerItem.getImage());
                                }
                            })
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    ServiceLocator.instance(element).statisticsManager().clickEvent("7", "点击首页BANNER");

                                    // position indexes the same list passed to setImages, which is
                                    // why banners is captured as final.
                                    BannerModel bannerItem = banners.get(position);

                                    ServiceLocator.instance(element).bannerManager().openBanner(bannerItem);
                                }
                            })
                            .start();
                }
            }
        });
    }
}
