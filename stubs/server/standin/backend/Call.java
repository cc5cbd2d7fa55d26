/*
 * Stand-in for the app's backend (not in this repository): one API request as a handler sees it
 * (headers, query, JSON body, and once Auth has run, the caller's session and staff).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class Call {

    /** The request body as sent (UTF-8). */
    public final String body;
    final HttpExchange exchange;
    final Store store;
    private final Map<String, String> query = new HashMap<>();
    private JSONObject json;
    Store.Session session;

    Call(HttpExchange exchange, String body, Store store) {
        this.exchange = exchange;
        this.body = body;
        this.store = store;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** The JSON body (an empty object when there is none). */
    public JSONObject json() throws Problem {
        if (json == null) {
            if (body == null || body.trim().isEmpty()) {
                json = new JSONObject();
            } else {
                try {
                    json = JSON.parseObject(body);
                } catch (RuntimeException e) {
                    throw Problem.param("请求内容不是JSON");
                }
                if (json == null) json = new JSONObject();
            }
        }
        return json;
    }

    /** A parameter from the JSON body, else from the query; null when absent. */
    public String param(String name) throws Problem {
        String v = json().getString(name);
        return v != null ? v : query(name);
    }

    /** A parameter that must be present and non-empty. */
    public String need(String name) throws Problem {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw Problem.param("缺少参数 " + name);
        return v.trim();
    }

    /** A whole-number parameter (sort, to_sort); the fallback when it is absent (null: it must be given). */
    public int sort(String name, Integer fallback) throws Problem {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            if (fallback == null) throw Problem.param("缺少参数 " + name);
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Problem.param("sort 应为整数");
        }
    }

    public Store.Session session() {
        return session;
    }

    /** The calling staff number (signed routes only). */
    public Store.Staff staff() {
        return session == null ? null : store.staffs.get(session.staffId);
    }

    /** The caller's account (signed routes only). */
    public Store.Account account() {
        Store.Staff s = staff();
        return s == null ? null : store.accounts.get(s.userId);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
