/*
 * Wraps the greenDAO SecondaryClassificationDao in a lazily created singleton that inserts,
 * deletes and queries rows of the SECONDARY_CLASSIFICATION table. The DAO is fetched from the
 * application's DaoSession on first use and cached in a static field, so every method reaches it
 * through getSecondaryClassificationDao() rather than the field. Queries filter by class_id,
 * group_id, the collection value ("public", "private" or "team"), a LIKE match on content, or the
 * standby_one flag, and several order by sort. selectNew builds on the sort-ordered collection
 * queries to find the largest update_at, and deleteByTuuid combines SelectByClassId with
 * deleteByCuuid.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SecondClassificationUtil {
    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static SecondClassificationUtil instance = null;
    /**
     * Cached DAO that stays null until getSecondaryClassificationDao first runs, so code must call
     * that getter instead of reading this field.
     */
    private static SecondaryClassificationDao secondaryclassificationdao = null;
    public static SecondClassificationUtil getInstance() {
        if (instance == null) {
            instance = new SecondClassificationUtil();
        }
        return instance;
    }

    /**
     * Static so it works without an instance: the first call looks the DAO up from
     * BaseApplication's DaoSession, and later calls return the cached one.
     */
    public static SecondaryClassificationDao getSecondaryClassificationDao() {
        if (secondaryclassificationdao == null) {
            secondaryclassificationdao = BaseApplication.getInstance().getDaoSession().getSecondaryClassificationDao();
        }
        return secondaryclassificationdao;
    }

    /**
     * insertOrReplace overwrites a row whose _id already exists. Because GROUP_ID has a unique
     * index, an entity whose group_id matches another row also replaces that row, following
     * SQLite's INSERT OR REPLACE rule. A null argument is ignored.
     */
    public void insert(SecondaryClassification secondary) {
        if (secondary == null) {
            return;
        }
        getSecondaryClassificationDao().insertOrReplace(secondary);
    }

    /**
     * The value is matched against the primary key _id, not against any date column.
     */
    public void deleteByKey(long date) {
        getSecondaryClassificationDao().deleteByKey(date);
    }

    public void deleteByCuuid(String group_id) {
        // unique() expects at most one row per group_id, which the unique index on GROUP_ID
        // guarantees; when no row matches, nothing is deleted.
        SecondaryClassification secondaryclassification = (SecondaryClassification) getSecondaryClassificationDao().queryBuilder().where(SecondaryClassificationDao.Properties.Group_id.eq(group_id)).unique();
        if (secondaryclassification == null) {
            return;
        }
        getSecondaryClassificationDao().delete(secondaryclassification);
    }

    /**
     * Loads every row with this class_id and deletes them one entity at a time. An empty result
     * deletes nothing.
     */
    public void deleteByClassId(String classIs) {
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().where(SecondaryClassificationDao.Properties.Class_id.eq(classIs)).build().list();
        for (int i = 0; i < secondaryclassificationlist.size(); i++) {
            getSecondaryClassificationDao().delete(secondaryclassificationlist.get(i));
        }
    }

    public void deleteAll() {
        getSecondaryClassificationDao().deleteAll();
    }

    /**
     * Returns every row. No ordering is requested here.
     */
    public List<SecondaryClassification> selectAll() {
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().loadAll();
        return secondaryclassificationlist;
    }


    /**
     * count() returns a long, and the cast narrows it to int.
     */
    public int selectCount() {
        int count = (int) getSecondaryClassificationDao().queryBuilder().count();
        return count;
    }

    /**
     * 根据class_id查询二级分类，按sort升序排序
     *
     * @param class_id
     * @return
     */
    public List<SecondaryClassification> selectByClassId(String class_id) {
        // The query has no ORDER BY, so the order comes from the in-memory sort below.
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().where(SecondaryClassificationDao.Properties.Class_id.eq(class_id)).build().list();
        // The comparator subtracts sort values. For example, 3 against 5 gives -2, so sort 3 comes
        // first. Collections.sort is stable, so rows with equal sort keep the order the query
        // returned them in.
        Collections.sort(secondaryclassificationlist, new Comparator<SecondaryClassification>() {
            @Override
            public int compare(SecondaryClassification secondaryclassification, SecondaryClassification t1) {
                int count = secondaryclassification.getSort() - t1.getSort();
                return count;
            }
        });
        return secondaryclassificationlist;
    }

    /**
     * 查询collection为public的二级分类列表
     *
     * @return
     */
    public List<SecondaryClassification> selectPublic() {
        // Exact match on the collection text "public", with no ordering.
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().where(SecondaryClassificationDao.Properties.Collection.eq("public")).build().list();
        return secondaryclassificationlist;
    }

    /**
     * 查询collection为private的二级分类列表
     *
     * @return
     */
    public List<SecondaryClassification> selectPrivate() {
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().where(SecondaryClassificationDao.Properties.Collection.eq("private")).build().list();
        return secondaryclassificationlist;
    }


    /**
     * 根据二级分类内容在Content列中模糊查询
     *
     * @param content
     * @return
     */
    public List<SecondaryClassification> selectContent(String content) {
        // The argument is wrapped in % on both sides, so "abc" becomes "%abc%" and matches content
        // containing it anywhere. Any % or _ inside the argument also act as LIKE wildcards.
        List<SecondaryClassification> secondaryclassificationList = getSecondaryClassificationDao().queryBuilder().where(SecondaryClassificationDao.Properties.Content.like("%" + content + "%")).list();
        return secondaryclassificationList;
    }

    /**
     * 根据group_id查询单个二级分类
     *
     * @param group_id
     * @return
     */
    public SecondaryClassification selectByCuuid(String group_id) {
        // Returns null when no row matches. The unique index on GROUP_ID keeps the result to at
        // most one row.
        SecondaryClassification secondaryClassification = getSecondaryClassificationDao().queryBuilder().where(SecondaryClassificationDao.Properties.Group_id.eq(group_id)).unique();
        return secondaryClassification;
    }

    /**
     * 删除指定collection下的所有二级分类
     *
     * @param collection
     */
    public void deleteByCollection(String collection) {
        // Logs how many rows match before deleting each of them individually.
        List<SecondaryClassification> secondaryClassificationslist = getSecondaryClassificationDao().queryBuilder().where(SecondaryClassificationDao.Properties.Collection.eq(collection)).list();
        LogUtil.i("dSecondClassificationUtil:eleteByCollection===" + secondaryClassificationslist.size());
        for (int i = 0; i < secondaryClassificationslist.size(); i++) {
            getSecondaryClassificationDao().delete(secondaryClassificationslist.get(i));
        }

    }

    /**
     * 根据class_id查询二级分类，按sort升序排序
     *
     * @param Class_id
     * @return
     */
    public List<SecondaryClassification> SelectByClassId(String Class_id) {
        // The database already orders by SORT ascending. The stable in-memory sort on the same key
        // then leaves that order unchanged.
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().orderAsc(SecondaryClassificationDao.Properties.Sort).where(SecondaryClassificationDao.Properties.Class_id.eq(Class_id)).list();
        Collections.sort(secondaryclassificationlist, new Comparator<SecondaryClassification>() {
            @Override
            public int compare(SecondaryClassification secondaryclassification, SecondaryClassification t1) {
                int count = secondaryclassification.getSort() - t1.getSort();
                return count;
            }
        });
        return secondaryclassificationlist;
    }

    /**
     * Same operation as insert, but without the null check.
     */
    public void update(SecondaryClassification secondaryclassification) {
        getSecondaryClassificationDao().insertOrReplace(secondaryclassification);
    }

    /**
     * 根据一级分类id删除所有二级分类
     *
     * @param tuuid
     */
    public void deleteByTuuid(String tuuid) {
        // Rows are found in sort order and each is deleted through a separate group_id lookup in
        // deleteByCuuid, so every row costs two queries.
        List<SecondaryClassification> secondClassuificationlist = SelectByClassId(tuuid);
        for (int i = 0; i < secondClassuificationlist.size(); i++) {
            deleteByCuuid(secondClassuificationlist.get(i).getGroup_id());
        }
    }

    /**
     * 查询备用standby_one=1，根据classId查询所有一级分类下的二级分类，按照sort排序
     *
     * @param class_id
     * @return
     */
    public List<SecondaryClassification> SelectByClassIdStandBy(String class_id) {
        // Both conditions must hold, so only rows under this class_id with the standby_one flag
        // set are returned, ordered by sort.
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().orderAsc(SecondaryClassificationDao.Properties.Sort).where(SecondaryClassificationDao.Properties.Class_id.eq(class_id), SecondaryClassificationDao.Properties.Standby_one.eq(true)).list();
        return secondaryclassificationlist;
    }


    /**
     * 查询collection为private的二级分类列表,按照sort升序排列
     *
     * @return
     */
    public List<SecondaryClassification> selectPrivateorderAsc() {
        // Same filter as selectPrivate, but ordered by sort in the query.
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().orderAsc(SecondaryClassificationDao.Properties.Sort).where(SecondaryClassificationDao.Properties.Collection.eq("private")).list();
        return secondaryclassificationlist;
    }

    public List<SecondaryClassification> selectTeamorderAsc() {
        // Rows whose collection is "team", ordered by sort.
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().orderAsc(SecondaryClassificationDao.Properties.Sort).where(SecondaryClassificationDao.Properties.Collection.eq("team")).list();
        return secondaryclassificationlist;
    }

    public List<SecondaryClassification> selectPublicorderAsc() {
        List<SecondaryClassification> secondaryclassificationlist = getSecondaryClassificationDao().queryBuilder().orderAsc(SecondaryClassificationDao.Properties.Sort).where(SecondaryClassificationDao.Properties.Collection.eq("public")).list();
        return secondaryclassificationlist;
    }

    /**
     * 查询指定归属(public/private/team)下最大的update_at，无数据时返回0
     */
    public long selectNew(String ownership) {
        // Starts from an empty list, so an ownership value other than the three cases returns 0. A
        // null ownership throws NullPointerException at the switch on a String.
        List<SecondaryClassification> ClassIficationList = new ArrayList<>();
        switch (ownership) {
            case "public":
                ClassIficationList = selectPublicorderAsc();
                break;
            case "private":
                ClassIficationList = selectPrivateorderAsc();
                break;
            case "team":
                ClassIficationList = selectTeamorderAsc();
                break;
            default:
                break;
        }
        if (ClassIficationList.size() == 0) {
            return 0;
        }
        //设置第一个为最大datevalue
        long maxValue = Long.parseLong(ClassIficationList.get(0).getUpdate_at());
        // Linear scan, so the sort order of the list does not matter. For example, values "100",
        // "250" and "200" give a result of 250.
        for (SecondaryClassification secondaryclassification : ClassIficationList) {
            long time = Long.parseLong(secondaryclassification.getUpdate_at());
            if (time > maxValue) {
                maxValue = time;
            }
        }
        return maxValue;

    }
}
