/*
 * Answers the app's HTTP requests from one in-memory JSON store, built from the seed resources
 * with ${server} replaced by the bound base URL and array collections of later areas appended to
 * earlier ones. Routes are matched in registration order by method and path segment count, with
 * each "*" segment captured into Req.args; the first match wins. Each handler runs under the
 * store's lock, followed by a chat update, and its result is wrapped in the envelope chosen by the
 * path prefix: Fail gives a refusal envelope, Forbidden gives HTTP 403, and any other exception
 * gives HTTP 500 as plain text. start() must run before the app reads dordenor.server or
 * dordenor.xmpp, and stop() clears both properties.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stands in for the app's servers, which can't be had: half A's JSON API under /v1/ (envelope
 * {code, message, data}, code 0 = success; token in X-Dordenor-Authentication; HTTP 403 where a user
 * is needed) and half B's form API under /app/v1/ (envelope {i, result, usercod, data, message}).
 * Answers are computed from an in-memory store seeded from server/seed.json and from the request.
 * System properties: dordenor.port (port to bind; default a free one); start() sets dordenor.server
 * to the base URL, which the app's HttpConfig and HttpApi use as their host, and starts the chat server
 * (ChatServer), setting dordenor.xmpp to its host:port.
 */
public class StubServer {
    interface Handler { Object handle(Req r) throws Exception; }

    /** Refused: code 1 (half A) or result false (half B) with this message. */
    static class Fail extends RuntimeException { Fail(String message) { super(message); } }

    /** No valid token: HTTP 403, which the app takes as "log in again". */
    static class Forbidden extends RuntimeException {}

    /** A request: its path wildcards, and query, form and JSON body keys looked up case-insensitively. */
    static class Req {
        final HttpExchange ex;
        final List<String> args = new ArrayList<>();
        final Map<String, Object> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Object body;
        String usercod = "";
        /** The success answer's message (the app toasts it in places). */
        String message = "";

        Req(HttpExchange ex) {
            this.ex = ex;
            form(ex.getRequestURI().getRawQuery());
            String text = read(ex.getRequestBody());
            String type = header("Content-Type");
            if (type != null && type.contains("json")) {
                body = JSON.parse(text);
                if (body instanceof JSONObject) p.putAll((JSONObject) body);
            } else form(text);
        }

        private void form(String s) {
            if (s != null) for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (!kv.isEmpty()) p.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
            }
        }

        String s(String key) { Object v = p.get(key); return v == null ? null : v.toString(); }

        int i(String key, int def) { String v = s(key); return v == null || v.isEmpty() ? def : Integer.parseInt(v); }

