package com.solbeto.kefubao.networklistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Single holder of the listeners told about connectivity changes (IOnNetworkStateChangedListener).
 * MyService drops its listener here when it is destroyed.
 */
public class NetworkStateHelper {
    /**
     * Created eagerly when the class loads, so every caller shares this one list.
     */
    public static final NetworkStateHelper INSTANCE = new NetworkStateHelper();

    /**
     * Guarded by this instance's lock; access goes through synchronized methods.
     */
    private final List<IOnNetworkStateChangedListener> listeners = new ArrayList<>();

    private NetworkStateHelper() {
    }

    /**
     * Removes the listener; a null or unknown listener changes nothing.
     */
    public synchronized void unRegister(IOnNetworkStateChangedListener listener) {
        listeners.remove(listener);
    }
}
