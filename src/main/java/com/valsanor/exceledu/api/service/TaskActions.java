package com.valsanor.exceledu.api.service;

/**
 * Three no-argument actions with no callback or return value.
 */
public interface TaskActions {
    void open();

    void refresh();

    void update();
}
