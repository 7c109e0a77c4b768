/*
 * Last step of the checkToken chain: it parses the user-info response, stores the UserModel
 * through AccountService.saveUser and delivers it to the caller's callback held by
 * TokenCheckCallback.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.UserModel;

import m.query.manager.MQHttpRequestManager;

class UserInfoListener implements MQHttpRequestManager.MQHttpRequestListener {
    final TokenCheckCallback outer;

    UserInfoListener(TokenCheckCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
        outer.service.callbackNetworkError(outer.callback);
    }

    @Override
    public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
        ResponseApiModel response = ResponseApiModel.create(outer.service.manager, httpResult.getResult());
        if (response.isSuccess()) {
            UserModel user = response.getData(UserModel.class);
            // Saving comes before the callback, so the stored profile already matches what the
            // caller receives.
            outer.service.saveUser(user);
            outer.service.callbackSuccess(outer.callback, user);
        } else {
            outer.service.callbackError(outer.callback, response.getMessage());
        }
    }
}
