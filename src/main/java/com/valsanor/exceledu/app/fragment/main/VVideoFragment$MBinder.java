/*
 * Binds playerMain and rl_lock to the views with ids player_main and rl_lock through the framework
 * lookup in bind, and sets both fields back to null in unBind.
 */
package com.valsanor.exceledu.app.fragment.main;

import com.valsanor.exceledu.R;

import max.main.manager.c_2;

public class VVideoFragment$MBinder<T extends VVideoFragment> implements c_2.b_2<T> {
  @Override
  public void bind(max.main.c_2 finder, c_2.c_3 source, Object target,
      T _fragment) {
    _fragment.playerMain = (com.valsanor.exceledu.app.Element) source.a(finder, target, R.id.player_main);
    _fragment.rl_lock = (com.valsanor.exceledu.app.Element) source.a(finder, target, R.id.rl_lock);
  }

  @Override
  public void unBind(T _fragment) {
    _fragment.playerMain = null;
    _fragment.rl_lock = null;
  }
}
