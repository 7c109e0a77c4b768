package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A login token and the time it expires (ms since the epoch).
 */
public class UserAuthModel implements Serializable {

    private String token;
    private long expireTime;

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
