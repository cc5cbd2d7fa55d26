/*
 * Stand-in for the app's backend (not in this repository): JSON replies in the shape the app's
 * utils/HttpRequest reads ({"code": ..., "msg": ..., other fields}).
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

public final class Reply {

    public static final String SUCCESS = "OperationSuccess";

    private Reply() {
    }

    public static JSONObject of(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /** A success reply; add fields with fluentPut. */
    public static JSONObject ok(String msg) {
        return of(SUCCESS, msg);
    }
}
