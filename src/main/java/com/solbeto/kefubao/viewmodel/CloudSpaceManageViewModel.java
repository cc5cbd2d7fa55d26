/*
 * Keeps a single MutableLiveData of CloudSpaceManageViewModelBean, created on the first getter
 * call and reused afterwards; the public field is null before that call.
 */
package com.solbeto.kefubao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.solbeto.kefubao.bean.CloudSpaceManageViewModelBean;

public class CloudSpaceManageViewModel {
    public MutableLiveData<CloudSpaceManageViewModelBean> cloudSpaceManageViewModelBeanMutableLiveData;
    public MutableLiveData<CloudSpaceManageViewModelBean> getCloudSpaceManage(){
        if (cloudSpaceManageViewModelBeanMutableLiveData == null){
            cloudSpaceManageViewModelBeanMutableLiveData = new MutableLiveData<>();
        }
        return cloudSpaceManageViewModelBeanMutableLiveData;
    }
}
