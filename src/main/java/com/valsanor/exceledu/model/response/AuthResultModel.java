package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * What a login hands back: the user, the token and, for a third-party login, the platform.
 */
public class AuthResultModel implements Serializable {

    private UserModel user;
    private UserAuthModel userAuth;
    private String thirdType;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserAuthModel getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuthModel userAuth) {
        this.userAuth = userAuth;
    }

    public String getThirdType() {
        return thirdType;
    }

    /**
     * The token has passed its expiry time and must be refreshed.
     */
    public boolean isAuthDue() {
        return userAuth != null && userAuth.getExpireTime() > 0 && System.currentTimeMillis() >= userAuth.getExpireTime();
    }
}
