/*
 * Keeps a single MutableLiveData of CloudFileManageViewModelBean, created lazily by the getter so
 * every caller shares one instance; reading the public field directly can give null.
 */
package com.solbeto.kefubao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.solbeto.kefubao.bean.CloudFileManageViewModelBean;

public class CloudFileManageViewModel  {
    public MutableLiveData<CloudFileManageViewModelBean> cloudFileManageViewModelBeanMutableLiveData;
    public MutableLiveData<CloudFileManageViewModelBean> getCloundFileBean(){
        if (cloudFileManageViewModelBeanMutableLiveData == null){
            cloudFileManageViewModelBeanMutableLiveData = new MutableLiveData<CloudFileManageViewModelBean>();
        }
        return cloudFileManageViewModelBeanMutableLiveData;
    }
}
