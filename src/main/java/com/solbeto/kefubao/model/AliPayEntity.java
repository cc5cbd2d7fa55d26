/*
 * Plain mutable holder for two strings, ouuid and order_info, with a getter and setter for each
 * and no checks on either value.
 */
package com.solbeto.kefubao.model;

public class AliPayEntity {
    private String ouuid;
    private String order_info;

    public String getOuuid() {
        return ouuid;
    }

    public void setOuuid(String ouuid) {
        this.ouuid = ouuid;
    }

    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }
}
