package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pick;

/**
 * Half B's home.taofavorable/contrast/throughtrain/information endpoints (see StubServer): building
 * comparison, market news (from the articles), deals (coupons, group buys, seckills), coupon orders, group-buy
 * sign-up and the house-viewing bus.
 * A half-B user is the "users" row whose loginName or cellphone and password match the form's username and password.
 * hid is an estateID; htype (1 residential, 2 shop, 3 office) maps to the estate's propertyTypeID (1, 3, 2).
 */
final class RoutesDeals {
    static void add(StubServer s) {
        for (String k : new String[]{"orders", "carReservations"}) s.db.putIfAbsent(k, new JSONArray());

        s.on("POST /app/v1/newhouse/contrast/show", r -> contrast(s, r.need("hid")));

        // news: the day-by-day feed, and the guide (导购), info (资讯) and evaluation (测评) lists
        s.on("POST /app/v1/new/list", r -> {
            Map<String, List<JSONObject>> days = new LinkedHashMap<>();
            articles(s, r, 0).forEach(a -> days.computeIfAbsent(a.getString("PublishDate"), d -> new ArrayList<>())
                    .add(pick(news(s, a), "id", "title", "summary", "content=summary", "imgurl", "type")));
            List<JSONObject> feed = new ArrayList<>();
            days.forEach((day, items) -> {
                for (int i = 0; i < items.size(); i += 4) feed.add(obj("timespan", day, "list", items.subList(i, Math.min(i + 4, items.size()))));
            });
            return StubServer.pageB(feed, r).get("list");
        });
        String[][] lists = {{"guide", "1"}, {"info", "2"}, {"comment", "4"}};
        for (String[] l : lists)
            s.on("POST /app/v1/new/" + l[0], r -> StubServer.pageB(list(articles(s, r, Integer.parseInt(l[1])).map(a -> news(s, a))), r));

        // coupons
        for (String path : new String[]{"/app/v1/coupon/list", "/app/v1/newhouse/coupon/list"})
            s.on("POST " + path, r -> StubServer.pageB(list(deals(s, r, "favourCoupons", path).filter(c -> !ended(c)).map(c -> coupon(s, c))), r));
        s.on("POST /app/v1/coupon/show", r -> {
            JSONObject c = need(s, "favourCoupons", "fid", r.need("id"), "没有该优惠券"), o = coupon(s, c);
            o.putAll(pick(c, "id=fid", "content", "starttime", "endtime", "b2curl"));
            o.put("image", estate(s, c).get("defaultImageUrl"));
            return o;
        });
        s.on("POST /app/v1/user/mycoupon/favour", r -> {
            JSONObject u = user(s, r), c = need(s, "favourCoupons", "fid", r.need("id"), "没有该优惠券");
            if (ended(c)) throw new StubServer.Fail("优惠券已过期");
            if (c.getIntValue("stock") - sold(s, c) <= 0) throw new StubServer.Fail("优惠券已售完");
            int ctype = r.i("ctype", 1);
            String idnumber = r.need("idnumber");
            if (ctype == 1 && idnumber.length() != 18) throw new StubServer.Fail("身份证号码有误");
            String orderid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", s.db.getJSONArray("orders").size() + 1);
            s.db.getJSONArray("orders").add(obj("orderid", orderid, "ordertype", 3, "username", u.get("loginName"), "fid", c.get("fid"),
                    "hid", c.get("estateID"), "htype", c.get("htype"), "title", c.get("title"), "price", c.get("price"), "name", r.need("name"),
                    "tel", r.need("tel"), "ctype", ctype, "idnumber", idnumber, "equipment", r.s("equipment"), "paystate", 0, "createtime", now()));
            return orderid;
        });

        // group buys
        for (String path : new String[]{"/app/v1/grouppurchase/list", "/app/v1/newhouse/grouppurchase/list"})
            s.on("POST " + path, r -> StubServer.pageB(list(deals(s, r, "groupBuys", path).filter(g -> !ended(g)).map(g -> groupBuy(s, g))), r));
        s.on("POST /app/v1/grouppurchase/show", r -> {
            JSONObject g = need(s, "groupBuys", "id", r.need("id"), "没有该团购"), o = groupBuy(s, g), e = estate(s, g), u = optUser(s, r);
            o.putAll(pick(g, "htype", "content", "b2curl"));
            o.put("hid", g.getString("estateID"));
            o.put("hname", e.get("estateName"));
            o.put("averageprice", averagePrice(e, g.getIntValue("htype")));
            o.put("isenroll", u != null && enrolled(s, g, u));
            return o;
        });
        s.on("POST /app/v1/newhouse/grouppurchase/enroll", r -> {
            JSONObject u = user(s, r), g = need(s, "groupBuys", "id", r.need("id"), "没有该团购");
            if (ended(g)) throw new StubServer.Fail("团购已结束");
            if (enrolled(s, g, u)) throw new StubServer.Fail("您已报名");
            s.db.getJSONArray("groupEnrolls").add(obj("gid", g.get("id"), "username", u.get("loginName"), "tel", u.get("cellphone"), "time", now()));
            return null;
        });

        // seckills
        for (String path : new String[]{"/app/v1/seckill/list", "/app/v1/newhouse/seckill/list"})
            s.on("POST " + path, r -> StubServer.pageB(list(deals(s, r, "secKills", path).map(k -> secKill(s, k))), r));
        s.on("POST /app/v1/seckill/show", r -> {
            JSONObject k = need(s, "secKills", "id", r.need("id"), "没有该秒杀"), o = secKill(s, k), e = estate(s, k), room = room(e, k.get("roomId"));
            JSONObject type = find(e.getJSONArray("houseTypes"), "id", room.get("houseTypeId"));
            double area = room.getDoubleValue("area");
            Object real = extra(s, e, type).get("realarea");
            o.putAll(pick(k, "htype", "content"));
            o.put("hid", k.getString("estateID"));
            o.put("aid", type.getString("id"));
            o.put("hname", e.get("estateName"));
            o.put("image", e.get("defaultImageUrl"));
            o.put("housetype", type.getString("name") + " " + type.get("rooms") + "室" + type.get("halls") + "厅" + type.get("toilets") + "卫");
            o.put("roomname", room.getString("building") + room.getString("unit") + room.getString("number"));
            o.put("stype", o.getLongValue("surplustime") > 0 ? 2 : 1);
            o.put("newprice", o.get("currentprice"));
            o.put("building", room.getString("building").replaceAll("栋$", ""));
            o.put("danyuan", room.getString("unit").replaceAll("单元$", ""));
            o.put("floor", room.getString("floor"));
            o.put("roomnumber", Integer.parseInt(room.getString("number").replaceAll("\\D", "")));
            o.put("area", area);
            o.put("tarea", real != null ? real : area);
            o.put("unitprice", Math.round(room.getDoubleValue("price") / area));
            return o;
        });

        // the house-viewing bus
        s.on("POST /app/v1/newhouse/housebus/list", r -> StubServer.pageB(list(buses(s, r).map(b -> {
            JSONObject o = pick(b, "castid", "title", "feature", "favorable", "gathertime");
            o.put("number", busPeople(s, b));
            o.put("house", list(busEstates(s, b).map(e -> obj("title", e.get("estateName"), "img", e.get("defaultImageUrl"), "price", mainPrice(e)))));
            return o;
        })), r));
        s.on("POST /app/v1/newhouse/housebus/show", r -> {
            JSONObject b = need(s, "houseBuses", "castid", r.need("castid"), "没有该看房团");
            JSONObject o = pick(b, "castid", "title", "feature", "favorable", "gathertime", "area", "phone");
            o.put("number", String.valueOf(busPeople(s, b)));
            o.put("average", busEstates(s, b).mapToInt(RoutesDeals::mainPrice).filter(p -> p > 0).min().orElse(0));
            o.put("house", list(busEstates(s, b).map(e -> house(s, e))));
            return o;
        });
        s.on("POST /app/v1/newhouse/housebus/apply", r -> {
            String castid = r.s("castid");
            JSONObject b = castid == null || castid.isEmpty() ? null : need(s, "houseBuses", "castid", castid, "没有该看房团");
            if (b != null && time(b.getString("gathertime")) < System.currentTimeMillis()) throw new StubServer.Fail("报名已截止");
            s.db.getJSONArray("busApplies").add(obj("castid", castid, "name", r.need("name"), "tel", r.need("tel"), "number", Math.max(1, r.i("number", 1)), "time", now()));
            return null;
        });
        s.on("POST /app/v1/newhouse/housebus/reservationcar", r -> {
            JSONObject c = pick(new JSONObject(r.p), "tel", "reservationperson", "sex", "reservationtime", "buildingsname", "address", "pointx", "pointy", "username");
            for (String k : new String[]{"tel", "reservationperson", "reservationtime", "buildingsname"}) r.need(k);
            c.put("id", s.db.getJSONArray("carReservations").size() + 1);
            s.db.getJSONArray("carReservations").add(c);
            return null;
        });
    }

