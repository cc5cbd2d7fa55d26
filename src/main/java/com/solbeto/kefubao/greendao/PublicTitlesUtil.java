/*
 * Keeps one lazily created helper around PublicTitlesDao, which is taken once from the
 * application's DaoSession and cached in a static field, for saving, deleting and reading title
 * rows.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;

import java.util.List;

public class PublicTitlesUtil {

    private static PublicTitlesUtil instance;

    public static PublicTitlesUtil getInstance() {
        if (instance == null) {
            instance = new PublicTitlesUtil();
        }
        return instance;
    }

    private static PublicTitlesDao publicTitlesDao;

    public static PublicTitlesDao getPublicTitlesDao() {
        if (publicTitlesDao == null) {
            publicTitlesDao = BaseApplication.getInstance().getDaoSession().getPublicTitlesDao();
        }
        return publicTitlesDao;
    }

    public void update(PublicTitles publicTitles) {
        // insertOrReplace replaces the row with the same id, or adds a new row when id is null.
        getPublicTitlesDao().insertOrReplace(publicTitles);
    }

    public void insert(PublicTitles publicTitles) {
        // Unlike update, this fails when a row with the same id already exists.
        getPublicTitlesDao().insert(publicTitles);
    }

    //删除指定ID => 指定一条
    public void deleteByKey(long id) {
        getPublicTitlesDao().deleteByKey(id);
    }

    public void deleteByTuuid(String tuuid) {
        // limit(1) keeps unique() from throwing when several rows share this tuuid, and a missing
        // row is skipped.
        PublicTitles publicTitles = getPublicTitlesDao().queryBuilder().where(PublicTitlesDao.Properties.Tuuid.eq(tuuid)).limit(1).unique();
        if (publicTitles != null) {
            getPublicTitlesDao().delete(publicTitles);
        }
        // Removes any rows the first delete left behind, so afterwards no row has this tuuid.
        List<PublicTitles> titlesList = getPublicTitlesDao().queryBuilder().where(PublicTitlesDao.Properties.Tuuid.eq(tuuid)).list();
        for (PublicTitles titles : titlesList) {
            getPublicTitlesDao().delete(titles);
        }
    }

    public void deleteAll() {
        getPublicTitlesDao().deleteAll();
    }

    //查询所有数据
    public List<PublicTitles> selectAll() {
        List<PublicTitles> publicTitlesList = getPublicTitlesDao().loadAll();
        return publicTitlesList;
    }

    public PublicTitles selectByTuuid(String tuuid) {
        // With no limit, unique() throws if more than one row has this tuuid; no match returns
        // null.
        PublicTitles publicTitles = getPublicTitlesDao().queryBuilder().where(PublicTitlesDao.Properties.Tuuid.eq(tuuid)).unique();
        return publicTitles;
    }
}
