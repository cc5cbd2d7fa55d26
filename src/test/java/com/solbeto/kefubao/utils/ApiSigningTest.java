/*
 * Sends two real requests built by Api through a local HttpServer set as the JVM's HTTP proxy,
 * then checks what arrives. For the login, it checks the body's username, number and encrypted
 * password; for the signed GET, the query string and the SessionId, Nonce, Timestamp and Signature
 * headers. Before each test, startProxy saves and replaces the proxy system properties and evicts
 * pooled OkHttp connections. After it, stopProxy restores the properties and stops the server. The
 * proxy handler queues each request from the app, and next takes them in arrival order with a
 * timeout.
 */
package com.solbeto.kefubao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.AppTest;
import com.solbeto.kefubao.Urls;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests built by Api are sent for real; a local HTTP proxy receives them, so no host named by
 * the app is contacted. Password and signature are checked against values computed here with the
 * JDK's MD5 and AES.
 */
public class ApiSigningTest extends AppTest {

    /**
     * These are saved before a test and restored after it, so other tests in the same JVM keep
     * their proxy settings.
     */
    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

    private HttpServer proxy;
    private final String[] savedProperties = new String[PROXY_PROPERTIES.length];
    /**
     * Capacity 4: offer drops any request beyond that instead of blocking the server thread.
     */
    private final BlockingQueue<Received> received = new ArrayBlockingQueue<>(4);

    private static class Received {
        String uri;
        Headers headers;
        String body;
    }

    @Before
    public void startProxy() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            Received r = new Received();
            r.uri = exchange.getRequestURI().toString();
            r.headers = exchange.getRequestHeaders();
            r.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Every request gets the same OperationSuccess reply, so the client finishes without
            // any backend.
            byte[] reply = "{\"code\":\"OperationSuccess\",\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            // The reply length is sent ahead, so the body goes out as a fixed-length response.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            // Crash reports (kefubao.bugly.server) pass this proxy too; only the app's requests count.
            if (!r.uri.contains("/bugly")) received.offer(r);
        });
        proxy.start();
        for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
            savedProperties[i] = System.getProperty(PROXY_PROPERTIES[i]);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        // An empty non-proxy list sends even local hosts through the proxy.
        System.setProperty("http.nonProxyHosts", "");
        // Kept-alive connections to the stand-in backend would bypass the proxy.
        EasyHttp.getOkHttpClient().connectionPool().evictAll();
    }

    @After
    public void stopProxy() {
        for (int i = 0; i < PROXY_PROPERTIES.length; i++) {
            // A property that was unset is cleared instead of set, because System.setProperty
            // rejects a null value.
            if (savedProperties[i] == null) {
                System.clearProperty(PROXY_PROPERTIES[i]);
            } else {
                System.setProperty(PROXY_PROPERTIES[i], savedProperties[i]);
            }
        }
        // stop(0) closes the server at once, without waiting for open exchanges.
        proxy.stop(0);
    }

    @Test
    public void loginSendsPasswordAsAesOfMd5() throws Exception {
        // NoReply discards the answer; the test checks only what the proxy received.
        Api.getSingleton().httpRequest_UserLogin("shop01", "Secret#123", "1001").execute(new NoReply());
        Received r = next();

        JSONObject body = JSON.parseObject(r.body);
        // Through a proxy, the request line carries the full URL, so the uri equals the whole Urls
        // constant.
        assertEquals(Urls.url_userLogin, r.uri);
        assertEquals("shop01", body.getString("username"));
        assertEquals("1001", body.getString("number"));
        // password = hex(AES/CBC/PKCS7(key, iv) of the 32-character lower-case MD5 hex of the password)
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("I LoVe kEFubAo!!".getBytes(StandardCharsets.UTF_8)));
        // The plaintext is the 32 hex characters of the MD5, exactly two blocks, so padding adds a
        // full third block and the password field is 48 bytes, or 96 hex characters.
        String expected = hex(aes.doFinal(md5Hex("Secret#123").getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, body.getString("password"));
    }

    @Test
    public void signedGetCarriesMd5OfUrlSessionTimeAndNonce() throws Exception {
        // Whole seconds are taken before the call, so the header's Timestamp must fall between
        // this value and the time after the request arrives.
        long before = System.currentTimeMillis() / 1000;
        Api.getSingleton().httpRequest_GetNewDataForClassification("owner-9", "public", 1700000000L, "sess-42")
                .execute(new NoReply());
        Received r = next();

        // The query lists collection, update_at and owner_id in that order, and the signature
        // covers this exact string.
        assertEquals(Urls.script_classes + "?collection=public&update_at=1700000000&owner_id=owner-9", r.uri);
        assertEquals("sess-42", r.headers.getFirst("SessionId"));
        String nonce = r.headers.getFirst("Nonce");
        String timestamp = r.headers.getFirst("Timestamp");
        // The nonce is 64 lower-case letters or digits.
        assertTrue(nonce, nonce.matches("[a-z0-9]{64}"));
        long seconds = Long.parseLong(timestamp);
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
        // Signature is the MD5 hex of uri, session id, timestamp and nonce joined without
        // separators.
        assertEquals(md5Hex(r.uri + "sess-42" + timestamp + nonce), r.headers.getFirst("Signature"));
    }

    private Received next() throws InterruptedException {
        // poll waits up to 10 seconds, and null means no request came through the proxy.
        Received r = received.poll(10, TimeUnit.SECONDS);
        if (r == null) {
            throw new AssertionError("no request reached the proxy");
        }
        return r;
    }

    private static String md5Hex(String s) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x keeps a leading zero and prints the byte as unsigned, so -1 becomes ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * execute needs a callback; this one ignores both outcomes, since results are checked at the
     * proxy.
     */
    private static class NoReply extends SimpleCallBack<String> {
        @Override
        public void onError(ApiException e) {
        }

        @Override
        public void onSuccess(String response) {
        }
    }
}
