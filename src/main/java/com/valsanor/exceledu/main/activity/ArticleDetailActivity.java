/*
 * Shows one article, fetched by id and rendered in a web view from a bundled HTML template, with
 * collect and share actions. open puts the id into the intent. onInit starts a stats event, counts
 * a read, releases the shared player state and calls load; load's callback either stores the model
 * and calls showArticle or finishes the screen. showArticle fills the header, builds the page and
 * wires the clicks, and updateCollect redraws the collect row from the model's flag. model is null
 * until the first successful load, and every click handler is attached only after it is set.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.common.constant.AppConstants;
import com.valsanor.exceledu.api.service.ArticleService;
import com.valsanor.exceledu.api.service.PlayerState;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class ArticleDetailActivity extends BaseMainActivity {

    private static final String KEY_ID = "KEY_ID";

    /**
     * Both overloads store the article id under KEY_ID; this one starts from an activity, the
     * other from a manager whose activity must be a BaseMainActivity.
     */
    public static void open(BaseActivity $, String id) {
        Intent intent = new Intent($, ArticleDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        $.startActivityAnimate(intent);
    }

    public static void open(MQManager $, String id) {
        Intent intent = new Intent($.getContext(), ArticleDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }


    /**
     * Null when the screen was started without the id extra; countRead and load pass it on
     * unchanged.
     */
    public String getId() {
        return getIntent().getStringExtra(KEY_ID);
    }


    @MQBindElement(R.id.wv_article_detail)
    ProElement wvArticleDetail;

    @MQBindElement(R.id.tv_update_time)
    ProElement tvUpdateTime;

    @MQBindElement(R.id.tv_title)
    ProElement tvTitle;

    @MQBindElement(R.id.iv_author_avatar)
    ProElement ivAuthorAvatar;

    @MQBindElement(R.id.tv_author_nickname)
    ProElement tvAuthorNickname;

    @MQBindElement(R.id.ll_collect)
    ProElement llCollect;

    @MQBindElement(R.id.tv_collection)
    ProElement tvCollection;

    @MQBindElement(R.id.iv_collection)
    ProElement ivCollection;

    @MQBindElement(R.id.tv_read_count)
    ProElement tvReadCount;

    @MQBindElement(R.id.ll_share)
    ProElement llShare;

    @MQBindElement(R.id.rl_main)
    ProElement rlMain;

    /**
     * Set by load's callback and replaced on each successful load; updateCollect and the click
     * handlers read its collected flag.
     */
    ArticleModel model;

    PlayerState playerState;

    ArticleService collectionManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_article_detail;
    }


    @Override
    protected void onInit() {
        playerState = AppContext.get($).getPlayerState();
        collectionManager = AppContext.get($).getCollectionService();
        showNavBar("详情", true);
        // Paired with the endEvent in onDestroy, which uses the same id and label.
        AppContext.get($).getStats().startEvent("300", "进入攻略页面");

        AppContext.get($).getArticleService().countRead(getId());
        playerState.release();
        load(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.get($).getStats().endEvent("300", "进入攻略页面");
    }


    void showArticle() {
        // The load callback can arrive after the user has left, and returning here keeps a
        // finishing screen from being filled.
        if (isFinishing()) return;

        tvTitle.text(model.getTitle());

        loadAvatar(ivAuthorAvatar, model.getAuthor().getAvatar());

        tvAuthorNickname.text(model.getAuthor().getName());

        tvUpdateTime.text("发布于 " + model.getPublishedTime());

        String htmlData = $.assetsFile("detail.html");
        String content = model.getContent();

        // Type 5 articles hide the native title and append their photos to the body; every other
        // type keeps the title visible.
        if (model.getType() == 5) {
            tvTitle.visible(View.GONE);
            //加上图片
            if (model.getMore() != null && model.getMore().getPhotos() != null && model.getMore().getPhotos().size() > 0) {
                String photos = "";
                for (ArticleModel.ArticleMoreModel.ArticlePhotoModel photo : model.getMore().getPhotos()) {
                    // Each URL is HTML-escaped before it goes into the src attribute; a null URL
                    // becomes the literal text null.
                    String photoUrl = photo.getUrl() == null ? "null" : photo.getUrl();
                    photos += "<p style='margin-top:10px;'><img src='" + TextUtils.htmlEncode(photoUrl) + "'/></p>";
                }
                // Appends a 10px spacer to the photo markup and then both to content, so with two
                // photos the body ends in two p blocks and one spacer div.
                content += photos += "<div style='height:10px;' />";
            }
        } else {
            tvTitle.visible(View.VISIBLE);
        }

        // Every {CONTENT} marker in the template is replaced with the body built above.
        htmlData = htmlData.replace("{CONTENT}", content);

        wvArticleDetail.webResponsive();
        wvArticleDetail.webJSInterface(AppContext.get($).getWebBridge(), AppConstants.JS_INTERFACE_NAME);
        wvArticleDetail.webLoadHtml(htmlData);

        //人数
        tvReadCount.text(model.getHitsStr() + "人阅读");

        // Hidden first and then shown again below unless the config is in review mode; with no
        // config at all, the row is shown.
        llCollect.visible(View.GONE);

        AppConfigModel config = AppContext.get($).getAppConfigStore().getAppConfig();
        if (config != null && config.isReview()) {
            llCollect.visible(View.GONE);
        } else {
            llCollect.visible(View.VISIBLE);
            llCollect.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement mqElement) {
                    // A tap while logged out does nothing.
                    if (AppContext.get($).getAccountService().isLoggedIn()) {
                        // An uncollected article is submitted. An already collected one goes
                        // through removeCollection, which clears the flag on success.
                        if (!model.isCollected()) {
                            $.openLoading();
                            AppContext.get($).getStats().recordEvent("301", "点击攻略页面收藏");
                            collectionManager.collect(model, new ResultCallback() {
                                @Override
                                public void onResult(Result result) {
                                    // The flag changes only on success, but the row is redrawn,
                                    // the loading indicator closed and the message shown in both
                                    // cases.
                                    if (result.isSuccess()) {
                                        model.setCollected(true);
                                    }
                                    updateCollect();
                                    $.closeLoading();
                                    $.toast(result.getMessage());
                                }
                            });
                        } else {
                            AppContext.get($).getStats().recordEvent("303", "点击攻略页面移除收藏");
                            $.openLoading();
                            collectionManager.removeCollection(model.getId(), new ResultCallback() {
                                @Override
                                public void onResult(Result result) {
                                    if (result.isSuccess()) {
                                        model.setCollected(false);
                                    }
                                    updateCollect();
                                    $.closeLoading();
                                    $.toast(result.getMessage());
                                }
                            });
                        }
                    }
                }
            });
        }

        // Sharing needs no login and is wired whether or not the collect row is shown.
        llShare.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                AppContext.get($).getStats().recordEvent("302", "点击攻略页面分享");
                AppContext.get($).getShareService().shareArticle(model, new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        $.toast(result.getMessage());
                    }
                });
            }
        });

        updateCollect();
    }

    /**
     * 更新收藏事件
     */
    void updateCollect() {
        // Reads model, so it is called only from showArticle and the collect callbacks, which all
        // run after model is set; it then requests the detail again with a null callback, so this
        // screen ignores that result.
        if (model.isCollected()) {
            ivCollection.image(R.mipmap.icon_star_collect_full);
            tvCollection.text("已收藏");
        } else {
            tvCollection.text("收藏");
            ivCollection.image(R.mipmap.icon_star_collect);
        }

        //再次更新
        AppContext.get($).getArticleService().loadDetail(getId(), true, null);
    }

    /**
     * loading decides whether the indicator is opened here and closed in the callback. A success
     * stores the model, shows the main container and renders it; a failure shows the message and
     * finishes the screen.
     */
    void load(boolean loading) {
        if (loading) {
            openLoading();
        }

        AppContext.get($).getArticleService().loadDetail(getId(), true, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (loading) {
                    $.closeLoading();
                }
                if (result.isSuccess()) {
                    rlMain.visible(View.VISIBLE);
                    model = result.getData(ArticleModel.class);
                    showArticle();
                } else {
                    $.toast(result.getMessage());
                    finish();
                }
            }
        });
    }


}
