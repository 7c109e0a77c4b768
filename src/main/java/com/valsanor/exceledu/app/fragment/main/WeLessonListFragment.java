/*
 * Hosts a LessonOutlineFragment in the fl_list_main container, forwards lesson models to it and
 * lets callers refresh its session list. A model given before onInit is held and forwarded once
 * the child is created.
 */
package com.valsanor.exceledu.app.fragment.main;

import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.RecyclerView;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.fragment.base.a_2;
import com.valsanor.exceledu.model.response.unmix.LessonModel;

import max.main.b_2;

public class WeLessonListFragment extends a_2 {

    LessonOutlineFragment lessonOutlineFragment;
    LessonModel lessonModel;

    @Override
    public int onLayout() {
        return R.layout.fragment_welesson_list;
    }

    /**
     * Does nothing while the child or its adapter is not yet available; otherwise the whole
     * session list is redrawn.
     */
    public void notifyUpdateData() {
        if (lessonOutlineFragment != null) {
            RecyclerView.h_2 hAdapter = lessonOutlineFragment.getSessionAdapter();

            if (hAdapter != null) {
                hAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onInit(b_2 mBundle) {
        lessonOutlineFragment = new LessonOutlineFragment();
        lessonOutlineFragment.setLazyLoading(false);

        t_2 fragmentTransaction = getChildFragmentManager().m();
        fragmentTransaction.n(R.id.fl_list_main, lessonOutlineFragment);
        fragmentTransaction.g();

        // Replays a model stored by an earlier setLesson call that was made while the child did
        // not exist yet.
        if (lessonModel != null) setLesson(lessonModel);
    }

    public void setLesson(LessonModel lessonModel) {
        this.lessonModel = lessonModel;

        if (lessonOutlineFragment != null) {
            lessonOutlineFragment.setLesson(lessonModel);
        }
    }
}