    // ---- comparison ----

    static JSONObject contrast(StubServer s, String hid) {
        JSONObject e = s.find("estates", "estateID", hid), p = s.find("estateProfiles", "estateID", hid);
        if (e == null || p == null) throw new StubServer.Fail("没有该楼盘");
        JSONObject general = p.getJSONObject("general").clone(), periphery = p.getJSONObject("periphery").clone();
        general.put("feature", String.join(",", e.getJSONArray("tagNames").toJavaList(String.class)));
        general.put("householdnumber", p.get("householdnumber"));
        periphery.put("address", e.get("estateAddress"));
        periphery.put("areaname", e.get("estateArea"));
        List<String> favours = list(Stream.concat(s.where("favourCoupons", "estateID", hid), s.where("groupBuys", "estateID", hid))
                .filter(d -> !ended(d)).map(d -> d.getString("title")));
        List<JSONObject> evs = list(s.where("evaluations", "estateID", hid));
        Map<Integer, List<JSONObject>> byRooms = new TreeMap<>();
        e.getJSONArray("houseTypes").stream().map(t -> (JSONObject) t).filter(t -> t.getIntValue("propertyTypeID") == 1)
                .forEach(t -> byRooms.computeIfAbsent(t.getIntValue("rooms"), n -> new ArrayList<>()).add(t));
        List<JSONObject> apartment = new ArrayList<>();
        byRooms.forEach((rooms, types) -> apartment.add(obj("tname", rooms + "室", "type", rooms, "data", list(types.stream().map(t -> {
            JSONObject d = obj("img", "/img/housetype" + t.get("id") + ".jpg", "name", t.get("name"),
                    "totalprice", Math.round(t.getDoubleValue("price") / 1000) / 10.0, "builtupbrea", t.get("area"));
            d.putAll(extra(s, e, t));
            return d;
        })))));
        return obj("id", e.getString("estateID"), "name", e.get("estateName"), "iamge", e.get("defaultImageUrl"), "general", general,
                "periphery", periphery,
                "price", obj("averageprice", averagePrice(e, 1), "favourable", favours.isEmpty() ? "暂无" : String.join("；", favours),
                        "propertycharges", p.get("propertycharges"), "pricetrends", p.get("pricetrends")),
                "progress", p.get("progress"),
                "score", obj("total", avg(evs, "totalScore"), "housetype", avg(evs, "houseTypeScore"), "mating", avg(evs, "nearByScore"),
                        "environment", avg(evs, "enviromentScore"), "traffic", p.get("traffic"), "number", evs.size()),
                "apartment", apartment);
    }

