/*
 * Stand-in for the app's backend (not in this repository): an error reply. The app routes every
 * reply by its "code" field (utils/HttpRequest): "OperationSuccess" is success, "SessionExpired"
 * opens the session-expired screen, any other code fails the call with "msg" as the message.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

public class Problem extends Exception {

    public final String code;

    public Problem(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public JSONObject toJson() {
        return Reply.of(code, getMessage());
    }

    public static Problem param(String msg) {
        return new Problem("ParamError", msg);
    }

    public static Problem denied(String msg) {
        return new Problem("NoPermission", msg);
    }

    public static Problem sessionExpired() {
        return new Problem("SessionExpired", "登录已失效，请重新登录");
    }
}