        String need(String key) { String v = s(key); if (v == null || v.isEmpty()) throw new Fail("缺少参数" + key); return v; }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
    }

    /** Each area of the API adds its endpoints (Routes<area>.add) and its data (server/seed-<area>.json, merged into the store). */
    static final String[] AREAS = {"EstateSearch", "Estates", "Orders", "Account", "HouseKeeper", "PostFeed", "Posts", "UsedHouses",
            "NewHouse", "Deals", "MySotao", "SearchPay", "FindHouse"};
    private static StubServer instance;
    public final JSONObject db;
    private final String base;
    private final HttpServer http;
    private final ChatServer chat;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Random random = new Random();

    public static synchronized StubServer start() {
        if (instance == null) try {
            instance = new StubServer(Integer.parseInt(System.getProperty("dordenor.port", "0")));
            System.setProperty("dordenor.server", instance.base);
            System.setProperty("dordenor.xmpp", "127.0.0.1:" + instance.chat.port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return instance;
    }

    public void stop() {
        http.stop(0);
        chat.stop();
        synchronized (StubServer.class) {
            instance = null;
            System.clearProperty("dordenor.server");
            System.clearProperty("dordenor.xmpp");
        }
    }

    public static void main(String[] args) {
        System.out.println(start().base + " chat " + System.getProperty("dordenor.xmpp"));
    }

    private StubServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = JSON.parseObject(read(StubServer.class.getClassLoader().getResourceAsStream("server/seed.json")).replace("${server}", base));
        for (String area : AREAS) {
            InputStream more = StubServer.class.getClassLoader().getResourceAsStream("server/seed-" + area + ".json");
            if (more != null) JSON.parseObject(read(more).replace("${server}", base)).forEach((k, v) -> {
                if (v instanceof JSONArray && db.get(k) instanceof JSONArray) db.getJSONArray(k).addAll((JSONArray) v); else db.put(k, v);
            });
        }
        routes();
        RoutesEstateSearch.add(this); RoutesEstates.add(this); RoutesOrders.add(this); RoutesAccount.add(this);
        RoutesHouseKeeper.add(this); RoutesPostFeed.add(this); RoutesPosts.add(this); RoutesUsedHouses.add(this);
        RoutesNewHouse.add(this); RoutesDeals.add(this); RoutesMySotao.add(this); RoutesSearchPay.add(this); RoutesFindHouse.add(this);
        chat = new ChatServer(this);
        http.createContext("/", this::serve);
        http.start();
    }

    private void routes() {
        // half A (/v1/): the handler returns the envelope's data
        on("GET /v1/config", r -> {
            JSONObject c = db.getJSONObject("config").clone(), app = app(1);
            c.put("SiteList", db.get("sites"));
            Matcher m = Pattern.compile("App/v(\\d+(\\.\\d+)*)").matcher(String.valueOf(r.header("x-user-agent")));
            if (m.find() && newer(app.getString("version"), m.group(1)))
                c.put("NewVersionInfo", obj("Version", app.get("version"), "Feature", app.get("content"), "Url", app.get("url"), "ForceUpgrade", app.get("constraint")));
            return c;
        });
        on("GET /v1/home", r -> {
            Object site = site(r).get("SiteCode");
            IntFunction<List<JSONObject>> keywords = n -> list(where("hotKeywords", "SiteCode", site).filter(k -> eq(k.get("TransactionNumber"), n)));
            List<Object> items = new ArrayList<>();
            where("estates", "SiteCode", site).forEach(e -> items.add(obj("InfoType", 1, "Title", e.get("estateName"),
                    "Summary", e.get("estateAddress"), "ThumbnailImage", e.get("defaultImageUrl"), "Estate", estate(e, null))));
            where("articles", "SiteCode", site).forEach(a -> items.add(obj("InfoType", 2, "Title", a.get("Title"),
                    "Summary", a.get("Summary"), "LinkUrl", a.get("ArticleWebPageUrl"), "Article", article(a))));
            return obj("InfoItems", items,
                    "TopBanners", list(where("banners", "SiteCode", site).filter(b -> eq(b.get("place"), "top"))),
                    "middleBanners", list(where("banners", "SiteCode", site).filter(b -> eq(b.get("place"), "middle"))),
                    "menuServiceModules", list(rows("modules").filter(m -> m.getBooleanValue("menu"))),
                    "serviceModules", list(rows("modules").filter(m -> !m.getBooleanValue("menu"))),
                    "hotKeywords", keywords.apply(0),
                    "ESFHotKeywords", r.i("esf", 0) == 1 ? keywords.apply(1) : null,
                    "ZFHotKeywords", r.i("esf", 0) == 1 ? keywords.apply(2) : null);
        });
        // BannerModel {clickBannerID, viewBannerID[]}: counts kept on the banners
        on("POST /v1/banner/log", r -> {
            JSONObject click = find("banners", "BannerID", r.s("clickBannerID"));
            if (click != null) click.put("clicks", click.getIntValue("clicks") + 1);
            Object views = r.p.get("ViewBannerID");
            if (views instanceof JSONArray) ((JSONArray) views).forEach(id -> {
                JSONObject b = find("banners", "BannerID", id);
                if (b != null) b.put("views", b.getIntValue("views") + 1);
            });
            return null;
        });
        // categoryid 0 or absent: every category
        on("GET /v1/articles", r -> {
            Object site = site(r).get("SiteCode");
            int category = r.i("categoryid", 0);
            return pageA(list(where("articles", "SiteCode", site).filter(a -> category == 0 || a.getIntValue("ArticleCategoryID") == category)
                    .sorted(Comparator.comparing((JSONObject a) -> a.getString("PublishDate")).reversed())
                    .map(StubServer::article)), r, "itemList");
        });
        on("GET /v1/evaluations", r -> pageA(list(where("evaluations", "siteCode", site(r).get("SiteCode"))
                .filter(e -> e.getBooleanValue("isActive")).map(e -> {
                    JSONObject o = e.clone();
                    o.put("reportWebPageUrl", RoutesHouseKeeper.report(e).get("ReportWebPageUrl"));
                    return o;
                })), r, "itemList"));
        on("POST /v1/sms_captcha/send", r -> {
            db.getJSONObject("sms").put(r.need("CellPhone"), String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("POST /v1/sms_captcha/validate", r -> { captcha(r); return null; });
        on("POST /v1/register", r -> {
            captcha(r);
            if (find("users", "loginName", r.need("LoginName")) != null) throw new Fail("该用户名已被注册");
            int id = nextId("users", "userID");
            JSONObject u = obj("userID", id, "customerID", id, "userType", 0, "loginName", r.s("LoginName"), "nickName", r.s("LoginName"),
                    "cellphone", r.need("CellPhone"), "validatedCellphone", true, "password", r.need("Password"), "passwordStrength", r.s("PasswordStrength"));
            db.getJSONArray("users").add(u);
            db.getJSONObject("sms").remove(r.s("CellPhone"));
            return login(r, u);
        });
        on("POST /v1/login", r -> {
            JSONObject u = rows("users").filter(x -> eq(x.get("loginName"), r.s("LoginName")) || eq(x.get("cellphone"), r.s("LoginName"))).findFirst().orElse(null);
            if (u == null || !samePassword(u.get("password"), r.s("Password"))) throw new Fail("用户名或密码错误");
            return login(r, u);
        });
        on("GET /v1/account/get_user_info", r -> userOut(user(r)));
        // test hook, not part of the app's API: the last SMS code sent to a phone
        on("GET /stub/sms", r -> db.getJSONObject("sms").getString(r.s("phone")));

        // half B (/app/v1/, form POSTs): the handler returns the envelope's data
        on("POST /app/v1/app/version", r -> app(r.i("apptype", 1)));
        on("POST /app/v1/index/new", r -> {
            JSONObject site = rows("sites").filter(s -> String.valueOf(r.s("cityname")).contains(s.getString("SiteName"))).findFirst().orElse(null);
            return site == null ? new JSONArray() : list(where("articles", "SiteCode", site.get("SiteCode"))
                    .sorted((a, b) -> b.getString("PublishDate").compareTo(a.getString("PublishDate")))
                    .map(a -> pick(a, "id=ArticleID", "type=ArticleCategoryID", "title=Title", "content=Summary")));
        });
        on("POST /app/v1/app/website/list", r -> list(rows("sites").map(s -> pick(s, "id=SiteCode", "wid=SiteCode", "name=SiteName", "websitecode=SecondDomainName", "areaid", "ishot"))));
        on("POST /app/v1/app/websitevestin/list", r -> list(rows("sites").map(s -> pick(s, "id=SiteCode", "wid=SiteCode", "areaid"))));
        on("POST /app/v1/app/city/list", r -> db.get("cities"));
        on("POST /app/v1/app/business/list", r -> db.get("businesses"));
        on("POST /app/v1/app/cityarea/list", r -> list(where("areas", "cityid", r.need("cityid"))));
        on("POST /app/v1/user/statistics", r -> {
            JSONArray devices = db.getJSONArray("devices");
            if (!devices.contains(r.need("deviceid"))) devices.add(r.s("deviceid"));
            return null;
        });
    }

    // ---- the store ----

    /** A copy taken under the store's lock, so a test may read while a request writes. */
    public Stream<JSONObject> rows(String collection) {
        synchronized (db) { return new ArrayList<>(db.getJSONArray(collection)).stream().map(o -> (JSONObject) o); }
    }

    public Stream<JSONObject> where(String collection, String key, Object value) { return rows(collection).filter(o -> eq(o.get(key), value)); }

    public JSONObject find(String collection, String key, Object value) { return where(collection, key, value).findFirst().orElse(null); }

    int nextId(String collection, String key) { return rows(collection).mapToInt(o -> o.getIntValue(key)).max().orElse(0) + 1; }

    JSONObject app(int type) {
        JSONObject app = find("apps", "apptype", type);
        if (app == null) throw new Fail("没有该应用");
        return app;
    }

    /** The site named by header x-sitecode, else the first one. */
    JSONObject site(Req r) {
        JSONObject s = find("sites", "SiteCode", r.header("x-sitecode"));
        return s != null ? s : db.getJSONArray("sites").getJSONObject(0);
    }

    /** An estate as the app's EstateModel, for one of its property types (null: the first). */
    static JSONObject estate(JSONObject e, Object propertyTypeId) {
        JSONObject o = pick(e, "estateID", "estateName", "estateAddress", "estateArea", "defaultImageUrl", "tagNames", "analystName", "hasActivity", "hasProduct");
        JSONObject t = e.getJSONArray("propertyTypes").stream().map(x -> (JSONObject) x)
                .filter(x -> propertyTypeId == null || eq(x.get("propertyTypeID"), propertyTypeId)).findFirst().orElse(new JSONObject());
        o.putAll(t);
        o.put("priceInfo", pick(t, "averagePrice", "roomMinPrice"));
        return o;
    }

    /** An article as the app's ArticleInfo, with its page's address. */
    static JSONObject article(JSONObject a) {
        JSONObject o = a.clone();
        o.put("ArticleUrl", a.get("ArticleWebPageUrl"));
        return o;
    }

    void captcha(Req r) {
        if (!eq(db.getJSONObject("sms").get(r.need("CellPhone")), r.need("Captcha"))) throw new Fail("验证码错误");
    }

    /** Logs the user in: a new token in the response header; answers the LoginUser. */
    JSONObject login(Req r, JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.getJSONObject("tokens").put(token, u.get("userID"));
        u.put("lastLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.put("lastLoginIPAddress", r.ex.getRemoteAddress().getAddress().getHostAddress());
        u.put("lastLoginIsSuccessful", true);
        r.ex.getResponseHeaders().set("X-Dordenor-Authentication", token);
        return userOut(u);
    }

    /** The user of the request's token, else HTTP 403. */
    JSONObject user(Req r) {
        JSONObject u = find("users", "userID", db.getJSONObject("tokens").get(String.valueOf(r.header("x-dordenor-authentication"))));
        if (u == null) throw new Forbidden();
        return u;
    }

    static JSONObject userOut(JSONObject u) {
        JSONObject o = u.clone();
        o.remove("password");
        return o;
    }

    // ---- paging: half A {<listKey>, listInfo}, half B {count, list}; pages count from 1 ----

    static JSONObject pageA(List<?> all, Req r, String listKey) {
        int page = r.i("page", 1), size = r.i("pagesize", 10), from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return obj(listKey, all.subList(from, to), "listInfo", obj("isEnd", to >= all.size(), "pageNumber", page, "startIndex", from, "totalCount", all.size()));
    }

    static JSONObject pageB(List<?> all, Req r) {
        int page = r.i("currentpage", 1), size = r.i("pagesize", 10), from = Math.min((page - 1) * size, all.size());
        return obj("count", all.size(), "list", all.subList(from, Math.min(from + size, all.size())));
    }

    // ---- JSON helpers ----

    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    /** Copies keys: "key", or "newKey=oldKey". */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k.replaceAll("=.*", ""), src.get(k.replaceAll(".*=", "")));
        return o;
    }

    static <T> List<T> list(Stream<T> s) { return s.collect(Collectors.toList()); }

    /**
     * One user store for both halves: half A sends md5(password), half B md5(md5(md5(password))); a user
     * registered through either half logs in through both.
     */
    static boolean samePassword(Object stored, String sent) {
        return eq(stored, sent) || sent != null && eq(stored, md5(md5(sent))) || stored != null && eq(md5(md5(stored.toString())), sent);
    }

    static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", b));
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean eq(Object a, Object b) { return a != null && b != null && a.toString().equals(b.toString()); }

    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    static String read(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- the HTTP side ----

    void on(String route, Handler h) { routes.put(route, h); }

    private Handler route(Req r) {
        String[] k = (r.ex.getRequestMethod() + " " + r.ex.getRequestURI().getPath()).split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] p = e.getKey().split("/");
            boolean match = p.length == k.length;
            r.args.clear();
            for (int i = 0; match && i < p.length; i++) if (p[i].equals("*")) r.args.add(k[i]); else match = p[i].equals(k[i]);
            if (match) return e.getValue();
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean a = path.startsWith("/v1/"), b = path.startsWith("/app/");
        int status = 200;
        Object out;
        Req r = null;
        try {
            r = new Req(ex);
            Handler h = route(r);
            if (h == null) {
                status = 404;
                out = "no such endpoint: " + path;
            } else {
                Object data;
                synchronized (db) { data = h.handle(r); chat.update(this, a); }
                out = a ? obj("code", 0, "message", r.message, "data", data) : b ? envelopeB(r, true, data, r.message) : data;
            }
        } catch (Fail f) {
            out = b ? envelopeB(r, false, null, f.getMessage()) : obj("code", 1, "message", f.getMessage(), "data", null);
        } catch (Forbidden f) {
            status = 403;
            out = obj("code", 403, "message", "请重新登录", "data", null);
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e);
        }
        if (a && r != null) ex.getResponseHeaders().set("Set-Cookie", at(r));
        byte[] bytes = (out instanceof String ? (String) out : JSON.toJSONString(out, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (out instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Half A's web session cookie "at", which MiddleRequest keeps for the web pages: the user's token, else a visitor's id. */
    private String at(Req r) {
        String token = r.ex.getResponseHeaders().getFirst("X-Dordenor-Authentication"), sent = r.header("x-dordenor-authentication");
        synchronized (db) { if (token == null && sent != null && db.getJSONObject("tokens").containsKey(sent)) token = sent; }
        return "at=" + (token != null ? token : "visitor-" + (r.header("x-deviceid") != null ? r.header("x-deviceid") : UUID.randomUUID())) + "; Path=/";
    }

    private static JSONObject envelopeB(Req r, boolean result, Object data, String message) {
        return obj("i", r.s("i"), "result", result, "usercod", r.usercod, "data", data, "message", message);
    }
}
