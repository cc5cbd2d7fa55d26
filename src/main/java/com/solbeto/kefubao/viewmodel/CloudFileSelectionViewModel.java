/*
 * Keeps a single MutableLiveData of CloudFileSelectionViewModelBean, created lazily by the getter
 * so every caller shares one instance; reading the public field directly can give null.
 */
package com.solbeto.kefubao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.solbeto.kefubao.bean.CloudFileSelectionViewModelBean;

public class CloudFileSelectionViewModel {
    public MutableLiveData<CloudFileSelectionViewModelBean> cloudFileSelectionViewModelBeanMutableLiveData;

    public MutableLiveData<CloudFileSelectionViewModelBean> getCloundFileBean(){
        if (cloudFileSelectionViewModelBeanMutableLiveData == null){
            cloudFileSelectionViewModelBeanMutableLiveData = new MutableLiveData<>();
        }
        return cloudFileSelectionViewModelBeanMutableLiveData;
    }
}
