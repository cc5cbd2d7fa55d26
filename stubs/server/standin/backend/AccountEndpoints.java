/*
 * Stand-in for the app's backend (not in this repository): accounts. Sign-up by SMS (creates the
 * account and its creator 工号 1001, role god, on a trial), login (user name + 工号 + password as
 * utils/Api.getPwd sends it), SMS reset of the 1001 password, change of a 工号 password, re-binding
 * of the account's phone (1001 only), and the client version check.
 * Paths: signup/sendcode, signup/check/all, signup/signup, user/login, reset/sendcode,
 * reset/password/verify, reset/password, staff/password, rebind/phonenumber/verify,
 * rebind/phonenumber/send_code, rebind/phonenumber, client/version.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * register keeps the shared store and binds each handler to a method and path, either open or
 * signed; signed routes take the default scope or the RESET or REBIND scope, so register must run
 * before any handler. Handlers read parameters with Call.need, check them, and either return
 * Reply.ok with extra fields or throw a Problem carrying a code and a message. Login ends the
 * staff's other LOGIN sessions before it opens a new one, and each password change ends that
 * staff's sessions, except the caller's own in staffPassword. Rebind codes are keyed by md5Hex of
 * the phone, so rebindSendCode and rebind meet on the same key.
 */
public class AccountEndpoints implements Endpoints {

    /** What client/version reports; a test may set a newer one. */
    public static volatile String latestVersion = "1.0.0";
    public static volatile boolean forceUpdate = false;
    public static volatile String downloadUrl = "https://www.support-portal.example/download/kefubao.apk";
    public static volatile String descriptions = "修复已知问题";

    private Store store;

    @Override
    public void register(Routes r, Store store) {
        this.store = store;
        r.open("POST", "signup/sendcode", this::signupSendCode);
        r.open("GET", "signup/check/all", this::signupCheck);
        r.open("POST", "signup/signup", this::signup);
        r.open("POST", "user/login", this::login);
        r.open("POST", "reset/sendcode", this::resetSendCode);
        r.open("POST", "reset/password/verify", this::resetVerify);
        r.signed("PUT", "reset/password", this::resetPassword, Routes.RESET);
        r.signed("PUT", "staff/password", this::staffPassword);
        r.open("POST", "rebind/phonenumber/verify", this::rebindVerify);
        r.open("POST", "rebind/phonenumber/send_code", this::rebindSendCode);
        r.signed("PUT", "rebind/phonenumber", this::rebind, Routes.REBIND);
        r.open("GET", "client/version", this::clientVersion);
    }

    // ---- sign-up

    private JSONObject signupSendCode(Call c) throws Problem {
        String username = username(c);
        String phone = phone(c.need("phonenumber"));
        if (store.accountByName(username) != null) throw new Problem("UserNameAlreadyExist", "该用户名已被注册");
        store.issueCode("signup", phone, phone);
        return Reply.ok("验证码已发送");
    }

    private JSONObject signupCheck(Call c) throws Problem {
        String username = username(c);
        String phone = phone(c.need("phonenumber"));
        if (store.accountByName(username) != null) throw new Problem("UserNameAlreadyExist", "该用户名已被注册");
        if (!store.checkCode("signup", phone, c.need("code"), false)) throw codeNotMatched();
        return Reply.ok("验证成功");
    }

    private JSONObject signup(Call c) throws Problem {
        String username = username(c);
        String phone = phone(c.need("phonenumber"));
        String password = Crypto.passwordMd5(c.need("password"));
        String again = Crypto.passwordMd5(c.need("other_password"));
        if (password == null || again == null) throw Problem.param("密码格式错误");
        if (!password.equals(again)) throw Problem.param("两次输入密码不一致");
        if (store.accountByName(username) != null) throw new Problem("UserNameAlreadyExist", "该用户名已被注册");
        if (!store.checkCode("signup", phone, c.need("code"), true)) throw codeNotMatched();
        Store.Account a = store.createAccount(username, phone, password);
        Store.Staff god = store.god(a);
        store.log("[account] signup " + username + " user_id=" + a.userId + " 1001 staff_id=" + god.staffId);
        return Reply.ok("注册成功")
                .fluentPut("user_id", a.userId)
                .fluentPut("staff_id", god.staffId)
                .fluentPut("session_id", store.newSession(god, Routes.LOGIN).id);
    }

    // ---- login: one device per 工号, so a new login ends that 工号's other sessions

    private JSONObject login(Call c) throws Problem {
        Store.Staff s = checkLogin(store, c);
        Store.Account a = store.accounts.get(s.userId);
        if (s.expireAt < store.now()) throw new Problem("DeadAccount", "该账号已过期，请办理续费");
        store.endSessions(s.staffId, Routes.LOGIN, null);
        Store.Session session = store.newSession(s, Routes.LOGIN);
        return Reply.ok("登录成功")
                .fluentPut("user_id", a.userId)
                .fluentPut("staff_id", s.staffId)
                .fluentPut("role", s.role)
                .fluentPut("version", a.version)
                .fluentPut("session_id", session.id)
                .fluentPut("coins", String.valueOf(a.coins))
                .fluentPut("expire_at", String.valueOf(s.expireAt))
                .fluentPut("create_at", String.valueOf(a.createAt));
    }

