// Stand-in for the app's backend server: answers the Retrofit calls of com.qm.fw.server.HttpServer on a loopback port from in-memory state.
package stub.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Routes are keyed by the path without leading slash. Every JSON reply carries msg "success" on
 * success, which is what the app's callers compare against.
 */
public class BackendServer {

    /** Page size of law/user/api/self/choose. */
    public static final int PAGE_SIZE = 10;
    /** The home pager shows at most 3 pages of 4 lawyers. */
    public static final int RECOMMEND_MAX = 12;

    /** One request as the server received it. Header names are lower-cased. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Recorded(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " query=" + query + " headers=" + headers + (body.isEmpty() ? "" : " body=" + body);
        }
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private interface Handler {
        Reply handle(Recorded req);
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final Store store;
    private final HttpServer http;

    private BackendServer(Store store) throws IOException {
        this.store = store;
        routes.put("home/api/advert", this::advert);
        routes.put("law/user/api/list", this::userList);
        routes.put("law/user/api/self/choose", this::choose);
        routes.put("home/api/getVersion", this::version);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    public static BackendServer start() {
        return start(Store.load("/seed.json"));
    }

    public static BackendServer start(Store store) {
        try {
            BackendServer server = new BackendServer(store);
            server.http.start();
            log("listening on " + server.baseUrl() + " with " + store.lawyers.size() + " lawyers, "
                    + store.banners.size() + " banners");
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    public Store store() {
        return store;
    }

    public List<Recorded> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** The latest request to the path (leading slash optional), or null. */
    public Recorded last(String path) {
        String p = normalise(path);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(p)) return requests.get(i);
        }
        return null;
    }

    // ---- endpoints ----

    /** Banners of one side (query status: 1 lawyer, 2 user) and type, in sort order. */
    private Reply advert(Recorded req) {
        String status = req.query.get("status");
        String type = req.query.get("type");
        List<Map<String, Object>> data = store.banners.stream()
                .filter(b -> isEmpty(status) || status.equals(String.valueOf(b.status)))
                .filter(b -> isEmpty(type) || type.equals(String.valueOf(b.type)))
                .sorted(Comparator.comparingInt(b -> b.sort))
                .map(b -> obj("id", b.id, "title", b.title, "img", url(b.img), "link", url(b.link)))
                .collect(Collectors.toList());
        return ok(data);
    }

    /** Recommended lawyers in sort order after the query's sort cursor, at most RECOMMEND_MAX. */
    private Reply userList(Recorded req) {
        Integer after = intOrNull(req.query.get("sort"));
        List<Map<String, Object>> list = store.lawyers.stream()
                .filter(l -> l.recommend && (after == null || l.sort > after))
                .sorted(Comparator.comparingInt(l -> l.sort))
                .limit(RECOMMEND_MAX)
                .map(this::lawyerJson)
                .collect(Collectors.toList());
        return ok(obj("publishUsers", list, "users", list));
    }

    /**
     * One page of all lawyers matching the query's search text, in sort order. The paging cursor
     * is the sort value of the last lawyer already shown, sent in the "sort" header.
     */
    private Reply choose(Recorded req) {
        String search = req.query.getOrDefault("search", "").trim();
        Integer after = intOrNull(req.headers.get("sort"));
        List<Map<String, Object>> page = store.lawyers.stream()
                .filter(l -> after == null || l.sort > after)
                .filter(l -> matches(l, search))
                .sorted(Comparator.comparingInt(l -> l.sort))
                .limit(PAGE_SIZE)
                .map(this::lawyerJson)
                .collect(Collectors.toList());
        return ok(obj("lawyers", page));
    }

    /** The newest version for the os_type header (android when absent). */
    private Reply version(Recorded req) {
        String os = req.headers.getOrDefault("os_type", "android");
        return store.versions.stream()
                .filter(v -> os.equalsIgnoreCase(v.osType))
                .max(Comparator.comparingInt(v -> v.id))
                .map(v -> ok(obj("id", v.id, "version", v.version, "osType", v.osType, "content", v.content,
                        "downloadUrl", url(v.downloadUrl), "refresh", v.refresh,
                        "createTime", v.createTime, "updateTime", v.updateTime)))
                .orElseGet(() -> json(200, obj("code", 404, "msg", "no version for " + os)));
    }

    /** img/NAME.png: a solid-colour square whose colour comes from NAME. */
    private Reply image(Recorded req) {
        String name = req.path.substring("img/".length());
        if (!name.endsWith(".png")) return notFound();
        int rgb = name.hashCode() & 0xFFFFFF;
        log("generated " + req.path + " 64x64 #" + String.format("%06x", rgb));
        return new Reply(200, "image/png", png(64, 64, rgb));
    }

    // ---- state to JSON ----

    /** Field names of ChooseModel.DataBean.LawyersBean and RecomendModel's user beans. */
    private Map<String, Object> lawyerJson(Store.Lawyer l) {
        String img = url(l.avatar);
        return obj("id", l.id, "createTime", l.createTime, "name", l.name, "nickName", l.nickName,
                "sort", l.sort, "labels", String.join("，", l.labels),
                "officeId", l.officeId, "officeName", l.officeName, "address", l.address, "city", l.city,
                "loginStatus", l.online ? 1 : 2, "cover", img, "avatars", img, "homeImg", img,
                "consultCost", l.pricePerMinute, "workYear", l.workYear, "star", l.star,
                "feedback", l.feedback, "consultingUsers", l.consultCount, "levelName", l.levelName,
                "remark", l.intro, "isFreeze", 0, "isDelete", 0);
    }

    private static boolean matches(Store.Lawyer l, String search) {
        if (search.isEmpty()) return true;
        String s = search.toLowerCase(Locale.ROOT);
        return contains(l.name, s) || contains(l.officeName, s) || contains(l.city, s)
                || l.labels.stream().anyMatch(x -> contains(x, s));
    }

    private static boolean contains(String field, String s) {
        return field != null && field.toLowerCase(Locale.ROOT).contains(s);
    }

    /** Server-relative paths become absolute URLs on this server. */
    private String url(String path) {
        if (isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) return path == null ? "" : path;
        return baseUrl() + normalise(path);
    }

    // ---- tiny JSON helper ----

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private Reply ok(Object data) {
        return json(200, obj("code", 200, "msg", "success", "data", data));
    }

    private Reply notFound() {
        return json(404, obj("code", 404, "msg", "not found"));
    }

    private Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Recorded req = read(ex);
            requests.add(req);
            log(req.toString());
            if (req.path.startsWith("img/")) {
                reply = image(req);
            } else {
                Handler h = routes.get(req.path);
                reply = h == null ? notFound() : h.handle(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            reply = json(500, obj("code", 500, "msg", String.valueOf(e)));
        }
        if (reply.type.startsWith("application/json")) {
            String text = new String(reply.body, StandardCharsets.UTF_8);
            log("-> " + reply.status + " " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Recorded read(HttpExchange ex) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        String body;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
        // A target starting with "//" parses as an authority, so put it back into the path.
        URI uri = ex.getRequestURI();
        String path = uri.getRawAuthority() == null ? uri.getPath() : "//" + uri.getAuthority() + uri.getPath();
        return new Recorded(ex.getRequestMethod(), normalise(path), query, headers, body);
    }

    static String normalise(String path) {
        String p = path.replaceAll("/+", "/");
        return p.startsWith("/") ? p.substring(1) : p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Integer intOrNull(String s) {
        if (isEmpty(s)) return null;
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** A w x h truecolour PNG filled with one colour. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[] {8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
