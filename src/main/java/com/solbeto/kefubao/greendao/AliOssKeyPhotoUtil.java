/*
 * Wraps AliOssKeyPhotoDao behind a lazily created instance, with queries on the OBJECT_KEY and
 * STANDBY_TWO columns. The DAO is fetched once from the application's DaoSession and kept in a
 * static field, so the session must exist before the first database call.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.AliOssKeyPhoto;

import java.util.List;

public class AliOssKeyPhotoUtil {
    private static AliOssKeyPhotoUtil instance;
    /**
     * Cached DAO. It stays null until getAliOssKeyPhotoDao first runs.
     */
    private static AliOssKeyPhotoDao aliosskeyphotodao;

    public static AliOssKeyPhotoUtil getInstance() {
        if (instance == null) {
            instance = new AliOssKeyPhotoUtil();
        }
        return instance;
    }

    /**
     * The first call asks BaseApplication's DaoSession for the DAO, and later calls return the
     * cached one.
     */
    public static AliOssKeyPhotoDao getAliOssKeyPhotoDao(){
        if (aliosskeyphotodao == null){
            aliosskeyphotodao = BaseApplication.getInstance().getDaoSession().getAliOssKeyPhotoDao();
        }
        return aliosskeyphotodao;
    }

    public List<AliOssKeyPhoto> selectAll(){
        return getAliOssKeyPhotoDao().loadAll();
    }

    public void deleteAll() {
        getAliOssKeyPhotoDao().deleteAll();
    }

    public int selectCount() {
       // count() returns a long, which is narrowed to int here.
       return (int) getAliOssKeyPhotoDao().queryBuilder().count();
    }

    public  AliOssKeyPhoto selectByobjectKey(String objectKey){

        // greenDAO's unique() returns null when no row matches and throws a DaoException if more
        // than one row has this objectKey. selectByobjectKeylist returns all matches instead.
        AliOssKeyPhoto aliosskeyphoto = getAliOssKeyPhotoDao().queryBuilder()
                .where(AliOssKeyPhotoDao.Properties.ObjectKey.eq(objectKey))
                .unique();
        return aliosskeyphoto;
    }

    public  AliOssKeyPhoto selectByEmojiId(String EmojiId){

         // Matches the argument against the STANDBY_TWO column. It returns the first row of the
         // list, or null when the list is empty.
         List<AliOssKeyPhoto> list = getAliOssKeyPhotoDao().queryBuilder()
                .where(AliOssKeyPhotoDao.Properties.Standby_two.eq(EmojiId))
                .list();
        if (list.size()>0){
            return list.get(0);
        }else{
            return null;
        }
    }

    public List<AliOssKeyPhoto> selectByobjectKeylist(String objectKey){
        List<AliOssKeyPhoto> list = getAliOssKeyPhotoDao().queryBuilder()
                .where(AliOssKeyPhotoDao.Properties.ObjectKey.eq(objectKey))
                .list();
        return list;
    }

    public void insert(AliOssKeyPhoto aliosskeyphoto) {
        if (aliosskeyphoto == null) {
            return;
        }
        // insertOrReplace overwrites the row with the same Id. An entity with a null Id gets a new
        // row id.
        getAliOssKeyPhotoDao().insertOrReplace(aliosskeyphoto);
    }


    /**
     * 判断是否存在对应地址
     * @param objectKey
     * @return
     */
    public boolean selectByobjectKeyIs(String objectKey){

        // Returns true when at least one row has this objectKey.
        List<AliOssKeyPhoto> list = getAliOssKeyPhotoDao().queryBuilder()
                .where(AliOssKeyPhotoDao.Properties.ObjectKey.eq(objectKey))
                .list();
       if (list.size() == 0){
           return false;
       }else{
           return true;
       }
    }

}
