/*
 * Wraps the greenDAO EmojiClassInfoDao in a lazily created singleton and offers queries and
 * deletes over emoji class rows. Every method reaches the database through
 * getEmojiClassInfoDaoDao, which takes the DAO from the application's DaoSession on first use and
 * caches it in a static field. The select methods ending in orderAsc filter by the collection
 * column ("team", "private", "public" or "internet") and return rows ordered by sort. selectNew
 * scans all rows for the largest update_at.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.EmojiClassInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EmojiClassUtil {


    /**
     * Created on the first getInstance call. The class holds no per-instance state, so every
     * instance shares the static DAO below.
     */
    private static EmojiClassUtil instance;
    /**
     * Stays null until the first getEmojiClassInfoDaoDao call, after which every method reuses the
     * same DAO.
     */
    private static EmojiClassInfoDao emojiclassinfodao;

    public static EmojiClassUtil getInstance() {
        if (instance == null) {
            instance = new EmojiClassUtil();
        }
        return instance;
    }



    public static EmojiClassInfoDao getEmojiClassInfoDaoDao() {
        if (emojiclassinfodao == null) {
            // BaseApplication must already have a usable DaoSession when this first runs.
            emojiclassinfodao = BaseApplication.getInstance().getDaoSession().getEmojiClassInfoDao();
        }
        return emojiclassinfodao;
    }

    /**
     * 查询全部
     */
    public List<EmojiClassInfo> selectAll() {
        List<EmojiClassInfo> list = getEmojiClassInfoDaoDao().loadAll();
        return list;
    }

    /**
     * 删除所有数据
     */
    public void deleteAll() {
        getEmojiClassInfoDaoDao().deleteAll();
    }


    /**
     * 数据总数
     */
    public int selectCount() {
        // count() runs a COUNT over the whole table and returns a long, which is narrowed to int
        // here.
        long cou = getEmojiClassInfoDaoDao().queryBuilder().count();
        return (int) cou;
    }

    /**
     * 插入一条信息
     */
    public void insert(EmojiClassInfo emojiclassinfo) {
        // A null entity is ignored and never passed to the DAO.
        if (emojiclassinfo == null) {
            return;
        }
        // insertOrReplace overwrites a row that conflicts on the key instead of failing, so
        // inserting the same class twice updates it.
        getEmojiClassInfoDaoDao().insertOrReplace(emojiclassinfo);
    }

    /**
     * 查询团队的分组升序
     */
    public List<EmojiClassInfo> selectTeamByTeamIdderAsc(String TeamId) {
        // Matches rows whose collection is "team" and whose owner_id equals TeamId. The database
        // orders them by sort, and the list is then sorted again in memory by getSort, so sorts 3,
        // 1, 2 come back as 1, 2, 3.
        List<EmojiClassInfo> list = getEmojiClassInfoDaoDao().queryBuilder().orderAsc(EmojiClassInfoDao.Properties.Sort).where(EmojiClassInfoDao.Properties.Collection.eq("team"), EmojiClassInfoDao.Properties.Owner_id.eq(TeamId)).build().list();
        Collections.sort(list, new Comparator<EmojiClassInfo>() {
            @Override
            public int compare(EmojiClassInfo object1, EmojiClassInfo object2) {
                return object1.getSort() - object2.getSort();
            }
        });
        return list;
    }
    public void deleteByTeamId(String teamid){
        // Reuses the team query, so only "team" rows of this owner are removed, with one delete
        // call per row.
        List<EmojiClassInfo> list =selectTeamByTeamIdderAsc(teamid);
        for(int i=0;i<list.size();i++){
            getEmojiClassInfoDaoDao().delete(list.get(i));
        }
    }
    /**
     * 删除collection
     */
    public void deleteByCollection(String collection){
        // Unlike deleteByTeamId, this removes rows of any owner whose collection equals the
        // argument.
        List<EmojiClassInfo> list = getEmojiClassInfoDaoDao().queryBuilder().where(EmojiClassInfoDao.Properties.Collection.eq(collection)).list();
        for(int i=0;i<list.size();i++){
            getEmojiClassInfoDaoDao().delete(list.get(i));
        }
    }




    /**
     * 查询自己的分组升序
     */
    public List<EmojiClassInfo> selectPrivateorderAsc() {
        List<EmojiClassInfo> list = getEmojiClassInfoDaoDao().queryBuilder().orderAsc(EmojiClassInfoDao.Properties.Sort).where(EmojiClassInfoDao.Properties.Collection.eq("private")).build().list();
        Collections.sort(list, new Comparator<EmojiClassInfo>() {
            @Override
            public int compare(EmojiClassInfo object1, EmojiClassInfo object2) {
                return object1.getSort() - object2.getSort();
            }
        });
        return list;
    }

    /**
     * 查询公共的分组升序
     */
    public List<EmojiClassInfo> selectPublicorderAsc() {
        List<EmojiClassInfo> list = getEmojiClassInfoDaoDao().queryBuilder().orderAsc(EmojiClassInfoDao.Properties.Sort).where(EmojiClassInfoDao.Properties.Collection.eq("public")).build().list();
        Collections.sort(list, new Comparator<EmojiClassInfo>() {
            @Override
            public int compare(EmojiClassInfo object1, EmojiClassInfo object2) {
                return object1.getSort() - object2.getSort();
            }
        });
        return list;
    }

    /**
     * 查询网络的分组升序
     */
    public List<EmojiClassInfo> selectInternetorderAsc() {
        List<EmojiClassInfo> list = getEmojiClassInfoDaoDao().queryBuilder().orderAsc(EmojiClassInfoDao.Properties.Sort).where(EmojiClassInfoDao.Properties.Collection.eq("internet")).build().list();
        Collections.sort(list, new Comparator<EmojiClassInfo>() {
            @Override
            public int compare(EmojiClassInfo object1, EmojiClassInfo object2) {
                return object1.getSort() - object2.getSort();
            }
        });
        return list;
    }
    /**
     * 根据class_id查询数据，class_id为唯一标示
     */
    public EmojiClassInfo selectByClassId(String class_id) {
        // unique() returns null when no row has this class_id and throws a DaoException when more
        // than one does.
        EmojiClassInfo emojiclassinfo = getEmojiClassInfoDaoDao().queryBuilder().where(EmojiClassInfoDao.Properties.Class_id.eq(class_id)).unique();
        return emojiclassinfo;
    }
    /**
     * 根据emojiclassinfo实体删除一条数据
     */
    public void DeleteByClassId(EmojiClassInfo emojiclassinfo) {

        // Deletes by the entity's key, not by matching class_id.
        getEmojiClassInfoDaoDao().delete(emojiclassinfo);
    }

    /**
     * 获取最新的更新时间
     */
    public long selectNew() {
       List<EmojiClassInfo> knowledgeInfoList = getEmojiClassInfoDaoDao().loadAll();
        // An empty table yields 0 instead of a timestamp.
        if(knowledgeInfoList.size()==0){
            return 0;
        }
        // update_at is stored as text and parsed as a long, so a null or non-numeric value makes
        // Long.parseLong throw NumberFormatException. For values "100", "250" and "180", the loop
        // returns 250.
        long updateAt=Long.parseLong(knowledgeInfoList.get(0).getUpdate_at());
        for(EmojiClassInfo knowledgeInfo:knowledgeInfoList){
            long temp=Long.parseLong(knowledgeInfo.getUpdate_at());
            if(temp>updateAt){
                updateAt=temp;
            }
        }
        return updateAt;
    }

}
