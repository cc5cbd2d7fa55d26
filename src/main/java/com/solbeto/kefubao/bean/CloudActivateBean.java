/*
 * Holds the data for the cloud-space activation screen: the capacity and download-traffic combo
 * lists on offer, the combo picked from each list, the advanced combo with its version and equity,
 * the payment method list and the platform balance. It extends BaseObservable so data binding can
 * watch the three properties whose getters are @Bindable, and only their setters call
 * notifyPropertyChanged. The other setters just store the value. The selected combos are stored
 * apart from the lists, and the class never checks that a selection belongs to its list.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

/**
 * 开通云空间的bean
 */

public class CloudActivateBean extends BaseObservable {

    /**
     * Lists are stored and returned by reference, so a caller that edits a returned list changes
     * this bean's contents without any notification.
     */
    private List<CapacityComboBean> capacity_combos;//云空间容量套餐列表
    private List<DownloadTrafficComboBean> download_traffic_combos;//云空间流量套餐列表

    /**
     * The selection fields are the bindable part of this bean, so setting one makes bound views
     * re-read it.
     */
    private CapacityComboBean selecCapacityComboBean;//选择的云空间容量套餐
    private DownloadTrafficComboBean selectDownloadTrafficComboBean;//选择的云空间流量套餐

    private AdvancedCloudComboBean advanced_cloud_combo;//高级云空间套餐
    private EquityBean equityBean;//高级云空间权益

    private List<String> payments;//支付方式列表

    /**
     * Plain ints that default to 0 until set; the class does no range checks on the version or the
     * balance.
     */
    private int advanced_cloud_combo_version;//高级云空间套餐的版本号
    private int coin;//平台余额

    public List<CapacityComboBean> getCapacity_combos() {
        return capacity_combos;
    }

    public void setCapacity_combos(List<CapacityComboBean> capacity_combos) {
        this.capacity_combos = capacity_combos;
    }

    public List<DownloadTrafficComboBean> getDownload_traffic_combos() {
        return download_traffic_combos;
    }

    public void setDownload_traffic_combos(List<DownloadTrafficComboBean> download_traffic_combos) {
        this.download_traffic_combos = download_traffic_combos;
    }

    @Bindable
    public AdvancedCloudComboBean getAdvanced_cloud_combo() {
        return advanced_cloud_combo;
    }

    public void setAdvanced_cloud_combo(AdvancedCloudComboBean advanced_cloud_combo) {
        this.advanced_cloud_combo = advanced_cloud_combo;
        // Fires after the field is assigned, so listeners that call the @Bindable getter see the
        // new combo.
        notifyPropertyChanged(22);
    }

    public int getCoin() {
        return coin;
    }

    /**
     * This setter does not notify, so a view bound to getCoin keeps the old value until it is
     * bound again or notifyChange is called.
     */
    public void setCoin(int coin) {
        this.coin = coin;
    }

    @Bindable
    public CapacityComboBean getSelecCapacityComboBean() {
        return selecCapacityComboBean;
    }

    public void setSelecCapacityComboBean(CapacityComboBean selecCapacityComboBean) {
        this.selecCapacityComboBean = selecCapacityComboBean;
        // Fires the change only after the new selection is stored, so a bound view reading
        // getSelecCapacityComboBean gets the new value.
        notifyPropertyChanged(34);
    }

    @Bindable
    public DownloadTrafficComboBean getSelectDownloadTrafficComboBean() {
        return selectDownloadTrafficComboBean;
    }

    public void setSelectDownloadTrafficComboBean(DownloadTrafficComboBean selectDownloadTrafficComboBean) {
        this.selectDownloadTrafficComboBean = selectDownloadTrafficComboBean;
        // Notifies after the assignment, in the same way as the capacity selection setter.
        notifyPropertyChanged(35);
    }

    public List<String> getPayments() {
        return payments;
    }

    public void setPayments(List<String> payments) {
        this.payments = payments;
    }

    public int getAdvanced_cloud_combo_version() {
        return advanced_cloud_combo_version;
    }

    public void setAdvanced_cloud_combo_version(int advanced_cloud_combo_version) {
        this.advanced_cloud_combo_version = advanced_cloud_combo_version;
    }

    public EquityBean getEquityBean() {
        return equityBean;
    }

    public void setEquityBean(EquityBean equityBean) {
        // Equity is not bindable; replacing it does not refresh any bound view.
        this.equityBean = equityBean;
    }

    /**
     * Nested beans and lists are printed through their own toString.
     */
    @Override
    public String toString() {
        return "CloudActivateBean{" +
                "capacity_combos=" + capacity_combos +
                ", download_traffic_combos=" + download_traffic_combos +
                ", selecCapacityComboBean=" + selecCapacityComboBean +
                ", selectDownloadTrafficComboBean=" + selectDownloadTrafficComboBean +
                ", advanced_cloud_combo=" + advanced_cloud_combo +
                ", equityBean=" + equityBean +
                ", payments=" + payments +
                ", advanced_cloud_combo_version=" + advanced_cloud_combo_version +
                ", coin=" + coin +
                '}';
    }
}
