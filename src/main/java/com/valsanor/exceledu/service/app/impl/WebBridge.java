/*
 * Holds only the manager it is built with and has no methods of its own.
 */
package com.valsanor.exceledu.service.app.impl;

import m.query.main.MQManager;

/**
 * 详情页网页的 JS 接口对象（以 AppConstants.JS_INTERFACE_NAME 注册）
 */
public class WebBridge {

    final MQManager manager;

    public WebBridge(MQManager manager) {
        this.manager = manager;
    }
}
