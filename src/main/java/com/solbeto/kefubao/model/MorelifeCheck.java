/*
 * Mutable holder for a morelife verification result: coin, count and unit-price integers plus a
 * chanllenge, a pay_token and a username. For the morelife, morestaff, alipay and wechatpay paths,
 * getAuthorization signs with stored userName, payToken and chanllengePayToken values instead of
 * the login ones.
 */
package com.solbeto.kefubao.model;

public class MorelifeCheck {
    private int coins;
    private int count;
    private int unitprice;
    private String chanllenge;
    private String pay_token;
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getChanllenge() {
        return chanllenge;
    }

    public void setChanllenge(String chanllenge) {
        this.chanllenge = chanllenge;
    }

    public int getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(int unitprice) {
        this.unitprice = unitprice;
    }

    public String getPay_token() {
        return pay_token;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }
}
