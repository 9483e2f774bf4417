/*
 * Holds payment order fields as strings. setAmount also normalises the amount by stripping
 * trailing zeros after the decimal point and then a bare trailing point.
 */
package com.melnono.score.payment;

public class OrderInfo {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String timeStamp;
    private String nonceStr;
    private String amount;
    private String sign;

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setPartnerId(final String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPrepayId(final String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setTimeStamp(final String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setNonceStr(final String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
        // Trimming runs only when a point appears after the first character, so "100" keeps its
        // zeros and ".50" is left as is. A null amount throws NullPointerException here.
        if (this.amount.indexOf(".") > 0) {
            // Traced: "12.50" becomes "12.5", and "12.00" becomes "12." here and then "12" on the
            // next line.
            this.amount = this.amount.replaceAll("0+?$", ""); // 去掉多余的0
            this.amount = this.amount.replaceAll("[.]$", ""); // 如最后一位是.则去掉
        }
    }

    public String getAmount() {
        return amount;
    }

    public void setSign(final String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

}
