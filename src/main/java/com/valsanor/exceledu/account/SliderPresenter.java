/*
 * Loads slider lists by numeric type, delivering any cached copy first and then a network copy,
 * and routes a tapped slider by its url string to a screen, a link or nothing. Cached responses
 * are stored through manager.prop, keyed by the request URL, so each type has its own cache entry.
 * Cached and fresh lists both pass through filterReviewSliders. That method fetches the app config
 * asynchronously and then calls deliverCached with the update flag chosen by the loader.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.main.activity.ArticleDetailActivity;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.CoinChangeActivity;
import com.valsanor.exceledu.main.activity.CoinTaskActivity;
import com.valsanor.exceledu.main.activity.ArticleListActivity;
import com.valsanor.exceledu.main.activity.LessonPlayerActivity;
import com.valsanor.exceledu.main.activity.MainTabActivity;
import com.valsanor.exceledu.main.activity.ResourceActivity;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.SliderModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.api.service.SliderService;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.account2.UserService;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class SliderPresenter extends BaseService implements SliderService {

    public SliderPresenter(MQManager query) {
        super(query);
    }

    /**
     * The callback can fire twice, once from cache and once from the network. The update flag is
     * true for the cache delivery. For the network delivery it is true only when no cache was
     * delivered. For example, with a valid cache the calls carry true and then false; without one,
     * only the network call happens, carrying true. A cached body whose envelope reports failure
     * counts as no cache.
     */
    void loadSlidersOfType(int type, final ResultCallback callback) {
        final String url = manager.util().str().format(ApiUrls.SLIDER_LIST, type);
        // Deliver cached sliders first, then refresh them from the network
        String sliders = manager.prop(url, String.class);
        boolean hasCache = false;
        if (manager.util().str().isNotBlank(sliders)) {
            ResponseApiModel rpModel = ResponseApiModel.create(manager, sliders);

            if (rpModel.isSuccess()) {
                hasCache = true;
                filterReviewSliders(rpModel.getDataList(SliderModel.class), true, callback);
            }
        }

        // The anonymous listener can only capture effectively final locals, and hasCache is
        // reassigned above, so a final copy is needed.
        final boolean finalHasCache = hasCache;
        manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult res) {
                ResponseApiModel rpModel = ResponseApiModel.create(manager, res.getResult());

                if (rpModel.isSuccess()) {
                    // Only a successful response overwrites the cache. A server failure leaves the
                    // old entry in place and reports an error, even after cached sliders were
                    // already delivered.
                    manager.prop(url, res.getResult());
                    filterReviewSliders(rpModel.getDataList(SliderModel.class), !finalHasCache, callback);
                } else {
                    callbackError(callback, rpModel.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult res) {
                callbackNetworkError(callback);
            }
        });
    }

    @Override
    public void showSlider(SliderModel slider) {

        // The exact match "lessonlist" must be tested before the "lesson" prefix. Otherwise
        // "lessonlist" would split into one part and open nothing.
        if (slider.getUrl().equals("lessonlist")) {
            ArticleListActivity.open(manager.getActivity(BaseActivity.class), 2);
        } else if (slider.getUrl().indexOf("post") == 0) {
            // The id is the second underscore-separated part, so "post_42" and "post_42_x" both
            // open id "42". A prefixed url with no underscore opens nothing and does not fall
            // through to the link branch.
            String[] temps = slider.getUrl().split("_");
            if (temps != null && temps.length >= 2) {
                String id = temps[1];
                ArticleDetailActivity.open(manager.getActivity(BaseActivity.class), id);
            }
        } else if (slider.getUrl().indexOf("file") == 0) {
            String[] temps = slider.getUrl().split("_");

            if (temps != null && temps.length >= 2) {
                String id = temps[1];
                ResourceActivity.open(manager.getActivity(BaseActivity.class), id);
            }
        } else if (slider.getUrl().indexOf("lesson") == 0) {
            String[] temps = slider.getUrl().split("_");
            if (temps != null && temps.length >= 2) {
                String id = temps[1];
                LessonPlayerActivity.open(manager.getActivity(BaseActivity.class), id);
            }
        } else if (slider.getUrl().equals("vip")) {
            // For a user who is not vip, tapping vip or task does nothing.
            if (AppContext.get(manager).getAuthStore().isVip()) {
                CoinChangeActivity.open(manager.getActivity(BaseActivity.class));
            }
        } else if (slider.getUrl().equals("task")) {
            if (AppContext.get(manager).getAuthStore().isVip()) {
                CoinTaskActivity.open(manager.getActivity(BaseActivity.class));
            }
        } else if (slider.getUrl().equals("jiqiao")) {
            // The jiqiao entry only acts when the current activity is a MainTabActivity; anywhere
            // else the tap is ignored.
            if (manager.getActivity() instanceof MainTabActivity) {
                manager.getActivity(MainTabActivity.class).showJiqaio();
            }
        } else if (manager.util().str().isNotBlank(slider.getUrl())) {
            // Any other non-blank value is a link to open. A "B" prefix marks a template whose
            // placeholders buildUrl fills; anything else opens as it is.
            if (slider.getUrl().indexOf("B") == 0) {
                // Only the leading "B" is dropped, so "Bxyz" becomes "xyz" before buildUrl fills
                // it. Urls matching an earlier prefix such as "file" or "lesson" never reach this
                // branch.
                String key = slider.getUrl().substring(1, slider.getUrl().length());
                UserService userService = UserService.create(manager);
                key = userService.buildUrl(key);

                AppContext.get(manager).getAppConfigStore().openPrefixedLink(key);
            } else {
                AppContext.get(manager).getAppConfigStore().openLink(slider.getUrl());
            }
        }
    }

    /**
     * When the config fetch fails, the config is null, or review is off, the list is delivered
     * unfiltered. When filtering applies, a new list is built and the passed-in list is left
     * unchanged.
     */
    void filterReviewSliders(final List<SliderModel> sliders, final boolean update, final ResultCallback callback) {
        AppConfigStore configService = AppContext.get(manager).getAppConfigStore();
        configService.fetchAppConfig(new ResultCallback() {
            @Override
            public void onResult(Result res) {
                if (res.isSuccess()) {
                    AppConfigModel configModel = res.getData(AppConfigModel.class);

                    // Hide the vip and task entries while the app is under review
                    if (configModel != null && configModel.isReview()) {
                        List<SliderModel> filtered = new ArrayList<>();

                        for (SliderModel slider : sliders) {
                            if (!slider.getUrl().equals("vip") && !slider.getUrl().equals("task")) {
                                filtered.add(slider);
                            }
                        }

                        deliverCached(callback, filtered, update);
                        return;
                    }
                }

                deliverCached(callback, sliders, update);
            }
        });
    }

    @Override
    public void loadSliders(ResultCallback callback) {
        // The three public loaders differ only in the fixed type passed to loadSlidersOfType,
        // which also selects their separate cache keys.
        loadSlidersOfType(18, callback);
    }

    @Override
    public void refreshSliders(ResultCallback callback) {
        loadSlidersOfType(2, callback);
    }

    @Override
    public void loadBannerSliders(ResultCallback callback) {
        loadSlidersOfType(16, callback);
    }
}
