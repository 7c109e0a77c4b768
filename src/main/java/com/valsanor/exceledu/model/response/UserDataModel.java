/*
 * Read-only pair of user counters; both stay 0 unless filled reflectively.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * The user's counters.
 */
public class UserDataModel implements Serializable {

    private int collectNum;
    private int postNum;

    public int getCollectNum() {
        return collectNum;
    }

    public int getPostNum() {
        return postNum;
    }
}
