/*
 * Shows a lesson's session list in a recycler. The lesson can arrive through setLesson before or
 * after the views are bound. For that reason both setLesson and onInit call dataInViews, which
 * fills the list only once rvSession and lessonModel are both set. getScrollableView always
 * returns some view, falling back to a placeholder while the recycler is missing.
 */
package com.valsanor.exceledu.app.fragment.main;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;
import com.valsanor.exceledu.app.adapter.main.LessonSessionAdapter;
import com.valsanor.exceledu.app.fragment.base.a_2;
import com.valsanor.exceledu.manager.app.d_2;
import com.valsanor.exceledu.model.response.unmix.LessonModel;

import max.main.b_2;

public class LessonOutlineFragment extends a_2 implements com.lzy.widget.a_2.a_3 {

    Element rvSession;
    LessonModel lessonModel;
    LessonSessionAdapter sessionAdapter;
    ScrollView scrollView;

    boolean lazyLoading = true;

    @Override
    public int onLayout() {
        return R.layout.fragment_lesson_outline;
    }

    @Override
    public void onInit(b_2 params) {
        dataInViews();
        d_2.I(max_2).J("101", "进入视频页面目录");
    }

    @Override
    public int getLazyLoadingLayout() {
        // After setLazyLoading(false) this returns 0 instead of the base layout, so it has to be
        // called before this value is read.
        if (lazyLoading) {
            return super.getLazyLoadingLayout();
        } else {
            return 0;
        }
    }

    void dataInViews() {
        if (rvSession == null || lessonModel == null) {
            return;
        }
        // The adapter is built only once. The first call creates it, attaches it with a linear
        // layout manager and turns nested scrolling off. Later calls swap in the new sessions and
        // notify the adapter.
        if (sessionAdapter == null) {
            this.sessionAdapter = new LessonSessionAdapter(max_2);
            this.sessionAdapter.setDataSource(lessonModel.getSessions());
            rvSession.toView(RecyclerView.class).setAdapter(sessionAdapter);
            rvSession.toView(RecyclerView.class).setNestedScrollingEnabled(false);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            rvSession.toRecycleView().setLayoutManager(llm);
        } else {
            this.sessionAdapter.setDataSource(lessonModel.getSessions());
            this.sessionAdapter.notifyDataSetChanged();
        }
    }

    public void setLazyLoading(boolean lazyLoading) {
        this.lazyLoading = lazyLoading;
    }

    public void setLesson(LessonModel lessonModel) {
        this.lessonModel = lessonModel;
        dataInViews();
    }

    public LessonSessionAdapter getSessionAdapter() {
        return sessionAdapter;
    }

    @Override
    public View getScrollableView() {
        if (rvSession != null) {
            return rvSession.toView();
        }
        // Before the views are bound there is no recycler, so a single ScrollView is created once
        // and returned on every such call.
        if (scrollView == null) {
            scrollView = new ScrollView(max_2.getContext());
        }
        return scrollView;
    }
}
