/*
 * Reports whether a player is ready and releases it; neither call takes a callback.
 */
package com.valsanor.exceledu.api.service;

public interface PlayerState {
    boolean isReady();

    void release();
}
