/*
 * Read-only record of one commission balance change, with money as a double, a free-text remark,
 * and an int status whose values are not defined here.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A change of the commission balance (a withdrawal).
 */
public class CommissionLogModel implements Serializable {

    private String id;
    private String title;
    private double money;
    private String remark;
    private int status;
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
