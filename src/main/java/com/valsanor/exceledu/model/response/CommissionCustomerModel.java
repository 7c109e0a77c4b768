/*
 * Read-only record of one invited user with id, nickName, avatar, createdTime and an int status
 * whose values this class leaves undefined.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A user who registered through the user's invite.
 */
public class CommissionCustomerModel implements Serializable {

    private String id;
    private String nickName;
    private String avatar;
    private int status;
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
