/*
 * Carries one user's quota snapshot: an expiry, a total storage capacity and download traffic
 * allowance in bytes, and how much of each has been used. It has only the implicit no-argument
 * constructor, so values arrive through setters and leave through getters. The class never
 * compares used against total. Working out what remains, for example capacity_bytes 1073741824
 * minus consumed_capacity_bytes 268435456 leaving 805306368, falls to callers.
 */
package com.solbeto.kefubao.bean;

public class EquityBean {

    private String user_id;
    private String username;
    /**
     * Plain text; the class neither parses it nor checks it against the current time.
     */
    private String expire_at;
    /**
     * Byte counts are long, because an int tops out at 2147483647 bytes, just under 2 GiB. Each
     * counter reads 0 until set.
     */
    private long capacity_bytes;
    private long download_traffic_bytes;
    private long consumed_capacity_bytes;
    private long consumed_download_traffic_bytes;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public long getCapacity_bytes() {
        return capacity_bytes;
    }

    public void setCapacity_bytes(long capacity_bytes) {
        this.capacity_bytes = capacity_bytes;
    }

    public long getDownload_traffic_bytes() {
        return download_traffic_bytes;
    }

    public void setDownload_traffic_bytes(long download_traffic_bytes) {
        this.download_traffic_bytes = download_traffic_bytes;
    }

    public long getConsumed_capacity_bytes() {
        return consumed_capacity_bytes;
    }

    public void setConsumed_capacity_bytes(long consumed_capacity_bytes) {
        this.consumed_capacity_bytes = consumed_capacity_bytes;
    }

    public long getConsumed_download_traffic_bytes() {
        return consumed_download_traffic_bytes;
    }

    public void setConsumed_download_traffic_bytes(long consumed_download_traffic_bytes) {
        this.consumed_download_traffic_bytes = consumed_download_traffic_bytes;
    }

    @Override
    public String toString() {
        return "EquityBean{" +
                "user_id='" + user_id + '\'' +
                ", username='" + username + '\'' +
                ", expire_at='" + expire_at + '\'' +
                ", capacity_bytes=" + capacity_bytes +
                ", download_traffic_bytes=" + download_traffic_bytes +
                ", consumed_capacity_bytes=" + consumed_capacity_bytes +
                ", consumed_download_traffic_bytes=" + consumed_download_traffic_bytes +
                '}';
    }
}
