/*
 * Pulls phrase and emoji data from the server into local stores as two chains of requests. The
 * phrase chain fetches categories, then their groups, then chat content; the emoji chain fetches
 * emoji classes, then emoji images. Each step sends a GET built from the owner id, ownership, a
 * sync timestamp and the session id. It applies every returned record, inserting it when its
 * delete_at is "0" and removing the matching local row otherwise, and only then issues the next
 * request from inside its success callback. The caller's CallBack gets Success once, after the
 * last step of a chain, or onFail with the server msg or network error from the step that stopped.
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

//同步所有数据
public class WordSyncAllUtil {
    /**
     * Shared instance handed out by getSingleton; created on the first call and reused after that.
     */
    private static volatile WordSyncAllUtil wordSyncAllUtil;
    /**
     * Result of one whole chain: Success after its final step has applied its records, onFail with
     * a message when the owner id is empty, a step gets a non-success code, or a request fails.
     */
    public interface CallBack {
        void Success();
        void onFail(String message);
    }
    /**
     * Lazily builds the instance the first time and returns the same one afterwards; the log line
     * is written on every call.
     */
    public static WordSyncAllUtil getSingleton(){
        LogUtil.i("========================= 网络请求");
        if (wordSyncAllUtil == null) {
            wordSyncAllUtil = new WordSyncAllUtil();
        }
        return wordSyncAllUtil;
    }

    /**
     * 获取最新的话术的分类
     */
    public void GetNewWordDate(final String owner_id, final String ownership, final CallBack callBack){
        // With no owner id no request is sent and the chain ends at once with a fixed message.
        if(ConversionBean.isNull(owner_id)){
            //暂时没有可用团队
            callBack.onFail("您暂时还没有可用团队");
            return ;
        }
        // The category store's selectNew gives the starting timestamp for this owner and
        // ownership; a value of 0 asks for the full set and, as the later steps show, keeps every
        // following step at 0 as well.
        long last_sync_at = ClassificationUtil.getInstance().selectNew(owner_id,ownership);
        getNewClass(owner_id,ownership,last_sync_at,callBack);
    }
    //获取最新的分类数据---围绕话术
    private void getNewClass(String owner_id, String ownership, long next_sync_at, CallBack callBack) {
        // Logs the timestamp this chain starts from, which decides whether the later steps are
        // also sent 0.
        LogUtil.i("next_sync_at==========="+next_sync_at);
        // The session id is read from SPUtil each time a step builds its request, so every step
        // sends whatever id is stored at that moment.
        GetRequest requesturl = Api.getSingleton().httpRequest_GetNewDataForClassification(owner_id,ownership,next_sync_at, SPUtil.getString(KeyUtil.session_id));
        // onSuccess receives the raw response body; onFailed receives a transport error string
        // that is passed straight to the caller.
        HttpRequest.getSingleton().okhttpGet(requesturl, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String response) {
//                获取到了所有的分类
                JSONObject mjsonobj = JSON.parseObject(response);
                String code = mjsonobj.getString("code");
                String msg = mjsonobj.getString("msg");
                // Only the "OperationSuccess" code stores data and moves the chain on. Any other
                // code, or a missing one, ends the chain with onFail called.
                if(!ConversionBean.isNull(code)){
                    if("OperationSuccess".equals(code)){
                        // The "classes" field holds the changed categories as a JSON array string,
                        // parsed here into a list of objects.
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("classes"));
                        if(ownership.equals("team")){
                            LogUtil.i("团队分类====="+words.size());
                        }
                        // Records are applied in the order the server sends them, one store call
                        // each.
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            // Null array entries are skipped without ending the loop.
                            if(mjsonobj_classes!= null){
                                ClassificationInfo temp = JSONObject.toJavaObject(mjsonobj_classes,ClassificationInfo.class);
                                if(temp!=null){
                                    // delete_at is compared as the exact string "0"; any other
                                    // string, including "00", counts as a deletion.
                                    if(temp.getDelete_at().equals("0")){
                                        //如果删除时间戳为0 就说明没有被删除
                                        ClassificationUtil.getInstance().insert(temp);
                                    }else{
                                        //如果删除时间戳不为0 就从数据库里面找到并删除
                                        ClassificationInfo del_class = ClassificationUtil.getInstance().selectByTuuid(temp.getClass_id());
                                        // A deletion for a class that was never stored locally is
                                        // ignored.
                                        if(del_class!=null){
                                            ClassificationUtil.getInstance().deleteClass(del_class);
                                        }
                                    }
                                }
                            }
                        }
                        // The group request reuses 0 when this chain began at 0, so a full
                        // category fetch is followed by full group and content fetches; otherwise
                        // the group store's own latest timestamp for this ownership is used.
                        // Example: starting at 0 sends 0, 0, 0; starting at 500 sends 500, then
                        // whatever the group and content stores report.
                        getNewSubClass(owner_id, ownership,(next_sync_at==0?0:SecondClassificationUtil.getInstance().selectNew(ownership)),callBack);
                        // Returning here keeps onFail below from also firing after the chain has
                        // moved on.
                        return;
                    }
                }
                // Nothing from this response has been stored, and the caller receives the server's
                // msg, which is null when the response has none.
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
        // Sends the timestamp chosen by getNewClass; the group_id of each returned record is the
        // key used to match local rows.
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
                        // Groups arrive under "groups" in the same array-string form as
                        // categories.
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("groups"));
                        if(ownership.equals("team")){
                            LogUtil.i("团队分类====="+words.size());
                        }
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            if(mjsonobj_classes!= null){
                                SecondaryClassification temp = JSONObject.toJavaObject(mjsonobj_classes,SecondaryClassification.class);
                                if(temp != null){
                                    // A live group is compared with the stored copy before
                                    // writing, unlike categories and chats, which go straight to
                                    // insert.
                                    if(temp.getDelete_at().equals("0")){
                                        SecondaryClassification second_class_temp = SecondClassificationUtil.getInstance().selectByCuuid(temp.getGroup_id());
                                        if(second_class_temp!=null){
                                            // Six fields are compared: create_at, content, sort,
                                            // delete_at, owner_id and update_at, and any single
                                            // difference replaces the row. Example: stored content
                                            // "A" with server content "B" and all else equal leads
                                            // to delete then insert; all six equal leaves the row
                                            // untouched.
                                            if(!temp.getCreate_at().equals(second_class_temp.getCreate_at())
                                                    || !temp.getContent().equals(second_class_temp.getContent())
                                                    || temp.getSort()!= second_class_temp.getSort()
                                                    || !temp.getDelete_at().equals(second_class_temp.getDelete_at())
                                                    || !temp.getOwner_id().equals(second_class_temp.getOwner_id())
                                                    || !temp.getUpdate_at().equals(second_class_temp.getUpdate_at())){
                                                //当服务器的数据 和 本地不一样的时候。就需要删掉本地重新添加一下
                                                SecondClassificationUtil.getInstance().deleteByCuuid(temp.getGroup_id());
                                                // The old row is removed by group_id first, so the
                                                // refreshed record is added without the stale one
                                                // remaining.
                                                SecondClassificationUtil.getInstance().insert(temp);
                                            }else{
                                                //不需要更新------已经存在了
                                            }
                                        }else{
                                            // A group with no local row is added as is.
                                            SecondClassificationUtil.getInstance().insert(temp);
                                        }
                                    }else{
                                        //表示已经被删除啦
                                        SecondaryClassification second_class_temp = SecondClassificationUtil.getInstance().selectByCuuid(temp.getGroup_id());
                                        // Deletion only runs when the group exists locally; an
                                        // unknown id changes nothing.
                                        if(second_class_temp!=null){
                                            SecondClassificationUtil.getInstance().deleteByCuuid(temp.getGroup_id());
                                        }
                                    }
                                }
                            }
                        }
                        // Same rule as the group step: a chain that began at 0 keeps the content
                        // request at 0, otherwise the content store's latest timestamp for this
                        // ownership is sent.
                        getNewChat(owner_id, ownership,(next_sync_at==0?0:ContentWordsUtil.getInstance().selectNew(ownership)),callBack);
                        return;
                    }
                }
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
        // Fetches the chat content for the chosen timestamp; this is the final step of the phrase
        // chain.
        GetRequest requesturl = Api.getSingleton().httpRequest_GetContentWords(owner_id,ownership,next_sync_at,SPUtil.getString(KeyUtil.session_id));
        HttpRequest.getSingleton().okhttpGet(requesturl, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String s) {
                JSONObject mjsonobj = JSON.parseObject(s);
                String code = mjsonobj.getString("code");
                String msg = mjsonobj.getString("msg");
                if(!ConversionBean.isNull(code)){
                    if("OperationSuccess".equals(code)){
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("chats"));
                        // The whole response and request parameters are logged only when owner_id
                        // equals this one fixed value.
                        if(owner_id.equals("1865zt8d350d8ob5sh4f8g0xbradj001")){
                            LogUtil.i("内容为-------"+s+"-----"+owner_id+"-----"+ownership+"------"+next_sync_at);
                        }
                        // Each entry maps to ContentWords; null entries and null mappings are
                        // skipped.
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            if(mjsonobj_classes!= null){
                                ContentWords temp = JSONObject.toJavaObject(mjsonobj_classes,ContentWords.class);
                                if(temp != null){
                                    // Live content goes to insert with no comparison against what
                                    // is stored.
                                    if(temp.getDelete_at().equals("0")){
                                        ContentWordsUtil.getInstance().insert(temp);
                                    }else{
                                        // The stored record is looked up by chat_id and its own
                                        // chat_id is used for the delete, so nothing is removed
                                        // when no local match exists.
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
                        // Success is sent only here in the phrase chain, after categories, groups
                        // and content have all been applied; the return skips the onFail below.
                        return;
                    }
                }
                // A failure at this last step still leaves the categories and groups from the
                // earlier steps stored.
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
        // Same empty-owner guard as the phrase chain, with its own message.
        if(ConversionBean.isNull(owner_id)){
            //暂时没有可用团队
            callBack.onFail("您暂时还没有团队");
            return ;
        }
        // The emoji chain always starts at 0, so every call fetches all emoji classes for the
        // owner.
        getNewEmojiClass(owner_id,ownership,0,callBack);
    }
    //获取表情
    private void getNewEmojiClass(String owner_id, String ownership, long next_sync_at, CallBack callBack) {
        // Requests emoji classes with the timestamp passed in, which from GetNewEmoji is always 0.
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
                        // Emoji classes arrive under "classes", like phrase categories do.
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("classes"));
                        // Logs how many emoji classes are stored before this response is applied.
                        LogUtil.i("JsonHttpEmojiClass    count========"+ EmojiClassUtil.getInstance().selectCount());
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            if(mjsonobj_classes!= null){
                                EmojiClassInfo temp = JSONObject.toJavaObject(mjsonobj_classes,EmojiClassInfo.class);
                                if(temp!=null){
                                    EmojiClassInfo neww = new EmojiClassInfo();
                                    // The stored class is fetched by class_id before the branch
                                    // but is only used when the incoming record is marked deleted.
                                    neww = EmojiClassUtil.getInstance().selectByClassId(temp.getClass_id());
                                    // Live classes are inserted directly.
                                    if(temp.getDelete_at().equals("0")){
                                        EmojiClassUtil.getInstance().insert(temp);
                                    }else{
                                        // Removal is skipped when no stored class has this
                                        // class_id.
                                        if(neww!=null){
                                            EmojiClassUtil.getInstance().DeleteByClassId(neww);
                                        }
                                    }
                                }
                            }
                        }

                        //获取表情
                        getNewEmoji(owner_id, ownership,(next_sync_at==0?0:EmojiImagesUtil.getInstance().selectNew(ownership)),callBack);
                        // Because this step only ever receives 0, the image request above is also
                        // always sent with 0 and never reads the image store's timestamp.
                        return;
                    }
                }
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
        // Requests emoji images for the given timestamp; this is the last step of the emoji chain.
        GetRequest requesturl = Api.getSingleton().httpRequest_GetEmojiImages(owner_id,ownership,next_sync_at,SPUtil.getString(KeyUtil.session_id));
        HttpRequest.getSingleton().okhttpGet(requesturl, new HttpRequest.CallBack() {
            @Override
            public void onSuccess(String s) {
                JSONObject mjsonobj = JSON.parseObject(s);
                String code = mjsonobj.getString("code");
                String msg = mjsonobj.getString("msg");
                if(!ConversionBean.isNull(code)){
                    if("OperationSuccess".equals(code)){
                        JSONArray words = (JSONArray) JSON.parse(mjsonobj.getString("images"));
                        // Logs the stored image count before applying this response.
                        LogUtil.i("JsonHttpGetEmojiImages    count========"+ EmojiImagesUtil.getInstance().selectCount());
                        for (int i = 0; i < words.size(); i++) {
                            JSONObject mjsonobj_classes = words.getJSONObject(i);
                            if(mjsonobj_classes!= null){
                                EmojiImagesInfo temp = JSONObject.toJavaObject(mjsonobj_classes,EmojiImagesInfo.class);
                                if(temp != null){
                                    // Lookup by emoji_id, used only in the deletion branch.
                                    EmojiImagesInfo emoji = EmojiImagesUtil.getInstance().selectByEmojiId(temp.getEmoji_id());
                                    // Live images go straight to insert.
                                    if(temp.getDelete_at().equals("0")){
                                        EmojiImagesUtil.getInstance().insert(temp);
                                    }else{
                                        if(emoji!=null){
                                            EmojiImagesUtil.getInstance().DeleteByEmojiId(emoji);
                                        }
                                    }
                                }
                            }
                        }
                        //同步完成了
                        callBack.Success();
                        // Success for the emoji chain is sent only here, after both classes and
                        // images are applied.
                        return;
                    }
                }
                // A non-success code here still leaves the emoji classes from the previous step
                // stored.
                callBack.onFail(msg);
            }

            // Network errors at either emoji step end the chain with the error string.
            @Override
            public void onFailed(String error) {
                //访问失败
                callBack.onFail(error);
            }
        });
    }
}
