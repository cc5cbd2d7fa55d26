/*
 * Finds and deletes NETWORK_REQUEST rows by their NUM value, through a lazily created helper
 * object and a NetworkRequestDao cached from the application's DaoSession on first use.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.NetworkRequest;

import java.util.List;

/**
 * 待发送的网络请求表管理
 */
public class NetworkRequestUtil {
    private static NetworkRequestUtil instance;

    public static NetworkRequestUtil getInstance() {
        if (instance == null) {
            instance = new NetworkRequestUtil();
        }
        return instance;
    }

    private static NetworkRequestDao networkRequestDao;

    public static NetworkRequestDao getNetworkRequestDao() {
        if (networkRequestDao == null) {
            // Fetched only once, so BaseApplication must already hold a session when this first
            // runs.
            networkRequestDao = BaseApplication.getInstance().getDaoSession().getNetworkRequestDao();
        }
        return networkRequestDao;
    }

    //根据编号查找，没有返回null
    public NetworkRequest selectByNum(String num) {
        List<NetworkRequest> list = getNetworkRequestDao().queryBuilder()
                .where(NetworkRequestDao.Properties.Num.eq(num)).list();
        // Several rows may share a NUM, and the query sets no order, so the row returned is
        // whichever SQLite yields first.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    //根据编号删除
    public void deleteByNum(String num) {
        List<NetworkRequest> list = getNetworkRequestDao().queryBuilder()
                .where(NetworkRequestDao.Properties.Num.eq(num)).list();
        // Deletes all matches in one transaction; an empty list deletes nothing.
        getNetworkRequestDao().deleteInTx(list);
    }
}
