/*
 * Describes one download-traffic package for cloud space: its id, the traffic amount in bytes, a
 * text description of that amount and its price. CloudActivateBean holds a list of these and the
 * one selected.
 */
package com.solbeto.kefubao.bean;

/**
 * 云空间流量套餐
 */
public class DownloadTrafficComboBean {

    private String combo_id;//云空间流量套餐id
    /**
     * bytes is a long and bytes_description a separate string; nothing here keeps the two
     * consistent.
     */
    private long bytes;//云空间流量套餐的下载流量
    private String bytes_description;//云空间流量套餐的下载流量描述
    /**
     * price is an int with no unit stated in this class, and it defaults to 0.
     */
    private int price;//云空间流量套餐的价格

    public String getCombo_id() {
        return combo_id;
    }

    public void setCombo_id(String combo_id) {
        this.combo_id = combo_id;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public String getBytes_description() {
        return bytes_description;
    }

    public void setBytes_description(String bytes_description) {
        this.bytes_description = bytes_description;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Prints the id and description quoted and the numbers bare.
     */
    @Override
    public String toString() {
        return "DownloadTrafficComboBean{" +
                "combo_id='" + combo_id + '\'' +
                ", bytes=" + bytes +
                ", bytes_description='" + bytes_description + '\'' +
                ", price=" + price +
                '}';
    }
}
