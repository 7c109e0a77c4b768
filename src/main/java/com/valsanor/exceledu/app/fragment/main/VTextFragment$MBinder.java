/*
 * Binds wv_lesson_detail_content to the view with the same id in bind, and resets that field to
 * null in unBind.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;

import max.main.manager.c_2;

public class VTextFragment$MBinder<T extends VTextFragment> implements c_2.b_2<T> {
  @Override
  public void bind(max.main.c_2 finder, c_2.c_3 source, Object target,
      T _fragment) {
    _fragment.wv_lesson_detail_content = (com.valsanor.exceledu.app.Element) source.a(finder, target, R.id.wv_lesson_detail_content);
  }

  @Override
  public void unBind(T _fragment) {
    _fragment.wv_lesson_detail_content = null;
  }
}
