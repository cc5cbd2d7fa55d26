/*
 * Holds one staff-number plan as sent by the server, with the month count, price and
 * recommendation flag all kept as strings, plus a local check flag for the plan the user picked.
 */
package com.solbeto.kefubao.bean;

/**
 * 工号套餐价格
 */
public class Price {
    private String id; //套餐id
    /**
     * This is a string, so it must be parsed before any arithmetic. For example, "12" has to
     * become the int 12 before it can be multiplied.
     */
    private String months; //月数
    /**
     * Because the value is in fen, "990" means 9.90 yuan. Divide by 100 only when displaying it.
     */
    private String price; //价格(分)
    private String recommended; //是否推荐
    private boolean check; //是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    /**
     * The getter uses the get prefix, not is.
     */
    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
