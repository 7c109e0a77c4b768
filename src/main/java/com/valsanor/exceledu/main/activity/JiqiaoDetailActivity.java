/*
 * Shows one article in a web view, with share and collect buttons. It opens either with a full
 * ArticleModel extra or with only an id; with an id, onInit fetches the detail first and
 * showArticle runs when the result arrives. showArticle fills the detail.html asset, registers the
 * JS bridge and sets the collection icon. Both buttons act only once model is set.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.common.constant.AppConstants;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;
import com.valsanor.exceledu.api.service.ArticleService;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.ArticleModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class JiqiaoDetailActivity extends BaseMainActivity
{
    @MQBindElement(R.id.iv_share)
    ProElement iv_share;
    @MQBindElement(R.id.iv_collection)
    ProElement iv_collection;
    @MQBindElement(R.id.wv_article_detail)
    ProElement wvArticleDetail;
    ArticleModel model;
    /**
     * Collection service, set at the start of onInit before the collect button can use it.
     */
    ArticleService collectionManager;

    /**
     * Id path: only the "id" extra is set, so getModel returns null and onInit loads the article.
     */
    public static void open(BaseActivity activity, String id)
    {
        Intent intent = new Intent(activity, JiqiaoDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivityAnimate(intent);
    }

    /**
     * Model path: the whole article travels as a serializable extra and no request is made.
     */
    public static void open(MQManager $, ArticleModel model)
    {
        Intent intent = new Intent($.getActivity(), JiqiaoDetailActivity.class);
        intent.putExtra("model", model);
        $.activityAnimateType(5);
        $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
    }

    public String getId()
    {
        return getIntent().getStringExtra("id");
    }

    public ArticleModel getModel()
    {
        // Returns null unless the "model" extra exists and holds a value, which sends onInit down
        // the loading path.
        if (getIntent().hasExtra("model") && getIntent().getSerializableExtra("model") != null)
        {
            return (ArticleModel) getIntent().getSerializableExtra("model");
        }
        return null;
    }

    @Override
    protected int onLayout()
    {
        return R.layout.activity_jiqiao_detail;
    }

    @Override
    protected void onInit()
    {
        collectionManager = AppContext.get($).getCollectionService();
        showNavBar("技巧");
        showNavBarLeftButton(R.mipmap.nav_icon_close, new MQElement.MQOnClickListener()
        {
            @Override
            public void onClick(MQElement e)
            {
                finish();
            }
        });
        model = getModel();
        if (model == null)
        {
            // The loading view covers the fetch and is closed at the start of the callback either
            // way; a failed load shows the message and closes the screen.
            openLoading();
            AppContext.get($).getArticleService().loadDetail(getId(), true, new ResultCallback()
            {
                @Override
                public void onResult(Result result)
                {
                    $.closeLoading();
                    if (result.isSuccess())
                    {
                        $.closeLoading();
                        model = result.getData(ArticleModel.class);
                        showArticle();

                    } else
                    {
                        $.toast(result.getMessage());
                        finish();
                    }
                }
            });
        } else
        {
            showArticle();
        }

        // Taps before the article is loaded do nothing, and the share result is ignored.
        iv_share.click(new MQElement.MQOnClickListener()
        {
            @Override
            public void onClick(MQElement e)
            {
                if (model != null)
                {
                    AppContext.get($)
                            .getShareService()
                            .shareArticle(model, new ResultCallback()
                            {
                                @Override
                                public void onResult(Result result)
                                {
                                }
                            });
                }
            }
        });
        iv_collection.click(new MQElement.MQOnClickListener()
        {
            @Override
            public void onClick(MQElement e)
            {
                // Takes the model once into a local, so the callback marks the same object that
                // was sent even if model is replaced meanwhile.
                ArticleModel curr = JiqiaoDetailActivity.this.model;
                if (curr == null)
                {
                    return;
                }
                // The tap is recorded in stats before the request is sent, whatever its result.
                AppContext.get($)
                        .getStats()
                        .recordEvent("301", "点击攻略页面收藏");
                collectionManager.collect(curr, new ResultCallback()
                {
                    @Override
                    public void onResult(Result result)
                    {
                        // Only success changes the flag and the icon; a failure is silent.
                        if (result.isSuccess())
                        {
                            curr.setCollected(true);
                            $.toast("技巧收藏成功");
                            iv_collection.image(R.mipmap.icon_jiqiao_collection_yes);
                        }
                    }
                });
            }
        });
    }

    private void showArticle()
    {

        if (model != null)
        {
            showNavBar(model.getTitle());
            // The asset's {CONTENT} placeholder is replaced with the article body, and
            // String.replace replaces every occurrence.
            String html = $.assetsFile("detail.html").replace("{CONTENT}", model.getContent());
            wvArticleDetail.webResponsive();
            // The bridge is registered before webLoadHtml so that script in the page can reach it
            // under AppConstants.JS_INTERFACE_NAME.
            wvArticleDetail
                    .webJSInterface(AppContext.get($)
                            .getWebBridge(), AppConstants.JS_INTERFACE_NAME);
            wvArticleDetail.webLoadHtml(html);
            // The icon follows the article's own collected flag, so a collected article that is
            // opened again shows the filled icon.
            if (model.isCollected())
            {
                iv_collection.image(R.mipmap.icon_jiqiao_collection_yes);
            } else
            {
                iv_collection.image(R.mipmap.icon_jiqiao_collection);
            }
        }
    }
}
