package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * The user's commission account: invite QR image, invite link, balance and the minimum withdrawal.
 */
public class CommissionInfoModel implements Serializable {

    private String ercode;
    private String link;
    private double balanceReal;
    private String balanceRealStr;
    private int commissionMin;

    public String getErcode() {
        return ercode;
    }

    public String getLink() {
        return link;
    }

    public double getBalanceReal() {
        return balanceReal;
    }

    public String getBalanceRealStr() {
        return balanceRealStr;
    }

    public int getCommissionMin() {
        return commissionMin;
    }
}
