/*
 * Binds the user's own ArticleModel posts to rows with an image, a title, a status label and three
 * actions. Toggling visibility and submitting for review both call ArticleApi and pass the result
 * to done, which toasts and, on success, asks MyCreatorActivity to reload so every label is
 * rebuilt from fresh data. Sharing fetches share info from ShareApi and hands it to the app's
 * share service.
 */
package com.valsanor.exceledu.main.adapter;

import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.ArticleApi;
import com.valsanor.exceledu.account2.ShareApi;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.MyCreatorActivity;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.ShareInfoModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

/**
 * The user's own posts (MyCreatorActivity): hide or show a post, submit it for review, share it.
 * Status 0 is hidden, 1 published, 2 in review.
 */
public class MyCreatorAdapter extends MQRecyclerViewAdapter<MyCreatorAdapter.CreatorViewHolder, ArticleModel> {

    public MyCreatorAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_my_creator;
    }

    @Override
    public void onBind(CreatorViewHolder holder, int position, final ArticleModel item) {
        // The id is parsed once per bind and captured by all three handlers. It must be a decimal
        // integer string, because Integer.parseInt throws otherwise.
        final int id = Integer.parseInt(item.getId());
        holder.tv_title.text(item.getTitle());
        holder.iv_image.loadImage(item.getImage());
        // Example: status 0 shows 已隐藏 and 2 shows 审核中; 1, or any other value, falls through to
        // 已发布.
        holder.tv_status.text(item.getStatus() == 0 ? "已隐藏" : item.getStatus() == 2 ? "审核中" : "已发布");
        // The toggle requests the opposite state: from 0 it sends 1, and from 1 or 2 it sends 0.
        // The button reads 显示 only for status 0.
        holder.tv_action_status.text(item.getStatus() == 0 ? "显示" : "隐藏");
        holder.tv_action_status.click(e -> ArticleApi.create($).updateArticle(id, item.getStatus() == 0 ? 1 : 0,
                result -> done(result, "状态已更新")));
        // Visibility is set on every bind, because rows are recycled. This hides the review action
        // while a post is in review (status 2) and shows it again for any other status.
        holder.tv_action_verify.visible(item.getStatus() == 2 ? View.GONE : View.VISIBLE);
        holder.tv_action_verify.click(e -> ArticleApi.create($).verifyArticle(id, result -> done(result, "已提交审核")));
        holder.tv_action_share.click(e -> ShareApi.create($).getArticleShare(id, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    // On success the data is read as a ShareInfoModel. The share service's result
                    // message is then toasted, whether or not sharing worked.
                    AppContext.get($).getShareService().shareInfo(result.getData(ShareInfoModel.class),
                            r -> $.toast(r.getMessage()));
                } else {
                    $.toast(result.getMessage());
                }
            }
        }));
    }

    /** A change that worked is toasted and the list reloads; a failure shows its message. */
    void done(Result result, String message) {
        if (result.isSuccess()) {
            $.toast(message);
            // The reload runs only after a success, so a failed request leaves the rows exactly as
            // they were.
            $.getActivity(MyCreatorActivity.class).reload();
        } else {
            $.toast(result.getMessage());
        }
    }

    public static class CreatorViewHolder extends MQRecyclerViewHolder {
        @MQBindElement(R.id.iv_image)
        ProElement iv_image;
        @MQBindElement(R.id.tv_title)
        ProElement tv_title;
        @MQBindElement(R.id.tv_status)
        ProElement tv_status;
        @MQBindElement(R.id.tv_action_status)
        ProElement tv_action_status;
        @MQBindElement(R.id.tv_action_verify)
        ProElement tv_action_verify;
        @MQBindElement(R.id.tv_action_share)
        ProElement tv_action_share;

        public CreatorViewHolder(MQElement ele) {
            super(ele);
        }
    }
}
