package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A coin exchange item (coin = its cost), a balance or a history entry (coin = the change).
 */
public class CoinChangeModel implements Serializable {

    private String id;
    private String title;
    private int coin;
    private int days;
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public int getDays() {
        return days;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
