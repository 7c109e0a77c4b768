package com.valsanor.exceledu.api.service;

/**
 * Customer service: WeChat, QQ or its screen. No callback or return value.
 */
public interface TaskActions {
    void contactWechat();

    void openServiceScreen();

    void contactQq();
}
