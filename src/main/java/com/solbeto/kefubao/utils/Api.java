/*
 * Builds, but never sends, the EasyHttp GET, POST, PUT and DELETE requests for login,
 * registration, script classes, groups and chats, emoji folders, team and staff management, trades
 * and private cloud storage. Most methods lay out a fastjson body, a Uri.Builder query, or both.
 * Most then sign the call: they take the current time in whole seconds and a 64-character nonce
 * from getRandomString, pass the ordered list [URL, session id, timestamp, nonce, body when
 * present] to Util.getSignatrue, and copy those same values into the request headers. The session
 * id comes either from a parameter or from SPUtil under session_id, and password, contact and one
 * phone field go through getPwd first. Callers get the shared instance from getSingleton and
 * execute the returned request themselves.
 */
package com.solbeto.kefubao.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudFileRecycleBinBean;
import com.solbeto.kefubao.bean.ContentWords;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;

/**
 * The only instance field is keyBytes, which is set once and never reassigned by these methods, so
 * calls do not influence each other through instance state; every builder draws a fresh timestamp
 * and nonce on each call.
 */
public class Api {

    /**
     * Declared volatile so that a thread which sees a non-null reference in getSingleton's
     * unlocked first check also sees the fully constructed object behind it.
     */
    private static volatile Api api;
    /**
     * MediaType for UTF-8 JSON text, parsed once when the class loads and shared by every user of
     * the constant.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Private so that instances can only come from getSingleton.
     */
    private Api() {

    }

    /**
     * Uses double-checked locking. The outer null test lets every call after the first return
     * without taking the lock. The inner test runs while the class lock is held, so if two threads
     * both saw null, only the first one creates the instance and the second finds that object and
     * returns it.
     */
    public static Api getSingleton() {
        if (api == null) {
            synchronized (Api.class) {
                if (api == null) {
                    api = new Api();
                }

            }
        }
        return api;
    }


    /**
     * The bytes of this text in the platform default charset are the key that getPwd hands to
     * AESCBCUtils.encrypt; changing the text changes every password, contact and phone value this
     * class encodes.
     */
    byte[] keyBytes = "YOUR_AES_KEY_16B".getBytes();

    /**
     * 组合MD5和AES
     */
    public String getPwd(String pass) {
        // Chains three helpers: MD5Utils.getMD5 turns pass into a string, that string's
        // default-charset bytes are encrypted by a new AESCBCUtils with keyBytes, and HexUtils
        // renders the encrypted bytes as hex text. The final toLowerCase makes the result lower
        // case whatever case HexUtils emits, so a pair written as 3F leaves this method as 3f.
        return HexUtils.bytes2HexString(new AESCBCUtils().encrypt(MD5Utils.getMD5(pass).getBytes()
                , keyBytes)).toLowerCase();
    }


    //登录请求
    public PostRequest httpRequest_UserLogin(final String username, final String userpwd, final String code) {
        // Login is not signed: it sends no SessionId, Nonce, Timestamp or Signature headers. The
        // JSON body's password field holds getPwd(userpwd) rather than the raw text, and its
        // number field carries the code argument.
        JSONObject requstObj = new JSONObject();
        requstObj.put("username", username);
        requstObj.put("password", getPwd(userpwd));
        requstObj.put("number", code);
        String requstContent = requstObj.toString();

        // upJson attaches requstContent as the JSON body; the request is only configured here and
        // runs when the caller executes it.
        PostRequest postRequest = EasyHttp.post(Urls.url_userLogin).upJson(requstContent);
        return postRequest;
    }

    //短信请求
    public PostRequest httpRequest_SendCode(final String userName, String phoneNum) {
        // Writes a fixed marker and the method name to the log before building the request.
        LogUtil.i("2222222222\nhttpRequest_SendCode");
        JSONObject requstObj = new JSONObject();
        // Unsigned like login; the phone number goes out exactly as given and does not pass
        // through getPwd.
        requstObj.put("username", userName);
        requstObj.put("phonenumber", phoneNum);
        String requstContent = requstObj.toString();

        // Targets the reset address; httpRequest_RegisterSendCode sends the identical body to the
        // sign-up address, so the URL alone tells the two flows apart.
        PostRequest postRequest = EasyHttp.post(Urls.reset_sendcode).upJson(requstContent);
        return postRequest;
    }

    //短信请求
    public PostRequest httpRequest_RegisterSendCode(final String userName, String phoneNum) {
        LogUtil.i("2222222222\nhttpRequest_RegisterSendCode");
        // Same username and phonenumber body as httpRequest_SendCode, built the same way; only the
        // target URL differs.
        JSONObject requstObj = new JSONObject();
        requstObj.put("username", userName);
        requstObj.put("phonenumber", phoneNum);
        String requstContent = requstObj.toString();

        PostRequest postRequest = EasyHttp.post(Urls.signup_sendcode).upJson(requstContent);

        return postRequest;
    }

    //注册
    public PostRequest httpRequest_Register(final String userName, String phoneNum, String code, String pwd, String rePwd) {
        // Unsigned registration body: the phone number and code go out as given, while password
        // and other_password are each passed separately through getPwd.
        JSONObject requstObj = new JSONObject();
        requstObj.put("username", userName);
        requstObj.put("phonenumber", phoneNum);
        requstObj.put("code", code);
        requstObj.put("password", getPwd(pwd));
        // This method does not compare pwd and rePwd; it encodes whichever two values it receives
        // and sends both.
        requstObj.put("other_password", getPwd(rePwd));
        String requstContent = requstObj.toString();

        PostRequest postRequest = EasyHttp.post(Urls.signup_signup).upJson(requstContent);
        return postRequest;
    }

