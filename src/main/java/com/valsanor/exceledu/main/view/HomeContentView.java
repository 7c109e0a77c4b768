/*
 * Home page container holding three lesson lists and one article list, each bound from the layout.
 * reload attaches visibility listeners to two of the lesson lists, then starts each list's load
 * with a fixed category id and title. onInit does no work; reload is the only entry point that
 * fills the lists.
 */
package com.valsanor.exceledu.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.view.listener.OnLoadListener;
import com.valsanor.exceledu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQLinearLayout;

public class HomeContentView extends MQLinearLayout {

    @MQBindElement(R.id.hrv_lesson)
    ProElement requiredLessonList;

    @MQBindElement(R.id.hrv_lesson_2)
    ProElement advancedLessonList;

    @MQBindElement(R.id.hrv_lesson_3)
    ProElement careerLessonList;

    @MQBindElement(R.id.ra_1)
    ProElement articleLessonList;

    public HomeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit() {
    }

    @Override
    public int onLayout() {
        return R.layout.view_home_content;
    }

    /**
     * The listeners are attached before the load calls so each load completion is delivered to
     * them.
     */
    public void reload() {
        advancedLessonList.toView(HomeRecommendView.class).setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoadFinish(MQElement element, boolean hasData) {
                // A list with no data is hidden with GONE, so the page collapses the empty
                // section.
                element.visible(hasData ? View.VISIBLE : View.GONE);
            }
        });

        careerLessonList.toView(HomeRecommendView.class).setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoadFinish(MQElement element, boolean hasData) {
                element.visible(hasData ? View.VISIBLE : View.GONE);
            }
        });

        // This list gets no listener, so it stays visible even when its load returns nothing.
        requiredLessonList.toView(HomeRecommendView.class).load("102", "Excel必修课");

        advancedLessonList.toView(HomeRecommendView.class).load("104", "Excel进修课");

        careerLessonList.toView(HomeRecommendView.class).load("110", "职场精选课");

        // The title is set before load so the adapter shows it with the loaded articles.
        articleLessonList.toView(HomeRecommendArticleView.class).setTitle("图文课程");
        articleLessonList.toView(HomeRecommendArticleView.class).load("4");
    }
}
