/*
 * Gives the app one shared helper for classification rows, built on the greenDAO DAO.
 * getClassificationInfoDao fetches that DAO lazily from the application's DaoSession and caches it
 * in a static field. The queries group rows by the Collection column, matching it against
 * "public", "private" or "team", and narrow team rows further by Owner_id. Writes go through
 * insertOrReplace, so a row that shares an id or class id with a stored one replaces it. Most list
 * queries return rows in ascending sort order, sorted either in memory or in SQL.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.ClassificationInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类型表工具类
 */

public class ClassificationUtil {

    /**
     * Created on the first getInstance call. It holds no state of its own, since every method goes
     * through the static DAO.
     */
    private static ClassificationUtil instance = null;
    /**
     * Fetched once from BaseApplication's DaoSession and then reused, so the session must exist
     * before the first database call.
     */
    private static ClassificationInfoDao classificationinfodao = null;

    public static ClassificationUtil getInstance(){

        if(instance == null){
            instance = new ClassificationUtil();
        }

        return instance;
    }

    public static ClassificationInfoDao getClassificationInfoDao(){

        if (classificationinfodao == null){
            classificationinfodao = BaseApplication.getInstance().getDaoSession().getClassificationInfoDao();
        }

        return classificationinfodao;
    }

    /************************************增删改************************************/

    /**
     * 修改分类
     * @param titles
     */
    public void update(ClassificationInfo titles){
        // insertOrReplace writes the whole entity, so unset fields overwrite stored ones. With a
        // null id a new row is added, unless its class id collides in the unique index, in which
        // case the old row is replaced.
        getClassificationInfoDao().insertOrReplace(titles);
    }

    /**
     * 插入
     * @param publicTitles
     */
    public void insert(ClassificationInfo publicTitles){
        // A null entity is ignored here, whereas update passes it on.
        if (publicTitles == null){
            return;
        }
        getClassificationInfoDao().insertOrReplace(publicTitles);
    }

    /**
     * 删除
     * @param key
     */
    public void deleteByKey(long key){
        // key is the _id primary key; when no row matches, nothing is deleted.
        getClassificationInfoDao().deleteByKey(key);
    }

    /**
     * 删除
     * @param classid
     */
    public void deleteByTuuid(String classid){
        // unique() returns null when no row has this CLASS_ID; then nothing is deleted.
        ClassificationInfo classificationinfo = (ClassificationInfo)getClassificationInfoDao().queryBuilder().where(ClassificationInfoDao.Properties.Class_id.eq(classid)).unique();
        if (classificationinfo == null){
            return;
        }
        // The loaded entity is deleted by its id.
        getClassificationInfoDao().delete(classificationinfo);
    }

    /**
     * 删除
     * @param classificationinfo
     */
    public void deleteClass(ClassificationInfo classificationinfo){
        getClassificationInfoDao().delete(classificationinfo);
    }

    /**
     * 删除
     * @param collection
     */
    public void deleteByCollection(String collection){
        // Loads every matching row and deletes them one at a time by id; an empty list deletes
        // nothing.
        List<ClassificationInfo> list = getClassificationInfoDao().queryBuilder().where(ClassificationInfoDao.Properties.Collection.eq(collection)).list();
        for (int i = 0;i < list.size();i++){
            getClassificationInfoDao().delete(list.get(i));
        }
    }

    /**
     * 删除
     * @param teamid
     */
    public void deleteByTeamId(String teamid){
        // Only rows whose Collection is team and whose Owner_id equals teamid are removed. The
        // sorting done by that query does not affect which rows are deleted.
        List<ClassificationInfo> list = selectTeamByTeamIdderAsc(teamid);
        for (int i = 0;i < list.size();i++){
            getClassificationInfoDao().delete(list.get(i));
        }
    }

    /**
     * 删除所有
     */
    public void deleteAll(){
        getClassificationInfoDao().deleteAll();
    }

    /************************************查询************************************/

    /**
     * 查询全部
     * @return
     */
    public List<ClassificationInfo> selectAll(){
        return getClassificationInfoDao().loadAll();
    }

    /**
     * 查询公共分类
     * @return
     */
    public List<ClassificationInfo> selectPublic(){
        // build().list() runs the query and returns rows in whatever order SQLite yields them; no
        // sort is applied.
        return getClassificationInfoDao().queryBuilder().where(ClassificationInfoDao.Properties.Collection.eq("public")).build().list();
    }

    /**
     * 查询私人分类
     * @return
     */
    public List<ClassificationInfo> selectPrivate(){
        return getClassificationInfoDao().queryBuilder().where(ClassificationInfoDao.Properties.Collection.eq("private")).build().list();
    }

    /**
     * 查询数量
     * @return
     */
    public int selectCount(){
        // count() returns a long, which is narrowed to int here.
        return (int)getClassificationInfoDao().queryBuilder().count();
    }

