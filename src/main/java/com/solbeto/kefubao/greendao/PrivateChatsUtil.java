/*
 * Wraps PrivateChatsDao for the chat-list rows. A single instance is created lazily by
 * getInstance. The DAO is fetched once from the application's DaoSession and cached in a static
 * field, so the session must be available before first use. Most methods pass straight through to
 * greenDAO queries. topByCuuid reorders one user's rows by deleting them all, inserting the chosen
 * row first and then re-creating the others.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;

import java.util.List;

/**
 * 消息表管理
 */
public class PrivateChatsUtil {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PrivateChatsUtil instance;
    private static PrivateChatsDao privateChatsDao;

    public static PrivateChatsUtil getInstance() {
        if (instance == null) {
            instance = new PrivateChatsUtil();
        }
        return instance;
    }

    /**
     * 获取表管理类
     */
    public static PrivateChatsDao getPrivateChatsDao() {
        if (privateChatsDao == null) {
            // Looked up once; later calls return the cached DAO.
            privateChatsDao = BaseApplication.getInstance().getDaoSession().getPrivateChatsDao();

        }
        return privateChatsDao;
    }

    /**
     * 插入一条对话记录
     *
     * @param privateChats
     */
    public void insert(PrivateChats privateChats) {
        // A plain insert, so an entity whose id already exists in the table makes the insert fail;
        // update uses insertOrReplace instead.
        getPrivateChatsDao().insert(privateChats);
    }

    /**
     * 根据id删除对话
     */
    public void deleteByKey(long id) {
        getPrivateChatsDao().deleteByKey(id);
    }

    /**
     * 根据对话id删除对话
     */
    public void deleteByCuuid(String cuuid) {
        // unique() expects at most one row per cuuid; several matches make the query fail, and a
        // missing row leaves nothing to delete.
        PrivateChats chats = getPrivateChatsDao().queryBuilder().where(PrivateChatsDao.Properties.Cuuid.eq(cuuid)).unique();
        if (chats != null) {
            getPrivateChatsDao().delete(chats);
        }
    }

    /**
     * 清空
     */
    public void deleteAll() {
        getPrivateChatsDao().deleteAll();
    }

    /**
     * 查询列表
     */
    public List<PrivateChats> selectAll() {
        return getPrivateChatsDao().loadAll();
    }

    /**
     * 按关键词查询列表
     */
    public List<PrivateChats> selectKeyword(String keyword) {
        // Matches the keyword anywhere in the column: "ab" matches "xaby". A % or _ inside the
        // keyword also acts as a wildcard, and a null keyword becomes the text "%null%".
        List<PrivateChats> chats = getPrivateChatsDao()
                .queryBuilder()
                .where(PrivateChatsDao.Properties.Keyword.like("%" + keyword + "%"))
                .list();
        return chats;
    }

    /**
     * 按内容查询列表
     */
    public List<PrivateChats> selectContent(String content) {
        List<PrivateChats> chats = getPrivateChatsDao()
                .queryBuilder()
                .where(PrivateChatsDao.Properties.Content.like("%" + content + "%"))
                .list();
        return chats;
    }

    /**
     * 根据对话id查询
     *
     * @param id
     */
    public PrivateChats selectByCuuid(String id) {
        // Returns null when no row matches; more than one match makes unique() fail.
        PrivateChats chats = getPrivateChatsDao().queryBuilder().where(PrivateChatsDao.Properties.Cuuid.eq(id)).unique();
        return chats;
    }

    /**
     * 根据用户id查询
     *
     * @param id
     * @return
     */
    public List<PrivateChats> selectByTuuid(String id) {
        // Returns every row for the user, or an empty list if there are none.
        List<PrivateChats> chatsList = getPrivateChatsDao().queryBuilder().where(PrivateChatsDao.Properties.Tuuid.eq(id)).list();
        return chatsList;
    }

    /**
     * 更新对话
     */
    public void update(PrivateChats privateChats) {
        // A row with the same id is replaced; an entity with a null id is inserted as a new row.
        getPrivateChatsDao().insertOrReplace(privateChats);
    }

    /**
     * 根据用户id删除消息
     */
    public void deleteByTuuid(String tuuid) {
        // Each row is removed through its cuuid, so this depends on deleteByCuuid's single-match
        // lookup.
        List<PrivateChats> list = selectByTuuid(tuuid);
        for (int i = 0; i < list.size(); i++) {
            deleteByCuuid(list.get(i).getCuuid());
        }
    }

    /**
     * 根据对话id置顶对话
     *
     * @param id
     */
    public void topByCuuid(String id) {
        PrivateChats chats = getPrivateChatsDao().queryBuilder().where(PrivateChatsDao.Properties.Cuuid.eq(id)).unique();
        if (chats == null) {
            return;
        }
        // This list includes the chosen row itself, so the loop below deletes it together with the
        // others.
        List<PrivateChats> chatsList = selectByTuuid(chats.getTuuid());
        for (int i = 0; i < chatsList.size(); i++) {
            deleteByCuuid(chatsList.get(i).getCuuid());
        }
        // Inserted again before the others, so the chosen row comes ahead of the rest of this
        // user's rows.
        getPrivateChatsDao().insert(chats);
        for (int i = 0; i < chatsList.size(); i++) {
            PrivateChats c = chatsList.get(i);
            // The other rows are rebuilt as new entities that copy only cuuid, tuuid, ctype,
            // keyword and content. Their ints and openshare take default values, and their null
            // ids give them new rowids.
            if (!chats.getCuuid().equals(chatsList.get(i).getCuuid())) {
                PrivateChats p = new PrivateChats();
                p.setCuuid(c.getCuuid());
                p.setTuuid(c.getTuuid());
                p.setCtype(c.getCtype());
                p.setKeyword(c.getKeyword());
                p.setContent(c.getContent());
                getPrivateChatsDao().insert(p);
            }
        }
    }

}
