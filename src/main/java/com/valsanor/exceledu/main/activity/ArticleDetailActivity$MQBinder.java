/*
 * Connects the article detail screen's eleven element fields to their layout ids and clears them
 * again. bind fetches each view through the source with the manager and bind object, casts it to
 * ProElement and writes the activity's package-visible field directly. unBind nulls the same set,
 * so the two lists have to match whenever a field is added or removed.
 */
package com.valsanor.exceledu.main.activity;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ArticleDetailActivity$MQBinder<T extends ArticleDetailActivity>
        implements MQBinderManager.MQBinder<T>
{
    public ArticleDetailActivity$MQBinder() {
    }

    /**
     * These are the elements that load and showArticle use, and rlMain is made visible only after
     * a successful load.
     */
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object bindObject, T targetObject) {
        targetObject.wvArticleDetail = (ProElement)source.findView(manager, bindObject, R.id.wv_article_detail);
        targetObject.tvUpdateTime = (ProElement)source.findView(manager, bindObject, R.id.tv_update_time);
        targetObject.tvTitle = (ProElement)source.findView(manager, bindObject, R.id.tv_title);
        targetObject.ivAuthorAvatar = (ProElement)source.findView(manager, bindObject, R.id.iv_author_avatar);
        targetObject.tvAuthorNickname = (ProElement)source.findView(manager, bindObject, R.id.tv_author_nickname);
        targetObject.llCollect = (ProElement)source.findView(manager, bindObject, R.id.ll_collect);
        targetObject.tvCollection = (ProElement)source.findView(manager, bindObject, R.id.tv_collection);
        targetObject.ivCollection = (ProElement)source.findView(manager, bindObject, R.id.iv_collection);
        targetObject.tvReadCount = (ProElement)source.findView(manager, bindObject, R.id.tv_read_count);
        targetObject.llShare = (ProElement)source.findView(manager, bindObject, R.id.ll_share);
        targetObject.rlMain = (ProElement)source.findView(manager, bindObject, R.id.rl_main);
    }

    /**
     * Nulls every bound field after unbinding. Code that runs later, such as a late load callback
     * reaching showArticle, must not use them.
     */
    public void unBind(T targetObject) {
        targetObject.wvArticleDetail = null;
        targetObject.tvUpdateTime = null;
        targetObject.tvTitle = null;
        targetObject.ivAuthorAvatar = null;
        targetObject.tvAuthorNickname = null;
        targetObject.llCollect = null;
        targetObject.tvCollection = null;
        targetObject.ivCollection = null;
        targetObject.tvReadCount = null;
        targetObject.llShare = null;
        targetObject.rlMain = null;
    }
}
