/*
 * Binds LessonListFragment's two view fields by looking each id up through the finder, and unbinds
 * them by setting both back to null.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;

import max.main.manager.c_2;

public class LessonListFragment$MBinder<T extends LessonListFragment> implements c_2.b_2<T> {
    @Override
    public void bind(max.main.c_2 context, c_2.c_3 finder, Object source, T fragment) {
        fragment.rl_list = (Element) finder.a(context, source, R.id.rl_list);
        fragment.rvList = (Element) finder.a(context, source, R.id.rv_list);
    }

    public void unBind(T fragment) {
        fragment.rl_list = null;
        fragment.rvList = null;
    }

    public void unBind(Object fragment) {
        // Untyped entry point: it casts to LessonListFragment first, so any other argument throws
        // ClassCastException.
        unBind((T) (LessonListFragment) fragment);
    }
}
