/*
 * Answers the app's HTTP calls from in-memory tables. Each request is routed by "METHOD /path" to
 * one handler under the server's lock, and the handler's result goes out in the JSON envelope.
 * Where it answers for public services (the object store, temporary credentials, TRTC signatures,
 * WeChat sign-in, TPush), it checks and delivers far less than those services do, as noted where
 * each one is answered.
 */
package com.obvazo.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend (plain Java, no Android). It answers every endpoint that the
 * Retrofit interfaces ServiceApi, PublicApi, ChatApi, VoiceApi and PushApi call, in the envelope
 * {"code":"200","message":…,"data":…} that the app's converter reads; a failure carries another
 * code and a message, and an /api call without a live {@code token} header gets code "401".
 * State lives in memory, one table per entity, seeded from a JSON file (stubs/server/seed.json).
 * It is also the object store (PUT /oss/&lt;key&gt; keeps the bytes, GET serves them; seeded from the
 * files under stubs/server/objects/) and answers
 * /h5/&lt;path&gt; with a small page generated from the path and its query. It stands in for the
 * push service too: /push/bind, /push/unregister and /push/poll for the app's TPush, /push/send
 * {account, title, content, pageCode, paramsList} to push to the devices bound to an account.
 * Speech recognition (/api/voice/toContent) is a plain stand-in: a text made from the voice message's duration.
 */
