/*
 * Read-only record of one commission earned: a title, the money as a double, and createdTime kept
 * as an unparsed string.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A commission earned from a customer.
 */
public class CommissionModel implements Serializable {

    private String id;
    private String title;
    private double money;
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

    public String getCreatedTime() {
        return createdTime;
    }
}
