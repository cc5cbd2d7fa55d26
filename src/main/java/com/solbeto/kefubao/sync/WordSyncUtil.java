/*
 * Copies phrase and emoji data from the server into local stores as two chains of GET requests.
 * The phrase chain fetches categories, then groups, then chat content; the emoji chain fetches
 * emoji classes, then emoji images. The first request of each chain always asks from timestamp 0,
 * while every later step asks from the latest timestamp its own local store reports for the
 * ownership. Each step inserts records whose delete_at is "0", removes matching local rows for the
 * rest, and starts the next request from its success callback. The caller's CallBack gets Success
 * after the last step of a chain, or onFail with the server msg or network error.
 */
package com.solbeto.kefubao.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.bean.ClassificationInfo;
import com.solbeto.kefubao.bean.ContentWords;
import com.solbeto.kefubao.bean.EmojiClassInfo;
import com.solbeto.kefubao.bean.EmojiImagesInfo;
import com.solbeto.kefubao.bean.SecondaryClassification;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.zhouyou.http.request.GetRequest;

/**
 * Keeps no per-call state; all progress is carried in the arguments passed from one step's
 * callback to the next.
 */
public class WordSyncUtil {
    /**
     * Instance returned by getSingleton, created on first use.
     */
    private static volatile WordSyncUtil wordsyncutil;
    /**
     * Receives one result per chain: Success after its final step, or onFail with the message of
     * the step that stopped it.
     */
    public interface CallBack {
        void Success();
        void onFail(String message);
    }
    /**
     * Creates the instance on the first call, returns it on later ones, and logs every call.
     */
    public static WordSyncUtil getSingleton(){
        LogUtil.i("========================= 网络请求 ============================");
        if (wordsyncutil == null) {
            wordsyncutil = new WordSyncUtil();
        }
        return wordsyncutil;
    }

