/*
 * Shows a model's content as HTML in a web view, with the content filled into the bundled
 * detail.html template. The model may arrive before or after the view exists. setArticle stores
 * the model and renders only when both the model and the bound view are present. onInit enables
 * responsive layout and the JS bridge first, then renders whatever model was stored.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.common.constant.AppConstants;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.VideoModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class VTextFragment extends BaseFragment {
    VideoModel model;
    @MQBindElement(R.id.wv_lesson_detail_content)
    ProElement wv_lesson_detail_content;

    @Override
    public int getLazyLoadingLayout() {
        return 0;
    }

    @Override
    public void onInit(MQElement element) {
        this.wv_lesson_detail_content.webResponsive();
        this.wv_lesson_detail_content
                .webJSInterface(AppContext.get($).getWebBridge(), AppConstants.JS_INTERFACE_NAME);

        setArticle(this.model);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_v_text;
    }

    public void setArticle(VideoModel model) {
        this.model = model;

        if (this.model == null || this.wv_lesson_detail_content == null)
            return;

        String html = $.assetsFile("detail.html").replace("{CONTENT}", model.getContent());
        this.wv_lesson_detail_content.webLoadHtml(html);
    }
}
