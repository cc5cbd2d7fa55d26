/*
 * Mirrors the server's private script categories and chats into two local tables through two
 * chained GET requests. sync fetches the titles, and writeClassify runs in that request's success
 * callback. writeClassify clears PrivateTitles, stores each live title, then requests the chats.
 * The success callback of that second request runs writeWord, which clears PrivateChats and stores
 * each live chat before the caller's onSuccess is called. A failure in either request goes
 * straight to the caller's onFailed; if the chats request is the one that fails, PrivateTitles has
 * already been rewritten.
 */
package com.solbeto.kefubao.utils;

import com.solbeto.kefubao.greendao.PrivateChats;
import com.solbeto.kefubao.greendao.PrivateChatsUtil;
import com.solbeto.kefubao.greendao.PrivateTitles;
import com.solbeto.kefubao.greendao.PrivateTitlesUtil;
import com.solbeto.kefubao.model.SyncPrivateClassify;
import com.solbeto.kefubao.model.SyncPrivateWord;

import java.util.List;

public class SyncPrivateWordUtil {
    /**
     * Created lazily by getInstance and then reused; the class keeps no other state, so every call
     * to sync starts fresh.
     */
    private static SyncPrivateWordUtil instance;

    public static SyncPrivateWordUtil getInstance() {
        if (instance == null) {
            instance = new SyncPrivateWordUtil();
        }
        return instance;
    }

    public void sync(final CallBack callBack) {
        RequestParams params = new RequestParams();
        // The synckey parameter is 0 on every call, so each sync sends the same request.
        params.put("synckey", 0);
        HttpUtil.getInstance().get(ApiUtil.privatescriptTitles, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String json) {
                // The caller's callback is handed down the chain, so only the last step reports
                // success.
                writeClassify(json, callBack);
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                callBack.onFailed(error);
            }
        });
    }

    private void writeClassify(String json, final CallBack callBack) {
        // The table is emptied before the reply is parsed, so stored titles are replaced wholesale
        // rather than merged.
        PrivateTitlesUtil.getInstance().deleteAll();
        SyncPrivateClassify classify = (SyncPrivateClassify) JsonUtil.getBean(json, SyncPrivateClassify.class);
        List<SyncPrivateClassify.TitlesBean> beanList = classify.getTitles();
        for (int i = 0; i < beanList.size(); i++) {
            SyncPrivateClassify.TitlesBean bean = beanList.get(i);
            // Only entries whose deadtime is 0 are kept; a title with any other deadtime is
            // skipped and, because the table was just cleared, vanishes locally.
            if (bean.getDeadtime() == 0) {
                PrivateTitles privateTitles = new PrivateTitles();
                privateTitles.setMuuid(bean.getMuuid());
                privateTitles.setTuuid(bean.getTuuid());
                privateTitles.setContent(bean.getContent());
                PrivateTitlesUtil.getInstance().insert(privateTitles);
            }
        }
        // The chats are requested only after every title has been inserted, so within one sync the
        // titles are always written first.
        RequestParams params = new RequestParams();
        params.put("synckey", 0);
        HttpUtil.getInstance().get(ApiUtil.privatescriptChats, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String json) {
                writeWord(json, callBack);
                // onSuccess fires after writeWord returns, so the caller sees both tables already
                // rewritten.
                callBack.onSuccess();
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                callBack.onFailed(error);
            }
        });
    }

    private void writeWord(String json, final CallBack callBack) {
        // The chats table is cleared before inserting, again replacing every stored chat.
        PrivateChatsUtil.getInstance().deleteAll();
        SyncPrivateWord privateWord = (SyncPrivateWord) JsonUtil.getBean(json, SyncPrivateWord.class);
        List<SyncPrivateWord.ChatsBean> beanList = privateWord.getChats();
        for (int i = 0; i < beanList.size(); i++) {
            SyncPrivateWord.ChatsBean bean = beanList.get(i);
            // The deadtime filter matches writeClassify; for example, a list of three chats where
            // one has a nonzero deadtime leaves two rows.
            if (bean.getDeadtime() == 0) {
                PrivateChats privateChats = new PrivateChats();
                privateChats.setMuuid(bean.getMuuid());
                privateChats.setCuuid(bean.getCuuid());
                privateChats.setTuuid(bean.getTuuid());
                privateChats.setCtype(bean.getCtype());
                privateChats.setKeyword(bean.getKeyword());
                privateChats.setContent(bean.getContent());
                PrivateChatsUtil.getInstance().insert(privateChats);
            }
        }
    }

    /**
     * Receives the outcome of sync: onSuccess after both tables are written, or onFailed with the
     * error from whichever request failed.
     */
    public interface CallBack {
        void onSuccess();

        void onFailed(com.solbeto.kefubao.model.Error error);
    }
}
