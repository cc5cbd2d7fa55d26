/*
 * Runs a started Service that tallies upload replies for queued network requests. Each message
 * with what 1 carries name, code, Num and msg in its bundle. A success code deletes the stored
 * request with that Num, and any other code marks it "fail". When the replies reach the batch
 * size, a completion broadcast goes out and the counter resets. The service can also show a dialog
 * saying the network is back, and it unregisters its listener from NetworkStateHelper on destroy.
 */
package com.solbeto.kefubao.networklistener;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.solbeto.kefubao.bean.NetworkRequest;
import com.solbeto.kefubao.fragment.HomePublicFragment;
import com.solbeto.kefubao.greendao.NetworkRequestUtil;
import com.solbeto.kefubao.view.ConstomDialog;

import java.util.List;

import okhttp3.MediaType;

public class MyService extends Service {

    /**
     * Content type for JSON request bodies with UTF-8 charset.
     */
    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
 IOnNetworkStateChangedListener listener;
 /**
  * Batch of queued requests taken when the first reply arrives; its size tells when every reply is
  * in.
  */
 List<NetworkRequest> list;
  /**
   * Replies counted in the current batch; goes back to 0 once the batch completes.
   */
  int num = 0;

    @Override
    public void onCreate() {
        super.onCreate();

    }

/**
 * Both the exit and the cancel buttons dismiss the dialog, and only if it is still showing.
 */
public void showDialog() {
    ConstomDialog mdialog = new ConstomDialog(this);
    mdialog.setTv("检测到恢复网络");
    mdialog.setOnExitListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mdialog.isShowing()) {
                mdialog.dismiss();
            }
        }
    });
    mdialog.setOnCancelListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mdialog != null && mdialog.isShowing()) {
                mdialog.dismiss();
            }

        }
    });

    mdialog.show();
}

/**
 * Built while the service is constructed, so messages are handled on that thread's looper.
 * Example: with three queued requests, the first reply loads a list of size 3 and sets num to 1,
 * and the third reply makes num 3, which matches and triggers the broadcast.
 */
Handler servicerequest = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        String name = (String) data.get("name");
        String code = (String) data.get("code");
        String Num = (String) data.get("Num");

        if (message.what == 1) {
            // The first reply of a batch takes the queued requests as the batch, before any of
            // them is deleted below.
            if (num == 0) list = NetworkRequestUtil.getNetworkRequestDao().loadAll();
            num++;

            if (code.equals("OperationSuccess")) {
                NetworkRequestUtil.getInstance().deleteByNum(Num);
            } else {
                NetworkRequest networkRequest1 = NetworkRequestUtil.getInstance().selectByNum(Num);
                networkRequest1.setCompleteType("fail");
            }
            // Once the number of replies equals the batch size, the batch counts as finished and
            // the counter resets.
            if (list.size() == num) {
                Log.i("Service", "上传完成。。。");
                list.clear();
                num = 0;
                Intent intent = new Intent(HomePublicFragment.ACTION_NET_COMPLETE);
                sendBroadcast(intent);

            }
            Log.i("Service", data.getString("msg"));
            Log.i("Service", "list.size()===========" + list.size() + "==========num=========" + num);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
});

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkStateHelper.INSTANCE.unRegister(listener);
    }

}
