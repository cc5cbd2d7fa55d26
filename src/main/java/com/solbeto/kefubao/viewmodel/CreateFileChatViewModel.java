/*
 * Lifecycle ViewModel that lazily creates one MutableLiveData of CreateFileBean and returns that
 * same instance on every getter call.
 */
package com.solbeto.kefubao.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solbeto.kefubao.bean.CreateFileBean;

public class CreateFileChatViewModel extends ViewModel {

    public MutableLiveData<CreateFileBean> fileChatBean;

    public MutableLiveData<CreateFileBean> getFileChatBean() {
        if (fileChatBean == null) {
            fileChatBean = new MutableLiveData<>();
        }
        return fileChatBean;
    }
}
