package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.model.response.AuthResultModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

/**
 * getUser, getAuthResult, isLoggedIn and hasAuthResult return at once. Every other call finishes
 * later through its callback.
 */
public interface AccountService {
    void register(String username, String password, String nickname, String token, ResultCallback callback);

    void login(String username, String password, ResultCallback callback);

    boolean isLoggedIn();

    void resetPassword(String account, String password, String newPassword, String token, ResultCallback callback);

    UserModel getUser();

    void loadUser(String userId, ResultCallback callback);

    void refreshUser(ResultCallback callback);

    void clearSession();

    void checkToken(ResultCallback callback);

    AuthResultModel getAuthResult();

    boolean hasAuthResult();
}
