/*
 * Wraps the list of upload/download entries shown together; it is a plain holder with no change
 * notification, and the list is kept by reference.
 */
package com.solbeto.kefubao.bean;

import java.util.List;

//上传集合viewmodel
public class CloudUpLoadViewModelBean {
    private List<CloudUpLoadBean> ChildBeans;//子集

    public List<CloudUpLoadBean> getChildBeans() {
        return ChildBeans;
    }

    public void setChildBeans(List<CloudUpLoadBean> childBeans) {
        ChildBeans = childBeans;
    }
}