    /**
     * 获取最新的话术的分类
     */
    public void GetNewWordDate(final String owner_id, final String ownership, final CallBack callBack){
        // An empty owner id ends the chain before any request, with a fixed message.
        if(ConversionBean.isNull(owner_id)){
            //暂时没有可用团队
            callBack.onFail("您暂时还没有可用团队");
            return ;
        }
        // Category sync always starts from 0, so the server is asked for every category each time.
        long last_sync_at = 0;
        getNewClass(owner_id,ownership,last_sync_at,callBack);
    }
    //获取最新的分类数据---围绕话术
    private void getNewClass(String owner_id, String ownership, long next_sync_at, CallBack callBack) {
        // The session id is read from SPUtil when each request is built.
        GetRequest requesturl = Api.getSingleton().httpRequest_GetNewDataForClassification(owner_id,ownership,next_sync_at, SPUtil.getString(KeyUtil.session_id));
        HttpRequest.getSingleton().okhttpGet(requesturl, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String response) {
//                获取到了所有的分类
                JSONObject mjsonobj = JSON.parseObject(response);
                // msg is read before the code is checked, so it is at hand for onFail on any
                // failing path.
                String code = mjsonobj.getString("code");
                String msg = mjsonobj.getString("msg");
                // A missing code or any code other than "OperationSuccess" stores nothing and
                // passes the server message to onFail.
                if(!ConversionBean.isNull(code)){
                    if("OperationSuccess".equals(code)){
                        // Changed categories come as a JSON array string under "classes".
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("classes"));
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            // Null entries and entries that map to null are skipped.
                            if(mjsonobj_classes!= null){
                                ClassificationInfo temp = JSONObject.toJavaObject(mjsonobj_classes,ClassificationInfo.class);
                                if(temp!=null){
                                    // delete_at must equal the string "0" exactly for a category
                                    // to count as live.
                                    if(temp.getDelete_at().equals("0")){
                                        //如果删除时间戳为0 就说明没有被删除
                                        ClassificationUtil.getInstance().insert(temp);
                                    }else{
                                        //如果删除时间戳不为0 就从数据库里面找到并删除
                                        ClassificationInfo del_class = ClassificationUtil.getInstance().selectByTuuid(temp.getClass_id());
                                        // A deletion for a category not stored locally does
                                        // nothing.
                                        if(del_class!=null){
                                            ClassificationUtil.getInstance().deleteClass(del_class);
                                        }
                                    }
                                }
                            }
                        }
                        // Groups are fetched from the group store's own latest timestamp, even
                        // though categories were fetched from 0. Example: if the group store
                        // reports 500, the group request carries 500 rather than 0.
                        getNewSubClass(owner_id, ownership,SecondClassificationUtil.getInstance().selectNew(ownership),callBack);
                        // The return keeps the onFail below from firing after a successful step.
                        return;
                    }
                }
                // The chain ends here; no later step is requested.
                callBack.onFail(msg);
            }

            @Override
            public void onFailed(String error) {
                //访问失败
                callBack.onFail(error);
            }
        });
    }
    //接下来获取分类下的分类组
    private void getNewSubClass(String owner_id, String ownership, long next_sync_at, CallBack callBack) {
        // Sends the group store's timestamp chosen in getNewClass.
        GetRequest requesturl = Api.getSingleton().httpRequest_GetSecondaryClassification(owner_id,ownership,next_sync_at,SPUtil.getString(KeyUtil.session_id));
        HttpRequest.getSingleton().okhttpGet(requesturl, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String s) {
                //获取到了所有的分类组
                JSONObject mjsonobj = JSON.parseObject(s);
                String code = mjsonobj.getString("code");
                String msg = mjsonobj.getString("msg");
                if(!ConversionBean.isNull(code)){
                    if("OperationSuccess".equals(code)){
                        // Groups come under "groups".
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("groups"));
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            if(mjsonobj_classes!= null){
                                SecondaryClassification temp = JSONObject.toJavaObject(mjsonobj_classes,SecondaryClassification.class);
                                if(temp != null){
                                    // Live groups are compared with the stored copy matched by
                                    // group_id before anything is written.
                                    if(temp.getDelete_at().equals("0")){
                                        SecondaryClassification second_class_temp = SecondClassificationUtil.getInstance().selectByCuuid(temp.getGroup_id());
                                        if(second_class_temp!=null){
                                            // A row is replaced when any of create_at, content,
                                            // sort, delete_at, owner_id or update_at differs.
                                            // Example: a change in update_at alone gives delete
                                            // plus insert; all six equal skips the write.
                                            if(!temp.getCreate_at().equals(second_class_temp.getCreate_at())
                                                    || !temp.getContent().equals(second_class_temp.getContent())
                                                    || temp.getSort()!= second_class_temp.getSort()
                                                    || !temp.getDelete_at().equals(second_class_temp.getDelete_at())
                                                    || !temp.getOwner_id().equals(second_class_temp.getOwner_id())
                                                    || !temp.getUpdate_at().equals(second_class_temp.getUpdate_at())){
                                                //当服务器的数据 和 本地不一样的时候。就需要删掉本地重新添加一下
                                                SecondClassificationUtil.getInstance().deleteByCuuid(temp.getGroup_id());
                                                // The insert follows the delete, so the group ends
                                                // with only the server's version.
                                                SecondClassificationUtil.getInstance().insert(temp);
                                            }else{
                                                //不需要更新------已经存在了
                                            }
                                        }else{
                                            // Groups with no stored row are added directly.
                                            SecondClassificationUtil.getInstance().insert(temp);
                                        }
                                    }else{
                                        //表示已经被删除啦
                                        SecondaryClassification second_class_temp = SecondClassificationUtil.getInstance().selectByCuuid(temp.getGroup_id());
                                        // Only stored groups are deleted; an unknown group_id is
                                        // ignored.
                                        if(second_class_temp!=null){
                                            SecondClassificationUtil.getInstance().deleteByCuuid(temp.getGroup_id());
                                        }
                                    }
                                }
                            }
                        }
                        // Content is fetched from the content store's own latest timestamp for
                        // this ownership.
                        getNewChat(owner_id, ownership,ContentWordsUtil.getInstance().selectNew(ownership),callBack);
                        return;

                    }
                }
                // A failure here leaves the categories already applied.
                callBack.onFail(msg);
            }
            @Override
            public void onFailed(String error) {
                //访问失败
                callBack.onFail(error);
            }
        });
    }

    //获取最新的内容组
    private void getNewChat(String owner_id, String ownership, long next_sync_at, CallBack callBack) {
        // Final step of the phrase chain.
        GetRequest requesturl = Api.getSingleton().httpRequest_GetContentWords(owner_id,ownership,next_sync_at,SPUtil.getString(KeyUtil.session_id));
        HttpRequest.getSingleton().okhttpGet(requesturl, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String s) {
                JSONObject mjsonobj = JSON.parseObject(s);
                String code = mjsonobj.getString("code");
                String msg = mjsonobj.getString("msg");
                if(!ConversionBean.isNull(code)){
                    if("OperationSuccess".equals(code)){
                        // Content comes under "chats".
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("chats"));
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            if(mjsonobj_classes!= null){
                                ContentWords temp = JSONObject.toJavaObject(mjsonobj_classes,ContentWords.class);
                                if(temp != null){
                                    // Live content goes straight to insert without comparing
                                    // fields.
                                    if(temp.getDelete_at().equals("0")){
                                        ContentWordsUtil.getInstance().insert(temp);
                                    }else{
                                        // The delete uses the chat_id of the stored record, so
                                        // nothing is removed when there is no local match.
                                        ContentWords mWordsTemp = ContentWordsUtil.getInstance().selectByChatId(temp.getChat_id());
                                        if(mWordsTemp!=null){
                                            ContentWordsUtil.getInstance().deleteByChatId(mWordsTemp.getChat_id());
                                        }
                                    }
                                }
                            }
                        }
                        //同步完成了
                        callBack.Success();
                        // Success is reported only after categories, groups and content have all
                        // been applied.
                        return;
                    }
                }
                // Categories and groups from earlier steps stay stored even when this step fails.
                callBack.onFail(msg);
            }

            @Override
            public void onFailed(String error) {
                //访问失败
                callBack.onFail(error);
            }
        });
    }
    /**
     * 获取表情
     */
    public void GetNewEmoji(final String owner_id, final String ownership, final CallBack callBack){
        // An empty owner id stops the emoji chain before any request.
        if(ConversionBean.isNull(owner_id)){
            //暂时没有可用团队
            callBack.onFail("您暂时还没有可用团队");
            return ;
        }
        // Emoji classes are always requested from 0.
        getNewEmojiClass(owner_id,ownership,0,callBack);
    }
    //获取表情
    private void getNewEmojiClass(String owner_id, String ownership, long next_sync_at, CallBack callBack) {
        if(next_sync_at==0){
            EmojiClassUtil.getInstance().selectNew();
        }
        // The request is built from the timestamp passed in, which is always 0 when called from
        // GetNewEmoji.
        GetRequest requesturl = Api.getSingleton().httpRequest_GetEmojiClass(owner_id,ownership,next_sync_at,SPUtil.getString(KeyUtil.session_id));
        HttpRequest.getSingleton().okhttpGet(requesturl, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String response) {
                //                获取到了所有的表情分类
                JSONObject mjsonobj = JSON.parseObject(response);
                String code = mjsonobj.getString("code");
                String msg = mjsonobj.getString("msg");
                if(!ConversionBean.isNull(code)){
                    if("OperationSuccess".equals(code)){
                        // Emoji classes come under "classes".
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("classes"));
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            if(mjsonobj_classes!= null){
                                EmojiClassInfo temp = JSONObject.toJavaObject(mjsonobj_classes,EmojiClassInfo.class);
                                if(temp!=null){
                                    EmojiClassInfo neww = new EmojiClassInfo();
                                    // The stored class is looked up by class_id; it is used only
                                    // when the record is marked deleted.
                                    neww = EmojiClassUtil.getInstance().selectByClassId(temp.getClass_id());
                                    // Live classes are inserted directly.
                                    if(temp.getDelete_at().equals("0")){
                                        EmojiClassUtil.getInstance().insert(temp);
                                    }else{
                                        // Removal happens only when the class exists locally.
                                        if(neww!=null){
                                            EmojiClassUtil.getInstance().DeleteByClassId(neww);
                                        }
                                    }
                                }
                            }
                        }
                        // Images use the image store's own latest timestamp for this ownership,
                        // not the 0 used for classes.
                        getNewEmoji(owner_id, ownership,EmojiImagesUtil.getInstance().selectNew(ownership),callBack);
                        return;
                    }
                }
                // A non-success code stops the chain before images are requested.
                callBack.onFail(msg);
            }

            @Override
            public void onFailed(String error) {
                //访问失败
                callBack.onFail(error);
            }
        });
    }

    //获取最新的表情
    private void getNewEmoji(String owner_id, String ownership, long next_sync_at, CallBack callBack) {
        // Last step of the emoji chain.
        GetRequest requesturl = Api.getSingleton().httpRequest_GetEmojiImages(owner_id,ownership,next_sync_at,SPUtil.getString(KeyUtil.session_id));
        HttpRequest.getSingleton().okhttpGet(requesturl, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String s) {
                JSONObject mjsonobj = JSON.parseObject(s);
                String code = mjsonobj.getString("code");
                String msg = mjsonobj.getString("msg");
                if(!ConversionBean.isNull(code)){
                    if("OperationSuccess".equals(code)){
                        // Images come under "images".
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("images"));
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            if(mjsonobj_classes!= null){
                                EmojiImagesInfo temp = JSONObject.toJavaObject(mjsonobj_classes,EmojiImagesInfo.class);
                                if(temp != null){
                                    // Lookup by emoji_id, needed only for the delete branch.
                                    EmojiImagesInfo emoji = EmojiImagesUtil.getInstance().selectByEmojiId(temp.getEmoji_id());
                                    // Live images go straight to insert.
                                    if(temp.getDelete_at().equals("0")){
                                        EmojiImagesUtil.getInstance().insert(temp);
                                    }else{
                                        // Deletes nothing when the emoji_id has no local match.
                                        if(emoji!=null){
                                            EmojiImagesUtil.getInstance().DeleteByEmojiId(emoji);
                                        }
                                    }
                                }
                            }
                        }
                        //同步完成了
                        callBack.Success();
                        // Success for the emoji chain comes only here, after classes and images.
                        return;
                    }
                }
                // Classes applied in the previous step stay stored when this step fails.
                callBack.onFail(msg);
            }

            // Transport errors reach the caller unchanged.
            @Override
            public void onFailed(String error) {
                //访问失败
                callBack.onFail(error);
            }
        });
    }

}