    static double avg(List<JSONObject> rows, String key) {
        return Math.round(rows.stream().mapToDouble(x -> x.getDoubleValue(key)).average().orElse(0) * 10) / 10.0;
    }

    /** A house type's areas and feature from the estate's profile. */
    static JSONObject extra(StubServer s, JSONObject e, JSONObject type) {
        JSONObject p = s.find("estateProfiles", "estateID", e.get("estateID")), x = p == null ? null : p.getJSONObject("housetypes").getJSONObject(type.getString("id"));
        return x == null ? new JSONObject() : x;
    }

    // ---- news ----

    /** The articles of the request's site (websitecode), newest first; category 0 = all. */
    static Stream<JSONObject> articles(StubServer s, StubServer.Req r, int category) {
        Object site = site(s, r);
        return s.rows("articles").filter(a -> site == null || eq(a.get("SiteCode"), site))
                .filter(a -> category == 0 || a.getIntValue("ArticleCategoryID") == category)
                .sorted((a, b) -> b.getString("PublishDate").compareTo(a.getString("PublishDate")));
    }

    static JSONObject news(StubServer s, JSONObject a) {
        JSONObject e = s.find("estates", "estateID", a.get("estateID"));
        return obj("id", a.getString("ArticleID"), "title", a.get("Title"), "summary", a.get("Summary"),
                "imgurl", e == null ? null : e.get("defaultImageUrl"), "type", a.get("ArticleCategoryID"));
    }

