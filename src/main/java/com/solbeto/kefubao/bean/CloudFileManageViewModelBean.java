/*
 * Holds the state of a cloud file management screen: a search keyword, a multi-select flag and the
 * list of files shown. Only the multi-select flag is observable, and toggling it through setBath
 * notifies bound views. Keyword and list changes do not notify.
 */
package com.solbeto.kefubao.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

public class CloudFileManageViewModelBean extends BaseObservable {


    private String KeyWord;//搜索关键字
    /**
     * The getter is named isBath and the setter setBath, so data binding sees this boolean through
     * that pair.
     */
    private boolean isBath;//是否为多选模式
    /**
     * The list is kept by reference; edits to it made elsewhere show up here without notification.
     */
    private List<CloudFileBean> ChildBeans;//子集

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }
    @Bindable
    public boolean isBath() {
        return isBath;
    }

    public void setBath(boolean bath) {
        isBath = bath;
        notifyPropertyChanged(23);
    }

    public List<CloudFileBean> getChildBeans() {
        return ChildBeans;
    }

    public void setChildBeans(List<CloudFileBean> childBeans) {
        ChildBeans = childBeans;
    }



    @Override
    public String toString() {
        return "CloudFileManageViewModelBean{" +
                "KeyWord='" + KeyWord + '\'' +
                ", isBath=" + isBath +
                ", ChildBeans=" + ChildBeans +
                '}';
    }
}