public final class BackendServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> OPEN = Set.of("POST /api/counselor/counselorLogin",
            "GET /api/user/sendSms", "GET /api/user/wechatAuth", "GET /api/appExit/logCollect");
    private static final String[] ROLE_KEYS = {"self", "spouse", "father", "mother", "fatherInLaw",
            "motherInLaw", "sons", "daughters", "others"};

    /** Turns one request into the response's data, or throws {@link Fail}. */
    @FunctionalInterface
    interface Handler {
        Object handle(Req r);
    }

    /** A failure: goes out as {"code":code,"message":message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API request: query, path variables, parsed JSON body and the logged-in counsellor. */
    static final class Req {
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> vars = new HashMap<>();
        Object body;
        JSONObject me;
        String host;
        String token;

        /** The query value, null when absent or empty. */
        String q(String k) {
            String v = query.get(k);
            return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
        }

        String need(String k) {
            if (q(k) == null) throw fail("缺少参数" + k);
            return q(k);
        }

        int qi(String k, int def) {
            try {
                return q(k) == null ? def : Integer.parseInt(q(k));
            } catch (NumberFormatException e) {
                throw fail("参数" + k + "格式错误");
            }
        }

        JSONObject body() {
            if (body instanceof JSONObject) return (JSONObject) body;
            throw fail("请求参数错误");
        }

        /** The filters that some list calls send as one JSON string in the query parameter "object". */
        JSONObject object() {
            try {
                JSONObject o = q("object") == null ? null : JSON.parseObject(q("object"));
                return o == null ? new JSONObject() : o;
            } catch (RuntimeException e) {
                throw fail("参数object格式错误");
            }
        }

        int meId() {
            return me.getIntValue("userId");
        }

        /** Rows whose given column holds the logged-in counsellor's id. */
        Predicate<JSONObject> byMe(String column) {
            return x -> x.getIntValue(column) == meId();
        }
    }

    private final Map<String, List<JSONObject>> db = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;

    private final Path seedFile;

    private BackendServer(Path seedFile) throws IOException {
        this.seedFile = seedFile;
        reseed();
        // the object store's seeded objects: each file under objects/ next to the seed file, keyed by its relative path
        Path store = seedFile.resolveSibling("objects");
        if (Files.isDirectory(store)) {
            try (java.util.stream.Stream<Path> files = Files.walk(store)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    objects.put(store.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
                }
            }
        }
        routes();
    }

    /** Puts the state back as the seed file gives it and ends every session (tests call it between tests). */
    public synchronized void reseed() throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        db.clear();
        sessions.clear();
        seed.forEach((table, rows) -> {
            if (rows instanceof JSONArray) db.put(table, new ArrayList<>(((JSONArray) rows).toJavaList(JSONObject.class)));
        });
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with the state seeded from seedFile. */
    public static BackendServer start(int port, Path seedFile) throws IOException {
        BackendServer s = new BackendServer(seedFile);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Args: port [seed file]; the seed defaults to stubs/server/seed.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        BackendServer s = start(port, seed);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/ (seed " + seed + ")");
    }

    // ---------------------------------------------------------------- for the chat server

    /** The counsellor whose token this is, or null. */
    public synchronized JSONObject userForToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : one("counselors", "userId", id);
    }

    /** A live table of the store (e.g. "chats", "messages"); hold this server's lock while using it. */
    public synchronized List<JSONObject> table(String name) {
        return t(name);
    }

    /**
     * Stores a chat message {chatId, msgId, senderId, nickName, userCode, type, content, referContent?}
     * and returns the stored row, which has its new chatMsgId (and a sendTime when it had none).
     */
    public synchronized JSONObject addMessage(JSONObject message) {
        JSONObject m = copy(message);
        m.put("chatMsgId", nextId("messages", "chatMsgId"));
        if (m.getLongValue("sendTime") == 0) m.put("sendTime", System.currentTimeMillis());
        m.put("isRead", 0);
        t("messages").add(m);
        return m;
    }

    /** Marks the messages of chatId that others sent to readerId up to sendTime as read. */
    public synchronized void markRead(long chatId, long readerId, long sendTime) {
        for (JSONObject m : t("messages")) {
            if (m.getLongValue("chatId") == chatId && m.getLongValue("senderId") != readerId
                    && m.getLongValue("sendTime") <= sendTime) m.put("isRead", 1);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/oss/")) {
                oss(ex, ex.getRequestMethod(), path.substring(5));
            } else if (path.startsWith("/h5/")) {
                send(ex, 200, "text/html; charset=utf-8", h5(path.substring(4), query(ex), ex.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = JSON.toJSONString(api(ex, path), SerializerFeature.DisableCircularReferenceDetect);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private JSONObject api(HttpExchange ex, String path) throws IOException {
        JSONObject envelope = new JSONObject(true);
        try {
            Req r = new Req();
            r.query.putAll(query(ex));
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.token = ex.getRequestHeaders().getFirst("token");
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            try {
                r.body = text.isEmpty() ? null : JSON.parse(text);
            } catch (RuntimeException e) {
                throw fail("请求参数错误");
            }
            String key = ex.getRequestMethod() + " " + path;
            synchronized (this) {
                Handler h = route(key, r);
                if (h == null) throw new Fail("404", "接口不存在：" + key);
                if (!OPEN.contains(key)) {
                    r.me = userForToken(r.token);
                    if (r.me == null && path.startsWith("/api/")) throw new Fail("401", "登录已过期，请重新登录");
                }
                Object data = h.handle(r);
                envelope.put("code", "200");
                envelope.put("message", "成功");
                envelope.put("data", data);
            }
        } catch (Fail f) {
            envelope.put("code", f.code);
            envelope.put("message", f.getMessage());
        }
        return envelope;
    }

    /** Exact "METHOD /path" first, then the patterns with {name} segments. */
    private Handler route(String key, Req r) {
        if (routes.containsKey(key)) return routes.get(key);
        String[] want = key.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] have = e.getKey().split("/");
            if (!e.getKey().contains("{") || have.length != want.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < have.length && ok; i++) {
                if (have[i].startsWith("{")) vars.put(have[i].substring(1, have[i].length() - 1), want[i]);
                else ok = have[i].equals(want[i]);
            }
            if (ok) {
                r.vars.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    private void oss(HttpExchange ex, String method, String key) throws IOException {
        // Any PUT or POST stores its raw body under the key and checks no signature or header.
        // OSS's POST upload instead takes a multipart form addressed to the bucket, so a form
        // posted here is kept as the whole form text, boundaries included.
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] bytes = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                objects.put(key, bytes);
            }
            // The ETag here is the hex of Java's array hash code of the bytes. For a simple
            // upload, OSS gives the MD5 of the object's content, so a client that compares the
            // ETag with its own MD5 of the bytes will not find them equal.
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes;
        synchronized (this) {
            bytes = objects.get(key);
        }
        String type = URLConnection.guessContentTypeFromName(key);
        // A key with no object gets a plain-text body here, whereas OSS answers 404 with an XML
        // error document whose Code element is NoSuchKey.
        if (bytes == null) send(ex, 404, "text/plain; charset=utf-8", ("NoSuchKey: " + key).getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type == null ? "application/octet-stream" : type, method.equals("HEAD") ? new byte[0] : bytes);
    }

    /**
     * A page per path: titled with the path, listing the query; each query value whose name ends
     * in "Id" and matches a stored record (planId, articleId, …) shows that record's fields. Like a
     * real page it talks to the app's bridge: once WebViewJavascriptBridge is ready it calls
     * postShareDetail with the JSON of script#postShareDetail (the record's share: title, info,
     * url, image, shouldShare and, for a plan, its customer's chat as target), and each a.next
     * link calls handleToNextPage with its data-page JSON (the products the record names).
     */
    private synchronized String h5(String path, Map<String, String> query, String host) {
        JSONObject rec = query.entrySet().stream().filter(e -> e.getKey().endsWith("Id")).map(e -> db.keySet().stream()
                .map(table -> byQuery(table, e.getKey(), e.getValue())).filter(Objects::nonNull).findFirst().orElse(null))
                .filter(Objects::nonNull).findFirst().orElse(null);
        JSONObject s = rec == null ? new JSONObject() : rec.getJSONObject("planSummaryInfo") != null ? rec.getJSONObject("planSummaryInfo") : rec;
        String title = s.getString(s.containsKey("planName") ? "planName" : s.containsKey("title") ? "title" : "name");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\""
                + " content=\"width=device-width\"><title>").append(esc(title != null ? title : path)).append("</title></head><body><h1>")
                .append(esc(path)).append("</h1><dl>");
        query.forEach((k, v) -> b.append("<dt>").append(esc(k)).append("</dt><dd>").append(esc(v)).append("</dd>"));
        b.append("</dl>");
        query.forEach((k, v) -> db.entrySet().stream().filter(e -> k.endsWith("Id") && byQuery(e.getKey(), k, v) != null)
                .findFirst().ifPresent(e -> {
                    b.append("<h2>").append(esc(e.getKey())).append(' ').append(esc(v)).append("</h2><table>");
                    cells(b, "", byQuery(e.getKey(), k, v));
                    b.append("</table>");
                }));
        if (rec != null) {
            String url = "http://" + host + "/h5/" + path + "?" + query.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                    .collect(Collectors.joining("&"));
            JSONObject share = obj("title", title, "info", s.get(s.containsKey("planDesc") ? "planDesc" : s.containsKey("desc1") ? "desc1"
                    : "description"), "url", url, "image", s.get(s.containsKey("imgPath") ? "imgPath" : "imgUrl"), "shouldShare", true);
            JSONObject c = one("customers", "userId", s.get("customerUserId"));
            JSONObject chat = t("chats").stream().filter(x -> c != null && same(x.get("userId"), c.get("userId"))
                    && same(x.get("counselorId"), s.get("counselorUserId"))).findFirst().orElse(null);
            if (chat != null) share.put("target", obj("userId", String.valueOf(c.get("userId")), "nickName", shownName(c),
                    "chatId", chat.get("chatId"), "userCode", c.get("userCode")));
            b.append("<script id=\"postShareDetail\" type=\"application/json\">").append(share.toJSONString().replace("</", "<\\/"))
                    .append("</script>");
            rows(rec, "planMemberInfos").stream().flatMap(m -> rows(m, "planMemberDetails").stream()).forEach(d -> b.append(
                    "<a class=\"next\" href=\"#\" data-page=\"").append(esc(obj("pageType", "web", "pageName", "product?productId="
                    + d.get("productId")).toJSONString())).append("\">").append(esc(d.getString("name"))).append("</a>"));
        }
        b.append("<script>document.addEventListener('WebViewJavascriptBridgeReady',function(e){var s=document.getElementById("
                + "'postShareDetail');if(s){e.bridge.callHandler('postShareDetail',JSON.parse(s.textContent));}"
                + "document.querySelectorAll('a.next').forEach(function(a){a.onclick=function(){"
                + "e.bridge.callHandler('handleToNextPage',JSON.parse(a.dataset.page));return false;};});});</script>");
        return b.append("</body></html>").toString();
    }

    /** A link as the app opens it: an address as it is, a bare page name (or path) as this server's H5 page. */
    private static String h5Link(Req r, String link) {
        return link == null || link.startsWith("http") ? link : "http://" + r.host + "/h5/" + link;
    }

    /** The row a page's query names: by the key itself, or as a material (articleId: materialArticleId). */
    private JSONObject byQuery(String table, String key, String value) {
        JSONObject row = one(table, key, value);
        return row != null ? row : one(table, "material" + Character.toUpperCase(key.charAt(0)) + key.substring(1), value);
    }

    private static void cells(StringBuilder b, String prefix, Map<String, Object> row) {
        row.forEach((f, x) -> {
            if (x instanceof JSONObject) cells(b, prefix + f + ".", (JSONObject) x);
            else if (!f.equals("password")) b.append("<tr><th>").append(esc(prefix + f)).append("</th><td>").append(
                    esc(x instanceof Collection ? ((Collection<?>) x).size() + " 项" : String.valueOf(x))).append("</td></tr>");
        });
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- store helpers

    private List<JSONObject> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private JSONObject one(String table, String key, Object value) {
        return t(table).stream().filter(row -> same(row.get(key), value)).findFirst().orElse(null);
    }

    private JSONObject need(String table, String key, Object value, String message) {
        return check(one(table, key, value), true, message);
    }

    /** The row, or a failure with message when it is null or not ok. */
    private static JSONObject check(JSONObject row, boolean ok, String message) {
        if (row == null || !ok) throw fail(message);
        return row;
    }

    private List<JSONObject> where(String table, Predicate<JSONObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    private int nextId(String table, String key) {
        return t(table).stream().mapToInt(r -> r.getIntValue(key)).max().orElse(0) + 1;
    }

    private JSONObject insert(String table, String idKey, JSONObject row) {
        row.put(idKey, nextId(table, idKey));
        t(table).add(row);
        return row;
    }

    static Fail fail(String message) {
        return new Fail("500", message);
    }

    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }

    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (src != null && src.get(k) != null) o.put(k, src.get(k));
        return o;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static List<Integer> ints(JSONObject row, String key) {
        return row.getJSONArray(key) == null ? new ArrayList<>() : row.getJSONArray(key).toJavaList(Integer.class);
    }

    static List<JSONObject> rows(JSONObject row, String key) {
        return row.getJSONArray(key) == null ? new ArrayList<>() : row.getJSONArray(key).toJavaList(JSONObject.class);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The trimmed text of o.key, or a failure with message when it is blank. */
    static String text(JSONObject o, String key, String message) {
        if (blank(o.getString(key))) throw fail(message);
        return o.getString(key).trim();
    }

    /** True when the keyword is blank or one of the values contains it. */
    static boolean like(String keyword, Object... values) {
        if (blank(keyword)) return true;
        for (Object v : values) if (v != null && String.valueOf(v).contains(keyword.trim())) return true;
        return false;
    }

    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static <T> List<T> slice(List<T> rows, int pageNum, int pageSize) {
        int from = Math.min((Math.max(pageNum, 1) - 1) * pageSize, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + pageSize, rows.size())));
    }

    /** One page in the shape the app's WarpClass and page beans read. */
    static JSONObject page(List<?> rows, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10, num = Math.max(pageNum, 1), pages = (rows.size() + size - 1) / size;
        return obj("list", slice(rows, num, size), "pageNum", num, "pageSize", size, "total", rows.size(),
                "pages", pages, "hasNextPage", num < pages, "isLastPage", num >= pages);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String money(Object v) {
        return v == null ? "0" : new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
    }

    static long sum(List<JSONObject> rows, String key) {
        return rows.stream().mapToLong(x -> x.getLongValue(key)).sum();
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Milliseconds of "yyyy-MM-dd[ HH:mm:ss]" or of a number (seconds or milliseconds); null if neither. */
    static Long millis(Object value) {
        String s = value == null ? "" : String.valueOf(value).trim();
        try {
            if (s.matches("\\d+")) return s.length() <= 10 ? Long.parseLong(s) * 1000 : Long.parseLong(s);
            LocalDateTime t = s.length() >= 19 ? LocalDateTime.parse(s.substring(0, 19), TIME)
                    : LocalDate.parse(s.substring(0, 10)).atStartOfDay();
            return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---------------------------------------------------------------- ownership and views

    private List<JSONObject> myCustomers(Req r) {
        return where("customers", c -> ints(c, "counselorIds").contains(r.meId()));
    }

    private JSONObject myCustomer(Req r, Object userId) {
        JSONObject c = one("customers", "userId", userId);
        return check(c, c != null && ints(c, "counselorIds").contains(r.meId()), "客户不存在");
    }

    /** An owner of family members and policies the counsellor may see: a customer of theirs, or themselves. */
    private boolean mayOwn(Req r, Object userId) {
        JSONObject c = one("customers", "userId", userId);
        return same(userId, r.meId()) || c != null && ints(c, "counselorIds").contains(r.meId());
    }

    private JSONObject myMember(Req r, Object customerMemberId) {
        JSONObject m = one("members", "customerMemberId", customerMemberId);
        return check(m, m != null && mayOwn(r, m.get("userId")), "家庭成员不存在");
    }

    private JSONObject myPolicy(Req r, Object policyId) {
        JSONObject p = one("policies", "policyId", policyId);
        return check(p, p != null && mayOwn(r, p.get("userId")), "保单不存在");
    }

    private JSONObject myPlan(Req r, Object planId) {
        JSONObject p = one("plans", "planId", planId);
        return check(p, p != null && r.byMe("counselorUserId").test(p.getJSONObject("planSummaryInfo")), "方案不存在");
    }

    private JSONObject person(Object userId) {
        JSONObject p = one("customers", "userId", userId);
        return p != null ? p : one("counselors", "userId", userId);
    }

    private static String shownName(JSONObject p) {
        return p == null ? null : blank(p.getString("remarkName")) ? p.getString("nickname") : p.getString("remarkName");
    }

    /** The customer's planner: the first of their counsellors with positionId 1. */
    private JSONObject planner(JSONObject customer) {
        return ints(customer, "counselorIds").stream().map(id -> one("counselors", "userId", id))
                .filter(c -> c != null && c.getIntValue("positionId") == 1).findFirst().orElse(null);
    }

    private Object chatId(Object customerId, Req r) {
        return t("chats").stream().filter(c -> same(c.get("userId"), customerId) && r.byMe("counselorId").test(c))
                .map(c -> c.get("chatId")).findFirst().orElse(null);
    }

    private static JSONObject counselorView(JSONObject c) {
        JSONObject v = copy(c);
        v.remove("password");
        return v;
    }

    /** CustomerBean. */
    private JSONObject customerView(JSONObject c, Req r) {
        JSONObject v = pick(c, "userId", "userCode", "nickname", "remarkName", "mobile", "registerId", "sourceName",
                "explain", "time", "photoUrl", "createTime", "channelName");
        boolean subscribed = ints(c, "flags").contains(2);
        JSONObject planner = planner(c);
        v.put("nickname", shownName(c));
        v.putAll(obj("appointment", subscribed, "subscribe", subscribed, "isShowSourceName", blank(c.getString("sourceName")) ? 0 : 1,
                "plannerName", planner == null ? null : planner.get("nickname"),
                "plannerOrganName", planner == null ? null : planner.get("organName"), "chatId", chatId(c.get("userId"), r)));
        return v;
    }

    /** FamilyBean. */
    private JSONObject memberView(JSONObject m) {
        JSONObject v = pick(m, "customerMemberId", "userId", "name", "gender", "birthday", "memberRoleId");
        JSONObject role = one("memberRoles", "memberRoleId", m.get("memberRoleId"));
        v.putAll(obj("customerMemberName", m.get("name"), "customerMemberBirthday", m.get("birthday"),
                "memberRoleName", role == null ? null : role.get("name")));
        return v;
    }

    /** PolicyBean (and FamilyPolicyInfoBean): the stored policy with its member, owner, type and company. */
    private JSONObject policyView(JSONObject p) {
        JSONObject v = copy(p);
        JSONObject m = one("members", "customerMemberId", p.get("customerMemberId"));
        if (m != null) {
            JSONObject mv = memberView(m);
            v.putAll(pick(mv, "customerMemberName", "birthday", "gender", "memberRoleId", "memberRoleName"));
        }
        JSONObject owner = person(p.get("userId"));
        if (owner != null) {
            v.putAll(obj("userName", shownName(owner), "userCode", owner.get("userCode"), "registerId", owner.get("registerId")));
        }
        JSONObject type = one("insuranceTypes", "codeName", p.get("policyType"));
        JSONObject company = one("companies", "policyCompanyId", p.get("policyCompanyId"));
        v.putAll(obj("productTypeName", type == null ? null : type.get("codeValue"),
                "companyName", company == null ? null : company.get("companyName"), "premiumString", money(p.get("premium")),
                "amountString", money(p.get("amount")), "status", p.get("policyStatus")));
        return v;
    }

    /** OrderBean. */
    private JSONObject orderView(JSONObject o) {
        JSONObject v = copy(o);
        JSONObject c = one("customers", "userId", o.get("customerId"));
        JSONObject counselor = one("counselors", "userId", o.get("counselorId"));
        v.put("nickName", c != null ? shownName(c) : o.getString("applicant"));
        if (c != null) v.put("registerId", c.get("registerId"));
        if (counselor != null) v.putAll(obj("counselorName", counselor.get("nickname"), "organName", counselor.get("organName")));
        return v;
    }

    /** TagBean: userId, nickName and positionName are the counsellor's who set the tag. */
    private JSONObject tagView(JSONObject tag) {
        JSONObject v = pick(tag, "tagId", "customerTagId", "content");
        JSONObject c = one("counselors", "userId", tag.get("counselorId"));
        v.putAll(obj("userId", String.valueOf(tag.get("counselorId")), "nickName", c == null ? null : c.get("nickname"),
                "positionName", c == null ? null : c.get("positionName"),
                "customerId", tag.get("userId") == null ? null : String.valueOf(tag.get("userId"))));
        return v;
    }

    private boolean hasTag(Object userId, Req r, String content) {
        return t("customerTags").stream().anyMatch(x -> same(x.get("userId"), userId) && r.byMe("counselorId").test(x)
                && same(x.get("content"), content));
    }

    /** TagUserBean; checkTag tells whether the customer carries the tag named content. */
    private JSONObject tagUserView(JSONObject c, String content, Req r) {
        return obj("userId", String.valueOf(c.get("userId")), "customerId", String.valueOf(c.get("userId")),
                "userCode", c.get("userCode"), "nickName", shownName(c), "photoUrl", c.get("photoUrl"),
                "content", content, "checkTag", content != null && hasTag(c.get("userId"), r, content));
    }

    private JSONObject ensureCounselorTag(Req r, String content) {
        return t("counselorTags").stream().filter(x -> r.byMe("counselorId").test(x) && same(x.get("content"), content))
                .findFirst().orElseGet(() -> insert("counselorTags", "tagId", obj("counselorId", r.meId(), "content", content)));
    }

    private void tagCustomer(Req r, Object userId, String content) {
        JSONObject c = myCustomer(r, userId);
        ensureCounselorTag(r, content);
        if (!hasTag(c.get("userId"), r, content)) {
            insert("customerTags", "customerTagId", obj("userId", c.get("userId"), "counselorId", r.meId(), "content", content));
        }
    }

    /** PlanBean. */
    private JSONObject planView(JSONObject p) {
        JSONObject s = p.getJSONObject("planSummaryInfo");
        List<JSONObject> all = rows(p, "planMemberInfos").stream().flatMap(m -> rows(m, "planMemberDetails").stream())
                .collect(Collectors.toList());
        return obj("planId", p.get("planId"), "planName", s.get("planName"), "type", s.get("type"),
                "count", String.valueOf(rows(p, "planMemberInfos").size()), "amount", String.valueOf(sum(all, "amount")),
                "yearPremium", String.valueOf(sum(all, "yearPremium")),
                "nickName", shownName(one("customers", "userId", s.get("customerUserId"))),
                "userId", s.getIntValue("customerUserId"), "createTime", s.get("createTime"));
    }

    /** PlanInfoDetailBean with totals, ages, names, and every question (checked when chosen). */
    private JSONObject planDetail(JSONObject p) {
        JSONObject d = copy(p);
        JSONObject s = d.getJSONObject("planSummaryInfo");
        List<JSONObject> members = rows(d, "planMemberInfos");
        List<String> roles = new ArrayList<>();
        for (JSONObject m : members) {
            List<JSONObject> details = rows(m, "planMemberDetails");
            m.putAll(obj("sumAmount", sum(details, "amount"), "sumYearPremium", sum(details, "yearPremium"),
                    "age", age(m.getString("birthday")), "planMemberDetails", details));
            JSONObject role = one("memberRoles", "memberRoleId", m.get("memberRoleId"));
            if (role != null) roles.add(role.getString("name"));
        }
        d.put("planMemberInfos", members);
        s.putAll(obj("planId", p.get("planId"), "amount", sum(members, "sumAmount"), "yearPremium", sum(members, "sumYearPremium"),
                "planMemberRole", String.join("、", roles)));
        JSONObject c = one("counselors", "userId", s.get("counselorUserId"));
        if (c != null) {
            s.putAll(pick(c, "level", "organName", "personalDesc", "signature", "userState"));
            s.putAll(obj("counselorName", c.get("nickname"), "counselorUserCode", c.get("userCode")));
        }
        JSONObject customer = one("customers", "userId", s.get("customerUserId"));
        if (customer != null) {
            s.putAll(obj("customerName", customer.get("nickname"), "customerUserCode", customer.get("userCode"),
                    "remarkName", shownName(customer)));
        }
        List<Integer> chosen = ints(p, "questionIds");
        d.put("planQuestions", t("questions").stream().map(q -> obj("questionId", q.get("questionId"), "title", q.get("title"),
                "checked", chosen.contains(q.getIntValue("questionId")))).collect(Collectors.toList()));
        d.remove("questionIds");
        return d;
    }

    /** Reads a PlanInfoDetailBean body into a plan row (only its checked questions are kept, by id). */
    private JSONObject planFromBody(Req r, JSONObject body) {
        JSONObject s = body.getJSONObject("planSummaryInfo");
        if (s == null) throw fail("方案信息不完整");
        text(s, "planName", "请输入方案名称");
        if (s.getIntValue("type") == 0) myCustomer(r, s.get("customerUserId"));
        List<JSONObject> members = rows(body, "planMemberInfos");
        if (members.isEmpty()) throw fail("请添加被保险人");
        if (members.stream().allMatch(m -> rows(m, "planMemberDetails").isEmpty())) throw fail("请至少添加一个产品");
        for (JSONObject m : members) {
            List<JSONObject> details = rows(m, "planMemberDetails");
            details.forEach(x -> x.remove("__type"));
            m.remove("__canEdit");
            m.put("planMemberDetails", details);
        }
        Object owner = s.get("customerUserId");
        if (s.getIntValue("type") == 0) { // a customer's plan insures the family: each role the family lacks joins it
            for (JSONObject m : members) {
                if (t("members").stream().noneMatch(x -> same(x.get("userId"), owner) && same(x.get("memberRoleId"), m.get("memberRoleId")))) {
                    m.put("customerMemberId", saveMember(r, obj("userId", owner, "name", m.get("name"), "gender", m.get("gender"),
                            "birthday", m.get("birthday"), "memberRoleId", m.get("memberRoleId")), false));
                }
            }
        }
        s.put("counselorUserId", r.meId());
        List<Integer> questionIds = rows(body, "planQuestions").stream()
                .filter(q -> !q.containsKey("checked") || q.getBooleanValue("checked"))
                .map(q -> q.get("questionId") != null ? one("questions", "questionId", q.get("questionId"))
                        : one("questions", "title", q.get("title")))
                .filter(Objects::nonNull).map(q -> q.getInteger("questionId")).collect(Collectors.toList());
        return obj("planSummaryInfo", s, "planMemberInfos", members, "questionIds", questionIds);
    }

    /** The JSON of a stored chat message as the app's MessageBean reads it (MessageListBean.msgContent). */
    private static JSONObject messageRow(JSONObject m) {
        JSONObject bean = pick(m, "chatId", "chatMsgId", "senderId", "userCode", "nickName", "msgId", "sendTime", "type",
                "content", "referContent");
        JSONObject v = pick(m, "chatMsgId", "chatId", "msgId", "senderId", "sendTime");
        v.putAll(obj("isRead", m.getIntValue("isRead"),
                "msgContent", JSON.toJSONString(bean, SerializerFeature.DisableCircularReferenceDetect)));
        return v;
    }

    /** The conversation-list text of a message. */
    private static String preview(JSONObject m) {
        JSONObject c = m.getJSONObject("content") == null ? new JSONObject() : m.getJSONObject("content");
        switch (m.getIntValue("type")) {
            case 1: return "[图片]";
            case 2: return "[语音]";
            case 3: return "[视频]";
            case 4: return "[语音通话]";
            case 99: return "[文件]";
            case 103: return "[" + c.getString("title") + "]";
            default: return c.getString("msg") == null ? "" : c.getString("msg");
        }
    }

    private JSONObject login(JSONObject counselor, JSONObject form) {
        String token = token();
        sessions.put(token, counselor.getIntValue("userId"));
        JSONObject v = counselorView(counselor);
        v.put("token", token);
        if (form != null) {
            counselor.putAll(obj("loginDevice", form.get("loginDevice"), "lastLoginDeviceCode", form.get("loginDeviceCode")));
        }
        counselor.putAll(obj("userState", 0, "lastLoginTime", now()));
        return v;
    }

    /** A page of articles, images or videos: status 1, by label (any of "labels") and by title, heaviest first. */
    private JSONObject material(Req r, String table, String idKey) {
        JSONObject o = r.object();
        List<Object> labels = o.getJSONArray("labels") == null ? List.of() : o.getJSONArray("labels");
        String title = o.getString("title");
        List<JSONObject> rows = where(table, m -> m.getIntValue("status") == 1 && like(title, m.get("title"), m.get("description"))
                && (labels.isEmpty() || split(m.getString("label")).stream().anyMatch(labels::contains)));
        rows.sort(Comparator.comparingInt((JSONObject m) -> -m.getIntValue("sortWeight")).thenComparing(m -> -m.getIntValue(idKey)));
        // an article's url is its page: a path under the H5 pages becomes an absolute address
        rows = rows.stream().map(BackendServer::copy).peek(m -> {
            if (table.equals("articles")) m.put("url", h5Link(r, m.getString("url")));
        }).collect(Collectors.toList());
        return page(rows, o.getIntValue("pageNum"), o.getIntValue("pageSize"));
    }

    /** AppVisionBean for the installed versionCode ("code"); needUpdate (forced) when it is below minVersionCode. */
    private JSONObject version(Req r) {
        JSONObject v = need("versions", "type", r.qi("type", 2), "暂无版本信息");
        JSONObject out = pick(v, "newestVersionCode", "newestVersionNo", "newestContent", "downloadUrl");
        String url = v.getString("downloadUrl");
        if (url != null && !url.startsWith("http")) out.put("downloadUrl", "http://" + r.host + "/oss/" + url);
        out.put("needUpdate", r.qi("code", 0) < v.getIntValue("minVersionCode"));
        return out;
    }

    /** Adds or updates a family member (AddFamilyForm); the owner is body.userId, else the counsellor. */
    private Object saveMember(Req r, JSONObject f, boolean update) {
        if (update != (f.getIntValue("customerMemberId") != 0)) throw fail(update ? "家庭成员不存在" : "家庭成员已存在");
        JSONObject m = update ? myMember(r, f.get("customerMemberId")) : null;
        Object owner = m != null ? m.get("userId") : f.get("userId") != null ? f.get("userId") : r.meId();
        if (!mayOwn(r, owner)) throw fail("客户不存在");
        String name = text(f, "name", "请输入姓名");
        String birthday = text(f, "birthday", "请选择出生日期");
        int role = f.getIntValue("memberRoleId");
        if (role < 1 || role > 9) throw fail("请选择家庭成员关系");
        if (role <= 6 && t("members").stream().anyMatch(x -> same(x.get("userId"), owner) && x.getIntValue("memberRoleId") == role
                && x != m)) throw fail("该家庭成员已存在");
        JSONObject row = m != null ? m : insert("members", "customerMemberId", obj("userId", Integer.valueOf(String.valueOf(owner))));
        row.putAll(obj("name", name, "gender", f.getIntValue("gender"), "birthday", birthday, "memberRoleId", role));
        return row.get("customerMemberId");
    }

    /** Creates or updates a policy (PolicyForm); customerMemberId 0 adds the insured person to the family first. */
    private JSONObject savePolicy(Req r, JSONObject f) {
        Object owner = f.get("userId");
        if (owner == null || !mayOwn(r, owner)) throw fail("请选择保单用户");
        JSONObject policy = f.getIntValue("policyId") == 0 ? null : myPolicy(r, f.get("policyId"));
        text(f, "productName", "请输入产品名称");
        need("companies", "policyCompanyId", f.get("policyCompanyId"), "请选择保险公司");
        if (f.getDoubleValue("amount") <= 0) throw fail("请输入保额");
        if (f.getDoubleValue("premium") <= 0) throw fail("请输入保费");
        if (!List.of("d", "m", "y", "a", "z").contains(String.valueOf(f.get("ensureUnit")))) throw fail("请选择保障期限");
        Long effective = millis(f.get("effectiveDate"));
        if (effective == null) throw fail("请选择生效日期");
        Object memberId = f.get("customerMemberId");
        if (f.getIntValue("customerMemberId") == 0) {
            memberId = saveMember(r, obj("userId", owner, "name", f.get("name"), "gender", f.get("gender"),
                    "birthday", f.get("birthday"), "memberRoleId", f.get("memberRoleId")), false);
        } else if (!same(myMember(r, memberId).get("userId"), owner)) {
            throw fail("被保险人不属于该用户");
        }
        JSONObject row = policy != null ? policy : insert("policies", "policyId", obj("createTime", now()));
        row.putAll(pick(f, "policyNo", "policyType", "policyCompanyId", "productName", "amount", "premium", "payment",
                "effectiveDate", "remind"));
        row.putAll(obj("paymentPeriod", f.get("paymentPeriod"), "ensurePeriod", f.get("ensurePeriod"), "ensureUnit", f.get("ensureUnit"),
                "userId", Integer.valueOf(String.valueOf(owner)), "customerMemberId", Integer.valueOf(String.valueOf(memberId))));
        if (row.getIntValue("policyStatus") <= 2) row.put("policyStatus", effective > System.currentTimeMillis() ? 1 : 2);
        return policyView(row);
    }

    // ---------------------------------------------------------------- routes

    private void on(String key, Handler h) {
        routes.put(key, h);
    }

    private void routes() {
        // account
        on("POST /api/counselor/counselorLogin", r -> {
            JSONObject f = r.body();
            text(f, "mobile", "请输入手机号");
            text(f, "password", "请输入密码");
            JSONObject c = one("counselors", "mobile", f.getString("mobile").trim());
            return login(check(c, c != null && f.getString("password").equals(c.getString("password")), "账号或密码错误"), f);
        });
        // The code is looked up directly as the counsellor's unionId. In WeChat's sign-in, a code
        // is single-use and must first be exchanged with WeChat's server for an access token and
        // the unionId. Here, any stored unionId sent as the code logs in, as often as it is sent.
        on("GET /api/user/wechatAuth",
                r -> login(need("counselors", "unionId", r.need("code"), "该微信未绑定账号，请使用手机号登录"), null));
        on("GET /api/user/sendSms", r -> {
            String mobile = r.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            t("smsCodes").removeIf(x -> same(x.get("mobile"), mobile));
            t("smsCodes").add(obj("mobile", mobile, "code", String.format("%06d", random.nextInt(1000000)), "createTime", now()));
            return null;
        });
        on("GET /api/user/logout", r -> {
            sessions.remove(r.token);
            r.me.put("userState", 3);
            return null;
        });
        on("GET /api/appExit/logCollect", r -> {
            // sent after the app dropped its token: the counsellor is the one whose token was given, if still known
            JSONObject who = userForToken(r.q("token"));
            t("logs").add(obj("counselorId", who == null ? null : who.get("userId"), "token", r.q("token"), "reason", r.q("reason"),
                    "loginDeviceCode", r.q("loginDeviceCode"), "createTime", now()));
            return null;
        });
        on("POST /api/counselor/app/modifyPassword", r -> {
            JSONObject f = r.body();
            if (!r.me.getString("password").equals(f.getString("oldPwd"))) throw fail("原密码错误");
            String pwd = f.getString("newPwd");
            if (pwd == null || pwd.length() < 6) throw fail("新密码不能少于6位");
            if (pwd.equals(f.getString("oldPwd"))) throw fail("新密码不能与原密码相同");
            r.me.put("password", pwd);
            return null;
        });
        on("POST /api/counselor/updateCounselorInfo", r -> {
            JSONObject f = r.body();
            if (f.getString("signature") != null && f.getString("signature").length() > 50) throw fail("个性签名不能超过50字");
            if (f.getString("personalDesc") != null && f.getString("personalDesc").length() > 200) throw fail("个人介绍不能超过200字");
            if (f.getString("password") != null && f.getString("password").length() < 6) throw fail("密码不能少于6位");
            r.me.putAll(pick(f, "photoUrl", "password", "isOpen", "signature", "personalDesc"));
            return null;
        });
        on("POST /api/counselor/changeCounselorState", r -> {
            int state = r.body().getIntValue("userState");
            if (state < 0 || state > 3) throw fail("状态不正确");
            r.me.put("userState", state);
            return null;
        });
        on("GET /api/counselor/app/getCounselorStatus", r -> obj("userState", r.me.get("userState")));
        on("GET /api/counselor/counselorInfoDetail", r -> counselorView(r.me));
        on("GET /api/counselor/app/getCounselorInfo", r -> {
            JSONObject c = one("counselors", "userId", r.need("counselorId"));
            JSONObject v = counselorView(c != null ? c : need("counselors", "userCode", r.q("counselorId"), "顾问不存在"));
            v.remove("mobile");
            return v;
        });
        on("GET /api/trtc/getUserSig", r -> {
            if (!same(r.need("userCode"), r.me.get("userCode"))) throw fail("只能获取本人的签名");
            long expire = System.currentTimeMillis() / 1000 + 7 * 86400;
            // The signature is only the Base64 of the user code, the expiry and a random token. A
            // TRTC UserSig is an HMAC-SHA256 ticket made with the application's secret key and
            // verified by TRTC's servers, so TRTC itself would refuse this value.
            String sig = Base64.getEncoder().encodeToString((r.q("userCode") + ":" + expire + ":" + token()).getBytes(StandardCharsets.UTF_8));
            return obj("userSig", sig, "userCode", r.q("userCode"), "expireTime", expire);
        });
        on("GET /api/version/getVersion", this::version);
        on("GET /api/user/info/deviceAccount", r -> {
            t("devices").removeIf(r.byMe("userId"));
            return null;
        });
        // the push service: a device binds to an account and polls for the pushes sent to that account
        on("POST /push/bind", r -> {
            String device = text(r.body(), "deviceToken", "缺少设备");
            need("counselors", "userId", r.body().get("account"), "账号不存在");
            t("devices").removeIf(d -> same(d.get("deviceToken"), device));
            t("devices").add(obj("deviceToken", device, "userId", r.body().getIntValue("account"), "createTime", now()));
            return null;
        });
        on("POST /push/unregister", r -> {
            String device = text(r.body(), "deviceToken", "缺少设备");
            t("devices").removeIf(d -> same(d.get("deviceToken"), device));
            t("pushQueue").removeIf(m -> same(m.get("deviceToken"), device));
            return null;
        });
        // Delivery works only by polling: a device's pushes wait in the pushQueue table until it
        // calls here, and they leave the queue in that same call. TPush delivers to the device
        // over its own connection, without any request from the app.
        on("POST /push/poll", r -> {
            List<JSONObject> mine = where("pushQueue", m -> same(m.get("deviceToken"), text(r.body(), "deviceToken", "缺少设备")));
            t("pushQueue").removeAll(mine);
            return mine;
        });
        on("POST /push/send", r -> {
            JSONObject f = r.body();
            text(f, "title", "请输入标题");
            List<JSONObject> to = where("devices", d -> same(d.get("userId"), f.get("account")));
            for (JSONObject d : to) {
                JSONObject m = pick(f, "title", "content", "pageCode", "paramsList");
                m.putAll(obj("msgId", random.nextInt(Integer.MAX_VALUE), "deviceToken", d.get("deviceToken")));
                t("pushQueue").add(m);
            }
            return to.size();
        });
        on("GET /api/rtc/getPushVoiceMsg", r -> {
            JSONObject c = one("customers", "userCode", r.need("receiverId"));
            c = myCustomer(r, c != null ? c.get("userId") : r.q("receiverId"));
            t("pushes").add(obj("receiverId", c.get("userId"), "senderId", r.meId(), "type", "voice", "createTime", now()));
            return null;
        });

        // files
        on("GET /api/sts/assume", r -> obj("accessKeyId", "STS." + token().substring(0, 16), "accessKeySecret", token(),
                "securityToken", token() + token(), "expiration", LocalDateTime.now(ZoneOffset.UTC).plusHours(1).withNano(0)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))));
        on("GET /api/sts/getUploadPath", r -> {
            String type = r.need("type");
            int count = r.qi("count", 1);
            if (!type.matches("\\w+")) throw fail("上传类型不正确");
            if (count < 1 || count > 9) throw fail("一次最多上传9个文件");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < count; i++) names.add(UUID.randomUUID().toString().replace("-", ""));
            // an avatar has one key per user (the app's AliUrlConfig.AVATAR_PATH + user id or user code)
            return obj("path", type.equals("photo") ? "photo/" : type + "/" + r.meId() + "/" + LocalDate.now().toString().replace("-", "") + "/",
                    "fileNames", names);
        });

        // dictionaries
        on("GET /api/config/getConfigListByType", r -> where("configs", c -> same(c.get("codeType"), r.need("codeType"))));
        on("GET /api/config/getConfigInfo", r -> { // a link that is a bare page name is a page of this server
            JSONObject c = copy(need("configs", "codeType", r.need("codeType"), "配置不存在"));
            c.put("remark1", h5Link(r, c.getString("remark1")));
            return c;
        });
        on("GET /api/counselor/app/getInsuranceTypeList", r -> t("insuranceTypes"));
        on("GET /api/policy/getMemberRoleList", r -> r.qi("type", 0) == 1 // 1: the signed-in user's own family members
                ? where("members", r.byMe("userId")).stream().map(this::memberView).collect(Collectors.toList()) : t("memberRoles"));
        on("GET /api/counselor/app/getPolicyCompanyList", r -> {
            Map<String, List<JSONObject>> byLetter = new TreeMap<>();
            t("companies").forEach(c -> byLetter.computeIfAbsent(blank(c.getString("type")) ? "#"
                    : c.getString("type").toUpperCase(), k -> new ArrayList<>()).add(c));
            return byLetter;
        });
        on("GET /api/counselor/getQuestionInfo", r -> t("questions").stream()
                .map(q -> obj("questionId", q.get("questionId"), "title", q.get("title"), "checked", false)).collect(Collectors.toList()));
        on("GET /api/feedback/getFeedbackType", r -> where("feedbackTypes", x -> x.getIntValue("display") == 1).stream()
                .sorted(Comparator.comparingInt(x -> x.getIntValue("sort"))).collect(Collectors.toList()));
        on("GET /v1/common/adv/list/positionId/{positionId}/platformId/2",
                r -> where("adverts", a -> same(a.get("positionId"), r.vars.get("positionId"))));

        // feedback and notices
        on("POST /api/feedback/addFeedback", r -> {
            JSONObject f = copy(r.body());
            Object urls = f.get("urls");
            List<?> images = urls instanceof JSONArray ? (JSONArray) urls : split(urls == null ? null : String.valueOf(urls));
            // text or at least one image, as the app checks (FeedbackActivity)
            if (blank(f.getString("content")) && images.isEmpty()) throw fail("请输入反馈内容");
            if (f.getString("content") != null && f.getString("content").trim().length() > 500) throw fail("反馈内容不能超过500字");
            need("feedbackTypes", "feedbackTypeId", f.get("feedbackTypeId"), "请选择反馈类型");
            f.putAll(obj("urls", images, "counselorId", r.meId(), "createTime", now()));
            return insert("feedbacks", "feedbackId", f).get("feedbackId");
        });
        on("GET /api/feedback/getFeedbackDetail", r -> {
            JSONObject f = need("feedbacks", "feedbackId", r.need("feedbackId"), "反馈不存在");
            check(f, r.byMe("counselorId").test(f), "反馈不存在");
            JSONObject v = pick(f, "feedbackId", "feedbackTypeId", "content", "replyContent", "urls", "createTime");
            v.putAll(pick(one("feedbackTypes", "feedbackTypeId", f.get("feedbackTypeId")), "feedbackName"));
            return v;
        });
        on("GET /api/notice/getNoticeList", r -> {
            List<JSONObject> rows = where("notices", r.byMe("counselorId"));
            rows.sort(Comparator.comparing((JSONObject n) -> n.getString("createTime")).reversed());
            JSONObject page = page(rows, r.qi("pageNum", 1), r.qi("pageSize", 10));
            page.put("list", ((List<?>) page.get("list")).stream().map(n -> (JSONObject) n).peek(n -> n.put("read", true))
                    .map(n -> pick(n, "noticeId", "title", "createTime", "pageCode", "templateType", "contentList", "paramsList"))
                    .collect(Collectors.toList()));
            return page;
        });
        on("GET /api/notice/getNewNoticeCounts", r -> {
            List<JSONObject> unread = where("notices", n -> r.byMe("counselorId").test(n) && !n.getBooleanValue("read"));
            JSONObject newest = unread.stream().max(Comparator.comparing(n -> n.getString("createTime"))).orElse(null);
            JSONObject v = pick(newest, "title", "createTime");
            v.put("count", unread.size());
            return v;
        });

        // customers
        on("GET /api/counselor/app/getCustomerList", r -> {
            JSONObject o = r.object();
            int flag = o.getIntValue("flag");
            List<JSONObject> rows = myCustomers(r).stream().filter(c -> flag == 0 || ints(c, "flags").contains(flag))
                    .filter(c -> like(o.getString("name"), c.get("nickname"), c.get("remarkName"), c.get("mobile"), c.get("registerId")))
                    .map(c -> customerView(c, r)).collect(Collectors.toList());
            return slice(rows, o.getIntValue("pageNum"), o.getIntValue("pageSize") > 0 ? o.getIntValue("pageSize") : 10);
        });
        on("GET /api/counselor/app/getCustomerCount", r -> {
            int[] n = new int[5];
            myCustomers(r).forEach(c -> ints(c, "flags").stream().filter(f -> f >= 1 && f <= 4).forEach(f -> n[f]++));
            return obj("allCount", myCustomers(r).size(), "consultCount", n[1], "subscribeCount", n[2], "insureCount", n[3],
                    "claimCount", n[4]);
        });
        on("GET /api/user/info/getCustomerInfoList", r -> page(myCustomers(r).stream()
                .filter(c -> like(r.q("name"), c.get("nickname"), c.get("remarkName"), c.get("mobile")))
                .map(c -> customerView(c, r)).collect(Collectors.toList()), r.qi("pageNum", 1), r.qi("pageSize", 10)));
        on("GET /api/user/info/userDateInfo", r -> {
            JSONObject c = myCustomer(r, r.need("userId"));
            JSONObject customer = copy(c);
            customer.remove("counselorIds");
            customer.put("chatId", chatId(c.get("userId"), r));
            customer.put("remarkName", shownName(c));
            return obj("customer", customer, "policySum", where("policies", p -> same(p.get("userId"), c.get("userId"))).size(),
                    "orderSum", where("orders", o -> same(o.get("customerId"), c.get("userId"))).size(),
                    "planSum", where("plans", p -> same(p.getJSONObject("planSummaryInfo").get("customerUserId"), c.get("userId"))).size(),
                    "edit", true);
        });
        on("GET /api/counselor/userInfoDetail", r -> {
            JSONObject c = myCustomer(r, r.need("userId"));
            int family = where("members", m -> same(m.get("userId"), c.get("userId"))).size();
            return obj("userBaseInfo", obj("userId", String.valueOf(c.get("userId")), "nickname", c.get("nickname"),
                            "gender", c.get("gender"), "birthday", c.get("birthday"), "security", c.get("security"),
                            "family", c.get("family") != null ? c.get("family") : family > 0 ? "家庭成员" + family + "人" : null),
                    "userRegisterInfo", obj("userCode", c.get("userCode"), "remarkName", shownName(c), "registerId", c.get("registerId"),
                            "createTime", c.get("createTime"), "channelName", c.get("channelName")),
                    "userFinanceInfo", obj("liability", c.get("liability"), "yearIncome", c.get("yearIncome")),
                    "userProductInfo", where("policies", p -> same(p.get("userId"), c.get("userId"))).stream()
                            .map(this::policyView).collect(Collectors.toList()));
        });
        on("GET /api/user/info/getCustomerRemark", r -> {
            JSONObject p = one("customers", "userCode", r.need("userCode"));
            return shownName(p != null ? p : need("counselors", "userCode", r.q("userCode"), "用户不存在"));
        });
        on("POST /api/user/info/updateCustomerRemark", r -> {
            String name = r.body().getString("nickname");
            if (name != null && name.trim().length() > 20) throw fail("备注名不能超过20字");
            myCustomer(r, r.body().get("friendUserId")).put("remarkName", name == null ? null : name.trim());
            return null;
        });
        on("GET /api/user/info/judgeUser", r -> {
            if (one("customers", "userId", r.need("userId")) != null) return obj("type", 0);
            need("counselors", "userId", r.q("userId"), "用户不存在");
            return obj("type", 1);
        });
        on("GET /api/counselor/getUserState", r -> {
            JSONObject c = myCustomer(r, r.need("userId"));
            JSONObject planner = planner(c);
            return obj("userId", c.get("userId"), "userName", shownName(c), "userCode", c.get("userCode"), "state", c.getIntValue("state"),
                    "name", planner == null ? null : planner.get("nickname"), "organName", planner == null ? null : planner.get("organName"));
        });
        on("GET /api/counselor/app/getServerInfo", r -> ints(myCustomer(r, r.need("userId")), "counselorIds").stream()
                .map(id -> one("counselors", "userId", id)).filter(Objects::nonNull)
                .map(c -> pick(c, "userId", "userCode", "nickname", "positionId", "positionName", "organName", "photoUrl"))
                .collect(Collectors.toList()));
        on("GET /api/counselor/app/getDataInfo", r -> obj("customerSum", myCustomers(r).size(),
                "policySum", where("policies", p -> mayOwn(r, p.get("userId"))).size(),
                "orderSum", where("orders", r.byMe("counselorId")).size()));
        on("GET /api/counselor/app/getDataBoardInfo", r -> {
            Long from = millis(r.object().get("sCreateTime")), to = millis(r.object().get("eCreateTime"));
            Predicate<Object> in = time -> millis(time) != null && (from == null || millis(time) >= from)
                    && (to == null || millis(time) < to);
            Map<String, Long> board = new LinkedHashMap<>();
            board.put("新增客户", myCustomers(r).stream().filter(c -> in.test(c.get("createTime"))).count());
            board.put("新增保单", t("policies").stream().filter(p -> mayOwn(r, p.get("userId")) && in.test(p.get("createTime"))).count());
            board.put("新增订单", t("orders").stream().filter(o -> r.byMe("counselorId").test(o) && in.test(o.get("orderCreateTime"))).count());
            board.put("新增方案", t("plans").stream().map(p -> p.getJSONObject("planSummaryInfo"))
                    .filter(x -> r.byMe("counselorUserId").test(x) && in.test(x.get("createTime"))).count());
            board.put("跟进记录", t("records").stream().filter(x -> r.byMe("counselorId").test(x) && in.test(x.get("createTime"))).count());
            return board.entrySet().stream().map(e -> obj("title", e.getKey(), "value", String.valueOf(e.getValue())))
                    .collect(Collectors.toList());
        });
        on("POST /api/counselor/addCustomerMaterial", r -> {
            if (!(r.body instanceof JSONArray)) throw fail("请求参数错误");
            List<JSONObject> forms = ((JSONArray) r.body).toJavaList(JSONObject.class);
            for (JSONObject f : forms) {
                myCustomer(r, f.get("userId"));
                text(f, "url", "请选择要保存的资料");
            }
            forms.forEach(f -> insert("customerMaterials", "materialId", copy(f)).putAll(obj("counselorId", r.meId(), "createTime", now())));
            return forms.size();
        });

        // follow-up records
        on("GET /api/user/info/getCustomerRecordList", r -> {
            JSONObject c = myCustomer(r, r.need("userId"));
            return where("records", x -> same(x.get("customerId"), c.get("userId"))).stream()
                    .sorted(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed()).map(x -> {
                        JSONObject v = pick(x, "recordId", "customerId", "content", "createTime");
                        v.putAll(pick(one("counselors", "userId", x.get("counselorId")), "nickname", "positionId", "positionName"));
                        return v;
                    }).collect(Collectors.toList());
        });
        on("POST /api/user/info/createCustomerRecord", r -> {
            JSONObject c = myCustomer(r, r.body().get("customerId"));
            String content = text(r.body(), "content", "请输入跟进内容");
            if (content.length() > 500) throw fail("跟进内容不能超过500字");
            return insert("records", "recordId", obj("customerId", c.get("userId"), "counselorId", r.meId(), "content", content,
                    "createTime", now())).get("recordId");
        });

        // tags
        on("GET /api/counselor/getCounselorTagList", r -> where("counselorTags", r.byMe("counselorId")).stream()
                .map(this::tagView).collect(Collectors.toList()));
        on("GET /api/counselor/getCounselorTagInfoList", r -> page(where("counselorTags", r.byMe("counselorId")).stream()
                .map(x -> obj("tagId", x.get("tagId"), "content", x.get("content"), "count",
                        myCustomers(r).stream().filter(c -> hasTag(c.get("userId"), r, x.getString("content"))).count()))
                .collect(Collectors.toList()), r.qi("pageNum", 1), r.qi("pageSize", 20)));
        on("POST /api/counselor/createCounselorTag", r -> {
            String content = text(r.body(), r.body().containsKey("content") ? "content" : "tagName", "请输入标签名");
            if (content.length() > 10) throw fail("标签名不能超过10字");
            if (where("counselorTags", x -> r.byMe("counselorId").test(x) && same(x.get("content"), content)).size() > 0) {
                throw fail("标签已存在");
            }
            return tagView(ensureCounselorTag(r, content));
        });
        on("GET /api/counselor/getCustomerDetailList", r -> page(myCustomers(r).stream()
                .filter(c -> like(r.q("nickname"), c.get("nickname"), c.get("remarkName")))
                .map(c -> tagUserView(c, r.q("content"), r)).collect(Collectors.toList()), r.qi("pageNum", 1), r.qi("pageSize", 20)));
        on("GET /api/counselor/getTagCustomerList", r -> {
            String content = r.need("content");
            return myCustomers(r).stream().filter(c -> hasTag(c.get("userId"), r, content))
                    .map(c -> tagUserView(c, content, r)).collect(Collectors.toList());
        });
        on("GET /api/user/info/getCustomerTagList", r -> {
            JSONObject c = myCustomer(r, r.need("userId"));
            return where("customerTags", x -> same(x.get("userId"), c.get("userId"))).stream().map(this::tagView)
                    .collect(Collectors.toList());
        });
        on("POST /api/user/info/delCustomerTagByTagId", r -> {
            JSONObject tag = need("customerTags", "customerTagId", r.body().get("customerTagId"), "标签不存在");
            t("customerTags").remove(check(tag, r.byMe("counselorId").test(tag), "只能删除自己添加的标签"));
            return null;
        });
        on("POST /api/user/info/createBatchCustomerTag", r -> {
            JSONObject f = r.body();
            String name = text(f, "newContent", "请输入标签名");
            String old = f.getString("oldContent");
            boolean exists = where("counselorTags", x -> r.byMe("counselorId").test(x) && same(x.get("content"), name)).size() > 0;
            if (exists && !name.equals(old)) throw fail("标签已存在");
            if (!blank(old)) {
                for (String table : new String[]{"counselorTags", "customerTags"}) {
                    where(table, x -> r.byMe("counselorId").test(x) && same(x.get("content"), old)).forEach(x -> x.put("content", name));
                }
            }
            ensureCounselorTag(r, name);
            split(f.getString("userIds")).forEach(id -> tagCustomer(r, id, name));
            return null;
        });
        on("POST /api/user/info/createBatchTagCustomer", r -> {
            List<String> contents = split(r.body().getString("content"));
            if (contents.isEmpty()) throw fail("请选择标签");
            contents.forEach(content -> tagCustomer(r, r.body().get("userId"), content));
            return null;
        });
        on("POST /api/user/info/delTagCustomer", r -> {
            String content = text(r.body(), "content", "标签不存在");
            List<String> ids = split(r.body().getString("userIds"));
            t("customerTags").removeIf(x -> r.byMe("counselorId").test(x) && same(x.get("content"), content)
                    && ids.contains(String.valueOf(x.get("userId"))));
            return null;
        });

        // family
        on("GET /api/counselor/getFamilyInfoByUserId", r -> {
            if (!mayOwn(r, r.need("userId"))) throw fail("客户不存在");
            return where("members", m -> same(m.get("userId"), r.q("userId"))).stream().map(this::memberView).collect(Collectors.toList());
        });
        on("GET /api/counselor/app/getUserMemberRoleList", r -> {
            if (!mayOwn(r, r.need("userId"))) throw fail("客户不存在");
            JSONObject groups = new JSONObject(true);
            for (String k : ROLE_KEYS) groups.put(k, new JSONArray());
            where("members", m -> same(m.get("userId"), r.q("userId")) && m.getIntValue("memberRoleId") >= 1
                    && m.getIntValue("memberRoleId") <= 9)
                    .forEach(m -> groups.getJSONArray(ROLE_KEYS[m.getIntValue("memberRoleId") - 1]).add(memberView(m)));
            return groups;
        });
        on("POST /api/policy/createCustomerMember", r -> saveMember(r, r.body(), false));
        on("POST /api/policy/updateCustomerMember", r -> saveMember(r, r.body(), true));
        on("GET /api/policy/deleteCustomerMember", r -> {
            JSONObject m = myMember(r, r.need("customerMemberId"));
            if (m.getIntValue("memberRoleId") == 1) throw fail("不能删除本人");
            if (one("policies", "customerMemberId", m.get("customerMemberId")) != null) {
                throw fail("该家庭成员名下有保单，不能删除");
            }
            t("members").remove(m);
            return null;
        });
        on("GET /api/family/getFamilyData", r -> {
            List<JSONObject> policies = where("policies", r.byMe("userId"));
            return obj("members", where("members", r.byMe("userId")).size(), "policies", policies.size(),
                    "yearPremium", policies.stream().filter(p -> p.getIntValue("policyStatus") <= 4)
                            .mapToDouble(p -> p.getDoubleValue("premium")).sum());
        });
        Handler memberPolicies = r -> {
            JSONObject m = myMember(r, r.need("customerMemberId"));
            return where("policies", p -> same(p.get("customerMemberId"), m.get("customerMemberId"))).stream()
                    .map(this::policyView).collect(Collectors.toList());
        };
        on("GET /api/family/getPolicyInfo", memberPolicies);

        // policies
        on("GET /api/policy/getPolicyInfo", memberPolicies);
        on("GET /api/policy/getPolicyDetail", r -> policyView(myPolicy(r, r.need("policyId"))));
        on("GET /api/policy/getPolicyByType", r -> {
            int type = r.qi("policeType", 0), before = r.qi("policyId", 0);
            return where("policies", p -> mayOwn(r, p.get("userId"))).stream()
                    .filter(p -> (type == 0 || p.getIntValue("policyStatus") == type)
                            && (before == 0 || p.getIntValue("policyId") < before)
                            && (r.q("customerId") == null || same(p.get("userId"), r.q("customerId"))))
                    .sorted(Comparator.comparingInt((JSONObject p) -> -p.getIntValue("policyId"))).map(this::policyView)
                    .filter(v -> like(r.q("policeName"), v.get("productName"), v.get("userName"), v.get("customerMemberName"),
                            v.get("policyNo")))
                    .limit(10).collect(Collectors.toList());
        });
        on("POST /api/counselor/app/createAndUpdatePolicy", r -> savePolicy(r, r.body()));

        // products
        Handler products = r -> {
            Integer type = r.q("type") == null ? null : r.qi("type", 0);
            return page(where("products", p -> p.getIntValue("shelfStatus") == 1 && (type == null || p.getIntValue("type") == type)
                    && like(r.q("name"), p.get("name"), p.get("policyCompanyName"), p.get("desc1"))),
                    r.qi("pageNum", 1), r.qi("pageSize", 10));
        };
        on("GET /api/counselor/getPolicyProduct", products);
        on("POST /api/counselor/getProductLinkByProductId", r -> (r.body instanceof JSONArray ? (JSONArray) r.body : new JSONArray())
                .stream().map(id -> need("products", "productId", id, "产品不存在"))
                .map(p -> pick(p, "productId", "name", "desc1", "imgPath", "productLink")).peek(p -> p.put("productLink", h5Link(r, p.getString("productLink"))))
                .collect(Collectors.toList()));

        // plans
        on("GET /api/counselor/app/getPlanInfo", r -> page(t("plans").stream().filter(p -> {
            JSONObject s = p.getJSONObject("planSummaryInfo");
            return r.byMe("counselorUserId").test(s) && s.getIntValue("type") == 0
                    && (r.q("userId") == null || same(s.get("customerUserId"), r.q("userId")));
        }).map(this::planView).filter(v -> like(r.q("name"), v.get("planName"), v.get("nickName")))
                .sorted(Comparator.comparingInt(v -> -v.getIntValue("planId"))).collect(Collectors.toList()),
                r.qi("pageNum", 1), r.qi("pageSize", 10)));
        on("GET /api/counselor/getPlanByUserId", r -> t("plans").stream()
                .filter(p -> r.byMe("counselorUserId").test(p.getJSONObject("planSummaryInfo"))
                        && p.getJSONObject("planSummaryInfo").getIntValue("type") == r.qi("type", 1))
                .map(this::planView).collect(Collectors.toList()));
        on("GET /api/counselor/planInfoDetail", r -> planDetail(myPlan(r, r.need("planId"))));
        on("POST /api/counselor/createPlan", r -> {
            JSONObject row = planFromBody(r, r.body());
            row.getJSONObject("planSummaryInfo").put("createTime", now());
            return planView(insert("plans", "planId", row));
        });
        on("POST /api/counselor/updatePlan", r -> {
            JSONObject s = r.body().getJSONObject("planSummaryInfo");
            JSONObject old = myPlan(r, s == null ? null : s.get("planId"));
            old.getJSONObject("planSummaryInfo").forEach(s::putIfAbsent);
            s.put("updateTime", now());
            old.putAll(planFromBody(r, r.body()));
            return planView(old);
        });

        // orders
        on("GET /api/counselor/app/getOrder", r -> {
            int status = r.qi("orderStatus", 0);
            return page(where("orders", o -> r.byMe("counselorId").test(o) && (status == 0 || o.getIntValue("orderStatus") == status
                            || status == 6 && List.of(3, 4).contains(o.getIntValue("orderStatus")))
                            && (r.q("customerId") == null || same(o.get("customerId"), r.q("customerId")))).stream()
                    .map(this::orderView)
                    .filter(v -> like(r.q("nickName"), v.get("nickName"), v.get("applicant"), v.get("insurant"), v.get("orderNo"),
                            v.get("productName")))
                    .sorted(Comparator.comparing((JSONObject v) -> v.getString("orderCreateTime")).reversed())
                    .collect(Collectors.toList()), r.qi("pageNum", 1), r.qi("pageSize", 10));
        });
        on("GET /api/order/getOrderInfo", r -> {
            JSONObject o = need("orders", "orderId", r.need("orderId"), "订单不存在");
            return orderView(check(o, r.byMe("counselorId").test(o), "订单不存在"));
        });
        on("POST /api/counselor/createOrderApprove", r -> {
            JSONObject o = need("orders", "orderId", r.body().get("orderId"), "订单不存在");
            check(o, r.byMe("counselorId").test(o), "订单不存在");
            JSONObject c = myCustomer(r, r.body().get("userId"));
            if (o.get("customerId") != null) throw fail("该订单已关联用户");
            o.putAll(obj("customerId", c.get("userId"), "orderApproveStatus", "0"));
            return null;
        });

        // materials
        on("GET /api/material/getArticleInfo", r -> material(r, "articles", "materialArticleId"));
        on("GET /api/material/getImageInfo", r -> material(r, "images", "materialImageId"));
        on("GET /api/material/getVideoInfo", r -> material(r, "videos", "materialVideoId"));
        on("POST /api/material/addSendTotal", r -> {
            String[][] kinds = {{"articles", "materialArticleId"}, {"images", "materialImageId"}, {"videos", "materialVideoId"}};
            int kind = r.body().getIntValue("messageType");
            if (kind < 1 || kind > 3) throw fail("素材类型不正确");
            JSONObject m = need(kinds[kind - 1][0], kinds[kind - 1][1], r.body().get("resourceId"), "素材不存在");
            m.put("sendTotal", m.getIntValue("sendTotal") + Math.max(r.body().getIntValue("count"), 1));
            return m.get("sendTotal");
        });

        // chat
        on("GET /api/chat/getHistoryMsg", r -> {
            JSONObject chat = need("chats", "chatId", r.need("chatId"), "会话不存在");
            check(chat, r.byMe("counselorId").test(chat), "会话不存在");
            JSONObject before = r.q("msgId") == null ? null : one("messages", "msgId", r.q("msgId"));
            long limit = before == null ? Long.MAX_VALUE : before.getLongValue("chatMsgId");
            return where("messages", m -> same(m.get("chatId"), chat.get("chatId")) && m.getLongValue("chatMsgId") < limit).stream()
                    .sorted(Comparator.comparingLong((JSONObject m) -> -m.getLongValue("chatMsgId")))
                    .limit(Math.max(r.qi("pageSize", 20), 1)).map(BackendServer::messageRow).collect(Collectors.toList());
        });
        on("GET /api/chat/getLastMsgByUserId", r -> t("messages").stream()
                .filter(m -> where("chats", r.byMe("counselorId")).stream().anyMatch(c -> same(c.get("chatId"), m.get("chatId"))))
                .max(Comparator.comparingLong(m -> m.getLongValue("chatMsgId"))).map(BackendServer::messageRow).orElse(null));
        on("GET /api/chat/getCustomerChatList", r -> where("chats", r.byMe("counselorId")).stream().map(c -> {
            JSONObject last = t("messages").stream().filter(m -> same(m.get("chatId"), c.get("chatId")))
                    .max(Comparator.comparingLong(m -> m.getLongValue("chatMsgId"))).orElse(null);
            JSONObject customer = one("customers", "userId", c.get("userId"));
            return last == null ? null : obj("chatId", c.get("chatId"), "userId", c.get("userId"),
                    "nickName", customer == null ? c.get("name") : shownName(customer),
                    "userCode", customer == null ? null : customer.get("userCode"),
                    "msg", preview(last), "msgTime", last.getLongValue("sendTime"));
        }).filter(Objects::nonNull).sorted(Comparator.comparingLong((JSONObject x) -> -x.getLongValue("msgTime")))
                .collect(Collectors.toList()));
        on("POST /api/chat/createOperateChatRoom", r -> t("chats").stream()
                .filter(c -> r.byMe("counselorId").test(c) && c.getIntValue("userId") == 0).findFirst()
                .orElseGet(() -> insert("chats", "chatId", obj("userId", 0, "counselorId", r.meId(), "name", "运营助手"))).get("chatId"));
        on("GET /api/chat/getIsValidUser", r -> {
            JSONObject chat = one("chats", "chatId", r.need("chatId"));
            JSONObject c = chat == null ? null : one("customers", "userId", chat.get("userId"));
            return c != null && r.byMe("counselorId").test(chat) && ints(c, "counselorIds").contains(r.meId());
        });
        // Speech recognition can't be had here: a plain stand-in answers with a text made from the voice message that
        // the address names (its duration), and fails for an address that holds no voice message.
        on("POST /api/voice/toContent", r -> {
            String url = r.body().getString("url");
            String key = url == null || !url.contains("/oss/") ? null : url.substring(url.indexOf("/oss/") + 5);
            JSONObject voice = t("messages").stream().filter(m -> m.getIntValue("type") == 2 && key != null
                    && key.equals(m.getJSONObject("content").getString("url"))).reduce((a, b) -> b).orElse(null); // the newest
            if (voice == null) throw fail("暂不支持语音转文字");
            return obj("content", "语音 " + voice.getJSONObject("content").getIntValue("duration") + " 秒");
        });
    }
}
