/*
 * Holds one string that identifies the event.
 */
package com.solbeto.kefubao.bean;

/**
 * EventBus 消息
 */
public class Event {
    private String what;

    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }

}
