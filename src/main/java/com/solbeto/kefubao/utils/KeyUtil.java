/*
 * Holds the SharedPreferences key strings and file paths that the app uses. The stored key is each
 * field's string value, not its name. The path fields are computed once when the class loads, from
 * BaseApplication's external files directory, so the application instance must exist and external
 * storage must be available at that moment. Nothing here creates the directories.
 */
package com.solbeto.kefubao.utils;

import android.os.Environment;

import com.solbeto.kefubao.BaseApplication;

import java.io.File;

public class KeyUtil {
    /**
     * The fields are not final, so reassigning one changes the key for every later read and write,
     * and data saved under the old string stops being found.
     */
    public static String access_token="access_token";
    public static String refresh_token="refresh_token";
    public static String muuid="muuid";
    public static String uuuid="uuuid";
    public static String payCount="payCount";
    public static String payPrice="payPrice";
    public static String resetToken="resetToken";
    public static String payService="payService";
    public static String payToken="payToken";
    public static String weChatPayOuuid="weChatPayOuuid";
    public static String authority="authority";
    public static String chanllenge="chanllenge";
    public static String chanllengePayToken="chanllengePayToken";
    /**
     * Stores which page is currently selected, according to its own comment.
     */
    public static String fragmentPosition = "fragmentPosition";//当前选择的页面
    public static String fragment_id = "fragment";
    public static String emoji_fragment_id = "emoji_fragment";
    public static String emoji_team_id = "emoji_team_id";
    public static String float_emoji_team_id = "float_emoji_team_id";
    public static String float_team_id = "float_team_id";
    public static String internet = "00000000000000000000000000000000";

    public static String dead="dead";
    public static String isonTrimMemory="isonTrimMemory";//虚拟内存不足
    public static String account="account";//登录账号
    public static String userName="userName";//登录用户名
    public static String pwdEncrypt="pwdEncrypt";//加密过的本地密码
    public static String password="password";//真实密码
    /**
     * Keys with comments describe what each stored value means; the comments are the only record
     * of that meaning here.
     */
    public static String loginValid="loginValid";//登录有效期
    public static String rememberPwd="rememberPwd";//是否记住密码
    public static String loginAuto="loginAuto";//是否自动登录
    public static String baoCoin="baoCoin";//宝币（即积分）
    public static String readGuide = "readGuide";//是否读取过工作流
    public static String guide = "guide"; //是否读取过引导页
    public static String team_id = "team_id";
    public static String staff_id = "staff_id";
    public static String trade_id = "trade_id";//交易类型
    public static String pay_type = "pay_type";//微信或支付宝类型
    public static String count = "count";
    public static String jobNum = "jobNum";//工号

    /**
     * The value "Page" starts with an upper-case letter, unlike the field name. Renaming the field
     * is harmless, but changing the string orphans saved values.
     */
    public static String page = "Page";
    public static String user_id = "user_id";
    public static String session_id= "session_id";
    public static String version= "version";


    /**
     * 软件根目录
     * */
    public static String appFile = new File(BaseApplication.getInstance().getExternalFilesDir("").getAbsolutePath() + "/data").getPath();

    /**
     * 默认图片
     * */
    public static String gifFile = new File(BaseApplication.getInstance().getExternalFilesDir("").getAbsolutePath() + "/data/.gif").getPath();

    /**
     * 缓存目录
     * */
    public static String cache = new File(BaseApplication.getInstance().getExternalFilesDir("").getAbsolutePath()+"/data/images").getPath();
    /**
     * Like appFile, gifFile and cache, this lies under the app-specific external files directory,
     * which the app can write without a storage permission.
     */
    public static String RecordFile = new File(BaseApplication.getInstance().getExternalFilesDir("").getAbsolutePath()+"/data/recordfile").getPath();
    /**
     * Unlike the other paths, this is under the shared external storage root, so writing there can
     * depend on storage permissions and the files stay after the app is removed.
     */
    public static String DocumentFile = new File(Environment.getExternalStorageDirectory(),"KeFuBao/download").getPath();

    /**
     * SharedPreference   判断是否超时(被强制下线)
     * */
    public static String isTimeOut = "isTimeOut";

    /**
     * SharedPreference  华为网络竖屏异常 特殊处理
     * */
    public static String isHongMeng = "isHongMeng";

    /**
     * SharedPreference  悬浮窗  开启
     * */
    public static String Float = "Float";

    /**
     * 悬浮框公有笔记选中
     * */
    public static String Float_publicselect = "Float_publicselect";

    /**
     * 悬浮框小组笔记选中
     * */
    public static String Float_teamselect = "Float_teamselect";

    /**
     * 悬浮框私密笔记选中
     * */
    public static String Float_privateselect = "Float_privateselect";

    /**
     * 悬浮框公有笔记的表情选中
     * */
    public static String Float_emojipublicselect = "Float_emojipublicselect";

    /**
     * 悬浮框网络笔记的表情选中
     * */
    public static String Float_emojinetselect = "Float_emojinetselect";

    /**
     * 悬浮框小组笔记的表情选中
     * */
    public static String Float_emojiteamselect = "Float_emojiteamselect";

    /**
     * 悬浮框私密笔记的表情选中
     * */
    public static String Float_emojiprivateselect = "Float_emojiprivateselect";

    /**
     * 选择了某个笔记
     */
    public static String Float_select = "Float_select";


    /**
     * 表情选中
     */
    public static String Float_emoji = "Float_emoji";

    /**
     * 跳到第几页了
     */
    public static String Float_page = "Float_page";

    /**
     * SharedPreference  智能表情显示(字符串显示)
     * */
    public static String ShowEmojiString = "ShowEmojiString";

    /**
     * SharedPreference  智能表情显示(表情显示)
     * */
    public static String ShowEmoji = "ShowEmoji";

    /**
     * SharedPreference  消息提醒显示(字符串显示)
     * */
    public static String HemFloatString = "HemFloatString";

    /**
     * SharedPreference  消息提醒显示(消息内容显示)
     * */
    public static String HemFloat = "HemFloat";

    /**
     * SharedPreference  智能分类显示(字符串显示)
     * */
    public static String ShowReclassifyString = "ShowReclassifyString";

    /**
     * SharedPreference  智能分类显示
     * */
    public static String ShowReclassify = "ShowReclassify";

    /**
     * SharedPreference  消息左浮动提醒显示(字符串显示)
     * */
    public static String HemFloatLeftString = "HemFloatLeftString";

    /**
     * SharedPreference  消息左浮动提醒显示(消息内容显示)
     * */
    public static String HemFloatLeft = "HemFloatLeft";

    public static String FloatChildId = "FloatChildId";



    public static String FloatGroupId = "FloatGroupId";
    public static String aaa = "aaa";

    /**
     * The value ends in a lower-case x while the Y key ends in an upper-case Y. The strings must
     * stay as they are to keep reading saved positions.
     */
    public static String FloatLoaction_X = "FloatLoaction_x";
    public static String FloatLoaction_Y = "FloatLoaction_Y";


    /**
     * SharedPreference  字数统计(字符串显示)
     * */
    public static String WordNumberShow = "WordNumberShow";

    /*
    * 云笔记记录翻页用到的
    *
    * */
    public static String cloud_manage_cursor="cloud_manage_cursor";
    /**
     * Each cursor key keeps its own saved paging position, so the three lists page independently.
     */
    public static String cloud_power_manage_cursor="cloud_power_manage_cursor";
    public static String cloud_recycle_bin_manage_cursor="cloud_recycle_bin_manage_cursor";


}
