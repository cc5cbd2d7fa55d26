/*
 * Declares callbacks for switching to Wi-Fi, switching to mobile data, and losing the connection.
 */
package com.solbeto.kefubao.networklistener;

public interface IOnNetworkStateChangedListener {
    //切换至WIFI
    void onChangeToWifi();

    //切换至Mobile
    void onChangeToMobile();

    //断网
    void onDisconnected();
}
