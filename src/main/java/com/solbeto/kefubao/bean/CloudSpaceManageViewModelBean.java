/*
 * Holds a user's cloud-space account summary: identity, expiry time, total capacity and download
 * traffic, and how much of each has been used. It extends BaseObservable, but no getter is
 * @Bindable and no setter notifies. Views bound to it therefore refresh only when the bean is
 * bound again or notifyChange is called.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;

public class CloudSpaceManageViewModelBean extends BaseObservable {
    private String user_id;//用户id

    private String username;//用户名
    /**
     * Expiry is kept as a string exactly as given; the class does no parsing or date checks.
     */
    private String expire_at;//到期时间
    /**
     * Totals and consumed amounts are independent longs, each defaulting to 0. Nothing here checks
     * that the consumed amount stays at or below its total, and the remaining amount is not
     * stored.
     */
    private long capacity_bytes;//容量总大小
    private long download_traffic_bytes;//下载流量
    private long consumed_capacity_bytes;//已占用容量
    private long consumed_download_traffic_bytes;//已下载流量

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
}
