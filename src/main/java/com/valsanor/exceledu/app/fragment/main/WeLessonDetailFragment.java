/*
 * Hosts a LessonDetailFragment in the fl_main container and forwards lesson models to it. A model
 * given before onInit is kept in lessonModel and forwarded once the child exists.
 */
package com.valsanor.exceledu.app.fragment.main;

import androidx.fragment.app.t_2;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.fragment.base.a_2;
import com.valsanor.exceledu.model.response.unmix.LessonModel;

import max.main.b_2;

public class WeLessonDetailFragment extends a_2 {

    LessonDetailFragment lessonDetailFragment;
    LessonModel lessonModel;

    @Override
    public int onLayout() {
        return R.layout.fragment_welesson_detail;
    }

    @Override
    public void onInit(b_2 mBundle) {
        lessonDetailFragment = new LessonDetailFragment();

        t_2 fragmentTransaction = getChildFragmentManager().m();
        fragmentTransaction.n(R.id.fl_main, lessonDetailFragment);
        fragmentTransaction.g();

        if (lessonModel != null) setLesson(lessonModel);
    }

    @Override
    public int getLazyLoadingLayout() {
        return 0;
    }

    public void setLesson(LessonModel lessonModel) {
        this.lessonModel = lessonModel;

        // Before onInit the child is null, so only the field is set. Each forward calls showImage
        // before setLesson.
        if (lessonDetailFragment != null) {
            lessonDetailFragment.showImage();
            lessonDetailFragment.setLesson(lessonModel);
        }
    }
}
