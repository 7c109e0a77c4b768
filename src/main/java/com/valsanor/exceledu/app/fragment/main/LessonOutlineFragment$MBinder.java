/*
 * Binds LessonOutlineFragment's single view field, rvSession, from the rv_lesson_session id
 * through the finder, and clears it to null on unbind; the Object overload casts before unbinding.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;

import max.main.manager.c_2;

public class LessonOutlineFragment$MBinder<T extends LessonOutlineFragment> implements c_2.b_2<T> {
    @Override
    public void bind(max.main.c_2 context, c_2.c_3 finder, Object source, T fragment) {
        fragment.rvSession = (Element) finder.a(context, source, R.id.rv_lesson_session);
    }

    public void unBind(T fragment) {
        fragment.rvSession = null;
    }

    public void unBind(Object fragment) {
        unBind((T) (LessonOutlineFragment) fragment);
    }
}
