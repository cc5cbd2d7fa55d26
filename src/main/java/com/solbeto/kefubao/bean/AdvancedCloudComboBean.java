/*
 * An observable data-binding model of a cloud package: two combo ids, a remaining worth and an
 * expiry string. Every getter is marked Bindable, and every setter notifies observers under that
 * property's own fixed integer id, so bound views refresh when a value is set. toString lists all
 * four fields.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class AdvancedCloudComboBean extends BaseObservable {
    private String capacity_combo_id;
    private String download_traffic_combo_id;
    /**
     * Held as a whole int. No unit or scale is applied here.
     */
    private int remaining_worth;
    private String expire_at;

    @Bindable
    public String getCapacity_combo_id() {
        return capacity_combo_id;
    }

    public void setCapacity_combo_id(String capacity_combo_id) {
        this.capacity_combo_id = capacity_combo_id;
        // The id passed here must match the one the binding layer assigned to this property, or
        // bound views won't refresh. Each setter uses a different id.
        notifyPropertyChanged(25);
    }


    @Bindable
    public String getDownload_traffic_combo_id() {
        return download_traffic_combo_id;
    }

    public void setDownload_traffic_combo_id(String download_traffic_combo_id) {
        this.download_traffic_combo_id = download_traffic_combo_id;
        notifyPropertyChanged(27);
    }


    @Bindable
    public int getRemaining_worth() {
        return remaining_worth;
    }

    public void setRemaining_worth(int remaining_worth) {
        this.remaining_worth = remaining_worth;
        notifyPropertyChanged(32);
    }


    @Bindable
    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
        notifyPropertyChanged(28);
    }


    @Override
    public String toString() {
        return "AdvancedCloudComboBean{" +
                "capacity_combo_id='" + capacity_combo_id + '\'' +
                ", download_traffic_combo_id='" + download_traffic_combo_id + '\'' +
                ", remaining_worth=" + remaining_worth +
                ", expire_at='" + expire_at + '\'' +
                '}';
    }
}
