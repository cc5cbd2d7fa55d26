/*
 * Stand-in for the app's backend (not in this repository): session and signature check of signed
 * routes, mirroring utils/Api. Api sends the session in "SessionId" (one call uses "Session-Id"),
 * plus "Nonce", "Timestamp" and "Signature" = Util.getSignatrue(list) = MD5 of the concatenation
 * (Api.getSign: url + sessionId + timestamp + nonce + json), where url is the request URL as sent
 * (with its query when the call has one; the raw OkHttp callers concatenate the query unencoded)
 * and json the request body when one is sent. Hex case is not significant. The Timestamp is not
 * compared with the server clock (under Robolectric the app's clock may be a fake one).
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;

final class Auth {

    private Auth() {
    }

    static void check(Routes.Route route, Call call, Store store) throws Problem {
        if (route.scopes.isEmpty()) return;
        String sessionId = call.header("SessionId");
        if (sessionId == null) sessionId = call.header("Session-Id");
        if (sessionId == null || sessionId.isEmpty()) throw new Problem("MissingAuthorizationHeader", "请求缺少会话信息");
        Store.Session session = store.sessions.get(sessionId);
        if (session == null || !route.scopes.contains(session.scope) || !store.staffs.containsKey(session.staffId)) {
            throw Problem.sessionExpired();
        }
        String timestamp = call.header("Timestamp");
        String nonce = call.header("Nonce");
        String signature = call.header("Signature");
        if (timestamp == null || nonce == null || signature == null) {
            throw new Problem("MissingAuthorizationHeader", "请求缺少签名信息");
        }
        if (!signatureMatches(call, sessionId, timestamp, nonce, signature)) {
            throw new Problem("SignatureNotMatched", "签名校验失败");
        }
        call.session = session;
    }

    private static boolean signatureMatches(Call call, String sessionId, String timestamp, String nonce, String signature) {
        String url = "http://" + call.header("Host") + call.exchange.getRequestURI().getRawPath();
        String query = call.exchange.getRequestURI().getRawQuery();
        List<String> urls = new ArrayList<>();
        if (query == null) {
            urls.add(url);
        } else {
            urls.add(url + "?" + query);
            urls.add(url + "?" + call.exchange.getRequestURI().getQuery());
        }
        for (String u : urls) {
            if (Crypto.md5Hex(u + sessionId + timestamp + nonce + call.body).equalsIgnoreCase(signature)) return true;
        }
        return false;
    }
}
