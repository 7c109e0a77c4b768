/*
 * Shows an article's HTML in a web view. onInit prepares the view and registers a JavaScript
 * interface under "YP", then renders any article stored earlier. setArticle stores a new article
 * and renders it once the view exists.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;
import com.valsanor.exceledu.app.fragment.base.a_2;
import com.valsanor.exceledu.model.response.unmix.ArticleModel;

import max.main.b_2;

public class VTextFragment extends a_2 {

    Element wv_lesson_detail_content;
    ArticleModel model;

    @Override
    public int onLayout() {
        return R.layout.fragment_v_text;
    }

    @Override
    public void onInit(b_2 mBundle) {
        wv_lesson_detail_content.webResponsive();
        wv_lesson_detail_content.webJSInterface(com.valsanor.exceledu.manager.app.c_2.instance(max_2), "YP");

        setArticle(model);
    }

    public void setArticle(ArticleModel text) {
        this.model = text;

        // With a null article or an unbound view, only the stored model changes, and onInit picks
        // it up later; otherwise {CONTENT} in the template is replaced by the article content.
        if (text != null && wv_lesson_detail_content != null) {
            String html = com.valsanor.exceledu.manager.app.a_2.S(max_2).R().replace("{CONTENT}", text.getContent());
            wv_lesson_detail_content.webLoadHtml(html);
        }
    }
}
