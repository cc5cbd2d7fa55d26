/*
 * Wraps BackgroundBeanDao behind a lazily created instance and a DAO fetched once from the
 * application's DaoSession. Beans are keyed for lookup by collection, class_id and chat_type.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.BackgroundBean;
import com.solbeto.kefubao.utils.ConversionBean;

import java.util.List;

public class BackgroundUtil {
    private static BackgroundUtil instance;
    private static BackgroundBeanDao backgroundBeanDao;

    public static BackgroundUtil getInstance() {
        if (instance == null) {
            instance = new BackgroundUtil();
        }
        return instance;
    }
    /**
     * Caches the DAO from the session on the first call, then returns the cached one.
     */
    public static BackgroundBeanDao getBackgroundBeanDao(){
        if (backgroundBeanDao == null){
            backgroundBeanDao = BaseApplication.getInstance().getDaoSession().getBackgroundBeanDao();

        }
        return backgroundBeanDao;
    }

    public void insert(BackgroundBean backgroundBean) {
        if (backgroundBean==null)return;
        // Under SQLite REPLACE, a bean whose class_id already exists replaces the older row, even
        // when its id differs, because CLASS_ID has a unique index.
        getBackgroundBeanDao().insertOrReplace(backgroundBean);
    }
    public void deleteByKey(long id){
        // Deletes by the _id primary key. An id with no matching row is ignored.
        getBackgroundBeanDao().deleteByKey(id);
    }
    public void deleteAll(){
        getBackgroundBeanDao().deleteAll();
    }
    public List<BackgroundBean> selectAll(){
        return getBackgroundBeanDao().loadAll();
    }



    /**
     * 根据id及类型查找对应背景图
     * @param collection
     * @param class_id
     * @param chat_type
     * @return
     */
    public BackgroundBean selectByKey(String collection,String class_id,String chat_type){
        // Returns null without querying when ConversionBean.isNull reports any of the three
        // arguments.
        if (ConversionBean.isNull(collection)){
            return null;
        }

        if (ConversionBean.isNull(class_id)){
            return null;
        }

        if (ConversionBean.isNull(chat_type)){
            return null;
        }

        // All three columns must match. Since class_id is unique, at most one row qualifies, and
        // unique() returns it or null.
        return getBackgroundBeanDao().queryBuilder()
                .where(BackgroundBeanDao.Properties.Collection.eq(collection),BackgroundBeanDao.Properties.Class_id.eq(class_id),BackgroundBeanDao.Properties.Chat_type.eq(chat_type))
                .unique();
    }
}