    /**
     * 根据唯一id查询
     * @param classid
     * @return
     */
    public ClassificationInfo selectByTuuid(String classid){
        // The unique index on CLASS_ID allows at most one non-null match; null is returned when
        // none exists.
        return (ClassificationInfo)getClassificationInfoDao().queryBuilder().where(ClassificationInfoDao.Properties.Class_id.eq(classid)).unique();
    }

    /**
     * 查询私有分类 正序排序
     * @return
     */
    public List<ClassificationInfo> selectPrivateorderAsc(){
        List<ClassificationInfo> list =  getClassificationInfoDao().queryBuilder().where(ClassificationInfoDao.Properties.Collection.eq("private")).build().list();
        // Sorts in memory, ascending by sort. Comparing sort 3 with sort 5 returns -2, so 3 comes
        // first, and rows with equal sort keep the query's order.
        Collections.sort(list, new Comparator<ClassificationInfo>() {
            @Override
            public int compare(ClassificationInfo classificationInfo, ClassificationInfo t1) {
                return classificationInfo.getSort() - t1.getSort();
            }
        });
        return list;
    }

    /**
     * 查询公共分类 正序排序
     * @return
     */
    public List<ClassificationInfo> selectPublicorderAsc(){
        List<ClassificationInfo> list = getClassificationInfoDao().queryBuilder().where(ClassificationInfoDao.Properties.Collection.eq("public")).build().list();
        // Same in-memory ascending sort by sort as the private list, applied to public rows.
        Collections.sort(list, new Comparator<ClassificationInfo>() {
            @Override
            public int compare(ClassificationInfo classificationInfo, ClassificationInfo t1) {
                return classificationInfo.getSort() - t1.getSort();
            }
        });
        return list;
    }

    /**
     * 筛选团队的内容
     * @param TeamId
     * @return
     */
    public List<ClassificationInfo> selectTeamByTeamIdderAsc(String TeamId){
        // The conditions passed to where are combined with AND.
        List<ClassificationInfo> list = getClassificationInfoDao().queryBuilder().where(ClassificationInfoDao.Properties.Collection.eq("team"),ClassificationInfoDao.Properties.Owner_id.eq(TeamId)).build().list();
        Collections.sort(list, new Comparator<ClassificationInfo>() {
            @Override
            public int compare(ClassificationInfo classificationInfo, ClassificationInfo t1) {
                return classificationInfo.getSort() - t1.getSort();
            }
        });
        return list;
    }

    /**
     * 获取私有分类 正序标注排序
     * @return
     */
    public List<ClassificationInfo> selectPrivateorderAscStandBy(){
        // Here SQL does the ordering instead of memory, and only rows whose standby_one was stored
        // as 1 (true) are returned.
        return getClassificationInfoDao().queryBuilder().orderAsc(ClassificationInfoDao.Properties.Sort).where(ClassificationInfoDao.Properties.Collection.eq("private"),ClassificationInfoDao.Properties.Standby_one.eq(true)).build().list();
    }

    /**
     * 获取公共分类 正序标注排序
     * @return
     */
    public List<ClassificationInfo> selectPublicorderAscStandBy(){
        // Same as the private variant, but for the public collection.
        return getClassificationInfoDao().queryBuilder().orderAsc(ClassificationInfoDao.Properties.Sort).where(ClassificationInfoDao.Properties.Collection.eq("public"),ClassificationInfoDao.Properties.Standby_one.eq(true)).build().list();
    }

    /**
     * 获取团队分类 正序标注排序排序
     * @return
     */
    public List<ClassificationInfo> selectTeamByTeamIdderAscStandBy(String TeamId){
        // Adds the Owner_id condition to the team and standby_one filters, all joined with AND.
        return getClassificationInfoDao().queryBuilder().orderAsc(ClassificationInfoDao.Properties.Sort).where(ClassificationInfoDao.Properties.Collection.eq("team"),ClassificationInfoDao.Properties.Owner_id.eq(TeamId),ClassificationInfoDao.Properties.Standby_one.eq(true)).build().list();
    }

    /**
     * 获取最大的
     *
     * @param owner_id
     * @param ownership
     * @return
     */
    public long selectNew(String owner_id, String ownership) {
        // The SQL ordering by sort does not affect the result, because every row is scanned for
        // the largest update_at.
        List<ClassificationInfo> list = getClassificationInfoDao().queryBuilder().orderAsc(ClassificationInfoDao.Properties.Sort).where(ClassificationInfoDao.Properties.Collection.eq(ownership), ClassificationInfoDao.Properties.Owner_id.eq(owner_id)).build().list();
        // When no rows match, the method returns 0.
        if (list.size() == 0) {
            return 0;
        } else {

            // Each update_at must hold a decimal long, because Long.parseLong throws on null or
            // any other text. For update_at values 100, 250 and 180, the loop returns 250.
            long time = Long.parseLong(list.get(0).getUpdate_at());

            for (ClassificationInfo classificationinfo : list) {
                long tempTime = Long.parseLong(classificationinfo.getUpdate_at());
                if (tempTime > time) {
                    time = tempTime;
                }
            }

            return time;
        }
    }
}
