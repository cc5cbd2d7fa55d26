/*
 * Mirrors the server's public script categories and chats into local tables, following the same
 * two-step chain as SyncPrivateWordUtil. sync requests the titles. writeClassify clears
 * PublicTitles, logs and stores each live title, then requests the chats. writeWord clears
 * PublicChats and stores the live chats before the caller's onSuccess runs. Each row is keyed by
 * uuuid where the private version uses muuid. Either request's failure is passed straight to the
 * caller's onFailed; a failed chats request leaves the new titles in place beside the old chats.
 */
package com.solbeto.kefubao.utils;

import com.solbeto.kefubao.greendao.PublicChats;
import com.solbeto.kefubao.greendao.PublicChatsUtil;
import com.solbeto.kefubao.greendao.PublicTitles;
import com.solbeto.kefubao.greendao.PublicTitlesUtil;
import com.solbeto.kefubao.model.SyncPublicClassify;
import com.solbeto.kefubao.model.SyncPublicWord;

import java.util.List;

public class SyncPublicWordUtil {
    /**
     * Built once by getInstance and shared; no other fields, so calls do not depend on earlier
     * ones.
     */
    private static SyncPublicWordUtil instance;

    public static SyncPublicWordUtil getInstance() {
        if (instance == null) {
            instance = new SyncPublicWordUtil();
        }
        return instance;
    }

    public void sync(final CallBack callBack) {
        RequestParams params = new RequestParams();
        // synckey is always 0 here, so each run asks for the same data.
        params.put("synckey", 0);
        HttpUtil.getInstance().get(ApiUtil.publicscriptTitles, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String json) {
                // Runs the first table write inside the HTTP success callback, passing the
                // caller's callback along to the next request.
                writeClassify(json, callBack);
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                callBack.onFailed(error);
            }
        });
    }

    private void writeClassify(String json, final CallBack callBack) {
        // Clearing first means the table ends up holding only what this reply carries.
        PublicTitlesUtil.getInstance().deleteAll();
        SyncPublicClassify classify = (SyncPublicClassify) JsonUtil.getBean(json, SyncPublicClassify.class);
        List<SyncPublicClassify.TitlesBean> beanList = classify.getTitles();
        for (int i = 0; i < beanList.size(); i++) {
            SyncPublicClassify.TitlesBean bean = beanList.get(i);
            // Only titles with deadtime 0 are written; the rest are dropped, and since the table
            // was cleared they no longer appear locally.
            if (bean.getDeadtime() == 0) {
                PublicTitles publicTitles = new PublicTitles();
                publicTitles.setUuuid(bean.getUuuid());
                publicTitles.setTuuid(bean.getTuuid());
                publicTitles.setContent(bean.getContent());
                // Logs the content of each title as it is stored.
                LogUtil.i("******写入新分类数据：" + bean.getContent());
                PublicTitlesUtil.getInstance().insert(publicTitles);
            }
        }
        RequestParams params = new RequestParams();
        params.put("synckey", 0);
        // Issued only after all titles are inserted, so the chats always follow the titles.
        HttpUtil.getInstance().get(ApiUtil.publicscriptChats, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String json) {
                writeWord(json, callBack);
                // Success is reported only once writeWord has finished rewriting the chats table.
                callBack.onSuccess();
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                callBack.onFailed(error);
            }
        });
    }

    private void writeWord(String json, final CallBack callBack) {
        // Removes every stored chat before the new list is inserted.
        PublicChatsUtil.getInstance().deleteAll();
        SyncPublicWord privateWord = (SyncPublicWord) JsonUtil.getBean(json, SyncPublicWord.class);
        List<SyncPublicWord.ChatsBean> beanList = privateWord.getChats();
        for (int i = 0; i < beanList.size(); i++) {
            SyncPublicWord.ChatsBean bean = beanList.get(i);
            // Same deadtime filter as for titles; for example, two chats with deadtime 0 and one
            // with a nonzero deadtime give two rows.
            if (bean.getDeadtime() == 0) {
                PublicChats publicChats = new PublicChats();
                publicChats.setUuuid(bean.getUuuid());
                publicChats.setCuuid(bean.getCuuid());
                publicChats.setTuuid(bean.getTuuid());
                publicChats.setCtype(bean.getCtype());
                publicChats.setKeyword(bean.getKeyword());
                publicChats.setContent(bean.getContent());
                PublicChatsUtil.getInstance().insert(publicChats);
            }
        }
    }

    /**
     * Gets sync's result: onSuccess after both writes, or onFailed with the failing request's
     * error.
     */
    public interface CallBack {
        void onSuccess();

        void onFailed(com.solbeto.kefubao.model.Error error);
    }
}
