/*
 * Builds every server endpoint by joining a base address with a fixed path, plus four help-page
 * addresses on a separate web base. HOST is read once from the kefubao.api system property when
 * the class is first initialised. The property must therefore be set before any code touches Urls,
 * and later changes have no effect. Because the fields depend on a runtime call, they are not
 * compile-time constants, and other classes read them at run time rather than inlining them.
 */
package com.solbeto.kefubao;

/**
 * 接口地址（完整URL）。接口主机取设置 kefubao.api，默认为应用自己的服务器。
 */
public class Urls {

    /**
     * The paths below start without a slash, so the property value needs a trailing slash. For
     * example, a value ending in "api/" gives url_userLogin as that value followed by
     * "user/login", while a value without the slash runs the two together.
     */
    public static final String HOST = System.getProperty("kefubao.api", "http://api.service.example:15507/");
    /**
     * Help pages use this fixed base and ignore kefubao.api.
     */
    private static final String WEB = "https://www.support-portal.example/";

    /**
     * Account routes: login, password reset, sign-up and phone rebinding. Each uses a send-code
     * path alongside its verify or submit path.
     */
    public static final String url_userLogin = HOST + "user/login";//登录
    public static final String reset_sendcode = HOST + "reset/sendcode";//找回密码 短信
    public static final String reset_password_verify = HOST + "reset/password/verify";//密码重置 短信验证
    public static final String reset_password = HOST + "reset/password";//密码重置
    public static final String signup_sendcode = HOST + "signup/sendcode";//注册 短信
    public static final String signup_signup = HOST + "signup/signup";//注册 / 选择行业
    public static final String signup_check_all = HOST + "signup/check/all";//注册 校验用户名、手机号、验证码
    public static final String rebind_phonenumber_verify = HOST + "rebind/phonenumber/verify";//重绑手机 验证
    public static final String rebind_phonenumber_send_code = HOST + "rebind/phonenumber/send_code";//重绑手机 短信
    public static final String rebind_phonenumber = HOST + "rebind/phonenumber";//重绑手机
    public static final String client_version = HOST + "client/version";//版本更新
    /**
     * Scripts come in three levels (class, group, chat), and each level has the same five routes:
     * a plural list, a single-item path shared by create, update and delete, then sort, move and
     * copy.
     */
    public static final String script_classes = HOST + "script/classes";//获取分类
    public static final String script_class = HOST + "script/class";//创建/更新/删除分类
    public static final String script_class_sort = HOST + "script/class/sort";//分类排序
    public static final String script_class_move = HOST + "script/class/move";//分类移动
    public static final String script_class_copy = HOST + "script/class/copy";//分类复制
    public static final String script_groups = HOST + "script/groups";//获取二级分类
    public static final String script_group = HOST + "script/group";//创建/更新/删除二级分类
    public static final String script_group_sort = HOST + "script/group/sort";//二级分类排序
    public static final String script_group_move = HOST + "script/group/move";//二级分类移动
    public static final String script_group_copy = HOST + "script/group/copy";//二级分类复制
    public static final String script_chats = HOST + "script/chats";//获取话术
    public static final String script_chat = HOST + "script/chat";//创建/更新/删除话术
    public static final String script_chat_sort = HOST + "script/chat/sort";//话术排序
    public static final String script_chat_move = HOST + "script/chat/move";//话术移动
    public static final String script_chat_copy = HOST + "script/chat/copy";//话术复制
    /**
     * Emoji routes repeat the same five-route pattern for two levels, class and image.
     */
    public static final String emoji_classes = HOST + "emoji/classes";//获取表情分类
    public static final String emoji_class = HOST + "emoji/class";//创建/更新/删除表情分类
    public static final String emoji_class_sort = HOST + "emoji/class/sort";//表情分类排序
    public static final String emoji_class_move = HOST + "emoji/class/move";//表情分类移动
    public static final String emoji_class_copy = HOST + "emoji/class/copy";//表情分类复制
    public static final String emoji_images = HOST + "emoji/images";//获取表情
    public static final String emoji_image = HOST + "emoji/image";//创建/更新/删除表情
    public static final String emoji_image_sort = HOST + "emoji/image/sort";//表情排序
    public static final String emoji_image_move = HOST + "emoji/image/move";//表情移动
    public static final String emoji_image_copy = HOST + "emoji/image/copy";//表情复制
    /**
     * Team routes follow the same split: the plural names teams, crews and staffs list records,
     * and the singular ones act on one record.
     */
    public static final String teams = HOST + "teams";//团队列表
    public static final String myteams = HOST + "myteams";//成员所在团队
    public static final String team = HOST + "team";//创建/更新/删除团队
    public static final String crews = HOST + "crews";//团队成员列表
    public static final String crew = HOST + "crew";//添加成员/成员权限/删除成员
    public static final String staffs = HOST + "staffs";//工号列表
    public static final String staff_role = HOST + "staff/role";//客服角色
    public static final String staff_profile = HOST + "staff/profile";//客服信息
    public static final String staff_password = HOST + "staff/password";//客服密码
    public static final String staff_switch = HOST + "staff/switch";//客服禁用/启用
    /**
     * The numbered trade steps in the comments give their order.
     */
    public static final String trade_verify = HOST + "trade/verify";//交易1 验证
    public static final String trade_pay = HOST + "trade/pay";//交易2 支付
    public static final String trade_execute = HOST + "trade/execute";//交易3 执行
    public static final String trade = HOST + "trade";//交易4 下单/获取订单
    /**
     * AgainPayChoseJobActivity requests this address directly and also puts this exact string into
     * its request signature, so changing it changes the signature input.
     */
    public static final String order_trade_info = HOST + "order/trade/info";//订单信息
    /**
     * Cloud storage and trash each have a paged list (page_files) and a looping list (files), and
     * most of their file actions come in single and batch forms.
     */
    public static final String cloud_storage_page_files = HOST + "cloud/storage/page_files";//分页获取云空间文件
    public static final String cloud_storage_files = HOST + "cloud/storage/files";//循环获取云空间文件
    public static final String cloud_storage_upload_check = HOST + "cloud/storage/upload_check";//上传凭证
    public static final String cloud_storage_download_check = HOST + "cloud/storage/download_check";//下载凭证
    public static final String cloud_storage_file_create = HOST + "cloud/storage/file/create";//创建云空间文件
    public static final String cloud_storage_file_delete = HOST + "cloud/storage/file/delete";//删除云空间文件
    public static final String cloud_storage_file_batch_delete = HOST + "cloud/storage/file/batch_delete";//批量删除云空间文件
    public static final String cloud_trash_page_files = HOST + "cloud/trash/page_files";//分页获取回收站文件
    public static final String cloud_trash_files = HOST + "cloud/trash/files";//循环获取回收站文件
    public static final String cloud_trash_file_recover = HOST + "cloud/trash/file/recover";//恢复回收站文件
    public static final String cloud_trash_file_batch_recover = HOST + "cloud/trash/file/batch_recover";//批量恢复回收站文件
    public static final String cloud_trash_file_erase = HOST + "cloud/trash/file/erase";//彻底删除回收站文件
    public static final String cloud_trash_file_batch_erase = HOST + "cloud/trash/file/batch_erase";//批量彻底删除回收站文件
    public static final String cloud_trash_file_clear = HOST + "cloud/trash/file/clear";//清空回收站
    /**
     * Each permission is a pair of separate enable and disable paths rather than one path with a
     * flag.
     */
    public static final String cloud_configure_assets = HOST + "cloud/configure/assets";//云空间配置
    public static final String cloud_configure_page_permissions = HOST + "cloud/configure/page_permissions";//分页获取权限
    public static final String cloud_configure_permissions = HOST + "cloud/configure/permissions";//循环获取权限
    public static final String cloud_configure_permission_file_download_enable = HOST + "cloud/configure/permission/file_download/enable";//允许下载
    public static final String cloud_configure_permission_file_download_disable = HOST + "cloud/configure/permission/file_download/disable";//禁止下载
    public static final String cloud_configure_permission_file_upload_enable = HOST + "cloud/configure/permission/file_upload/enable";//允许上传
    public static final String cloud_configure_permission_file_upload_disable = HOST + "cloud/configure/permission/file_upload/disable";//禁止上传
    public static final String cloud_configure_permission_file_recover_delete_enable = HOST + "cloud/configure/permission/file_recover_delete/enable";//允许恢复和删除
    public static final String cloud_configure_permission_file_recover_delete_disable = HOST + "cloud/configure/permission/file_recover_delete/disable";//禁止恢复和删除
    /**
     * The cloud order routes follow the same create, pay and execute steps, then cloud_trade reads
     * the order back.
     */
    public static final String cloud_trade_combos = HOST + "cloud/trade/combos";//可购买的配置及套餐
    public static final String cloud_trade_create = HOST + "cloud/trade/create";//云空间订单 创建
    public static final String cloud_trade_pay = HOST + "cloud/trade/pay";//云空间订单 支付
    public static final String cloud_trade_execute = HOST + "cloud/trade/execute";//云空间订单 执行
    public static final String cloud_trade = HOST + "cloud/trade";//云空间订单 获取

    /**
     * These four point at pages on WEB, and each path ends with a slash.
     */
    public static final String help = WEB + "userHelp/";//使用教程
    public static final String Windoshelp = WEB + "userHelpWin/";//悬浮窗帮助(Windows)
    public static final String androidhelp = WEB + "userHelpAndroid/";//悬浮窗帮助(Android)
    public static final String IOSUse = WEB + "userHelpIos/";//iOS 使用说明
}
