/*
 * Wraps the article endpoints. Each public method turns its arguments into a URL or a form, sends
 * it through the inherited httpGet or httpPost, and ends on the caller's ResultCallback. A reply
 * is checked at two levels: first the transport Result, then the ResponseApiModel parsed from it.
 * A failure at either level reports that level's message. queryByCategory makes no request itself;
 * it hands the call to the article service obtained from AppContext. Instances come only from
 * create, because the constructor is private.
 */
package com.valsanor.exceledu.account2;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;

import m.query.main.MQManager;

public class ArticleApi extends BaseService {

    /**
     * Private, so create is the only way to build an instance.
     */
    private ArticleApi(MQManager manager) {
        super(manager);
    }

    public static ArticleApi create(MQManager manager) {
        return new ArticleApi(manager);
    }

    /**
     * 加载文章列表接口
     *
     * @param start            开始位置
     * @param count            请求数量
     * @param onResultCallback 回调
     */
    public void queryArticlesPage(int start, int count, final ResultCallback onResultCallback) {
        // The format call fills the placeholders of WORK_LIST_URL in argument order: start first,
        // then count.
        String url = manager.util().str().format(ApiUrls.WORK_LIST_URL, start, count);
        httpGet(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Transport success alone is not enough; the parsed body carries its own success
                // flag and message.
                if (result.isSuccess()) {
                    ResponseApiModel r = result.getData(ResponseApiModel.class);
                    if (r.isSuccess()) {
                        List<ArticleModel> models = r.getDataList(ArticleModel.class);
                        // The ArticleModel list is passed on as the success payload.
                        callbackSuccess(onResultCallback, models);
                    } else {
                        callbackError(onResultCallback, r.getMessage());
                    }
                } else {
                    // On a transport failure the transport's message is reported, not a generic
                    // network error.
                    callbackError(onResultCallback, result.getMessage());
                }
            }
        });
    }

    /**
     * 加载分类文章列表接口
     *
     * @param itemCount        请求加载条数
     * @param pageCount        请求页码
     * @param onResultCallback 响应回调
     */
    public void queryByCategory(int itemCount, int pageCount, final ResultCallback onResultCallback) {
        // Uses the fixed category "6" and type 5, and "6" is also the category that publishArticle
        // sends as cates. itemCount goes into the third slot and pageCount into the fourth. The
        // caller's callback is passed straight through, so its result comes from that service.
        AppContext.get(manager)
                .getArticleService()
                .loadPage("6", 5, itemCount, pageCount, onResultCallback);
    }

    /**
     * 发布作品接口
     *
     * @param content          作品说明
     * @param open             是否公开发布
     * @param images           作品附件文件列表
     * @param onResultCallback 响应回调
     */
    public void publishArticle(String content, boolean open, List<String> images, final ResultCallback onResultCallback) {

        // A null or empty image list fails at once with an error message, and no request is sent.
        if (images == null || images.size() == 0) {
            callbackError(onResultCallback, "至少要上传一个作品吧！");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // The form map holds only strings, so the image list is sent as one JSON string.
        map.put("images", manager.util().json().stringify(images));
        map.put("cates", "6");
        map.put("content", content);
        // The flag is inverted: open true sends private "0", and open false sends private "1".
        map.put("private", open ? "0" : "1");

        httpPost(ApiUrls.WORK_PUBLISH_URL, map, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // eMsg starts as the transport message and is replaced only when the transport
                // succeeded but the server refused. This lets the single callbackError at the end
                // cover both failure paths.
                String eMsg = result.getMessage();
                if (result.isSuccess()) {
                    ResponseApiModel r = result.getData(ResponseApiModel.class);
                    if (r.isSuccess()) {
                        callbackDone(onResultCallback);
                        return;
                    } else {
                        eMsg = r.getMessage();
                    }
                }
                callbackError(onResultCallback, eMsg);
            }
        });
    }

    /**
     * 更新作品状态接口
     *
     * @param id               作品ID
     * @param status           状态
     * @param onResultCallback 响应回调
     */
    public void updateArticle(int id, int status, final ResultCallback onResultCallback) {
        // id and status fill the URL placeholders in that order; success carries no data, only
        // callbackDone.
        String url = manager.util().str().format(ApiUrls.WORK_UPDATE_URL, id, status);
        httpGet(url, result -> {
            String eMsg = result.getMessage();
            if (result.isSuccess()) {
                ResponseApiModel r = result.getData(ResponseApiModel.class);
                if (r.isSuccess()) {
                    callbackDone(onResultCallback);
                    return;
                } else {
                    eMsg = r.getMessage();
                }
            }
            callbackError(onResultCallback, eMsg);
        });
    }

    /**
     * 提交作品ID请求
     *
     * @param id               作品ID
     * @param onResultCallback 响应回调
     */
    public void verifyArticle(int id, final ResultCallback onResultCallback) {
        // Same reply handling as updateArticle, with only the id in the URL.
        String url = manager.util().str().format(ApiUrls.WORK_VERIFY_URL, id);
        httpGet(url, result -> {
            String eMsg = result.getMessage();
            if (result.isSuccess()) {
                ResponseApiModel r = result.getData(ResponseApiModel.class);
                if (r.isSuccess()) {
                    callbackDone(onResultCallback);
                    return;
                } else {
                    eMsg = r.getMessage();
                }
            }
            callbackError(onResultCallback, eMsg);
        });
    }
}
