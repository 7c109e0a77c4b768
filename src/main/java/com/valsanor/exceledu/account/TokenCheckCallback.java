/*
 * Second step of AccountService.checkToken: it takes the UserAuthModel that refreshUser delivered,
 * builds the user-info URL from its token and the stored third-party type, and hands the response
 * to UserInfoListener. Failures reach the caller unchanged.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.UserAuthModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

class TokenCheckCallback implements ResultCallback {
    /**
     * Package-private so UserInfoListener can reach the service and the caller's callback.
     */
    final AccountService service;
    final ResultCallback callback;

    TokenCheckCallback(AccountService service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        if (result.isSuccess()) {
            UserAuthModel userAuth = result.getData(UserAuthModel.class);
            String userToken = userAuth.getToken();
            String thirdType = service.getAuthResult().getThirdType();
            String url = service.manager.util().str().format(ApiUrls.USER_INFO, userToken, thirdType);
            service.manager.get(url, new UserInfoListener(this));
        } else {
            service.callbackResult(callback, result);
        }
    }
}