    // ---- deals ----

    /** A deal collection filtered by the request: its site, its htype, and its hid on the /newhouse/ lists. */
    static Stream<JSONObject> deals(StubServer s, StubServer.Req r, String collection, String path) {
        Object site = site(s, r);
        return s.rows(collection).filter(d -> site == null || eq(estate(s, d).get("SiteCode"), site))
                .filter(d -> r.s("htype") == null || eq(d.get("htype"), r.s("htype")))
                .filter(d -> !path.contains("/newhouse/") || eq(d.get("estateID"), r.s("hid")));
    }

    static JSONObject coupon(StubServer s, JSONObject c) {
        int sold = sold(s, c);
        JSONObject o = pick(c, "fid", "title", "price", "offerprice", "value", "valuetype");
        o.put("buildingname", estate(s, c).get("estateName"));
        o.put("imgurl", estate(s, c).get("defaultImageUrl"));
        o.put("maxnumber", Math.max(0, c.getIntValue("stock") - sold));
        o.put("salenumber", sold);
        return o;
    }

    static int sold(StubServer s, JSONObject c) {
        return (int) s.rows("orders").filter(o -> eq(o.get("ordertype"), 3) && eq(o.get("fid"), c.get("fid"))).count();
    }

    static JSONObject groupBuy(StubServer s, JSONObject g) {
        JSONObject o = pick(g, "id", "title", "endtime");
        o.put("buildingname", estate(s, g).get("estateName"));
        o.put("imgurl", estate(s, g).get("defaultImageUrl"));
        o.put("joinnum", s.where("groupEnrolls", "gid", g.get("id")).count());
        return o;
    }

    static boolean enrolled(StubServer s, JSONObject g, JSONObject u) {
        return s.where("groupEnrolls", "gid", g.get("id")).anyMatch(x -> eq(x.get("username"), u.get("loginName")));
    }

    static JSONObject secKill(StubServer s, JSONObject k) {
        JSONObject e = estate(s, k), room = room(e, k.get("roomId"));
        return obj("id", k.get("id"), "title", k.get("title"), "buildingname", e.get("estateName"), "imgurl", e.get("defaultImageUrl"),
                "currentprice", k.get("newprice"), "oldprice", room.get("price"), "surplustime", Math.max(0, time(k.getString("starttime")) - System.currentTimeMillis()));
    }

    /** A room of the estate, with its building's and unit's names. */
    static JSONObject room(JSONObject e, Object id) {
        for (Object b : e.getJSONArray("buildings"))
            for (Object u : ((JSONObject) b).getJSONArray("units"))
                for (Object x : ((JSONObject) u).getJSONArray("rooms"))
                    if (eq(((JSONObject) x).get("id"), id)) {
                        JSONObject room = ((JSONObject) x).clone();
                        room.put("building", ((JSONObject) b).get("name"));
                        room.put("unit", ((JSONObject) u).get("name"));
                        return room;
                    }
        throw new StubServer.Fail("没有该房源");
    }

