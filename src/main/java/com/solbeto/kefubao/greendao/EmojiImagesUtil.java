/*
 * Wraps the greenDAO table of EmojiImagesInfo rows behind a lazily created singleton. It offers
 * inserts, deletes and lookups filtered by collection ("public", "internet", "private", "team"),
 * team owner, class id, emoji id or keyword. Every method reaches the table through
 * getEmojiImagesInfoDao, which caches the DAO from the application's DaoSession in a static field,
 * so the application must already hold a session before the first call. Most list queries sort
 * their results in memory by ascending sort value, while selectInternetorderAsc and
 * selectTeamorderAsc let SQL do the ordering. The two selectNew methods read update_at strings as
 * longs to find the latest change time.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.EmojiImagesInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EmojiImagesUtil {
    /**
     * Created on the first getInstance call and reused afterwards; the class has only static
     * fields, so every instance behaves the same.
     */
    private static EmojiImagesUtil instance;
    /**
     * Static cache of the DAO, shared by all instances and filled on first use by
     * getEmojiImagesInfoDao.
     */
    private static EmojiImagesInfoDao emojiimagesinfodao;
    public static EmojiImagesUtil getInstance() {
        if (instance == null) {
            instance = new EmojiImagesUtil();
        }
        return instance;
    }

    public static EmojiImagesInfoDao getEmojiImagesInfoDao() {
        if (emojiimagesinfodao == null) {
            // The session is read from BaseApplication only once; later calls return this cached
            // DAO even if the application's session changes.
            emojiimagesinfodao = BaseApplication.getInstance().getDaoSession().getEmojiImagesInfoDao();
        }
        return emojiimagesinfodao;
    }

    public List<EmojiImagesInfo> selectAll(){
        return getEmojiImagesInfoDao().loadAll();
    }

    //删除全部
    public void deleteAll(){
        getEmojiImagesInfoDao().deleteAll();
    }

    public int selectCount(){
       // count() returns a long; the cast keeps only its low 32 bits.
       return (int) getEmojiImagesInfoDao().queryBuilder().count();
    }

    public void insert(EmojiImagesInfo emojiimagesinfo){
        // A null entity is ignored silently and never reaches the DAO.
        if (emojiimagesinfo==null){
            return;
        }
        // INSERT OR REPLACE: a row with the same primary key is overwritten instead of causing a
        // conflict.
        getEmojiImagesInfoDao().insertOrReplace(emojiimagesinfo);
    }

    //根据teamId查找
    public List<EmojiImagesInfo> selectTeamByTeamIdderAsc(String TeamId){
        // The two conditions are joined with AND: collection must be "team" and owner_id must
        // equal the given id.
        List<EmojiImagesInfo> emojiImagesInfoList = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Collection.eq("team"),EmojiImagesInfoDao.Properties.Owner_id.eq(TeamId))
                .build().list();
        Collections.sort(emojiImagesInfoList, new Comparator<EmojiImagesInfo>() {
            @Override
            public int compare(EmojiImagesInfo emojiImagesInfo, EmojiImagesInfo t1) {
                // Ascending by sort: for sort values 3 and 1 this returns 2, so the entry with
                // sort 1 goes first. Collections.sort is stable, so entries with equal sort keep
                // their query order.
                return emojiImagesInfo.getSort()-t1.getSort();
            }
        });
        return emojiImagesInfoList;
    }

    //根据团队id移除表情
    public void deleteByTeamId(String teamid){
        // Reuses the team query, so only "team" rows of this owner are removed, each with its own
        // DAO delete call.
        List<EmojiImagesInfo> emojiImagesInfoList = selectTeamByTeamIdderAsc(teamid);
        for (int i=0;i<emojiImagesInfoList.size();i++){
            getEmojiImagesInfoDao().delete(emojiImagesInfoList.get(i));
        }
    }

    //根据来源象限移除表情
    public void deleteByCollection(String collection){
        List<EmojiImagesInfo> emojiImagesInfoList = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Collection.eq(collection)).list();
        for (int i=0;i<emojiImagesInfoList.size();i++){
            getEmojiImagesInfoDao().delete(emojiImagesInfoList.get(i));
        }
    }

    //根据私人表情order,正序
    public List<EmojiImagesInfo> selectPrivateorderAsc(){
        List<EmojiImagesInfo> emojiImagesInfo = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Collection.eq("private"))
                .build().list();
        Collections.sort(emojiImagesInfo, new Comparator<EmojiImagesInfo>() {
            @Override
            public int compare(EmojiImagesInfo emojiImagesInfo, EmojiImagesInfo t1) {
                return emojiImagesInfo.getSort()-t1.getSort();
            }
        });
        return emojiImagesInfo;
    }

    //根据公共表情order,正序
    public List<EmojiImagesInfo> selectPublicorderAsc(){
        List<EmojiImagesInfo> emojiImagesInfo = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Collection.eq("public"))
                .build().list();
        Collections.sort(emojiImagesInfo, new Comparator<EmojiImagesInfo>() {
            @Override
            public int compare(EmojiImagesInfo emojiImagesInfo, EmojiImagesInfo t1) {
                return emojiImagesInfo.getSort()-t1.getSort();
            }
        });
        return emojiImagesInfo;
    }

    //根据classId查询表情
    public List<EmojiImagesInfo> selectByClassId(String class_id){
        List<EmojiImagesInfo> emojiImagesInfo = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Class_id.eq(class_id))
                .build().list();
        Collections.sort(emojiImagesInfo, new Comparator<EmojiImagesInfo>() {
            @Override
            public int compare(EmojiImagesInfo emojiImagesInfo, EmojiImagesInfo t1) {
                return emojiImagesInfo.getSort()-t1.getSort();
            }
        });
        return emojiImagesInfo;
    }

    //根据互联网表情order,正序
    public List<EmojiImagesInfo> selectInternetorderAsc(){
        // Ordering happens in SQL through ORDER BY on the sort column, not in memory.
        return getEmojiImagesInfoDao().queryBuilder().orderAsc(EmojiImagesInfoDao.Properties.Sort)
                .where(EmojiImagesInfoDao.Properties.Collection.eq("internet")).build().list();
    }

    //根据EmojiId查询
    public EmojiImagesInfo selectByEmojiId(String emojiId){
        // unique() gives null when no row matches and throws a DaoException when more than one row
        // has this emoji_id.
        return getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Emoji_id.eq(emojiId)).unique();
    }

    public List<EmojiImagesInfo> selectKeyword(String keyword){
        // Substring match with SQL LIKE: keyword "cat" becomes "%cat%". A null keyword becomes the
        // text "%null%", and any % or _ inside the keyword acts as a wildcard.
        return getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Keyword.like("%"+keyword+"%")).list();
    }

    //根据公用
    public List<EmojiImagesInfo> selectPublic(){
        List<EmojiImagesInfo> emojiImagesInfos = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Collection.eq("public")).build().list();
        Collections.sort(emojiImagesInfos, new Comparator<EmojiImagesInfo>() {
            @Override
            public int compare(EmojiImagesInfo emojiImagesInfo, EmojiImagesInfo t1) {
                return emojiImagesInfo.getSort()-t1.getSort();
            }
        });
        return emojiImagesInfos;
    }
    //根据网络
    public List<EmojiImagesInfo> selectInternet(){
        List<EmojiImagesInfo> emojiImagesInfos = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Collection.eq("internet")).build().list();
        Collections.sort(emojiImagesInfos, new Comparator<EmojiImagesInfo>() {
            @Override
            public int compare(EmojiImagesInfo emojiImagesInfo, EmojiImagesInfo t1) {
                return emojiImagesInfo.getSort()-t1.getSort();
            }
        });
        return emojiImagesInfos;
    }
    //根据私人
    public List<EmojiImagesInfo> selectPrivate(){
        List<EmojiImagesInfo> emojiImagesInfos = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Collection.eq("private")).build().list();
        Collections.sort(emojiImagesInfos, new Comparator<EmojiImagesInfo>() {
            @Override
            public int compare(EmojiImagesInfo emojiImagesInfo, EmojiImagesInfo t1) {
                return emojiImagesInfo.getSort()-t1.getSort();
            }
        });
        return emojiImagesInfos;
    }

    //根据团队查询表情
    public List<EmojiImagesInfo> selectTeam(String teamid){
        List<EmojiImagesInfo> emojiImagesInfos = getEmojiImagesInfoDao().queryBuilder()
                .where(EmojiImagesInfoDao.Properties.Collection.eq("team"),EmojiImagesInfoDao.Properties.Owner_id.eq(teamid)).build().list();
        Collections.sort(emojiImagesInfos, new Comparator<EmojiImagesInfo>() {
            @Override
            public int compare(EmojiImagesInfo emojiImagesInfo, EmojiImagesInfo t1) {
                return emojiImagesInfo.getSort()-t1.getSort();
            }
        });
        return emojiImagesInfos;
    }

    //删除对应的表情
    public void DeleteByEmojiId(EmojiImagesInfo emojiImagesInfo){
        // Deletes the passed entity through the DAO, which finds the row by the entity's key.
        getEmojiImagesInfoDao().delete(emojiImagesInfo);
    }

    /*查找最新*/
    public long selectNew() {
        long b =0;
        // Loads the whole table. Every update_at must be a decimal long, because Long.parseLong
        // throws NumberFormatException on null or non-numeric text.
        List<EmojiImagesInfo> emojiImagesInfos =getEmojiImagesInfoDao().loadAll();
        if(emojiImagesInfos.size()==0){
            b=0;
        }else {
            // The maximum starts at the first row: for update_at values "100", "250", "180", b
            // starts at 100 and becomes 250, which is returned. An empty table returns 0.
            b=Long.parseLong(emojiImagesInfos.get(0).getUpdate_at());
            for (EmojiImagesInfo emojiImagesInfo : emojiImagesInfos) {
                long a = Long.parseLong(emojiImagesInfo.getUpdate_at());
                if (a > b) {
                    b = a;
                }
            }
        }
        return b;
    }

    //团队order,正序
    public List<EmojiImagesInfo> selectTeamorderAsc(){
        // All team emojis of every owner, ordered by sort in SQL.
        List<EmojiImagesInfo> emojiImagesInfo = getEmojiImagesInfoDao().queryBuilder()
                .orderAsc(EmojiImagesInfoDao.Properties.Sort)
                .where(EmojiImagesInfoDao.Properties.Collection.eq("team")).build().list();


        return emojiImagesInfo;
    }

    /**
     * Same maximum search as selectNew(), limited to one collection, and the query's sort order
     * does not change the result. Any other string matches no case, leaves the list empty and
     * returns 0. A null argument makes the string switch throw NullPointerException.
     */
    public long selectNew(String collections) {
        long b =0;
        List<EmojiImagesInfo> emojiImagesInfos =new ArrayList<>();
        switch (collections){
            case "public":
                emojiImagesInfos = selectPublicorderAsc();//根据order升序查找，而后找到最新的修改时间
                break;
            case "internet":
                emojiImagesInfos = selectInternetorderAsc();//根据order升序查找，而后找到最新的修改时间
                break;
            case "private":
                emojiImagesInfos = selectPrivateorderAsc();//根据order升序查找，而后找到最新的修改时间
                break;
            case "team":
                emojiImagesInfos = selectTeamorderAsc();//根据order升序查找，而后找到最新的修改时间
                break;
        }
        if(emojiImagesInfos.size()==0){
            b=0;
        }else {
            b=Long.parseLong(emojiImagesInfos.get(0).getUpdate_at());
            for (EmojiImagesInfo emojiImagesInfo : emojiImagesInfos) {
                long a = Long.parseLong(emojiImagesInfo.getUpdate_at());
                if (a > b) {
                    b = a;
                }
            }
        }
        return b;
    }
}
