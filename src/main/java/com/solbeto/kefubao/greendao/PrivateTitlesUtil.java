/*
 * Gives lazily created singleton access to PrivateTitlesDao, taken once from the application's
 * DaoSession and cached in a static field. Its methods are thin wrappers for insert,
 * insert-or-replace, delete by key or user id, clearing the table and lookups by user id.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;

import java.util.List;

public class PrivateTitlesUtil {

    private static PrivateTitlesUtil instance;
    /**
     * Shared by every caller once it is first fetched in getPrivateTitlesDao.
     */
    private static PrivateTitlesDao privateTitlesDao;

    public static PrivateTitlesUtil getInstance() {
        if (instance == null) {
            instance = new PrivateTitlesUtil();
        }
        return instance;
    }

    /**
     * 获取表管理类
     */
    public static PrivateTitlesDao getPrivateTitlesDao() {
        if (privateTitlesDao == null) {
            privateTitlesDao = BaseApplication.getInstance().getDaoSession().getPrivateTitlesDao();
        }
        return privateTitlesDao;
    }

    /**
     * 更新用户
     */
    public void update(PrivateTitles privateTitles) {
        // Replaces the row with the same id, or inserts a new one when the id is null.
        getPrivateTitlesDao().insertOrReplace(privateTitles);
    }

    /**
     * 插入对话
     *
     * @param privateTitles
     */
    public void insert(PrivateTitles privateTitles) {
        // Fails if a row with this entity's id already exists.
        getPrivateTitlesDao().insert(privateTitles);
    }

    /**
     * 根据id删除对话
     *
     * @param id long 类型id
     */
    public void deleteByKey(long id) {
        getPrivateTitlesDao().deleteByKey(id);
    }

    /**
     * 根据用户id删除表记录
     */
    public void deleteByTuuid(String id) {
        // limit(1) keeps unique() from throwing when several rows share this tuuid; the list query
        // that follows then deletes any rows still matching.
        PrivateTitles titles = getPrivateTitlesDao().queryBuilder().where(PrivateTitlesDao.Properties.Tuuid.eq(id)).limit(1).unique();
        if (titles != null) {
            getPrivateTitlesDao().delete(titles);
        }
        // Runs after the first delete, so it returns only the rows that still match, and an empty
        // list ends the loop right away.
        List<PrivateTitles> list = getPrivateTitlesDao().queryBuilder().where(PrivateTitlesDao.Properties.Tuuid.eq(id)).list();
        for (PrivateTitles titles1 : list) {
            getPrivateTitlesDao().delete(titles1);
        }
    }

    /**
     * 清空
     */
    public void deleteAll() {
        getPrivateTitlesDao().deleteAll();
    }

    /**
     * 查询列表
     */
    public List<PrivateTitles> selectAll() {
        return getPrivateTitlesDao().loadAll();
    }

    /**
     * 查询对话
     */
    public PrivateTitles selectByTuuid(String id) {
        // Returns null when the user has no row; more than one matching row makes unique() fail.
        PrivateTitles privateTitles = getPrivateTitlesDao().queryBuilder().where(PrivateTitlesDao.Properties.Tuuid.eq(id)).unique();
        return privateTitles;
    }

    /**
     * 根据用户id查询对话
     *
     * @param id
     */
    public void topByTuuid(String id) {
        PrivateTitles titles = getPrivateTitlesDao().queryBuilder().where(PrivateTitlesDao.Properties.Tuuid.eq(id)).unique();

    }
}
