/*
 * Read-only order record: orderNo is kept apart from id, price is a double and status is an int
 * code; createdTime stays an unparsed string.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * An order; status 0 unpaid, 1 paid, 2 cancelled.
 */
public class OrderModel implements Serializable {

    private String id;
    private String orderNo;
    private String title;
    private double price;
    private int coin;
    /**
     * A missing status key reads as 0, the same as unpaid.
     */
    private int status;
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getCoin() {
        return coin;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
