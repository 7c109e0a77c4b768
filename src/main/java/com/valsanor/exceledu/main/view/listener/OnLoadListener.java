package com.valsanor.exceledu.main.view.listener;

import m.query.main.MQElement;

/**
 * Told when a home section has loaded; hasData is false for an empty result.
 */
public interface OnLoadListener {
    void onLoadFinish(MQElement element, boolean hasData);
}
