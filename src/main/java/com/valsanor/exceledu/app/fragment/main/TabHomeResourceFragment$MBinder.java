/*
 * Binds the fragment's content and rl_main fields to the views with ids content and rl_main
 * through the framework lookup in bind, and sets both back to null in unBind.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;

import max.main.manager.c_2;

public class TabHomeResourceFragment$MBinder<T extends TabHomeResourceFragment> implements c_2.b_2<T> {
  @Override
  public void bind(max.main.c_2 finder, c_2.c_3 source,
      Object target, T _fragment) {
    _fragment.content = (com.valsanor.exceledu.app.Element) source.a(finder, target, R.id.content);
    _fragment.rl_main = (com.valsanor.exceledu.app.Element) source.a(finder, target, R.id.rl_main);
  }

  @Override
  public void unBind(T _fragment) {
    _fragment.content = null;
    _fragment.rl_main = null;
  }
}