    //注册选择行业，和填写信息
    public PostRequest httpRequest_IndustryChoice(final String uid, final String sessionId, String industry, String qqWx) {
        // Body keys differ from the parameter names: uid goes out as business, industry as name,
        // and qqWx as contact after passing through getPwd.
        JSONObject requstObj = new JSONObject();
        requstObj.put("business", uid);
        requstObj.put("name", industry);
        requstObj.put("contact", getPwd(qqWx));

        // Whole seconds since the epoch. Dividing milliseconds by 1000 drops the remainder, so
        // 12345678 ms becomes 12345, and two calls within the same second share a timestamp.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // A fresh 64-character nonce per call, so requests made within the same second still carry
        // different nonces with overwhelming likelihood.
        String nonce = getRandomString(64);
        // The body is serialized once, and that one string is both signed and uploaded. fastjson's
        // plain JSONObject does not promise insertion order, so reusing the single string keeps
        // the signed text and the sent text identical whatever key order comes out.
        String requestBody = requstObj.toString();
        // The signature input is order-sensitive: URL, session id, timestamp, nonce, then body.
        // Here the URL entry is Urls.signup_signup, the same address the request is posted to.
        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.signup_signup);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);

        // Util.getSignatrue reduces the ordered list to the value sent in the Signature header.
        String signature = Util.getSignatrue(signStrs);

        // The headers reuse exactly the variables that were signed. The session header here is
        // named Session-Id with a hyphen, while the other signed builders in this class use
        // SessionId.
        PostRequest postRequest = (PostRequest) EasyHttp.post(Urls.signup_signup).upJson(requestBody)
                .headers("Session-Id", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //获取分类
    public GetRequest httpRequest_GetNewDataForClassification(final String owner_id, final String classfication, long recent, String sessionId) {


        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        // Query parameters are appended in the order collection, update_at, owner_id. The encoded
        // URL, including that query, is what gets signed, so reordering or adding parameters
        // changes the signature input. recent is sent as decimal text, so 0 becomes update_at=0.
        Uri.Builder uriBuilder = Uri.parse(Urls.script_classes).buildUpon();
        uriBuilder.appendQueryParameter("collection", classfication);
        uriBuilder.appendQueryParameter("update_at", String.valueOf(recent));
        uriBuilder.appendQueryParameter("owner_id", owner_id);
        // GET requests here carry no body, so the signed list stops after the nonce with four
        // entries.
        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        // Only this method uses the two-argument getSignatrue overload, passing owner_id as well
        // as the list; what that extra argument contributes is decided inside Util.
        String signature = Util.getSignatrue(signStrs, owner_id);
        // Logs owner_id, the query values, nonce, timestamp, signature and the full URL on every
        // call.
        LogUtil.i("失败原因========"+owner_id+"\ncollection=====" + classfication + "\nupdate_at====" + recent +
                "\nNonce=====" + nonce+"\nTimestamp====" + time+ "\nSignature====" + signature+"\n请求地址===="+uriBuilder.toString()+"\n");

        // Requests the same encoded URL string that was signed, with all four header values taken
        // from the signed variables.
        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }

    //获取二级分类
    public GetRequest httpRequest_GetSecondaryClassification(final String owner_id, final String classfication, long recent, String sessionId) {


        // Same signed-GET pattern as the first-level class list, but against Urls.script_groups
        // and signed with the single-argument getSignatrue; the collection, update_at, owner_id
        // query again forms part of the signed URL.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.script_groups).buildUpon();
        uriBuilder.appendQueryParameter("collection", classfication);
        uriBuilder.appendQueryParameter("update_at", String.valueOf(recent));
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }

    //获取话术
    public GetRequest httpRequest_GetContentWords(final String owner_id, final String classfication, long recent, String sessionId) {


        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        // Fetches chats from Urls.script_chats with the same three query parameters and four-part
        // signature as the class and group lists; recent travels as update_at, so 1500 becomes
        // update_at=1500.
        Uri.Builder uriBuilder = Uri.parse(Urls.script_chats).buildUpon();
        uriBuilder.appendQueryParameter("collection", classfication);
        uriBuilder.appendQueryParameter("update_at", String.valueOf(recent));
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }


    //团队管理，获取团队列表
    public GetRequest httpRequest_GetTeams() {
        // The stored session id is read once into a local, so the signed list and the SessionId
        // header are guaranteed to carry the same value.
        String sessionId = SPUtil.getString("session_id");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        List<String> signStrs = new ArrayList<>();
        // No query string: the bare Urls.teams address is both the signed first entry and the
        // request URL.
        signStrs.add(Urls.teams);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);
        GetRequest getRequest = EasyHttp.get(Urls.teams)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }


    //团队管理，获取表员所在团队列表
    public GetRequest httpRequest_GetMyteams() {
        // Same no-argument signed GET as httpRequest_GetTeams, pointed at Urls.myteams; that
        // constant is both the signed URL and the request URL.
        String sessionId = SPUtil.getString("session_id");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.myteams);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);
        GetRequest getRequest = EasyHttp.get(Urls.myteams)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }

    //获取团队成员列表
    public GetRequest httpRequest_GetTeamMemberData() {
        // Signed GET of Urls.crews with no query and no body, so its signature list has four
        // entries: URL, session id, timestamp, nonce.
        String sessionId = SPUtil.getString("session_id");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.crews);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);
        GetRequest getRequest = EasyHttp.get(Urls.crews)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }


    //删除 文件夹，owner_id就是团队或者个人的id
    public DeleteRequest httpRequest_Deleteclass(String owner_id, final String class_id, final String collection, String sessionId) {

        // Signed DELETE whose target is named in the query string rather than a body, so the
        // signature covers the URL with its query and has no fifth entry.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        Uri.Builder uriBuilder = Uri.parse(Urls.script_class).buildUpon();
        // Appends class_id, collection, owner_id in that order; the encoded result is signed and
        // then used unchanged as the delete URL.
        uriBuilder.appendQueryParameter("class_id", class_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);


        // Reuses the signed URL string and the signed header values, so nothing sent differs from
        // what went into getSignatrue.
        DeleteRequest deleteRequest = EasyHttp.delete(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return deleteRequest;
    }

    //删除二级分页,owner_id就是个人或者团队id
    public DeleteRequest httpRequest_DeleteSeondclass(String owner_id, final String collection, final String group_id, String sessionId) {

        // Deletes a second-level group with the same four-part signature as
        // httpRequest_Deleteclass, with group_id leading the query against Urls.script_group.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        Uri.Builder uriBuilder = Uri.parse(Urls.script_group).buildUpon();
        uriBuilder.appendQueryParameter("group_id", group_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);


        DeleteRequest deleteRequest = EasyHttp.delete(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return deleteRequest;
    }

    //删除话术,owner_id就是个人或者团队id
    public DeleteRequest httpRequest_DeleteChat(String owner_id, final String collection, final String chat_id, String sessionId) {

        // Deletes one chat, with chat_id, collection, owner_id in the query; the query order fixed
        // here is part of what is signed.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        Uri.Builder uriBuilder = Uri.parse(Urls.script_chat).buildUpon();
        uriBuilder.appendQueryParameter("chat_id", chat_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);


        DeleteRequest deleteRequest = EasyHttp.delete(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return deleteRequest;
    }


    //获取团队人数
    public GetRequest httpRequest_GetTeamJobNum() {
        // Signed GET of Urls.staffs using the stored session id; nothing from the caller enters
        // the URL or the signature.
        String sessionId = SPUtil.getString("session_id");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.staffs);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);
        GetRequest getRequest = EasyHttp.get(Urls.staffs)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return getRequest;
    }


    //创建文件夹
    public PostRequest httpRequest_CreateClass(final String owner_id, final String collection, String content, final String sort, String Num) {
        // Creates a class by POSTing owner_id, collection, content and sort in the body. The
        // signed URL is the plain Urls.script_class because the identifiers travel in the body,
        // not in a query.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        // The session id comes from SPUtil here rather than from a parameter, unlike the delete
        // and sort builders that take it from the caller.
        String sessionId = SPUtil.getString("session_id");
        JSONObject requstObj = new JSONObject();
        requstObj.put("owner_id", owner_id);
        requstObj.put("collection", collection);
        requstObj.put("content", content);
        requstObj.put("sort", sort);
        String requestBody = requstObj.toString();

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.script_class);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        // The body is the fifth signature entry, after the four shared ones, in every signed
        // builder that uploads JSON.
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        // Posts to the same bare address that was signed and uploads the very string that was
        // signed.
        PostRequest postRequest = EasyHttp.post(Urls.script_class).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //更新文件夹分类 ，owner_id就是团队或者个人的id
    public PutRequest httpRequest_UpdateClass(String class_id, String collection, String owner_id, String content) {
        // The update splits its data: the new content goes in the body, while owner_id, collection
        // and class_id go into the query, and both the query-bearing URL and the body are signed.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String sessionId = SPUtil.getString("session_id");
        JSONObject requstObj = new JSONObject();
        requstObj.put("content", content);
        String requestBody = requstObj.toString();


        // The query order here is owner_id, collection, class_id, the reverse of
        // httpRequest_Deleteclass; each builder signs and sends its own order.
        Uri.Builder uriBuilder = Uri.parse(Urls.script_class).buildUpon();
        uriBuilder.appendQueryParameter("owner_id", owner_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("class_id", class_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        // PUT to the same encoded URL that was signed, carrying the signed body.
        PutRequest putRequest = EasyHttp.put(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }


    //创建二级分类
    public PostRequest httpRequest_CreateSecondary(final String owner_id, final String collection, String content, final String sort, String class_id) {
        // Creates a second-level group under class_id. All identifiers travel in the body, so the
        // signed URL is the bare Urls.script_group.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String sessionId = SPUtil.getString("session_id");
        JSONObject requstObj = new JSONObject();
        requstObj.put("owner_id", owner_id);
        requstObj.put("collection", collection);
        requstObj.put("content", content);
        requstObj.put("sort", sort);
        requstObj.put("class_id", class_id);
        String requestBody = requstObj.toString();

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.script_group);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(Urls.script_group).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //更改文件夹排序  ，owner_id是个人或者团队的id
    public PutRequest httpRequest_ClassSort(String owner_id, final String class_id, final String sort, final String collection, String sessionId) {
        // Sort update: only sort goes in the body, and the item is named in the query against the
        // dedicated Urls.script_class_sort address; both parts enter the signature.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("sort", sort);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_class_sort).buildUpon();
        uriBuilder.appendQueryParameter("owner_id", owner_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("class_id", class_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = EasyHttp.put(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }

    //更改二级文件夹排序   ，owner_id是个人或者团队的id
    public PutRequest httpRequest_GroupSort(String owner_id, final String group_id, final String sort, final String collection, String sessionId) {
        // Same sort pattern as httpRequest_ClassSort, addressing a group by group_id at
        // Urls.script_group_sort.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("sort", sort);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_group_sort).buildUpon();
        uriBuilder.appendQueryParameter("owner_id", owner_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("group_id", group_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = EasyHttp.put(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }


    //更改话术排序   ，owner_id是个人或者团队的id
    public PutRequest httpRequest_ChatSort(String owner_id, final String chat_id, final String sort, final String collection, String sessionId) {
        // Same sort pattern for a single chat, addressed by chat_id at Urls.script_chat_sort.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("sort", sort);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_chat_sort).buildUpon();
        uriBuilder.appendQueryParameter("owner_id", owner_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("chat_id", chat_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = EasyHttp.put(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }


    //移动文件夹
    public PostRequest httpRequest_MoveClass(String to_collection, final String to_owner_id, final String from_collection, final String from_owner_id, String from_class_id, String sessionId) {
        // Move splits source and destination. The destination (to_collection, to_owner_id) goes in
        // the JSON body, and the source (from_collection, from_owner_id, from_class_id) goes in
        // the query of Urls.script_class_move.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_class_move).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_class_id", from_class_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        // The POST goes to the query-bearing URL, not the bare address, because the source
        // identifiers live in that query and were signed as part of it.
        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);


        return postRequest;
    }


    //复制文件夹，
    public PostRequest httpRequest_CopyClass(String to_collection, final String to_owner_id, final String from_collection, final String from_owner_id, String from_class_id, String sessionId) {
        // Copy has the same shape as httpRequest_MoveClass, with identical body and query keys,
        // and differs only in posting to Urls.script_class_copy.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_class_copy).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_class_id", from_class_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //移动二级分类
    public PostRequest httpRequest_MoveSecond(String to_collection, final String to_owner_id, final String to_class_id, final String from_collection, final String from_owner_id, String from_class_id, String from_group_id, String sessionId) {
        // Moves a group into to_class_id: the destination collection, owner and class go in the
        // body, and the source collection, owner and from_group_id go in the query of
        // Urls.script_group_move.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        requstObj.put("to_class_id", to_class_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_group_move).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_group_id", from_group_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //复制二级分类
    public PostRequest httpRequest_CopySecond(String to_collection, final String to_owner_id, final String to_class_id, final String from_collection, final String from_owner_id, String from_class_id, String from_group_id, String sessionId) {
        // Copy counterpart of httpRequest_MoveSecond, sending the same body and query keys to
        // Urls.script_group_copy.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        requstObj.put("to_class_id", to_class_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_group_copy).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_group_id", from_group_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //移动话术
    public PostRequest httpRequest_MoveChat(String to_collection, final String to_owner_id, final String to_group_id, final String to_class_id, final String from_collection, final String from_owner_id, String from_class_id, String from_group_id, String from_chat_id, String sessionId) {
        // Moves a chat: the body names the destination collection, owner, class and group, and the
        // query names the source by from_collection, from_owner_id and from_chat_id.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        requstObj.put("to_class_id", to_class_id);
        requstObj.put("to_group_id", to_group_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_chat_move).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_chat_id", from_chat_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //复制话术
    public PostRequest httpRequest_CopyChat(String to_collection, final String to_owner_id, final String to_group_id, final String to_class_id, final String from_collection, final String from_owner_id, String from_class_id, String from_group_id, String from_chat_id, String sessionId) {
        // Copy counterpart of httpRequest_MoveChat with the same body and query keys, posted to
        // Urls.script_chat_copy.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        requstObj.put("to_class_id", to_class_id);
        requstObj.put("to_group_id", to_group_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_chat_copy).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_chat_id", from_chat_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //表情,获取表情分类
    public GetRequest httpRequest_GetEmojiClass(final String owner_id, final String classfication, long recent, String sessionId) {


        // Emoji class list: the same signed GET as the script class list, using Urls.emoji_classes
        // and the single-argument signature call.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_classes).buildUpon();
        uriBuilder.appendQueryParameter("collection", classfication);
        uriBuilder.appendQueryParameter("update_at", String.valueOf(recent));
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }

    //表情,获取二级表情
    public GetRequest httpRequest_GetEmojiImages(final String owner_id, final String classfication, long recent, String sessionId) {


        // Lists emoji images with the collection, update_at, owner_id query on Urls.emoji_images;
        // recent is sent as its decimal text.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_images).buildUpon();
        uriBuilder.appendQueryParameter("collection", classfication);
        uriBuilder.appendQueryParameter("update_at", String.valueOf(recent));
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }

    //创建表情分类
    public PostRequest httpRequest_CreateEmojiClass(final String owner_id, final String collection, String content, final String sort, String Num) {
        // Creates an emoji class with the same body keys as httpRequest_CreateClass, signed and
        // posted to the bare Urls.emoji_class.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String sessionId = SPUtil.getString("session_id");
        JSONObject requstObj = new JSONObject();
        requstObj.put("owner_id", owner_id);
        requstObj.put("collection", collection);
        requstObj.put("content", content);
        requstObj.put("sort", sort);
        String requestBody = requstObj.toString();

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.emoji_class);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(Urls.emoji_class).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //更新表情分类
    public PutRequest httpRequest_UpdateEmojiClass(String class_id, String collection, String owner_id, String content) {
        // Updates an emoji class: content goes in the body, and owner_id, collection and class_id
        // go in the query of Urls.emoji_class, all of it signed.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String sessionId = SPUtil.getString("session_id");
        JSONObject requstObj = new JSONObject();
        requstObj.put("content", content);
        String requestBody = requstObj.toString();


        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_class).buildUpon();
        uriBuilder.appendQueryParameter("owner_id", owner_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("class_id", class_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = EasyHttp.put(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }

    //删除表情分类,owner_id就是团队或者个人的id
    public DeleteRequest httpRequest_DeleteEmojiclass(String owner_id, final String class_id, final String collection, String sessionId) {

        // Deletes an emoji class named in the query of Urls.emoji_class. The same base address is
        // used with POST for create and PUT for update.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_class).buildUpon();
        uriBuilder.appendQueryParameter("class_id", class_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);


        DeleteRequest deleteRequest = EasyHttp.delete(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return deleteRequest;
    }

    //删除表情,owner_id就是团队或者个人的id
    public DeleteRequest httpRequest_DeleteEmojiImage(String owner_id, final String emoji_id, final String collection, String sessionId) {

        // Deletes one emoji image: emoji_id leads the query of Urls.emoji_image, followed by
        // collection and owner_id.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_image).buildUpon();
        uriBuilder.appendQueryParameter("emoji_id", emoji_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);


        DeleteRequest deleteRequest = EasyHttp.delete(uriBuilder.toString())
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return deleteRequest;
    }

    //更改表情排序   ，owner_id是个人或者团队的id
    public PutRequest httpRequest_EmojiSort(String owner_id, final String emoji_id, final String sort, final String collection, String sessionId) {
        // Sets an emoji image's sort: sort goes in the body, and emoji_id, collection, owner_id go
        // in the query of Urls.emoji_image_sort.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("sort", sort);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_image_sort).buildUpon();
        uriBuilder.appendQueryParameter("emoji_id", emoji_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = EasyHttp.put(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }


    //更改表情   ，owner_id是个人或者团队的id
    public PutRequest httpRequest_UpdateEmojiImage(String class_id, String collection, String owner_id, String content, String emoji_id, String keyword) {
        // Edits an emoji image. content, keyword and class_id go in the body, while emoji_id,
        // collection and owner_id select the image through the query. The session id is read from
        // SPUtil, not passed in.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String sessionId = SPUtil.getString("session_id");
        JSONObject requstObj = new JSONObject();
        requstObj.put("content", content);
        requstObj.put("keyword", keyword);
        requstObj.put("class_id", class_id);
        String requestBody = requstObj.toString();


        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_image).buildUpon();
        uriBuilder.appendQueryParameter("emoji_id", emoji_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = EasyHttp.put(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }

    //更改表情分类排序  ，owner_id是个人或者团队的id
    public PutRequest httpRequest_EmojiClassSort(String owner_id, final String class_id, final String sort, final String collection, String sessionId) {
        // Class sort for emoji: sort goes in the body, and class_id, collection, owner_id go in
        // the query of Urls.emoji_class_sort.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("sort", sort);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_class_sort).buildUpon();
        uriBuilder.appendQueryParameter("class_id", class_id);
        uriBuilder.appendQueryParameter("collection", collection);
        uriBuilder.appendQueryParameter("owner_id", owner_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = EasyHttp.put(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }


    //复制表情分类
    public PostRequest httpRequest_CopyEmojiClass(String to_collection, final String to_owner_id, final String from_collection, final String from_owner_id, String from_class_id, String sessionId) {
        // Copies an emoji class with the destination in the body and the source in the query, the
        // same shape as httpRequest_CopyClass, posted to Urls.emoji_class_copy.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_class_copy).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_class_id", from_class_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //复制表情
    public PostRequest httpRequest_CopyEmoji(String to_collection, final String to_owner_id, final String to_class_id, final String from_collection, final String from_owner_id, String from_class_id, String from_emoji_id, String sessionId) {
        // Copies one emoji image into to_class_id; the source image is identified in the query by
        // from_emoji_id, together with its collection and owner.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        requstObj.put("to_class_id", to_class_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_image_copy).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_emoji_id", from_emoji_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //移动表情分类
    public PostRequest httpRequest_MoveEmojiClass(String to_collection, final String to_owner_id, final String from_collection, final String from_owner_id, String from_class_id, String sessionId) {
        // Move counterpart of httpRequest_CopyEmojiClass, posting the same body and query keys to
        // Urls.emoji_class_move.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_class_move).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_class_id", from_class_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);


        return postRequest;
    }

    //移动表情
    public PostRequest httpRequest_MoveEmoji(String to_collection, final String to_owner_id, final String to_class_id, final String from_collection, final String from_owner_id, String from_class_id, String from_emoji_id, String sessionId) {
        // Move counterpart of httpRequest_CopyEmoji with identical body and query keys, posted to
        // Urls.emoji_image_move.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        requstObj.put("to_class_id", to_class_id);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.emoji_image_move).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_emoji_id", from_emoji_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //团队管理删除团队
    public DeleteRequest httpRequest_DeleteTeam(String team_id) {

        // Team deletion puts team_id in the JSON body of a DELETE rather than in a query. The body
        // is therefore signed as the fifth entry, and the signed URL is the bare Urls.team.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("team_id", team_id);
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.team);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        // upJson is called on the DELETE request so the signed body travels with it.
        DeleteRequest deleteRequest = (DeleteRequest) EasyHttp.delete(Urls.team)
                .upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return deleteRequest;
    }

    //团队管理 更改团队名字
    public PutRequest httpRequest_UpdateTeam(String team_id, String team_name) {

        // Renames a team by a PUT of team_id and team_name to Urls.team. The add, rename and
        // delete team builders all target that URL and differ in HTTP method and body.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("team_id", team_id);
        requstObj.put("team_name", team_name);
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.team);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PutRequest putRequest = (PutRequest) EasyHttp.put(Urls.team)
                .upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return putRequest;
    }

    //团队管理 添加团队
    public PostRequest httpRequest_AddTeam(String team_name) {

        // Adds a team from team_name alone, posted to Urls.team. The stored session id is read
        // once and reused for both the signature and the header.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("team_name", team_name);
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.team);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);
        PostRequest postRequest = (PostRequest) EasyHttp.post(Urls.team)
                .upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return postRequest;
    }

    //团队管理 添加成员
    public PostRequest httpRequest_AddMember(String team_id, String staff_id, String team_role) {

        // Adds a staff member to a team: team_id, staff_id and team_role go in the body, which is
        // posted to and signed against Urls.crew.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("team_id", team_id);
        requstObj.put("staff_id", staff_id);
        requstObj.put("team_role", team_role);
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.crew);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = (PostRequest) EasyHttp.post(Urls.crew)
                .upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return postRequest;
    }

    //团队管理 更改成员权限
    public PutRequest httpRequest_UpdateMember(String crew_id, String team_role) {

        // Changes a member's team_role by crew_id, with a PUT to Urls.crew. The add, update and
        // delete member builders share that URL and differ in method and body.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("crew_id", crew_id);
        requstObj.put("team_role", team_role);
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.crew);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = (PutRequest) EasyHttp.put(Urls.crew)
                .upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return putRequest;
    }

    //团队管理 删除成员
    public DeleteRequest httpRequest_DeleteMember(String crew_id) {

        // Removes a member by a crew_id sent in the JSON body of a DELETE to Urls.crew, signed
        // with that body as the fifth entry.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String sessionId = SPUtil.getString("session_id");

        JSONObject requstObj = new JSONObject();
        requstObj.put("crew_id", crew_id);
        String requestBody = requstObj.toString();

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.crew);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        DeleteRequest deleteRequest = (DeleteRequest) EasyHttp.delete(Urls.crew)
                .upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return deleteRequest;
    }

    //更新客服角色
    public PutRequest httpRequest_UpdatJobRole(String staff_id, String role) {

        // Sets a staff member's role with a PUT of staff_id and role to Urls.staff_role.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("staff_id", staff_id);
        requstObj.put("role", role);
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.staff_role);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = (PutRequest) EasyHttp.put(Urls.staff_role)
                .upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return putRequest;
    }

    //更新客服基本信息
    public PutRequest httpRequest_UpdatJob(String staff_id, String name, String contact) {

        // Updates a staff member's name and contact. Unlike the contact sent during registration,
        // contact here goes out as given, without getPwd.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("staff_id", staff_id);
        requstObj.put("name", name);
        requstObj.put("contact", contact);
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.staff_profile);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = (PutRequest) EasyHttp.put(Urls.staff_profile)
                .upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);

        return putRequest;
    }

    //修改客服密码
    public PutRequest httpRequest_ResetPassword(String staff_id, String password) {

        // Sets a staff member's password. The password is encoded with getPwd before it enters the
        // body, so the signature covers the encoded form, not the raw text.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("staff_id", staff_id);
        requstObj.put("password", getPwd(password));
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.staff_password);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = (PutRequest) EasyHttp.put(Urls.staff_password).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }

    //客服禁用启用
    public PutRequest httpRequest_Disable(String staff_id, String switchs) {

        // Toggles a staff member through the switch body field, whose value is the switchs string
        // passed in unchanged.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("staff_id", staff_id);
        requstObj.put("switch", switchs);
        String requestBody = requstObj.toString();

        String sessionId = SPUtil.getString("session_id");


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.staff_switch);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PutRequest putRequest = (PutRequest) EasyHttp.put(Urls.staff_switch).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }


    //密码重置短信验证
    public PostRequest httpRequest_ResetPasswordVerify(final String userName, String phoneNum, String verifyCode) {
        // Unsigned check of username, phone number and SMS code, posted as a plain JSON body with
        // no session headers.
        JSONObject requstObj = new JSONObject();
        requstObj.put("username", userName);
        requstObj.put("phonenumber", phoneNum);
        requstObj.put("code", verifyCode);
        String requstContent = requstObj.toString();

        PostRequest postRequest = EasyHttp.post(Urls.reset_password_verify).upJson(requstContent);
        return postRequest;
    }

    //密码重置上帝模式
    public PutRequest httpRequest_ResetPasswordGod(final String password, String sessionId) {

        // The password reset is signed with a sessionId supplied by the caller; the new password
        // is encoded through getPwd before serialization.
        JSONObject requstObj = new JSONObject();
        requstObj.put("password", getPwd(password));
        String requstContent = requstObj.toString();


        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.reset_password);
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requstContent);
        String signature = Util.getSignatrue(signStrs);

        PutRequest putRequest = EasyHttp.put(Urls.reset_password).upJson(requstContent)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }

    //重绑手机验证
    public PostRequest httpRequest_RebindPhonenumberVrtifly(final String username, String password) {

        // Unsigned step that sends username and the getPwd-encoded password to
        // Urls.rebind_phonenumber_verify.
        JSONObject requstObj = new JSONObject();
        requstObj.put("username", username);
        requstObj.put("password", getPwd(password));
        String requstContent = requstObj.toString();

        PostRequest postRequest = EasyHttp.post(Urls.rebind_phonenumber_verify).upJson(requstContent);
        return postRequest;
    }

    //重绑短信验证重绑手机
    public PostRequest httpRequest_ResetPhoneSenCode(final String phonenumber) {

        // Unsigned; the only field, phonenumber, passes through getPwd before it is sent.
        JSONObject requstObj = new JSONObject();
        requstObj.put("phonenumber", getPwd(phonenumber));
        String requstContent = requstObj.toString();

        PostRequest postRequest = EasyHttp.post(Urls.rebind_phonenumber_send_code).upJson(requstContent);
        return postRequest;
    }

    //重绑手机最终确定
    public PutRequest httpRequest_ResetPhone(final String phonenumber, String code, String session_id) {
        // Signed PUT that finishes the rebind: phonenumber and code go out as given in the body,
        // signed with the caller's session_id.
        JSONObject requstObj = new JSONObject();
        requstObj.put("phonenumber", phonenumber);
        requstObj.put("code", code);
        String requstContent = requstObj.toString();

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.rebind_phonenumber);
        signStrs.add(session_id);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requstContent);

        String signature = Util.getSignatrue(signStrs);

        PutRequest putRequest = EasyHttp.put(Urls.rebind_phonenumber).upJson(requstContent)
                .headers("SessionId", session_id)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return putRequest;
    }


    //交易1，验证交易
    public PostRequest httpRequest_TradeVerify(final String username, final String password, final String number) {
        // Logs a fixed marker string before building the request.
        LogUtil.i("2222222222\nhttpRequest_UserLogin");
        // Unsigned; the same body layout as login (username, getPwd-encoded password, number), but
        // posted to Urls.trade_verify.
        JSONObject requstObj = new JSONObject();
        requstObj.put("username", username);
        requstObj.put("password", getPwd(password));
        requstObj.put("number", number);
        String requstContent = requstObj.toString();


        PostRequest postRequest = EasyHttp.post(Urls.trade_verify).upJson(requstContent);
        return postRequest;
    }

    //交易2，支付交易
    public PostRequest httpRequest_TradePay(final String trade_id, final String SessionId) {

        // Signed POST of trade_id, using the session id passed by the caller instead of the stored
        // one.
        JSONObject requstObj = new JSONObject();
        requstObj.put("trade_id", trade_id);
        String requstContent = requstObj.toString();

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.trade_pay);
        signStrs.add(SessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requstContent);

        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.trade_pay).upJson(requstContent)
                .headers("SessionId", SessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //交易3，执行交易
    public PostRequest httpRequest_TradeExecute(final String trade_id, final String SessionId) {

        // Same body and signing as httpRequest_TradePay, posted to Urls.trade_execute.
        JSONObject requstObj = new JSONObject();
        requstObj.put("trade_id", trade_id);
        String requstContent = requstObj.toString();

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.trade_execute);
        signStrs.add(SessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requstContent);

        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.trade_execute).upJson(requstContent)
                .headers("SessionId", SessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //交易4，获取交易
    public GetRequest httpRequest_GetTrade(final String trade_id, final String SessionId) {

        // Reads a trade with trade_id in the query of Urls.trade; as a GET it signs only four
        // entries.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        Uri.Builder uriBuilder = Uri.parse(Urls.trade).buildUpon();
        uriBuilder.appendQueryParameter("trade_id", trade_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(SessionId);
        signStrs.add(time);
        signStrs.add(nonce);

        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", SessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }

    //移动话术并指定排序   ，owner_id是个人或者团队的id
    public PostRequest httpRequest_MoveChatSort(String to_collection, final String to_owner_id, final String to_group_id, final String to_class_id, final String from_collection, final String from_owner_id, String from_class_id, String from_group_id, String from_chat_id, String to_sort, String sessionId) {
        // The same request as httpRequest_MoveChat plus to_sort in the body, posted to the same
        // Urls.script_chat_move address.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        JSONObject requstObj = new JSONObject();
        requstObj.put("to_collection", to_collection);
        requstObj.put("to_owner_id", to_owner_id);
        requstObj.put("to_class_id", to_class_id);
        requstObj.put("to_group_id", to_group_id);
        requstObj.put("to_sort", to_sort);
        String requestBody = requstObj.toString();

        Uri.Builder uriBuilder = Uri.parse(Urls.script_chat_move).buildUpon();
        uriBuilder.appendQueryParameter("from_collection", from_collection);
        uriBuilder.appendQueryParameter("from_owner_id", from_owner_id);
        uriBuilder.appendQueryParameter("from_chat_id", from_chat_id);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(sessionId);
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);


        PostRequest postRequest = EasyHttp.post(uriBuilder.toString()).upJson(requestBody)
                .headers("SessionId", sessionId)
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	分页获取客户端私有云存储文件列表
    public GetRequest httpRequest_GetCloudFiles(int pageNum, int count) {


        // Page-numbered listing: pageNum and count become the page and limit query values, so page
        // 2 with 20 per page yields ?page=2&limit=20 on Urls.cloud_storage_page_files.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.cloud_storage_page_files).buildUpon();
        uriBuilder.appendQueryParameter("page", "" + pageNum);
        uriBuilder.appendQueryParameter("limit", "" + count);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        // The stored session id is read here for the signature and read again below for the
        // header, so the two match only if the stored value does not change between the reads.
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }


    //	循环获取客户端私有云存储文件列表
    public GetRequest httpRequest_GetAllCloudFiles(String pageNum, int count) {


        // Cursor-based listing: the pageNum string is sent unchanged as cursor, with count as
        // limit, against Urls.cloud_storage_files.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.cloud_storage_files).buildUpon();
        uriBuilder.appendQueryParameter("cursor", pageNum);
        uriBuilder.appendQueryParameter("limit", "" + count);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }

    //	分页获取回收站文件列表
    public GetRequest httpRequest_GetRecycleBinCloudFiles(int pageNum, int count) {


        // Page-numbered listing of trash files, with the same page and limit layout as
        // httpRequest_GetCloudFiles, against Urls.cloud_trash_page_files.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.cloud_trash_page_files).buildUpon();
        uriBuilder.appendQueryParameter("page", "" + pageNum);
        uriBuilder.appendQueryParameter("limit", "" + count);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }


    //	循环获取回收站文件列表
    public GetRequest httpRequest_GetAllRecycleBinCloudFiles(String pageNum, int count) {


        // Cursor-based listing of trash files, with pageNum passed through as cursor and count as
        // limit.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.cloud_trash_files).buildUpon();
        uriBuilder.appendQueryParameter("cursor", pageNum);
        uriBuilder.appendQueryParameter("limit", "" + count);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }


    //	获取客户端私有云存储文件上传凭证
    public PostRequest httpRequest_PostCloudUploadCheck(long file_size) {


        // Upload check for file_size. The size is put as a string, so 1024 is sent as "1024"
        // rather than the number 1024.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        requstObj.put("file_size", "" + file_size);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_storage_upload_check);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_storage_upload_check)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	获取客户端私有云存储文件下载凭证
    public PostRequest httpRequest_PostCloudDownloadCheck(String file_id, long file_size) {


        // Download check for file_id. file_size is put as a long and serializes as a JSON number,
        // whereas the upload check sends it as text.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        requstObj.put("file_id", file_id);
        requstObj.put("file_size", file_size);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_storage_download_check);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_storage_download_check)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	创建客户端私有云存储文件
    public PostRequest httpRequest_PostCreateCloudFile(String file_name, long file_size, String oss_object) {


        // Registers an uploaded object: name, size as text (2048 becomes "2048") and oss_object go
        // into the signed body.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        requstObj.put("name", file_name);
        requstObj.put("size", ""+file_size);
        requstObj.put("oss_object", oss_object);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_storage_file_create);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_storage_file_create)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	删除客户端私有云存储文件
    public PostRequest httpRequest_PostDeleteCloudFile(String file_id) {


        // Deletes one file by the file_id in a signed POST body sent to
        // Urls.cloud_storage_file_delete.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        requstObj.put("file_id", file_id);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_storage_file_delete);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_storage_file_delete)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	批量删除客户端私有云存储文件
    public PostRequest httpRequest_PostBathDeleteCloudFile(List<CloudFileBean> list) {


        // Builds a files array of {file_id} objects from the list. An empty list, or one where
        // every entry is skipped, still sends files as []. The list itself must not be null,
        // because a for-each over null throws NullPointerException.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Null beans and beans whose file_id ConversionBean.isNull flags are skipped. For [null,
        // bean with id a, bean with no id], only one object, {"file_id":"a"}, reaches the array.
        for (CloudFileBean cloudFileBean : list) {
            if (cloudFileBean == null)
                continue;
            if (ConversionBean.isNull(cloudFileBean.getFile_id()))
                continue;
            JSONObject fileIdObject = new JSONObject();
            fileIdObject.put("file_id", cloudFileBean.getFile_id());
            jsonArray.add(fileIdObject);
        }

        // files is set even when the array is empty, so the key is always present in the signed
        // body.
        requstObj.put("files", jsonArray);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_storage_file_batch_delete);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_storage_file_batch_delete)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	恢复回收站文件
    public PostRequest httpRequest_PostRecoverCloudFile(String file_id) {


        // Restores one trash file by file_id with a signed POST to Urls.cloud_trash_file_recover.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        requstObj.put("file_id", file_id);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_trash_file_recover);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_trash_file_recover)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //	批量恢复回收站文件
    public PostRequest httpRequest_PostBathRecoverCloudFile(List<CloudFileRecycleBinBean> list) {


        // Builds the same filtered files array as the batch delete, from recycle-bin beans, and
        // posts it to Urls.cloud_trash_file_batch_recover.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (CloudFileRecycleBinBean cloudFileBean : list) {
            if (cloudFileBean == null)
                continue;
            if (ConversionBean.isNull(cloudFileBean.getFile_id()))
                continue;
            JSONObject fileIdObject = new JSONObject();
            fileIdObject.put("file_id", cloudFileBean.getFile_id());
            jsonArray.add(fileIdObject);
        }

        // The array, empty or not, is the only top-level field, and the body is serialized once
        // before signing.
        requstObj.put("files", jsonArray);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_trash_file_batch_recover);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_trash_file_batch_recover)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	彻底删除回收站文件
    public PostRequest httpRequest_PostEraseCloudFile(String file_id) {


        // Permanently erases one trash file by the file_id in the signed body.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        requstObj.put("file_id", file_id);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_trash_file_erase);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_trash_file_erase)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	批量彻底删除回收站文件
    public PostRequest httpRequest_PostBathEraseCloudFile(List<CloudFileRecycleBinBean> list) {


        // Same filtering as the batch recover: null beans and flagged file_ids are dropped before
        // the files array is signed and sent to Urls.cloud_trash_file_batch_erase.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        JSONObject requstObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (CloudFileRecycleBinBean cloudFileBean : list) {
            if (cloudFileBean == null)
                continue;
            if (ConversionBean.isNull(cloudFileBean.getFile_id()))
                continue;
            JSONObject fileIdObject = new JSONObject();
            fileIdObject.put("file_id", cloudFileBean.getFile_id());
            jsonArray.add(fileIdObject);
        }

        requstObj.put("files", jsonArray);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_trash_file_batch_erase);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(Urls.cloud_trash_file_batch_erase)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }



    //	一键清空回收站文件
    public PostRequest httpRequest_PostClearRecycleCloudFile() {


        // Clears the trash with a signed POST that has no body. The signed list holds only four
        // entries.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_trash_file_clear);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        // No upJson call is made, so this POST carries no JSON body.
        PostRequest postRequest = EasyHttp.post(Urls.cloud_trash_file_clear)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }



    //	分页获取所有人对当前客户端私有云存储的上传和下载权限
    public GetRequest httpRequest_GetCloudFilePermissions(int pageNum, int count) {


        // Page-numbered permission listing, with page and limit query values on
        // Urls.cloud_configure_page_permissions.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.cloud_configure_page_permissions).buildUpon();
        uriBuilder.appendQueryParameter("page", "" + pageNum);
        uriBuilder.appendQueryParameter("limit", "" + count);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }

    //	循环获取所有人对当前客户端私有云存储的上传和下载权限
    public GetRequest httpRequest_GetAllCloudFilePermissions(String pageNum, int count) {


        // Cursor-based permission listing; pageNum is passed straight through as cursor, with
        // count as limit.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);
        Uri.Builder uriBuilder = Uri.parse(Urls.cloud_configure_permissions).buildUpon();
        uriBuilder.appendQueryParameter("cursor", pageNum);
        uriBuilder.appendQueryParameter("limit", "" + count);

        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest getRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return getRequest;
    }


    //	允许或禁止团队成员下载客户端私有云存储文件
    public PostRequest httpRequest_PostCloudFileDownloadPermission(String staff_id, boolean isOpen) {


        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        // Inside this method the local api shadows the static singleton field of the same name.
        // isOpen true picks the enable address and false picks the disable one, and the chosen
        // address is both signed and posted to.
        String api;
        if (isOpen) {
            api = Urls.cloud_configure_permission_file_download_enable;
        } else {
            api = Urls.cloud_configure_permission_file_download_disable;
        }


        // The body is just staff_id; whether the permission is granted or revoked is carried only
        // by which address was chosen.
        JSONObject requstObj = new JSONObject();
        requstObj.put("staff_id", staff_id);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(api);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(api)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	允许或禁止团队成员上传客户端私有云存储文件
    public PostRequest httpRequest_PostCloudFileUploadPermission(String staff_id, boolean isOpen) {


        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        // Same enable/disable address choice as the download permission, here for uploads.
        String api;
        if (isOpen) {
            api = Urls.cloud_configure_permission_file_upload_enable;
        } else {
            api = Urls.cloud_configure_permission_file_upload_disable;
        }


        JSONObject requstObj = new JSONObject();
        requstObj.put("staff_id", staff_id);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(api);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(api)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //    允许或禁止团队成员恢复和删除客户端私有云存储文件
    public PostRequest httpRequest_PostCloudFileRecoverDeletePermission(String staff_id, boolean isOpen) {


        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        // Same switch between the enable and disable addresses, for the recover-and-delete
        // permission.
        String api;
        if (isOpen) {
            api = Urls.cloud_configure_permission_file_recover_delete_enable;
        } else {
            api = Urls.cloud_configure_permission_file_recover_delete_disable;
        }


        JSONObject requstObj = new JSONObject();
        requstObj.put("staff_id", staff_id);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(api);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(api)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	获取客户端私有云存储配置
    public GetRequest httpRequest_GetCloudConfigure() {


        // Signed GET of Urls.cloud_configure_assets with no query and no body, so the signature
        // has four entries.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_configure_assets);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest postRequest = EasyHttp.get(Urls.cloud_configure_assets)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	获取可购买的客户端私有云存储配置及包织
    public GetRequest httpRequest_GetCloudConfigureCombos() {


        // Same bodyless signed GET, against Urls.cloud_trade_combos.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        List<String> signStrs = new ArrayList<>();
        signStrs.add(Urls.cloud_trade_combos);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest postRequest = EasyHttp.get(Urls.cloud_trade_combos)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	创建客户端私有云存储订单
    public PostRequest httpRequest_PostCloudTradeCreate(String capacity_combo_id, String download_traffic_combo_id, String payment, int price, int remaining_worth, int advanced_cloud_combo_version) {


        // Creates a cloud storage order. price, remaining_worth and advanced_cloud_combo_version
        // are ints and serialize as JSON numbers, while the two combo ids and payment are strings.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String api = Urls.cloud_trade_create;

        JSONObject requstObj = new JSONObject();
        requstObj.put("capacity_combo_id", capacity_combo_id);
        requstObj.put("download_traffic_combo_id", download_traffic_combo_id);
        requstObj.put("payment", payment);
        requstObj.put("price", price);
        requstObj.put("remaining_worth", remaining_worth);
        requstObj.put("advanced_cloud_combo_version", advanced_cloud_combo_version);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(api);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(api)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }

    //	客户端私有云存储订单支付动作
    public PostRequest httpRequest_PostCloudTradePay(String trade_id) {


        // Pays a cloud order by trade_id, reading the session id from SPUtil, unlike
        // httpRequest_TradePay, which takes it as a parameter.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String api = Urls.cloud_trade_pay;

        JSONObject requstObj = new JSONObject();
        requstObj.put("trade_id", trade_id);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(api);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(api)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	客户端私有云存储订单执行动作
    public PostRequest httpRequest_PostCloudTradeExecute(String trade_id) {


        // Executes a cloud order by trade_id, signed and posted in the same way as the pay step.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String api = Urls.cloud_trade_execute;

        JSONObject requstObj = new JSONObject();
        requstObj.put("trade_id", trade_id);
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(api);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(api)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }



    //	客户端私有云存储订单获取订单
    public GetRequest httpRequest_PostCloudTrade(String trade_id) {


        // Builds a GET with trade_id in the query of Urls.cloud_trade, so the signature has four
        // entries.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);


        Uri.Builder uriBuilder = Uri.parse(Urls.cloud_trade).buildUpon();
        uriBuilder.appendQueryParameter("trade_id", trade_id);


        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        String signature = Util.getSignatrue(signStrs);

        GetRequest postRequest = EasyHttp.get(uriBuilder.toString())
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	创建话术
    public PostRequest httpRequest_PostCreateCouldFileChat(ContentWords contentWords) {


        // Creates a chat from a ContentWords bean, copying nine of its getters into the body and
        // posting to the bare Urls.script_chat. contentWords must not be null, or the first getter
        // call throws.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        String api = Urls.script_chat;


        JSONObject requstObj = new JSONObject();
        requstObj.put("group_id", contentWords.getGroup_id());
        requstObj.put("class_id", contentWords.getClass_id());
        requstObj.put("owner_id", contentWords.getOwner_id());
        requstObj.put("collection", contentWords.getCollection());
        requstObj.put("keyword", contentWords.getKeyword());
        requstObj.put("keyword_bg_color", contentWords.getKeyword_bg_color());
        requstObj.put("content", contentWords.getContent());
        requstObj.put("sort", contentWords.getSort());
        requstObj.put("chat_type", contentWords.getChat_type());
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(api);
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PostRequest postRequest = EasyHttp.post(api)
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    //	更新话术
    public PutRequest httpRequest_PostUpdateCouldFileChat(ContentWords contentWords) {


        // The update sends chat_id, owner_id and collection twice: once in the query of
        // Urls.script_chat and once in the body, alongside the other fields. The query-bearing URL
        // and the body are both signed.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = getRandomString(64);

        Uri.Builder uriBuilder = Uri.parse(Urls.script_chat).buildUpon();
        uriBuilder.appendQueryParameter("chat_id", contentWords.getChat_id());
        uriBuilder.appendQueryParameter("owner_id", contentWords.getOwner_id());
        uriBuilder.appendQueryParameter("collection", contentWords.getCollection());


        JSONObject requstObj = new JSONObject();
        requstObj.put("group_id", contentWords.getGroup_id());
        requstObj.put("class_id", contentWords.getClass_id());
        requstObj.put("chat_id", contentWords.getChat_id());
        requstObj.put("owner_id", contentWords.getOwner_id());
        requstObj.put("collection", contentWords.getCollection());
        requstObj.put("keyword", contentWords.getKeyword());
        requstObj.put("keyword_bg_color", contentWords.getKeyword_bg_color());
        requstObj.put("content", contentWords.getContent());
        requstObj.put("sort", contentWords.getSort());
        requstObj.put("chat_type", contentWords.getChat_type());
        String requestBody = requstObj.toString();


        List<String> signStrs = new ArrayList<>();
        signStrs.add(uriBuilder.toString());
        signStrs.add(SPUtil.getString("session_id"));
        signStrs.add(time);
        signStrs.add(nonce);
        signStrs.add(requestBody);
        String signature = Util.getSignatrue(signStrs);

        PutRequest postRequest = EasyHttp.put(uriBuilder.toString())
                .upJson(requestBody)
                .headers("SessionId", SPUtil.getString("session_id"))
                .headers("Nonce", nonce)
                .headers("Timestamp", time)
                .headers("Signature", signature);
        return postRequest;
    }


    public static String getSign(String url, String json) {
        // Reads the stored session id and draws its own timestamp and nonce. It then joins url,
        // session id, timestamp, nonce and json with no separators and returns that joined text,
        // not a signature. For url u, session s, timestamp 12 and json {}, the result is us12
        // followed by the 64 nonce characters and then {}. A null part appears as the text null.
        String sessionId = SPUtil.getString("session_id");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);


        String nonce = getRandomString(64);
        String origin = url + sessionId + timestamp + nonce + json;

        return origin;
    }


    public static String getRandomString(int length) {
        // The alphabet holds 26 lowercase letters and 10 digits. nextInt(36) below picks an index
        // from 0 to 35, so 0 gives a, 25 gives z, 26 gives 0 and 35 gives 9.
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        // A new SecureRandom is created on each call, and each character is drawn independently,
        // so a 64-character nonce has 36^64 possible values.
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        // A length of zero or less skips the loop and returns the empty string.
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }


}
