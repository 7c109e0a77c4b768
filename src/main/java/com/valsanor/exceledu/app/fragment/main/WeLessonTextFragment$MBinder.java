/*
 * Binds wv_welesson_text to the view with the same id in bind and clears the field to null in
 * unBind.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;

import max.main.manager.c_2;

public class WeLessonTextFragment$MBinder<T extends WeLessonTextFragment> implements c_2.b_2<T> {
  @Override
  public void bind(max.main.c_2 finder, c_2.c_3 source, Object target,
      T _fragment) {
    _fragment.wv_welesson_text = (com.valsanor.exceledu.app.Element) source.a(finder, target, R.id.wv_welesson_text);
  }

  @Override
  public void unBind(T _fragment) {
    _fragment.wv_welesson_text = null;
  }
}
