/*
 * Stand-in for the app's backend (not in this repository) and for the Aliyun OSS storage server:
 * a plain Java HTTP server with its state in memory. Two listeners on 127.0.0.1: the API (JDK
 * com.sun.net.httpserver; the app reaches it through the system property kefubao.api = baseUrl())
 * and OSS storage (MiniHttpServer; the app's OSS SDK endpoint, kefubao.oss.endpoint =
 * ossEndpoint(); an IP endpoint makes the SDK use path-style URLs
 * http://127.0.0.1:PORT/<bucket>/<key>).
 *
 * Standalone: java standin.backend.BackendServer [apiPort [ossPort]]  (defaults 15507, apiPort+1)
 * In a test:  BackendServer s = new BackendServer().start(0); ... s.baseUrl() ... s.logLines() ... s.stop();
 * SMS codes are written to the log as "[sms] purpose=<signup|reset|rebind> phone=<phone> code=<code>".
 */
package standin.backend;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private final Store store = new Store();
    private final Routes routes = new Routes();
    private final OssStorage oss = new OssStorage(store);
    private HttpServer api;
    private MiniHttpServer ossServer;
    private ExecutorService pool;
    private int apiPort;
    private int ossPort;

    /** The endpoint groups, one file each; a new group is added to this list. */
    static List<Endpoints> groups() {
        return Arrays.<Endpoints>asList(new AccountEndpoints(), new TeamEndpoints(), new SyncEndpoints(),
                new ScriptClassEndpoints(),
                new TradeEndpoints(),
                new ScriptChatEndpoints(),
                new EmojiEndpoints(),
                new CloudEndpoints());
    }

    public BackendServer() {
        for (Endpoints group : groups()) group.register(routes, store);
    }

    /** Starts the API on the port and OSS storage on a free port (port 0: a free port too). */
    public BackendServer start(int port) throws IOException {
        return start(port, 0);
    }

    public synchronized BackendServer start(int port, int ossPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool();
        api = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        api.createContext("/", this::serveApi);
        api.setExecutor(pool);
        ossServer = new MiniHttpServer(loopback, ossPort, oss::serve, pool);
        api.start();
        this.apiPort = api.getAddress().getPort();
        this.ossPort = ossServer.port();
        store.log("[server] api " + baseUrl() + " oss " + ossEndpoint());
        return this;
    }

    public synchronized void stop() {
        if (api != null) api.stop(0);
        if (ossServer != null) ossServer.stop();
        if (pool != null) pool.shutdownNow();
        api = null;
        ossServer = null;
        pool = null;
    }

    /** The API base, with a trailing "/" (the value for kefubao.api). */
    public String baseUrl() {
        return "http://127.0.0.1:" + apiPort + "/";
    }

    /** The OSS endpoint (the value for kefubao.oss.endpoint). */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + ossPort;
    }

    /** Every line the server has logged so far (requests, SMS codes). */
    public List<String> logLines() {
        return store.logLines();
    }

    public Store store() {
        return store;
    }

    public OssStorage oss() {
        return oss;
    }

    private void serveApi(HttpExchange ex) throws IOException {
        JSONObject reply;
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        try {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Routes.Route route = routes.find(method, path);
            if (route == null) {
                reply = Reply.of("ApiNotFound", "接口不存在: " + method + " " + path);
            } else {
                Call call = new Call(ex, body, store);
                synchronized (store) {
                    try {
                        Auth.check(route, call, store);
                        reply = route.handler.handle(call);
                    } catch (Problem p) {
                        reply = p.toJson();
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.of("InteralError", "服务出现异常，请稍后重试");
        }
        store.log("[api] " + method + " /" + path + " -> " + reply.getString("code")
                + (Reply.SUCCESS.equals(reply.getString("code")) ? "" : " " + reply.getString("msg")));
        byte[] out = JSONObject.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 15507;
        int ossPort = args.length > 1 ? Integer.parseInt(args[1]) : port + 1;
        BackendServer server = new BackendServer().start(port, ossPort);
        System.out.println("kefubao.api=" + server.baseUrl());
        System.out.println("kefubao.oss.endpoint=" + server.ossEndpoint());
    }
}
