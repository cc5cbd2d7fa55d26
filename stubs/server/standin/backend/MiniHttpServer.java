/*
 * Stand-in for the Aliyun OSS storage server (part of the app's backend stand-in): a minimal
 * HTTP/1.1 listener for the OSS side. The OSS SDK reads response headers by their exact names
 * ("ETag", "x-oss-request-id", "x-oss-hash-crc64ecma", ...; its CaseInsensitiveHashMap only
 * lower-cases the name it looks for), and the JDK's com.sun.net.httpserver rewrites every header
 * name ("Etag", "X-oss-request-id"), so the OSS side writes its replies itself. Keep-alive,
 * Content-Length and chunked request bodies, "Expect: 100-continue".
 */
package standin.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

final class MiniHttpServer {

    static final class Request {
        String method;
        String rawPath;
        String rawQuery;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body = new byte[0];

        String header(String name) {
            return headers.get(name);
        }
    }

    static final class Response {
        int status = 200;
        /** Sent with exactly these names. */
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        /** Set for HEAD: Content-Length is given by the handler and no body is sent. */
        boolean noBody;
    }

    interface Handler {
        void handle(Request req, Response res);
    }

    private final ServerSocket socket;
    private final Handler handler;
    private final ExecutorService pool;

    MiniHttpServer(InetAddress address, int port, Handler handler, ExecutorService pool) throws IOException {
        this.socket = new ServerSocket(port, 50, address);
        this.handler = handler;
        this.pool = pool;
        pool.execute(this::acceptLoop);
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket client = s) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] parts = line.split(" ");
                if (parts.length < 2) return;
                Request req = new Request();
                req.method = parts[0];
                int q = parts[1].indexOf('?');
                req.rawPath = q < 0 ? parts[1] : parts[1].substring(0, q);
                req.rawQuery = q < 0 ? null : parts[1].substring(q + 1);
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    if (colon > 0) req.headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(req.header("Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                req.body = readBody(in, req);
                Response res = new Response();
                handler.handle(req, res);
                write(out, req, res);
                // Only an explicit "Connection: close" ends the connection here. An HTTP/1.0
                // request that does not ask for keep-alive is still held open for a further
                // request, although HTTP/1.0 connections close after one exchange by default.
                if ("close".equalsIgnoreCase(req.header("Connection"))) return;
            }
        } catch (IOException ignored) {
            // connection gone
        }
    }

    private static byte[] readBody(InputStream in, Request req) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(req.header("Transfer-Encoding"))) {
            while (true) {
                String size = readLine(in);
                if (size == null) throw new IOException("eof in chunked body");
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (true) {
                        String trailer = readLine(in);
                        if (trailer == null || trailer.isEmpty()) break;
                    }
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else if (req.header("Content-Length") != null) {
            copy(in, body, Long.parseLong(req.header("Content-Length").trim()));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) throw new IOException("eof in body");
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static void write(OutputStream out, Request req, Response res) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
        boolean hasLength = false;
        for (Map.Entry<String, String> h : res.headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            if (h.getKey().toLowerCase(Locale.ROOT).equals("content-length")) hasLength = true;
        }
        boolean noBody = res.noBody || "HEAD".equals(req.method) || res.status == 204 || res.status == 304;
        if (!hasLength && !noBody) head.append("Content-Length: ").append(res.body.length).append("\r\n");
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (!noBody) out.write(res.body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c < 0 && line.size() == 0) return null;
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 416: return "Requested Range Not Satisfiable";
            case 501: return "Not Implemented";
            default: return status >= 500 ? "Internal Server Error" : "Status";
        }
    }
}
