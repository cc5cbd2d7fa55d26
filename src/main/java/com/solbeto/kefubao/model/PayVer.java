/*
 * Holds a single string state read from a payment verification result.
 */
package com.solbeto.kefubao.model;

/**
 * 交易验证结果
 */
public class PayVer {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

}
