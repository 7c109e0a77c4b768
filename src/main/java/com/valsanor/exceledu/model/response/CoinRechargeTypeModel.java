/*
 * Read-only coin pack record: coin is how many coins it gives, and price is the money charged,
 * held as a double.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A coin pack bought with money.
 */
public class CoinRechargeTypeModel implements Serializable {

    private String id;
    private String title;
    private int coin;
    private double price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public double getPrice() {
        return price;
    }
}
