/*
 * Binds the fragment's fl_main field by finding the container view by its layout id through the
 * binder source, and sets the field back to null on unBind.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class TabMyFragment$MQBinder<T extends TabMyFragment>  implements MQBinderManager.MQBinder<T> {
    public TabMyFragment$MQBinder() {
    }

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object provider, T bind) {
        bind.fl_main = (ProElement)source.findView(($), provider, R.id.fl_main);
    }

    @Override
    public void unBind(T bind) {
        bind.fl_main = null;
    }
}
