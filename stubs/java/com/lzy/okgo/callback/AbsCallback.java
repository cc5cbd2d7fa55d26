// Stand-in for OkGo's AbsCallback: turns an OkHttp reply into the body type T (on the network
// thread) and receives the outcome on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * OkGo's AbsCallback also has onStart, onFinish and uploadProgress; this stub has none of them.
 */
public abstract class AbsCallback<T> {

    /** Reads the reply's body; called for every HTTP reply, successful or not. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
