/*
 * Binds the fragment's wv_lesson_detail_content field by finding the web view by its layout id
 * through the binder source, and sets the field back to null on unBind so the view is released.
 */
package com.valsanor.exceledu.main.fragment;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class VTextFragment$MQBinder<T extends VTextFragment>  implements MQBinderManager.MQBinder<T> {
    public VTextFragment$MQBinder() {
    }

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object provider, T bind) {
        bind.wv_lesson_detail_content = (ProElement)source.findView(($), provider, R.id.wv_lesson_detail_content);
    }

    @Override
    public void unBind(T bind) {
        bind.wv_lesson_detail_content = null;
    }
}
