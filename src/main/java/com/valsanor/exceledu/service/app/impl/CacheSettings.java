/*
 * Global on/off switch for response caching, kept as the string "true" or "false" in the manager's
 * prop store. Any value other than "false", including nothing stored, counts as on.
 */
package com.valsanor.exceledu.service.app.impl;

import m.query.main.MQManager;

/**
 * 缓存开关（默认打开），关闭后接口返回内容不再写入缓存
 */
public class CacheSettings {

    static final String KEY_ENABLE_CACHE = "enable_cache";

    final MQManager manager;

    public CacheSettings(MQManager manager) {
        this.manager = manager;
    }

    public boolean isEnableCache() {
        return !"false".equals(manager.prop(KEY_ENABLE_CACHE, String.class));
    }

    public void setEnableCache(boolean value) {
        manager.prop(KEY_ENABLE_CACHE, String.valueOf(value));
    }
}
