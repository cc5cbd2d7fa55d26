/*
 * A data-binding model of a capacity combo: id, byte count, byte description and price. Only the
 * description is Bindable and notifies observers when set. Changing the other fields does not
 * refresh bound views on its own.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class CapacityComboBean extends BaseObservable {

    private String combo_id;
    /**
     * A long, so counts past the int limit of 2147483647 bytes fit.
     */
    private long bytes;
    private String bytes_description;
    private int price;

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

    @Bindable
    public String getBytes_description() {
        return bytes_description;
    }

    public void setBytes_description(String bytes_description) {
        this.bytes_description = bytes_description;
        // The fixed id must match the binding layer's id for this property.
        notifyPropertyChanged(24);
    }


    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "CapacityComboBean{" +
                "combo_id='" + combo_id + '\'' +
                ", bytes=" + bytes +
                ", bytes_description='" + bytes_description + '\'' +
                ", price=" + price +
                '}';
    }
}
