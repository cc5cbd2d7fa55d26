/*
 * Fetches all script data with a single GET to ApiUtil.script and rebuilds four local tables from
 * it: public titles, private titles, public chats and private chats. getInstance creates the
 * shared instance around the application object and logs every call. syncWords passes an optional
 * context and the callback to syncRequest, which runs parseData on success and then notifies the
 * caller. parseData writes only when the body is non-empty and all four lists are present, and it
 * stores every entry without a deadtime check. A failed request reaches the caller as onFailed
 * with no error details.
 */
package com.solbeto.kefubao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.greendao.PrivateChats;
import com.solbeto.kefubao.greendao.PrivateChatsUtil;
import com.solbeto.kefubao.greendao.PrivateTitles;
import com.solbeto.kefubao.greendao.PrivateTitlesUtil;
import com.solbeto.kefubao.greendao.PublicChats;
import com.solbeto.kefubao.greendao.PublicChatsUtil;
import com.solbeto.kefubao.greendao.PublicTitles;
import com.solbeto.kefubao.greendao.PublicTitlesUtil;
import com.solbeto.kefubao.model.ClassifyDetail;
import com.solbeto.kefubao.model.Script;
import com.solbeto.kefubao.model.SearchWord;
import com.solbeto.kefubao.model.SyncPrivateClassify;
import com.solbeto.kefubao.model.SyncPrivateWord;

import java.util.List;

public class SyncWordsUtil {
    private static SyncWordsUtil instance;
    /**
     * Holds the context given to the constructor; getInstance supplies the application instance.
     */
    private Context context;

    public static SyncWordsUtil getInstance() {
        // The log line is written on every call, not only when the instance is first created.
        LogUtil.i("========================= 同步话术");
        if (instance == null) {
            instance = new SyncWordsUtil(BaseApplication.getInstance());
        }
        return instance;
    }

    /**
     * The constructor is public, so separate instances with another context can exist beside the
     * shared one.
     */
    public SyncWordsUtil(Context context) {
        this.context = context;
    }

    public void syncWords(CallBack callBack) {
        // Sends a null context to HttpUtil; callers that have a context use the other overload.
        syncRequest(null, callBack);
    }

    /**
     * Lets the caller pass its own context on to the HTTP request.
     */
    public void syncWords(Context context, CallBack callBack) {
        syncRequest(context, callBack);
    }

    private void syncRequest(Context context, final CallBack callBack) {
        HttpUtil.getInstance().get(context, ApiUtil.script, null, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String json) {
                parseData(json);
                // onSuccess is called whenever the request succeeds, even if parseData returned
                // early on an empty or incomplete body, so success does not mean the tables
                // changed.
                callBack.onSuccess();
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                // The Error object is dropped because this interface's onFailed takes no argument.
                callBack.onFailed();
            }
        });
    }

    private void parseData(String json) {
        // A null or empty body skips all writes, and the four tables keep their previous rows.
        if (!TextUtils.isEmpty(json)) {
            Script script = (Script) JsonUtil.getBean(json, Script.class);
            // All four lists must be present; for example, a reply carrying both title lists and
            // publicchats but no privatechats leaves every table unchanged.
            if (script == null || script.getPublictitles() == null || script.getPrivatetitles() == null
                    || script.getPublicchats() == null || script.getPrivatechats() == null) {
                return;
            }
            // All four tables are cleared only after the body has parsed with all four lists
            // present. A reply that fails to parse leaves them untouched.
            PublicTitlesUtil.getInstance().deleteAll();
            PrivateTitlesUtil.getInstance().deleteAll();
            PublicChatsUtil.getInstance().deleteAll();
            PrivateChatsUtil.getInstance().deleteAll();
            // Unlike SyncPrivateWordUtil and SyncPublicWordUtil, no deadtime check is applied, so
            // every listed entry is stored.
            List<ClassifyDetail> publicTitlesList = script.getPublictitles();
            for (int i = 0; i < publicTitlesList.size(); i++) {
                ClassifyDetail bean = publicTitlesList.get(i);
                PublicTitles publicTitles = new PublicTitles();
                publicTitles.setUuuid(bean.getUuuid());
                publicTitles.setTuuid(bean.getTuuid());
                publicTitles.setContent(bean.getContent());
                PublicTitlesUtil.getInstance().insert(publicTitles);
            }
            // Private titles reuse SyncPrivateClassify.TitlesBean and copy the same three fields
            // as SyncPrivateWordUtil.writeClassify.
            List<SyncPrivateClassify.TitlesBean> privateTitlesList = script.getPrivatetitles();
            for (int i = 0; i < privateTitlesList.size(); i++) {
                SyncPrivateClassify.TitlesBean bean = privateTitlesList.get(i);
                PrivateTitles privateTitles = new PrivateTitles();
                privateTitles.setMuuid(bean.getMuuid());
                privateTitles.setTuuid(bean.getTuuid());
                privateTitles.setContent(bean.getContent());
                PrivateTitlesUtil.getInstance().insert(privateTitles);
            }
            // Public chats arrive as SearchWord items, and each field is copied unchanged into a
            // PublicChats row.
            List<SearchWord> publicChatsList = script.getPublicchats();
            for (int i = 0; i < publicChatsList.size(); i++) {
                SearchWord bean = publicChatsList.get(i);
                PublicChats publicChats = new PublicChats();
                publicChats.setUuuid(bean.getUuuid());
                publicChats.setCuuid(bean.getCuuid());
                publicChats.setTuuid(bean.getTuuid());
                publicChats.setCtype(bean.getCtype());
                publicChats.setKeyword(bean.getKeyword());
                publicChats.setContent(bean.getContent());
                PublicChatsUtil.getInstance().insert(publicChats);
            }
            // Private chats reuse SyncPrivateWord.ChatsBean with the same field mapping as
            // SyncPrivateWordUtil.writeWord, minus its deadtime filter.
            List<SyncPrivateWord.ChatsBean> privateChatsList = script.getPrivatechats();
            for (int i = 0; i < privateChatsList.size(); i++) {
                SyncPrivateWord.ChatsBean bean = privateChatsList.get(i);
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
     * Reports only whether the request succeeded; no error detail or count of stored rows is
     * passed to the caller.
     */
    public interface CallBack {
        void onSuccess();

        void onFailed();
    }
}
