/*
 * Stand-in for the app's backend (not in this repository): session and signature check of signed
 * routes, mirroring utils/Api. Api sends the session in "SessionId" (one call uses "Session-Id"),
 * plus "Nonce", "Timestamp" and "Signature" = Util.getSignatrue(list) = MD5 of the concatenation
 * of the list (Api.getSign: url + sessionId + timestamp + nonce + json), where url is the request
 * URL as built (with its query when the call has one) and json the request body when it has one.
 * One call (script classes) passes owner_id as a second argument; a signature over the list with
 * owner_id appended is accepted too. Hex case is not significant.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;

final class Auth {

    private Auth() {
    }

    static void check(Routes.Route route, Call call, Store store) throws Problem {
        if (route.scope == null) return;
        String sessionId = call.header("SessionId");
        if (sessionId == null) sessionId = call.header("Session-Id");
        if (sessionId == null || sessionId.isEmpty()) throw new Problem("MissingAuthorizationHeader", "请求缺少会话信息");
        Store.Session session = store.sessions.get(sessionId);
        if (session == null || !session.scope.equals(route.scope) || !store.staffs.containsKey(session.staffId)) {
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
        String host = call.header("Host");
        String path = call.exchange.getRequestURI().getRawPath();
        String query = call.exchange.getRequestURI().getRawQuery();
        List<String> urls = new ArrayList<>();
        for (String scheme : new String[]{"http://", "https://"}) {
            String url = scheme + host + path;
            if (query != null) urls.add(url + "?" + query);
            urls.add(url);
        }
        String ownerId = call.query("owner_id");
        for (String url : urls) {
            String base = url + sessionId + timestamp + nonce;
            List<String> texts = new ArrayList<>();
            texts.add(base);
            if (!call.body.isEmpty()) texts.add(base + call.body);
            for (String text : texts) {
                if (Crypto.md5Hex(text).equalsIgnoreCase(signature)) return true;
                if (ownerId != null && Crypto.md5Hex(text + ownerId).equalsIgnoreCase(signature)) return true;
            }
        }
        return false;
    }
}