    // ---- the bus ----

    static Stream<JSONObject> buses(StubServer s, StubServer.Req r) {
        Object site = site(s, r);
        return s.rows("houseBuses").filter(b -> site == null || eq(b.get("SiteCode"), site));
    }

    static Stream<JSONObject> busEstates(StubServer s, JSONObject b) {
        return b.getJSONArray("estates").stream().map(id -> s.find("estates", "estateID", id)).filter(e -> e != null);
    }

    static int busPeople(StubServer s, JSONObject b) {
        return s.where("busApplies", "castid", b.get("castid")).mapToInt(a -> a.getIntValue("number")).sum();
    }

    /** The average price of the estate's main (first) property type. */
    static int mainPrice(JSONObject e) {
        return e.getJSONArray("propertyTypes").getJSONObject(0).getIntValue("averagePrice");
    }

    /** An estate as CommentHousesST, of its main property type. */
    static JSONObject house(StubServer s, JSONObject e) {
        JSONObject p = s.find("estateProfiles", "estateID", e.get("estateID"));
        List<Integer> types = list(e.getJSONArray("propertyTypes").stream().map(t -> ((JSONObject) t).getIntValue("propertyTypeID")));
        int main = types.get(0);
        return obj("hid", e.getString("estateID"), "name", e.get("estateName"), "imgurl", e.get("defaultImageUrl"), "address", e.get("estateAddress"),
                "areaname", e.get("estateArea"), "averageprice", mainPrice(e), "htype", main == 3 ? 2 : main == 2 ? 3 : 1, "coord", p == null ? null : p.get("coord"),
                "features", String.join(",", e.getJSONArray("tagNames").toJavaList(String.class)),
                "htypes", obj("id", e.get("estateID"), "hasdwell", types.contains(1), "hasshop", types.contains(3), "hasoffice", types.contains(2)));
    }

    // ---- helpers ----

    static JSONObject estate(StubServer s, JSONObject row) {
        JSONObject e = s.find("estates", "estateID", row.get("estateID"));
        if (e == null) throw new StubServer.Fail("没有该楼盘");
        return e;
    }

    static int averagePrice(JSONObject e, int htype) {
        JSONObject t = find(e.getJSONArray("propertyTypes"), "propertyTypeID", htype == 2 ? 3 : htype == 3 ? 2 : 1);
        return t == null ? 0 : t.getIntValue("averagePrice");
    }

    static JSONObject find(JSONArray a, String key, Object value) {
        return a.stream().map(x -> (JSONObject) x).filter(x -> eq(x.get(key), value)).findFirst().orElse(null);
    }

    static JSONObject need(StubServer s, String collection, String key, String value, String missing) {
        JSONObject o = s.find(collection, key, value);
        if (o == null) throw new StubServer.Fail(missing);
        return o;
    }

    /** The SiteCode named by the form's websitecode, or null for all sites. */
    static Object site(StubServer s, StubServer.Req r) {
        JSONObject site = s.find("sites", "SecondDomainName", r.s("websitecode"));
        return site == null ? null : site.get("SiteCode");
    }

    static JSONObject optUser(StubServer s, StubServer.Req r) {
        String name = r.s("username");
        JSONObject u = name == null ? null : s.rows("users").filter(x -> eq(x.get("loginName"), name) || eq(x.get("cellphone"), name)).findFirst().orElse(null);
        return u != null && StubServer.samePassword(u.get("password"), r.s("password")) ? u : null;
    }

    static JSONObject user(StubServer s, StubServer.Req r) {
        JSONObject u = optUser(s, r);
        if (u == null) throw new StubServer.Fail("请先登录");
        return u;
    }

    static boolean ended(JSONObject deal) {
        return time(deal.getString("endtime")) < System.currentTimeMillis();
    }

    static long time(String t) {
        try {
            return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(t).getTime();
        } catch (ParseException e) {
            throw new StubServer.Fail("时间格式有误");
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
