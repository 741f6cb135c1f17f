/*
 * Registers POST handlers on the StubServer that answer from the seed rows in s.db and return JSON
 * objects or lists built from them. Lookups go through estate, houseType, unit and
 * RoutesSearchPay.room, and each of these raises Fail when the id matches nothing. Write endpoints
 * change the shared s.db arrays in place, so later reads see the change. A new mark first removes
 * the same user's earlier mark for that estate and htype. collect/add skips an entry that is
 * already present. collect/cancel also drops the user's fhFollows rows for the same id.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import server.StubServer.Fail;
import server.StubServer.Req;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pageB;
import static server.StubServer.pick;

/**
 * Half B's home.newhouse endpoints (see StubServer): new-house lists, map and recommendations,
 * a building's details and base info, house types, rooms and their distribution, dynamics, comments, marks
 * and collections. Buildings are seed.json's estates (hid = estateID; htype 1/2/3 = propertyTypeID 1/3/2),
 * with the detail pages' extras in "nhDetails"; the user is the one of RoutesDeals.user.
 */
final class RoutesNewHouse {
    static void add(StubServer s) {
        s.on("POST /app/v1/newhouse/list", r -> {
            String price = r.s("pricekey"), feature = r.s("featurekey"), business = r.s("businesskey");
            int area = r.i("areakey", 0);
            return pageB(list(RoutesSearchPay.houses(s, r, e -> (area == 0 || eq(e.get("areaid"), area))
                    && (empty(business) || s.where("businesses", "name", business).anyMatch(b -> eq(b.get("id"), e.get("businessid"))))
                    && (empty(feature) || e.getJSONArray("tagNames").contains(feature))
                    && (r.i("ispoop", 0) == 0 || RoutesSearchPay.rooms(e).anyMatch(x -> x.getIntValue("status") == 1)))
                    .stream().peek(h -> h.put("averageprice", RoutesDeals.averagePrice(estate(s, h.get("hid")), r.i("htype", 1))))
                    .filter(h -> inRange(h.getIntValue("averageprice"), price))), r);
        });
        s.on("POST /app/v1/newhouse/recommend", r -> {
            List<JSONObject> out = list(RoutesSearchPay.houses(s, r, e -> detail(s, e.get("estateID")) != null).stream()
                    .map(h -> obj("type", 1, "title", h.get("name") + "新开盘")));
            s.rows("groupBuys").filter(g -> eq(g.get("htype"), r.i("htype", 1)) && !RoutesDeals.ended(g))
                    .forEach(g -> out.add(obj("type", 2, "title", g.get("title"))));
            return out;
        });
        s.on("POST /app/v1/newhouse/map", r -> {
            List<JSONObject> houses = RoutesSearchPay.houses(s, r, e -> r.i("ispoop", 0) == 0 || RoutesSearchPay.rooms(e).anyMatch(x -> x.getIntValue("status") == 1));
            Map<String, List<JSONObject>> byArea = houses.stream().collect(Collectors.groupingBy(h -> h.getString("areaname"), LinkedHashMap::new, Collectors.toList()));
            List<JSONObject> areas = new ArrayList<>();
            byArea.forEach((name, hs) -> areas.add(obj("areaid", estate(s, hs.get(0).get("hid")).get("areaid"), "areaname", name,
                    "buildings", list(hs.stream().map(h -> obj("hid", h.get("hid"), "buildingname", h.get("name"), "point", coord(s, h.get("hid")),
                            "price", RoutesDeals.averagePrice(estate(s, h.get("hid")), r.i("htype", 1)), "types", h.get("htypes")))))));
            JSONObject site = s.find("sites", "SecondDomainName", r.s("websitecode"));
            return obj("cityname", site == null ? "" : site.get("SiteName"), "count", houses.size(), "arealist", areas);
        });

        s.on("POST /app/v1/newhouse/show", r -> {
            JSONObject e = estate(s, r.need("hid")), d = detailOf(s, e);
            int htype = r.i("htype", 1), price = RoutesDeals.averagePrice(e, htype);
            JSONObject p = s.find("estateProfiles", "estateID", e.get("estateID")), u = RoutesDeals.optUser(s, r);
            List<JSONObject> marks = list(marks(s, e, htype));
            JSONObject o = pick(d, "phone", "developer", "openingtime", "submittime", "traffic", "bayarea", "district", "shoptype", "officetype",
                    "issandmap", "picture=pictures", "lineuser=lineusers", "allfund", "mortgage", "staging", "favorable");
            o.putAll(obj("hid", e.getString("estateID"), "title", e.get("estateName"), "address", e.get("estateAddress"), "areaname", e.get("estateArea"),
                    "averageprive", price, "coordinate", coord(s, e.get("estateID")), "shareurl", s.db.getString("nhBase") + "app/html/building.html?hid=" + e.get("estateID"),
                    "iscollect", u != null && collected(s, u, e.get("estateID"), htype),
                    "housetype", housetypes(s, e, htype, null),
                    "stnew", dynamics(s, e.get("estateID"), htype).findFirst().orElse(null),
                    "comment", list(comments(s, e.get("estateID"), htype, null).limit(2).map(c -> obj("username", c.get("username"),
                            "headimg", c.get("userphoto"), "content", c.get("content"), "customertime", c.get("publishtime"), "publishtime", c.get("publishtime")))),
                    "grade", obj("number", marks.size(), "total", avg(marks, "total"), "housetype", avg(marks, "planning"), "mating", avg(marks, "mating"),
                            "traffic", avg(marks, "traffic"), "environment", avg(marks, "environment")),
                    "averagepricechats", p == null ? null : list(p.getJSONArray("pricetrends").stream().map(t -> pick((JSONObject) t, "AveragePrice=price", "AdjustTime=time"))),
                    "equalhouse", equal(s, r, e, htype), "newfavorable", newFavorable(s, e, htype), "rownumber", rownumber(s, e, d)));
            return o;
        });
        s.on("POST /app/v1/newhouse/baseinfo", r -> {
            JSONObject e = estate(s, r.need("hid")), o = detailOf(s, e).getJSONObject("baseinfo").clone();
            o.putAll(obj("areaname", e.get("estateArea"), "opentime", detailOf(s, e).get("openingtime"), "intime", detailOf(s, e).get("submittime"),
                    "developers", detailOf(s, e).get("developer"), "bayarea", detailOf(s, e).get("bayarea")));
            return o;
        });
        s.on("POST /app/v1/newhouse/dynamic/list", r -> pageB(list(dynamics(s, r.need("hid"), r.i("htype", 1))), r));

        // comments: on a building (comment/*: hid, htype) or on a house type (housetype/*: id)
        s.on("POST /app/v1/newhouse/comment/list", r -> pageB(list(comments(s, r.need("hid"), r.i("htype", 1), null)), r));
        s.on("POST /app/v1/newhouse/housetype/comment", r -> pageB(list(comments(s, null, 0, r.need("id"))), r));
        s.on("POST /app/v1/newhouse/comment/add", r -> comment(s, r, estate(s, r.need("hid")).get("estateID"), r.i("htype", 1), null));
        s.on("POST /app/v1/newhouse/housetype/add", r -> {
            JSONObject[] t = houseType(s, r.need("id"));
            return comment(s, r, t[0].get("estateID"), htypeOf(t[1]), t[1].get("id"));
        });
        s.on("POST /app/v1/newhouse/mark", r -> {
            JSONObject u = RoutesDeals.user(s, r), e = estate(s, r.need("hid"));
            JSONObject m = obj("estateID", e.get("estateID"), "htype", r.i("htype", 1), "username", u.get("loginName"));
            int sum = 0;
            for (String k : new String[]{"total", "planning", "mating", "traffic", "environment"}) {
                int v = r.i(k, 0);
                sum += v;
                if (v < 0 || v > 5) throw new Fail("评分应为0到5分");
                m.put(k, v);
            }
            if (sum == 0) throw new Fail("请先打分");
            s.db.getJSONArray("nhMarks").removeIf(x -> eq(((JSONObject) x).get("estateID"), e.get("estateID"))
                    && eq(((JSONObject) x).get("htype"), m.get("htype")) && eq(((JSONObject) x).get("username"), m.get("username")));
            s.db.getJSONArray("nhMarks").add(m);
            return null;
        });

        // collections: a building (type = htype 1/2/3; BuildingDetails sends htype) or a house type / room (type 2 / 3 on those screens)
        s.on("POST /app/v1/collect/add", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            if (!collected(s, u, r.need("id"), type(r)))
                s.db.getJSONArray("nhCollects").add(obj("username", u.get("loginName"), "id", r.s("id"), "type", type(r)));
            return null;
        });
        s.on("POST /app/v1/collect/cancel", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            s.db.getJSONArray("nhCollects").removeIf(x -> eq(((JSONObject) x).get("username"), u.get("loginName"))
                    && eq(((JSONObject) x).get("id"), r.need("id")) && eq(((JSONObject) x).get("type"), type(r)));
            // the buy-house assistant's followed houses (RoutesFindHouse's fhFollows) are cancelled here too
            s.db.getJSONArray("fhFollows").removeIf(f -> eq(((JSONObject) f).get("username"), u.get("loginName")) && eq(((JSONObject) f).get("hid"), r.s("id")));
            return null;
        });

        // house types, their distribution over buildings, and rooms
        s.on("POST /app/v1/newhouse/housetype/show", r -> {
            JSONObject[] t = houseType(s, r.need("id"));
            JSONObject e = t[0], h = t[1], u = RoutesDeals.optUser(s, r);
            int htype = htypeOf(h);
            double price = h.getDoubleValue("price");
            List<JSONObject> ts = list(RoutesSearchPay.rooms(e).filter(x -> eq(x.get("houseTypeId"), h.get("id"))));
            return obj("tid", h.getString("id"), "timg", img(s, h, false), "tname", h.get("name"), "hid", e.getString("estateID"), "htype", htype,
                    "hname", e.get("estateName"), "totalprice", String.format("%.1f", price / 10000), "salenum", ts.stream().filter(x -> x.getIntValue("status") == 1).count(),
                    "buildarea", h.get("area"), "area", h.get("area"), "phone", detailOf(s, e).get("phone"), "apartmenttype", apartment(h),
                    "allfund", detailOf(s, e).get("allfund"), "staging", detailOf(s, e).get("staging"), "mortgage", detailOf(s, e).get("mortgage"),
                    "favorable", detailOf(s, e).get("favorable"), "description", apartment(h) + "，建筑面积" + h.get("area") + "平", "isproducts", !ts.isEmpty(),
                    "areaname", e.get("estateArea"), "tpicture", list(Stream.of(img(s, h, true))), "iscollect", u != null && collected(s, u, h.get("id"), 2),
                    "tcomment", list(comments(s, null, 0, h.get("id")).limit(2).map(c -> obj("username", c.get("username"), "headimg", c.get("userphoto"),
                            "content", c.get("content"), "customertime", c.get("publishtime"), "publishtime", c.get("publishtime")))),
                    "ot_housetype", housetypes(s, e, htype, h.get("id")), "equalhouse", equal(s, r, e, htype), "lineuse", detailOf(s, e).get("lineusers"));
        });
        s.on("POST /app/v1/newhouse/housetype/distribute", r -> {
            JSONObject[] t = houseType(s, r.need("id"));
            return list(t[0].getJSONArray("buildings").stream().map(b -> (JSONObject) b).map(b -> obj("id", b.getString("id"), "building", b.get("name"),
                    "units", list(b.getJSONArray("units").stream().map(u -> (JSONObject) u).map(u -> obj("unit", u.get("name"),
                            "floors", list(group(u, x -> eq(x.get("houseTypeId"), t[1].get("id"))).entrySet().stream().map(f -> obj("floor", f.getKey() + "层",
                                    "rooms", list(f.getValue().stream().map(x -> obj("id", x.getString("id"), "room", x.get("number"))))))))))))
                    .filter(b -> b.getJSONArray("units").stream().anyMatch(u -> !((JSONObject) u).getJSONArray("floors").isEmpty())));
        });
        s.on("POST /app/v1/newhouse/room/show", r -> {
            JSONObject[] f = RoutesSearchPay.room(s, r.need("id"));
            JSONObject e = f[0], x = f[1], b = f[2], h = findType(e, x.get("houseTypeId")), unit = unitOf(b, x), u = RoutesDeals.optUser(s, r);
            double price = x.getDoubleValue("price");
            return obj("aid", h.getString("id"), "buildingid", b.getString("id"), "unitid", unit.getString("id"), "floorid", x.getString("floor"),
                    "areaname", e.get("estateArea"), "iscollect", u != null && collected(s, u, x.get("id"), 3), "htype", htypeOf(h),
                    "tid", h.getString("id"), "timg", img(s, h, false), "hid", e.getString("estateID"), "hname", e.get("estateName"),
                    "price", Math.round(price / x.getDoubleValue("area")), "totalprice", price, "buildarea", x.get("area"), "area", x.get("area"),
                    "indoorarea", Math.round(x.getDoubleValue("area") * 80) / 100.0, "buypay", price * 0.3, "floor", x.getString("floor"), "phone", detailOf(s, e).get("phone"),
                    "allfund", percent(detailOf(s, e), "allfund"), "staging", percent(detailOf(s, e), "staging"), "mortgage", percent(detailOf(s, e), "mortgage"), "building", number(e.getJSONArray("buildings"), b),
                    "unit", number(b.getJSONArray("units"), unit), "roomnumber", x.get("number"), "favorable", detailOf(s, e).get("favorable"), "apartmenttype", apartment(h),
                    "tpicture", list(Stream.of(img(s, h, true))), "buyinfo", x.getIntValue("status") == 1 ? "可售" : "已售");
        });
        // choosing by building: house types with their buildings and units, then a unit's floors and rooms
        s.on("POST /app/v1/newhouse/dynamic/buildingdistributioncontrol", r -> {
            JSONObject e = estate(s, r.need("hid"));
            int type = r.i("htype", 1) == 2 ? 3 : r.i("htype", 1) == 3 ? 2 : 1;
            return list(e.getJSONArray("houseTypes").stream().map(h -> (JSONObject) h).filter(h -> eq(h.get("propertyTypeID"), type))
                    .map(h -> obj("id", h.get("id"), "ApartmentId", h.getString("id"), "Summary", h.get("name") + " " + apartment(h),
                            "BuildingsList", list(e.getJSONArray("buildings").stream().map(b -> (JSONObject) b)
                                    .filter(b -> RoutesSearchPay.rooms(obj("buildings", new JSONArray(list(Stream.of(b))))).anyMatch(x -> eq(x.get("houseTypeId"), h.get("id"))))
                                    .map(b -> obj("id", b.get("id"), "Pid", h.getString("id"), "BuildingsId", b.getString("id"), "BuildingName", number(e.getJSONArray("buildings"), b), "did", b.get("id"),
                                            "UnitsList", list(b.getJSONArray("units").stream().map(u -> (JSONObject) u).map(u -> obj("id", u.get("id"),
                                                    "Pid", b.getString("id"), "UnitId", u.getString("id"), "UnitName", number(b.getJSONArray("units"), u), "did", b.get("id"), "FloorList", new JSONArray())))))))));
        });
        s.on("POST /app/v1/newhouse/dynamic/housesforsource", r -> {
            JSONObject[] f = unit(s, r.need("floorunitid"));
            return list(group(f[1], x -> eq(f[0].get("id"), r.s("floorbuildingsid"))
                    && (empty(r.s("apartmentid")) || eq(x.get("houseTypeId"), r.s("apartmentid")))).entrySet().stream().map(g -> obj("id", g.getKey(),
                    "Pid", f[1].getString("id"), "FloorId", String.valueOf(g.getKey()), "FloorName", String.valueOf(g.getKey()),
                    "RoomsList", list(g.getValue().stream().map(x -> obj("id", x.get("id"), "Pid", String.valueOf(g.getKey()), "RoomNumber", x.get("number"),
                            "HouseSourceId", x.getString("id"), "RentalStatus", x.getIntValue("status") == 1 ? 0 : 1))))));
        });
    }

    // ---- helpers ----

    static boolean empty(String v) { return v == null || v.isEmpty() || "null".equals(v); }

    /** "min-max" (yuan per square metre) holds price; no key holds all. */
    static boolean inRange(int price, String key) {
        if (empty(key)) return true;
        String[] p = key.split("-");
        return price >= Long.parseLong(p[0]) && price < Long.parseLong(p[1]);
    }

    static JSONObject estate(StubServer s, Object hid) {
        JSONObject e = s.find("estates", "estateID", hid);
        if (e == null) throw new Fail("没有该楼盘");
        return e;
    }

    static JSONObject detail(StubServer s, Object hid) { return s.find("nhDetails", "estateID", hid); }

    static JSONObject detailOf(StubServer s, JSONObject e) {
        JSONObject d = detail(s, e.get("estateID"));
        return d != null ? d : obj("baseinfo", new JSONObject(), "pictures", new JSONArray(), "lineusers", new JSONArray());
    }

    static String coord(StubServer s, Object hid) {
        JSONObject p = s.find("estateProfiles", "estateID", hid);
        return p == null ? null : p.getString("coord");
    }

    /** A payment way's discount (e.g. 全款 98%); 0 where the building offers none. */
    static double percent(JSONObject detail, String key) {
        String v = detail.getString(key);
        return empty(v) ? 0 : Double.parseDouble(v);
    }

    static double avg(List<JSONObject> rows, String key) {
        return rows.stream().mapToInt(x -> x.getIntValue(key)).average().orElse(0);
    }

    static Stream<JSONObject> marks(StubServer s, JSONObject e, int htype) {
        return s.rows("nhMarks").filter(m -> eq(m.get("estateID"), e.get("estateID")) && eq(m.get("htype"), htype));
    }

    static Stream<JSONObject> dynamics(StubServer s, Object hid, int htype) {
        return s.rows("nhDynamics").filter(d -> eq(d.get("estateID"), hid) && eq(d.get("htype"), htype))
                .sorted((a, b) -> b.getString("publishtime").compareTo(a.getString("publishtime")))
                .map(d -> pick(d, "id", "title", "content", "img", "publishtime"));
    }

    /** Newest first, as Comment2; a building's own comments (aid null) or those on one house type. */
    static Stream<JSONObject> comments(StubServer s, Object hid, int htype, Object aid) {
        return s.rows("nhComments").filter(c -> aid != null ? eq(c.get("aid"), aid) : c.get("aid") == null && eq(c.get("estateID"), hid) && eq(c.get("htype"), htype))
                .sorted((a, b) -> b.getIntValue("id") - a.getIntValue("id")).map(c -> {
                    JSONObject u = s.rows("users").filter(x -> eq(x.get("loginName"), c.get("username")) || eq(x.get("cellphone"), c.get("username"))).findFirst().orElse(null);
                    return obj("username", u != null && !empty(u.getString("nickName")) ? u.get("nickName") : c.get("username"),
                            "userphoto", u == null ? null : u.get("avatarImageUrl"), "content", c.get("content"), "publishtime", c.get("publishtime"));
                });
    }

    static Object comment(StubServer s, Req r, Object hid, int htype, Object aid) {
        JSONObject u = RoutesDeals.user(s, r);
        String content = r.need("content").trim();
        if (content.isEmpty()) throw new Fail("请输入评论内容");
        s.db.getJSONArray("nhComments").add(obj("id", s.nextId("nhComments", "id"), "estateID", hid, "htype", htype, "aid", aid,
                "username", u.get("loginName"), "content", content, "equipment", r.s("equipment"),
                "publishtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        return null;
    }

    /** A collection's type: "type", else "htype" (BuildingDetails). */
    static int type(Req r) { return r.i("type", r.i("htype", 1)); }

    static boolean collected(StubServer s, JSONObject u, Object id, int type) {
        return s.rows("nhCollects").anyMatch(c -> eq(c.get("username"), u.get("loginName")) && eq(c.get("id"), id) && eq(c.get("type"), type));
    }

    static int htypeOf(JSONObject houseType) {
        int t = houseType.getIntValue("propertyTypeID");
        return t == 3 ? 2 : t == 2 ? 3 : 1;
    }

    static String apartment(JSONObject h) { return h.get("rooms") + "室" + h.get("halls") + "厅" + h.get("toilets") + "卫"; }

    /** A house type's plan: server-relative (timg, which the app prefixes with the host) or full. */
    static String img(StubServer s, JSONObject h, boolean full) { return (full ? s.db.getString("nhBase") : "/") + "img/ht" + h.get("id") + ".jpg"; }

    /** {estate, house type} of a house type id. */
    static JSONObject[] houseType(StubServer s, String id) {
        for (JSONObject e : list(s.rows("estates"))) {
            JSONObject h = findType(e, id);
            if (h != null) return new JSONObject[]{e, h};
        }
        throw new Fail("没有该户型");
    }

    static JSONObject findType(JSONObject e, Object id) { return RoutesDeals.find(e.getJSONArray("houseTypes"), "id", id); }

    /** The estate's house types of htype (less one), grouped by rooms, as [Housetype{tname, data:[Cover]}]. */
    static List<JSONObject> housetypes(StubServer s, JSONObject e, int htype, Object except) {
        int type = htype == 2 ? 3 : htype == 3 ? 2 : 1;
        Map<String, List<JSONObject>> groups = e.getJSONArray("houseTypes").stream().map(h -> (JSONObject) h)
                .filter(h -> eq(h.get("propertyTypeID"), type) && !eq(h.get("id"), except))
                .collect(Collectors.groupingBy(h -> h.getIntValue("rooms") == 0 ? "其他" : h.get("rooms") + "室", LinkedHashMap::new, Collectors.toList()));
        return list(groups.entrySet().stream().map(g -> obj("tname", g.getKey(), "data", list(g.getValue().stream().map(h -> obj("aid", h.getString("id"),
                "name", h.get("name"), "img", img(s, h, true), "area", h.getString("area"), "apartmenttype", apartment(h)))))));
    }

    /** Other buildings of the same site and htype, nearest in price first. */
    static List<JSONObject> equal(StubServer s, Req r, JSONObject e, int htype) {
        int price = RoutesDeals.averagePrice(e, htype);
        return list(RoutesSearchPay.houses(s, r, x -> !eq(x.get("estateID"), e.get("estateID"))).stream()
                .peek(h -> h.put("averageprice", RoutesDeals.averagePrice(estate(s, h.get("hid")), htype)))
                .sorted((a, b) -> Math.abs(a.getIntValue("averageprice") - price) - Math.abs(b.getIntValue("averageprice") - price))
                .map(h -> obj("hid", h.get("hid"), "title", h.get("name"), "name", h.get("name"), "address", h.get("address"), "img", h.get("imgurl"),
                        "imgurl", h.get("imgurl"), "price", h.get("averageprice"), "averageprice", h.get("averageprice"), "htypes", h.get("htypes"))));
    }

    /** The building's current deal: a coupon (ftype 1), else a group buy (2), else a seckill (3 live, 4 soon). */
    static JSONObject newFavorable(StubServer s, JSONObject e, int htype) {
        Function<String, Stream<JSONObject>> deals = c -> s.rows(c).filter(x -> eq(x.get("estateID"), e.get("estateID")) && eq(x.getOrDefault("htype", 1), htype));
        JSONObject c = deals.apply("favourCoupons").filter(x -> !RoutesDeals.ended(x)).findFirst().orElse(null);
        if (c != null) return obj("fid", c.get("fid"), "ftype", 1, "title", c.get("title"), "price", c.get("price"), "endtime", c.getString("endtime").substring(0, 10));
        JSONObject g = deals.apply("groupBuys").filter(x -> !RoutesDeals.ended(x)).findFirst().orElse(null);
        if (g != null) return obj("fid", g.get("id"), "ftype", 2, "title", g.get("title"), "endtime", g.getString("endtime").substring(0, 10));
        JSONObject k = deals.apply("secKills").findFirst().orElse(null);
        if (k == null) return null;
        long left = (RoutesDeals.time(k.getString("starttime")) - System.currentTimeMillis()) / 1000;
        return obj("fid", k.get("id"), "ftype", left > 0 ? 4 : 3, "title", k.get("title"), "price", k.get("newprice"), "surplustime", Math.max(left, 0));
    }

    /** The building's queue for numbers (nhDetails.rownumber; id = hid): started or counting down, the numbers taken, the fee. */
    static JSONObject rownumber(StubServer s, JSONObject e, JSONObject d) {
        JSONObject q = d.getJSONObject("rownumber");
        if (q == null) return null;
        long left = (RoutesDeals.time(q.getString("starttime")) - System.currentTimeMillis()) / 1000;
        return obj("id", e.getString("estateID"), "title", q.get("title"), "endtime", q.get("endtime"), "rtype", q.get("rtype"),
                "isstart", left <= 0, "surplustime", Math.max(left, 0), "price", s.db.getJSONObject("bOrderConfig").getDoubleValue("numberFee"),
                "number", s.rows("orders").filter(o -> eq(o.get("ordertype"), 2) && eq(o.get("hid"), e.get("estateID"))).count());
    }

    /** A unit's rooms matching, by floor. */
    static Map<Integer, List<JSONObject>> group(JSONObject unit, java.util.function.Predicate<JSONObject> room) {
        return unit.getJSONArray("rooms").stream().map(x -> (JSONObject) x).filter(room)
                .collect(Collectors.groupingBy(x -> x.getIntValue("floor"), java.util.TreeMap::new, Collectors.toList()));
    }

    static JSONObject unitOf(JSONObject building, JSONObject room) {
        return building.getJSONArray("units").stream().map(u -> (JSONObject) u).filter(u -> u.getJSONArray("rooms").contains(room)).findFirst().orElse(new JSONObject());
    }

    /** A building's or unit's number, which the app shows with 栋 / 单元 after it: the digits of its name, else its place. */
    static String number(JSONArray all, JSONObject o) {
        String n = o.getString("name").replaceAll("\\D", "");
        return n.isEmpty() ? String.valueOf(all.indexOf(o) + 1) : n;
    }

    /** {building, unit} of a unit id. */
    static JSONObject[] unit(StubServer s, String id) {
        for (JSONObject e : list(s.rows("estates")))
            for (Object b : e.getJSONArray("buildings"))
                for (Object u : ((JSONObject) b).getJSONArray("units"))
                    if (eq(((JSONObject) u).get("id"), id)) return new JSONObject[]{(JSONObject) b, (JSONObject) u};
        throw new Fail("没有该单元");
    }
}
