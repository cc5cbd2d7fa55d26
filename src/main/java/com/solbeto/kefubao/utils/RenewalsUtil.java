/*
 * Posts a count and a price to ApiUtil.morelife through the shared HttpUtil. Only success or
 * failure is reported to its own CallBack, and the response body and the Error are discarded. Its
 * structure matches IncreaseJobNumUtil apart from the endpoint, and a single instance is created
 * lazily.
 */
package com.solbeto.kefubao.utils;

import android.app.Activity;

import com.solbeto.kefubao.model.Error;

/**
 * 续费账户
 */
public class RenewalsUtil {
    private static RenewalsUtil instance;

    public static RenewalsUtil getInstance() {
        if (instance == null) instance = new RenewalsUtil();
        return instance;
    }

    /**
     * 续费
     *
     * @param activity 上下文
     * @param count    数量
     * @param price    价格
     * @param callBack 回调
     */
    public void renewals(Activity activity, int count, float price, final CallBack callBack) {
        // count and price form the JSON body that is both sent and signed by HttpUtil.
        RequestParams params = new RequestParams();
        params.put("count", count);
        params.put("price", price);
        HttpUtil.getInstance().post(activity, ApiUtil.morelife, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String resultStr) {
                callBack.onSuccess();
            }

            @Override
            public void onFailed(Error error) {
                callBack.onFailed();
            }
        });
    }

    public interface CallBack {

        void onSuccess();

        void onFailed();
    }
}
