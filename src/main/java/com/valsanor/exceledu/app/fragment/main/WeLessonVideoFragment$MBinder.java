/*
 * Binds playerMain to the view with id player_main in bind and clears it to null in unBind, which
 * releases the reference.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;

import max.main.manager.c_2;

public class WeLessonVideoFragment$MBinder<T extends WeLessonVideoFragment> implements c_2.b_2<T> {
  @Override
  public void bind(max.main.c_2 finder, c_2.c_3 source, Object target,
      T _fragment) {
    _fragment.playerMain = (com.valsanor.exceledu.app.Element) source.a(finder, target, R.id.player_main);
  }

  @Override
  public void unBind(T _fragment) {
    _fragment.playerMain = null;
  }
}
