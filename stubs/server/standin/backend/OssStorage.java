/*
 * Stand-in for the Aliyun OSS storage server, as the OSS Android SDK 2.9.21 calls it with an IP
 * endpoint (path style: http://127.0.0.1:PORT/<bucket>/<key>): PutObject, GetObject (with Range),
 * HeadObject / GetObjectMeta, DeleteObject, multipart upload (InitiateMultipartUpload, UploadPart,
 * CompleteMultipartUpload, ListParts, AbortMultipartUpload — what asyncMultipartUpload and
 * asyncResumableUpload send), PutSymlink / GetSymlink, and GETs of presigned URLs. Buckets come
 * into being on first use. Request signatures are not checked. Replies carry what the SDK's
 * parsers read: ETag, Last-Modified, Content-Length, x-oss-hash-crc64ecma, x-oss-request-id,
 * x-oss-symlink-target, and XML bodies (Content-Type exactly "application/xml").
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OssStorage {

    /** A stored object (or symlink). */
    public static final class Obj {
        public final byte[] data;
        public final String etag;
        public final long lastModified;
        public final String type; // Normal, Multipart, Symlink
        public final String symlinkTarget;
        final Map<String, String> headers;

        Obj(byte[] data, String etag, String type, String symlinkTarget, Map<String, String> headers) {
            this.data = data;
            this.etag = etag;
            this.lastModified = System.currentTimeMillis() / 1000 * 1000;
            this.type = type;
            this.symlinkTarget = symlinkTarget;
            this.headers = headers;
        }
    }

    private static final class Upload {
        final Map<String, String> headers;
        final TreeMap<Integer, Obj> parts = new TreeMap<>();

        Upload(Map<String, String> headers) {
            this.headers = headers;
        }
    }

    private static final class Failure extends Exception {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final Store store;
    private final Map<String, Map<String, Obj>> buckets = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();

    OssStorage(Store store) {
        this.store = store;
        store.cloud.oss = this;
    }

    /** A stored object, following nothing; null when absent (for tests). */
    public synchronized Obj object(String bucket, String key) {
        Map<String, Obj> b = buckets.get(bucket);
        return b == null ? null : b.get(key);
    }

    /** Removes an object (the backend erasing a cloud file). */
    public synchronized void deleteObject(String bucket, String key) {
        bucket(bucket).remove(key);
    }

    /** Stores an object directly (for tests). */
    public synchronized void putObject(String bucket, String key, byte[] data, String contentType) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Content-Type", contentType);
        bucket(bucket).put(key, new Obj(data, etag(data), "Normal", null, headers));
    }

    void serve(MiniHttpServer.Request req, MiniHttpServer.Response res) {
        String method = req.method;
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase();
        res.headers.put("Server", "AliyunOSS");
        res.headers.put("Date", rfc822(System.currentTimeMillis()));
        res.headers.put("x-oss-request-id", requestId);
        String path = decode(req.rawPath.replace("+", "%2B"));
        try {
            int slash = path.indexOf('/', 1);
            String bucket = slash < 0 ? path.substring(1) : path.substring(1, slash);
            String key = slash < 0 ? "" : path.substring(slash + 1);
            // A path with no key gets 501 NotImplemented here. This covers bucket and service
            // requests, such as listing or creating a bucket, which OSS itself does serve.
            if (bucket.isEmpty() || key.isEmpty()) throw new Failure(501, "NotImplemented", "Only object operations are served");
            Map<String, String> q = query(req.rawQuery);
            synchronized (this) {
                handle(req, res, bucket, key, q);
            }
        } catch (Failure f) {
            sendError(req, res, f, path, requestId);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(req, res, new Failure(500, "InternalError", String.valueOf(e)), path, requestId);
        }
        store.log("[oss] " + method + " " + path + (req.rawQuery == null ? "" : "?" + req.rawQuery.replaceAll("Signature=[^&]*", "Signature=…")) + " -> " + res.status);
    }

    private void handle(MiniHttpServer.Request in, MiniHttpServer.Response res, String bucket, String key, Map<String, String> q) throws Failure {
        String method = in.method;
        byte[] body = in.body;
        if ("PUT".equals(method)) {
            if (q.containsKey("partNumber") && q.containsKey("uploadId")) {
                Upload u = upload(q.get("uploadId"));
                int n;
                try {
                    n = Integer.parseInt(q.get("partNumber"));
                } catch (NumberFormatException e) {
                    throw new Failure(400, "InvalidArgument", "Bad partNumber");
                }
                if (n < 1 || n > 10000) throw new Failure(400, "InvalidArgument", "Part number must be an integer between 1 and 10000");
                Obj part = new Obj(body, etag(body), "Part", null, null);
                u.parts.put(n, part);
                stored(res, part);
                return;
            }
            if (q.containsKey("symlink")) {
                String target = in.header("x-oss-symlink-target");
                if (target == null || target.isEmpty()) throw new Failure(400, "InvalidArgument", "x-oss-symlink-target is missing");
                Obj link = new Obj(new byte[0], etag(target.getBytes(StandardCharsets.UTF_8)), "Symlink", decode(target), objectHeaders(in));
                bucket(bucket).put(key, link);
                stored(res, link);
                return;
            }
            // A plain PUT stores the body as sent. Any Content-MD5 header is ignored here, whereas
            // OSS compares it with the body and rejects a mismatch.
            Obj obj = new Obj(body, etag(body), "Normal", null, objectHeaders(in));
            bucket(bucket).put(key, obj);
            stored(res, obj);
            return;
        }
        if ("POST".equals(method)) {
            if (q.containsKey("uploads")) {
                String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                uploads.put(id, new Upload(objectHeaders(in)));
                xml(res, "<InitiateMultipartUploadResult><Bucket>" + xml(bucket) + "</Bucket><Key>" + xml(key)
                        + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                return;
            }
            if (q.containsKey("uploadId")) {
                complete(in, res, bucket, key, q.get("uploadId"));
                return;
            }
            throw new Failure(501, "NotImplemented", "POST without uploads/uploadId");
        }
        if ("GET".equals(method) && q.containsKey("uploadId")) {
            Upload u = upload(q.get("uploadId"));
            int marker = q.containsKey("part-number-marker") ? Integer.parseInt(q.get("part-number-marker")) : 0;
            int max = q.containsKey("max-parts") ? Integer.parseInt(q.get("max-parts")) : 1000;
            int next = marker, count = 0;
            boolean truncated = false;
            StringBuilder parts = new StringBuilder();
            for (Map.Entry<Integer, Obj> e : u.parts.tailMap(marker, false).entrySet()) {
                if (count == max) {
                    truncated = true;
                    break;
                }
                Obj p = e.getValue();
                parts.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><LastModified>")
                        .append(iso8601(p.lastModified)).append("</LastModified><ETag>").append(xml(p.etag))
                        .append("</ETag><Size>").append(p.data.length).append("</Size></Part>");
                next = e.getKey();
                count++;
            }
            xml(res, "<ListPartsResult><Bucket>" + xml(bucket) + "</Bucket><Key>" + xml(key) + "</Key><UploadId>"
                    + q.get("uploadId") + "</UploadId><StorageClass>Standard</StorageClass><PartNumberMarker>" + marker
                    + "</PartNumberMarker><NextPartNumberMarker>" + next + "</NextPartNumberMarker><MaxParts>" + max
                    + "</MaxParts><IsTruncated>" + truncated + "</IsTruncated>" + parts + "</ListPartsResult>");
            return;
        }
        if ("GET".equals(method) && q.containsKey("symlink")) {
            Obj link = existing(bucket, key);
            if (link.symlinkTarget == null) throw new Failure(400, "NotSymlink", "The specified object is not a symlink.");
            res.headers.put("x-oss-symlink-target", link.symlinkTarget);
            stored(res, link);
            return;
        }
        if ("GET".equals(method) || "HEAD".equals(method)) {
            Obj obj = existing(bucket, key);
            Obj data = obj.symlinkTarget == null ? obj : existing(bucket, obj.symlinkTarget);
            long size = data.data.length;
            long start = 0, end = size - 1;
            String range = "GET".equals(method) ? in.header("Range") : null;
            Matcher m = range == null ? null : Pattern.compile("^bytes=(\\d*)-(\\d*)$").matcher(range.trim());
            if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, size - Long.parseLong(m.group(2)));
                } else {
                    start = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
                }
                // An unsatisfiable range gives 416 InvalidRange in this stub. OSS, unless the
                // request sets x-oss-range-behavior to standard, ignores an invalid range and
                // returns the whole object with 200.
                if (start >= size || start > end) throw new Failure(416, "InvalidRange", "The requested range cannot be satisfied");
                res.status = 206;
                res.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + size);
            }
            describe(res, obj, data);
            long length = end - start + 1;
            res.headers.put("Content-Length", String.valueOf(length));
            if ("HEAD".equals(method)) {
                res.noBody = true;
            } else {
                res.body = Arrays.copyOfRange(data.data, (int) start, (int) (end + 1));
            }
            return;
        }
        if ("DELETE".equals(method)) {
            if (q.containsKey("uploadId")) {
                upload(q.get("uploadId"));
                uploads.remove(q.get("uploadId"));
            } else {
                bucket(bucket).remove(key);
            }
            res.status = 204;
            return;
        }
        throw new Failure(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    private void complete(MiniHttpServer.Request in, MiniHttpServer.Response res, String bucket, String key, String uploadId) throws Failure {
        Upload u = upload(uploadId);
        Map<Integer, String> wanted = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<Part>\\s*<PartNumber>\\s*(\\d+)\\s*</PartNumber>\\s*<ETag>([^<]*)</ETag>\\s*</Part>")
                .matcher(new String(in.body, StandardCharsets.UTF_8));
        while (m.find()) wanted.put(Integer.parseInt(m.group(1)), m.group(2).replace("&quot;", "\"").replace("\"", "").trim());
        if (wanted.isEmpty() && "yes".equalsIgnoreCase(in.header("x-oss-complete-all"))) {
            for (Map.Entry<Integer, Obj> e : u.parts.entrySet()) wanted.put(e.getKey(), e.getValue().etag.replace("\"", ""));
        }
        if (wanted.isEmpty()) throw new Failure(400, "MalformedXML", "The XML you provided was not well-formed.");
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        ByteArrayOutputStream md5s = new ByteArrayOutputStream();
        int last = 0;
        // Parts of any size are joined here. OSS refuses the completion with EntityTooSmall when
        // any part other than the last is under 100 KB.
        for (Map.Entry<Integer, String> e : wanted.entrySet()) {
            if (e.getKey() <= last) throw new Failure(400, "InvalidPartOrder", "The list of parts was not in ascending order.");
            last = e.getKey();
            Obj part = u.parts.get(e.getKey());
            if (part == null || !part.etag.replace("\"", "").equalsIgnoreCase(e.getValue())) {
                throw new Failure(400, "InvalidPart", "One or more of the specified parts could not be found.");
            }
            all.write(part.data, 0, part.data.length);
            byte[] md5 = Crypto.md5(part.data);
            md5s.write(md5, 0, md5.length);
        }
        uploads.remove(uploadId);
        byte[] data = all.toByteArray();
        String etag = "\"" + Crypto.hex(Crypto.md5(md5s.toByteArray())).toUpperCase() + "-" + wanted.size() + "\"";
        Obj obj = new Obj(data, etag, "Multipart", null, u.headers);
        bucket(bucket).put(key, obj);
        res.headers.put("ETag", etag);
        res.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
        String location = "http://" + in.header("Host") + "/" + bucket + "/" + key;
        xml(res, "<CompleteMultipartUploadResult><Location>" + xml(location) + "</Location><Bucket>" + xml(bucket)
                + "</Bucket><Key>" + xml(key) + "</Key><ETag>" + xml(etag) + "</ETag></CompleteMultipartUploadResult>");
    }

    // ---- helpers

    private Map<String, Obj> bucket(String name) {
        Map<String, Obj> b = buckets.get(name);
        if (b == null) {
            b = new HashMap<>();
            buckets.put(name, b);
        }
        return b;
    }

    private Obj existing(String bucket, String key) throws Failure {
        Obj obj = bucket(bucket).get(key);
        if (obj == null) throw new Failure(404, "NoSuchKey", "The specified key does not exist.");
        return obj;
    }

    private Upload upload(String id) throws Failure {
        Upload u = uploads.get(id);
        if (u == null) throw new Failure(404, "NoSuchUpload", "The specified upload does not exist.");
        return u;
    }

    /** The headers of a PUT that belong to the object (type, disposition, user metadata ...). */
    private static Map<String, String> objectHeaders(MiniHttpServer.Request in) {
        Map<String, String> h = new LinkedHashMap<>();
        h.put("Content-Type", "application/octet-stream");
        for (String name : new String[]{"Content-Type", "Content-Disposition", "Content-Encoding", "Cache-Control", "Expires"}) {
            if (in.header(name) != null) h.put(name, in.header(name));
        }
        for (Map.Entry<String, String> e : in.headers.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-meta-")) h.put(name, e.getValue());
        }
        return h;
    }

    private static void describe(MiniHttpServer.Response res, Obj obj, Obj data) {
        if (data.headers != null) res.headers.putAll(data.headers);
        res.headers.put("ETag", data.etag);
        res.headers.put("Last-Modified", rfc822(obj.lastModified));
        res.headers.put("Accept-Ranges", "bytes");
        res.headers.put("x-oss-object-type", obj.type);
        res.headers.put("x-oss-storage-class", "Standard");
        res.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data.data)));
    }

    /** The reply to a write: ETag and CRC of what was stored. */
    private static void stored(MiniHttpServer.Response res, Obj obj) {
        res.headers.put("ETag", obj.etag);
        res.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(obj.data)));
        res.headers.put("Content-Length", "0");
    }

    private static void xml(MiniHttpServer.Response res, String xml) {
        res.headers.put("Content-Type", "application/xml");
        res.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
    }

    private static void sendError(MiniHttpServer.Request req, MiniHttpServer.Response res, Failure f, String path, String requestId) {
        res.status = f.status;
        for (String drop : new String[]{"ETag", "Last-Modified", "Content-Length", "Content-Range", "x-oss-hash-crc64ecma"}) res.headers.remove(drop);
        if ("HEAD".equals(req.method)) {
            res.headers.put("Content-Length", "0");
            res.noBody = true;
            return;
        }
        xml(res, "<Error><Code>" + f.code + "</Code><Message>" + xml(f.getMessage()) + "</Message><RequestId>"
                + requestId + "</RequestId><HostId>127.0.0.1</HostId><Resource>" + xml(path) + "</Resource></Error>");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String etag(byte[] data) {
        return "\"" + Crypto.hex(Crypto.md5(data)).toUpperCase() + "\"";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String rfc822(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    private static String iso8601(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int i = 0; i < 256; i++) {
            long c = i;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            CRC_TABLE[i] = c;
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (x-oss-hash-crc64ecma). */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        return ~crc;
    }
}
