/*
 * A PlayerState that is never ready and whose release does nothing, usable wherever no real player
 * exists.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.api.service.PlayerState;

import m.query.main.MQManager;

public class NullPresenter extends BaseService implements PlayerState {

    public NullPresenter(MQManager mqManager) {
        super(mqManager);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void release() {

    }
}
