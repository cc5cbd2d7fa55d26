/*
 * Holds one MutableLiveData of CloudActivateBean, created on the first getter call and returned on
 * every later call; the public field stays null until then.
 */
package com.solbeto.kefubao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.solbeto.kefubao.bean.CloudActivateBean;

public class CloudActivateViewModel {
    public MutableLiveData<CloudActivateBean> cloudActivateBeanMutableLiveData;

    public MutableLiveData<CloudActivateBean> getCloudActivateBean(){
        if (cloudActivateBeanMutableLiveData == null){
            cloudActivateBeanMutableLiveData = new MutableLiveData<CloudActivateBean>();
        }
        return cloudActivateBeanMutableLiveData;
    }
}
