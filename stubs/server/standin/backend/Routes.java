/*
 * Stand-in for the app's backend (not in this repository): the route table, by HTTP method and
 * path under the API base (the "inferred path" of each Urls name, e.g. "user/login",
 * "script/chat/sort"). A signed route needs a live session of one of its scopes and a Signature
 * header as utils/Api computes it (see Auth); an open route needs neither.
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Routes {

    /** Session scopes: a normal login, and the short sessions that SMS/password checks hand out. */
    public static final String LOGIN = "login";
    public static final String RESET = "reset";
    public static final String REBIND = "rebind";

    public interface Handler {
        JSONObject handle(Call call) throws Problem;
    }

    static final class Route {
        final Handler handler;
        final List<String> scopes; // empty: open

        Route(Handler handler, String... scopes) {
            this.handler = handler;
            this.scopes = Arrays.asList(scopes);
        }
    }

    private final Map<String, Route> table = new HashMap<>();

    /** A route the app calls without session headers (login, sign-up, SMS, version check). */
    public void open(String method, String path, Handler handler) {
        put(method, path, new Route(handler));
    }

    /** A route signed with a logged-in session (SessionId, Nonce, Timestamp, Signature). */
    public void signed(String method, String path, Handler handler) {
        put(method, path, new Route(handler, LOGIN));
    }

    /** A route signed with a session of one of the scopes (RESET, REBIND, TradeEndpoints.TRADE with LOGIN). */
    public void signed(String method, String path, Handler handler, String... scopes) {
        put(method, path, new Route(handler, scopes));
    }

    Route find(String method, String path) {
        return table.get(method + " " + path);
    }

    private void put(String method, String path, Route route) {
        if (table.put(method + " " + path, route) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
    }
}
