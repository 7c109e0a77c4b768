/*
 * Renders a lesson item's text in a web view by putting it in place of {CONTENT} in an HTML
 * template. onInit prepares the view and registers a JavaScript interface under "YP", then renders
 * any item stored earlier.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;
import com.valsanor.exceledu.app.fragment.base.a_2;

import h7.m_2;

import max.main.b_2;

public class WeLessonTextFragment extends a_2 {

    Element wv_welesson_text;
    m_2 model;

    @Override
    public int onLayout() {
        return R.layout.fragment_welesson_text;
    }

    @Override
    public void onInit(b_2 mBundle) {
        wv_welesson_text.webResponsive();
        wv_welesson_text.webJSInterface(com.valsanor.exceledu.manager.app.c_2.instance(max_2), "YP");

        setLessonItem(model);
    }

    public void setLessonItem(m_2 lessonItemModel) {
        this.model = lessonItemModel;

        // A null item or an unbound view only updates the stored model.
        if (lessonItemModel != null && wv_welesson_text != null) {
            String html = com.valsanor.exceledu.manager.app.a_2.S(max_2).R().replace("{CONTENT}", lessonItemModel.a());
            wv_welesson_text.webLoadHtml(html);
        }
    }
}
