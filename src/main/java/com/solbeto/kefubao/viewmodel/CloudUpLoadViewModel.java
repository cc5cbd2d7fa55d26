/*
 * Keeps a single MutableLiveData of CloudUpLoadViewModelBean, created on the first getter call and
 * reused afterwards; the public field is null before that.
 */
package com.solbeto.kefubao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.solbeto.kefubao.bean.CloudUpLoadViewModelBean;

public class CloudUpLoadViewModel {
    public MutableLiveData<CloudUpLoadViewModelBean> cloudUpLoadViewModelBeanMutableLiveData;

    public MutableLiveData<CloudUpLoadViewModelBean> getCloudUpLoadBean() {
        if (cloudUpLoadViewModelBeanMutableLiveData == null){
            cloudUpLoadViewModelBeanMutableLiveData = new MutableLiveData<>();
        }
        return cloudUpLoadViewModelBeanMutableLiveData;
    }
}
