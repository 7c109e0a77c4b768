/*
 * Read-only snapshot of the logged-in user. PropAuthStore stores it inside the auth result JSON,
 * reads vip through isVip, and parses id as a long, treating a null or non-numeric id as 0.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * The logged-in user.
 */
public class UserModel implements Serializable {

    private String id;
    private String nickName;
    private String mobile;
    private String email;
    private String avatar;
    /**
     * coin and resourceCoin are separate balances; nothing here links them.
     */
    private int coin;
    private int resourceCoin;
    private boolean vip;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCoin() {
        return coin;
    }

    public int getResourceCoin() {
        return resourceCoin;
    }

    public boolean isVip() {
        return vip;
    }
}
