/*
 * Wraps PublicChatsDao in one lazily created helper for inserting, deleting, searching and
 * reordering chat rows by their cuuid and tuuid columns. The DAO is taken once from the
 * application's DaoSession and cached in a static field, so the session must exist before the
 * first call. Lookups by cuuid use unique(), so they expect at most one row per cuuid.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;

import java.util.List;

public class PublicChatsUtil {

    private static PublicChatsUtil instance;

    public static PublicChatsUtil getInstance() {
        if (instance == null) {
            instance = new PublicChatsUtil();
        }
        return instance;
    }

    private static PublicChatsDao publicChatsDao;

    public static PublicChatsDao getPublicChatsDao() {
        if (publicChatsDao == null) {
            publicChatsDao = BaseApplication.getInstance().getDaoSession().getPublicChatsDao();
        }
        return publicChatsDao;
    }

    //插入数据
    public void insert(PublicChats publicChats) {
        getPublicChatsDao().insert(publicChats);
    }

    //删除指定ID => 指定一条
    public void deleteByKey(long id) {
        getPublicChatsDao().deleteByKey(id);
    }

    public void deleteByCuuid(String cuuid) {

        // The row is deleted through the loaded entity, so nothing happens when no row has this
        // cuuid.
        PublicChats publicChats = getPublicChatsDao().queryBuilder().where(PublicChatsDao.Properties.Cuuid.eq(cuuid)).unique();
        if (publicChats != null) {
            getPublicChatsDao().delete(publicChats);
        }
    }

    //删除全部数据
    public void deleteAll() {


        getPublicChatsDao().deleteAll();
    }

    //查询所有数据
    public List<PublicChats> selectAll() {

        List<PublicChats> publicChatsList = getPublicChatsDao().loadAll();
        return publicChatsList;
    }

    //查询关键字数据
    public List<PublicChats> selectKeyword(String keyword) {

        // Substring match: the keyword "ab" becomes LIKE '%ab%'. A % or _ inside the keyword acts
        // as a wildcard, and rows with a NULL keyword never match.
        List<PublicChats> publicChatsList = getPublicChatsDao().queryBuilder().where(PublicChatsDao.Properties.Keyword.like("%" + keyword + "%")).list();
        return publicChatsList;
    }

    //查询资源数据
    public List<PublicChats> selectContent(String keyword) {

        // Same substring rule as selectKeyword, applied to the content column.
        List<PublicChats> publicChatsList = getPublicChatsDao().queryBuilder().where(PublicChatsDao.Properties.Content.like("%" + keyword + "%")).list();
        return publicChatsList;
    }

    public PublicChats selectByCuuid(String cuuid) {

        PublicChats publicChats = getPublicChatsDao().queryBuilder().where(PublicChatsDao.Properties.Cuuid.eq(cuuid)).unique();
        return publicChats;
    }

    public List<PublicChats> selectByTuuid(String tuuid) {

        List<PublicChats> list = getPublicChatsDao().queryBuilder().where(PublicChatsDao.Properties.Tuuid.eq(tuuid)).list();
        return list;
    }

    public void update(final PublicChats publicChats) {
        // insertOrReplace overwrites the row with the same id, or adds a new row when id is null.
        getPublicChatsDao().insertOrReplace(publicChats);
    }


    public void deleteByTuuid(String tuuid) {
        // Each row is deleted by its cuuid, so this relies on every cuuid being unique, as
        // unique() in deleteByCuuid requires.
        List<PublicChats> publicChatsList = selectByTuuid(tuuid);
        for (int i = 0; i < publicChatsList.size(); i++) {
            deleteByCuuid(publicChatsList.get(i).getCuuid());
        }
    }

    public void topByCuuid(String cuuid){
        // Nothing is moved if no row has this cuuid.
        PublicChats publicChats = getPublicChatsDao().queryBuilder().where(PublicChatsDao.Properties.Cuuid.eq(cuuid)).unique();
        if (publicChats == null) {
            return;
        }
        // Every row with the same tuuid, including the one found, is deleted and then written
        // again, with the found row first.
        List<PublicChats> list = selectByTuuid(publicChats.getTuuid());
        for (int i = 0; i < list.size(); i++) {
            deleteByCuuid(list.get(i).getCuuid());
        }
        // The found row is inserted again with its old id and all of its fields.
        getPublicChatsDao().insert(publicChats);
        for (int i = 0; i < list.size(); i++) {
            PublicChats chats = list.get(i);
            // Skips the found row so it is not added twice. The other rows are rebuilt with only
            // cuuid, tuuid, ctype, keyword and content copied. Their other fields stay at the
            // defaults, and id is null, so each row gets a new key.
            if (!publicChats.getCuuid().equals(list.get(i).getCuuid())) {
                PublicChats chat = new PublicChats();
                chat.setCuuid(chats.getCuuid());
                chat.setTuuid(chats.getTuuid());
                chat.setCtype(chats.getCtype());
                chat.setKeyword(chats.getKeyword());
                chat.setContent(chats.getContent());
                getPublicChatsDao().insert(chat);
            }
        }
    }
}
