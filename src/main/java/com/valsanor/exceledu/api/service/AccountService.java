/*
 * Account contract. Register, password login, third-party login, account check, user refresh and
 * token check answer through a ResultCallback. isLoggedIn, getUser, getAuthResult and
 * hasAuthResult answer directly, and clearSession returns nothing.
 */
package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.model.response.AuthResultModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

public interface AccountService {
    void register(String account, String password, String confirmPassword, String nickname, ResultCallback callback);

    void login(String username, String password, ResultCallback callback);

    boolean isLoggedIn();

    void thirdLogin(String thirdParty, String unionid, String nickname, String avatar, ResultCallback callback);

    UserModel getUser();

    void checkAccount(String account, ResultCallback callback);

    void refreshUser(ResultCallback callback);

    void clearSession();

    void checkToken(ResultCallback callback);

    AuthResultModel getAuthResult();

    boolean hasAuthResult();
}
