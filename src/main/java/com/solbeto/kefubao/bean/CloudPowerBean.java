/*
 * Pairs one staff member's identity and role with their CloudPermissionBean so that data-bound
 * views can show and update them. Each setter stores its value and then calls
 * notifyPropertyChanged with the matching BR id, and the @Bindable getters produce those ids.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.solbeto.kefubao.BR;

/**
 * 成员及其云空间权限
 */
public class CloudPowerBean extends BaseObservable {
    private String staff_id;
    private String name;//姓名
    private String number;//工号
    private String role;//god/admin/staff
    /**
     * Replacing the whole object notifies the binding. CloudPermissionBean is not observable, so
     * changing a flag inside it does not notify.
     */
    private CloudPermissionBean cloudPermissionBean;

    @Bindable
    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
        // Bound views re-read getStaff_id only because of this call. Without it, a changed value
        // would not reach the screen until the next full rebind.
        notifyPropertyChanged(BR.staff_id);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
        notifyPropertyChanged(BR.number);
    }

    @Bindable
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
        notifyPropertyChanged(BR.role);
    }

    @Bindable
    public CloudPermissionBean getCloudPermissionBean() {
        return cloudPermissionBean;
    }

    public void setCloudPermissionBean(CloudPermissionBean cloudPermissionBean) {
        this.cloudPermissionBean = cloudPermissionBean;
        notifyPropertyChanged(BR.cloudPermissionBean);
    }
}