    // ---- reset of the 1001 password by SMS

    private JSONObject resetSendCode(Call c) throws Problem {
        Store.Account a = accountWithPhone(c);
        store.issueCode("reset", a.phone, a.phone);
        return Reply.ok("验证码已发送");
    }

    private JSONObject resetVerify(Call c) throws Problem {
        Store.Account a = accountWithPhone(c);
        if (!store.checkCode("reset", a.phone, c.need("code"), true)) throw codeNotMatched();
        return Reply.ok("验证成功").fluentPut("session_id", store.newSession(store.god(a), Routes.RESET).id);
    }

    private JSONObject resetPassword(Call c) throws Problem {
        Store.Staff god = c.staff();
        god.passwordMd5 = password(c);
        store.endSessions(god.staffId, null, null);
        return Reply.ok("工号1001的密码已变更");
    }

    // ---- password of a 工号: own, or another's for god (any) and admin (staff only)

    private JSONObject staffPassword(Call c) throws Problem {
        Store.Staff me = c.staff();
        Store.Staff target = store.staff(me, c.need("staff_id"));
        if (target != me && !me.outranks(target)) throw Problem.denied("无权修改该工号的密码");
        target.passwordMd5 = password(c);
        store.endSessions(target.staffId, null, c.session().id);
        return Reply.ok("密码修改成功");
    }

    // ---- re-binding the account's phone (1001's password, then an SMS to the new phone)

    private JSONObject rebindVerify(Call c) throws Problem {
        Store.Account a = store.accountByName(c.need("username"));
        if (a == null) throw new Problem("UsernameNotExist", "该用户名不存在");
        Store.Staff god = store.god(a);
        if (!god.passwordMd5.equals(Crypto.passwordMd5(c.need("password")))) {
            throw new Problem("PasswordNotMatched", "输入的密码不正确，请重新输入");
        }
        store.endSessions(god.staffId, Routes.REBIND, null);
        return Reply.ok("验证成功").fluentPut("session_id", store.newSession(god, Routes.REBIND).id);
    }

    /** The app sends the phone in plain text (ChangePhoneResetActivity) or as Api.getPwd(phone). */
    private JSONObject rebindSendCode(Call c) throws Problem {
        String sent = c.need("phonenumber");
        String key;
        if (sent.matches("^1[0-9]{10}$")) {
            key = Crypto.md5Hex(sent);
        } else {
            key = Crypto.passwordMd5(sent);
            if (key == null) throw Problem.param("手机号不符合规则");
        }
        store.issueCode("rebind", key, sent);
        return Reply.ok("验证码已发送");
    }

    private JSONObject rebind(Call c) throws Problem {
        String phone = phone(c.need("phonenumber"));
        if (!store.checkCode("rebind", Crypto.md5Hex(phone), c.need("code"), true)) throw codeNotMatched();
        Store.Account a = c.account();
        a.phone = phone;
        store.endSessions(c.staff().staffId, Routes.REBIND, null);
        return Reply.ok("手机号更换成功");
    }

    // ---- version check

    private JSONObject clientVersion(Call c) {
        return Reply.ok("获取成功")
                .fluentPut("version", latestVersion)
                .fluentPut("force", forceUpdate ? "on" : "off")
                .fluentPut("descriptions", descriptions)
                .fluentPut("download_url", downloadUrl);
    }

    // ---- helpers

    /** The enabled 工号 that the request's username, number and password name (login, trade/verify). */
    static Store.Staff checkLogin(Store store, Call c) throws Problem {
        Store.Account a = store.accountByName(c.need("username"));
        if (a == null) throw new Problem("UsernameNotExist", "用户名不存在");
        Store.Staff s = store.staffByNumber(a, c.need("number"));
        if (s == null) throw new Problem("AccountNotExist", "该工号没有开通");
        if (!s.passwordMd5.equals(Crypto.passwordMd5(c.need("password")))) {
            throw new Problem("PasswordNotMatched", "输入的密码不正确，请重新输入");
        }
        if (!s.on) throw new Problem("DisabledAccount", "该工号被禁用，请联系账号管理员或客服宝客服");
        return s;
    }

    private Store.Account accountWithPhone(Call c) throws Problem {
        Store.Account a = store.accountByName(c.need("username"));
        if (a == null) throw new Problem("UsernameNotExist", "该用户名不存在");
        if (!a.phone.equals(c.need("phonenumber"))) {
            throw new Problem("PhonenumberNotMatched", "输入的手机号码不正确，请重新输入");
        }
        return a;
    }

    private static String username(Call c) throws Problem {
        String username = c.need("username");
        if (!username.matches("^[0-9a-zA-Z]{3,20}$")) throw Problem.param("用户名不符合规则");
        return username;
    }

    private static String phone(String phone) throws Problem {
        if (!phone.matches("^1[0-9]{10}$")) throw Problem.param("手机号不符合规则");
        return phone;
    }

    private static String password(Call c) throws Problem {
        String md5 = Crypto.passwordMd5(c.need("password"));
        if (md5 == null) throw Problem.param("密码格式错误");
        return md5;
    }

    private static Problem codeNotMatched() {
        return new Problem("CodeNotMatched", "验证码不正确");
    }
}
