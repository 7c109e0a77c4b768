/*
 * Binds the fragment's playerMain and rl_lock fields. bind looks each view up by its layout id
 * through the binder source, and unBind nulls both so the fragment keeps no views after release.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class VVideoFragment$MQBinder<T extends VVideoFragment>  implements MQBinderManager.MQBinder<T> {
    public VVideoFragment$MQBinder() {
    }

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object provider, T bind) {
        bind.playerMain = (ProElement)source.findView(($), provider, R.id.player_main);
        bind.rl_lock = (ProElement)source.findView(($), provider, R.id.rl_lock);
    }

    @Override
    public void unBind(T bind) {
        bind.playerMain = null;
        bind.rl_lock = null;
    }
}
