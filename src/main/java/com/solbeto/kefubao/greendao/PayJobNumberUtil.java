/*
 * Lists PAY_JOB_NUMBER rows through a lazily created helper and a PayJobNumberDao cached on first
 * use from the application's DaoSession.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.PayJobNumber;

import java.util.List;

/**
 * 续费工号表管理
 */
public class PayJobNumberUtil {
    private static PayJobNumberUtil instance;

    public static PayJobNumberUtil getInstance() {
        if (instance == null) {
            instance = new PayJobNumberUtil();
        }
        return instance;
    }

    private static PayJobNumberDao payJobNumberDao;

    public static PayJobNumberDao getPayJobNumberDao() {
        if (payJobNumberDao == null) {
            payJobNumberDao = BaseApplication.getInstance().getDaoSession().getPayJobNumberDao();
        }
        return payJobNumberDao;
    }

    public List<PayJobNumber> selectAll() {
        // NUMBER is a TEXT column, so rows sort as strings: "10" comes before "9".
        return getPayJobNumberDao().queryBuilder().orderAsc(PayJobNumberDao.Properties.Number).list();
    }

    public List<PayJobNumber> selectNumber(String Number) {
        // A substring match: the argument is wrapped in %, so "12" finds "120" and "312". A null
        // argument becomes the pattern %null%.
        return getPayJobNumberDao().queryBuilder()
                .where(PayJobNumberDao.Properties.Number.like("%" + Number + "%")).list();
    }
}
