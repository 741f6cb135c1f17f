/*
 * Registers stub handlers that answer from and write into the in-memory seed data held by the
 * StubServer. The three order-form endpoints (room, queue number, seckill room) each build a
 * record through order(), which appends an unpaid entry to the orders array. The room and seckill
 * forms then set the room's status to 2, so a second form for the same room fails its status
 * check. The show, pay and update endpoints look the order up through myOrder(), so a form must
 * have created it first. Pay refuses once endOf's deadline has passed, and update marks the order
 * paid only after signedByAlipay accepts the signature found in the submitted result text.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import server.StubServer.Fail;
import server.StubServer.Req;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pageB;
import static server.StubServer.pick;

/**
 * Half B's search/radar/mytrain/pay endpoints (see StubServer): house search, radar, my through-train,
 * order forms, order details and Alipay. Houses and rooms are seed.json's estates (half B's htype
 * 1 house / 2 shop / 3 office = propertyTypeID 1 / 3 / 2). Users, "orders" (username = the owner's
 * loginName, paystate 0 unpaid / 1 paid), deals and the bus are RoutesDeals'.
 */
final class RoutesSearchPay {
    static void add(StubServer s) {
        s.on("POST /app/v1/search/list", r -> list(s.rows("searchHots").sorted((a, b) -> b.getIntValue("hits") - a.getIntValue("hits"))
                .limit(r.i("number", 3)).map(h -> pick(h, "keyword"))));
        s.on("POST /app/v1/subhouse/seach", r -> {
            String key = r.s("searchkey");
            return pageB(houses(s, r, e -> key == null || key.isEmpty() || "null".equals(key)
                    || (e.getString("estateName") + e.getString("estateAddress") + e.getString("estateArea")).contains(key)), r);
        });
        s.on("POST /app/v1/subhouse/list", r -> list(houses(s, r, e -> rooms(e).anyMatch(x -> x.getIntValue("status") == 1)).stream()
                .map(h -> obj("hid", h.get("hid"), "title", h.get("name"), "name", h.get("name"), "address", h.get("address"), "img", h.get("imgurl"),
                        "imgurl", h.get("imgurl"), "price", h.get("averageprice"), "averageprice", h.get("averageprice"), "htypes", h.get("htypes")))));
        s.on("POST /app/v1/radar/add", r -> {
            boolean gps = r.s("address") != null;
            if (gps ? r.s("mappoint") == null : r.s("area") == null) throw new Fail(gps ? "请点击定位" : "请选择区域");
            s.db.getJSONArray("radars").add(obj("id", s.nextId("radars", "id"), "username", r.s("username"), "address", r.s("address"),
                    "mappoint", r.s("mappoint"), "area", r.s("area"), "housetype", r.need("housetype"), "price", r.need("price"), "time", RoutesDeals.now()));
            return null;
        });
        s.on("POST /app/v1/user/housebus/list", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            return pageB(list(s.rows("busApplies").filter(a -> eq(a.get("username"), u.get("loginName")) || eq(a.get("tel"), u.get("cellphone"))).map(a -> {
                JSONObject bus = s.find("houseBuses", "castid", a.get("castid"));
                return bus == null ? null : obj("id", bus.getString("castid"), "title", bus.get("title"), "time", bus.get("gathertime"),
                        "number", RoutesDeals.busPeople(s, bus), "applynumber", a.get("number"), "favorable", bus.get("favorable"), "feature", bus.get("feature"),
                        "name", a.get("name"), "phone", a.get("tel"), "houses", list(RoutesDeals.busEstates(s, bus).map(e ->
                                obj("name", e.get("estateName"), "price", RoutesDeals.averagePrice(e, 1), "imageurl", e.get("defaultImageUrl")))));
            }).filter(o -> o != null)), r);
        });
        // order forms (a room, a queue number, a seckill room): the answer is the new order's id; coupons
        // usable are the user's paid coupon orders (ordertype 3) of the house, each usable once
        s.on("POST /app/v1/user/mycoupon/availablefavs", r -> list(myCoupons(s, r, null)
                .map(o -> RoutesDeals.coupon(s, RoutesDeals.need(s, "favourCoupons", "fid", o.getString("fid"), "没有该优惠券")))));
        s.on("POST /app/v1/user/mycoupon/group", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            List<JSONObject> groups = list(s.rows("groupBuys").filter(g -> eq(g.get("estateID"), r.s("hid")) && eq(g.get("htype"), r.s("htype")) && !RoutesDeals.ended(g)));
            return obj("aid", groups.stream().filter(g -> RoutesDeals.enrolled(s, g, u)).map(g -> g.getString("id")).findFirst().orElse(""),
                    "list", list(groups.stream().map(g -> RoutesDeals.groupBuy(s, g))));
        });
        s.on("POST /app/v1/user/mycoupon/house", r -> {
            JSONObject[] found = room(s, r.need("id"));
            if (found[1].getIntValue("status") != 1) throw new Fail("该房源已被认购");
            JSONObject coupon = myCoupons(s, r, found[0]).filter(o -> eq(o.get("fid"), r.s("fid"))).findFirst().orElse(null);
            double total = found[1].getDoubleValue("price");
            if (coupon != null) {
                JSONObject c = RoutesDeals.need(s, "favourCoupons", "fid", r.s("fid"), "没有该优惠券");
                total -= c.getIntValue("valuetype") == 2 ? c.getDoubleValue("value") : c.getDoubleValue("value") * 0.01 * total;
            }
            String id = order(s, r, 1, found[0], found[0].getString("estateName") + found[2].getString("name") + found[1].getString("number"), total,
                    obj("roomid", found[1].get("id"), "otype", r.s("otype"), "rate", r.s("rate"), "fid", r.s("fid"), "aid", r.s("aid")));
            if (coupon != null) coupon.put("usedby", id);
            found[1].put("status", 2);
            return id;
        });
        s.on("POST /app/v1/user/mycoupon/number", r -> {
            JSONObject e = s.find("estates", "estateID", r.need("id"));
            if (e == null) throw new Fail("没有该楼盘");
            return order(s, r, 2, e, e.getString("estateName") + "排号", s.db.getJSONObject("bOrderConfig").getDoubleValue("numberFee"), obj("minfloor", r.s("minfloor"), "maxfloor", r.s("maxfloor"),
                    "minprice", r.s("minprice"), "maxprice", r.s("maxprice"), "housetype", r.s("housetype")));
        });
        s.on("POST /app/v1/user/mycoupon/skill", r -> {
            JSONObject k = RoutesDeals.need(s, "secKills", "id", r.s("id"), "没有该秒杀房源");
            JSONObject[] found = room(s, k.getString("roomId"));
            if (found[1].getIntValue("status") != 1) throw new Fail("该房源已被秒杀");
            if (RoutesDeals.time(k.getString("starttime")) > System.currentTimeMillis()) throw new Fail("秒杀尚未开始");
            String id = order(s, r, 1, found[0], k.getString("title"), k.getDoubleValue("newprice"), obj("roomid", found[1].get("id"), "seckillid", k.get("id")));
            found[1].put("status", 2);
            return id;
        });
        // an order as OrderInfo: username is the buyer's name, name the goods; the pay time runs from its creation
        s.on("POST /app/v1/user/order/show", r -> {
            JSONObject o = myOrder(s, r);
            long end = endOf(s, o);
            return obj("orderid", o.get("orderid"), "type", o.get("ordertype"), "paytype", o.get("paytype"), "username", o.get("name"),
                    "cardtype", o.get("ctype"), "cardnumber", o.get("idnumber"), "hname", o.containsKey("hname") ? o.get("hname") : o.get("title"),
                    "name", o.get("title"), "price", o.get("price"), "totalprice", o.containsKey("totalprice") ? o.get("totalprice") : o.get("price"),
                    "count", 1, "paytime", o.get("paytime"), "now", RoutesDeals.now(), "endtime", time(end), "saleaddress", o.get("saleaddress"),
                    "ordertimeover", Math.max(0, (end - System.currentTimeMillis()) / 1000), "state", o.getIntValue("paystate") == 1 ? 2 : 1);
        });
        // Alipay: the order string goes out unsigned (the merchant's key is not to be had); a result
        // counts as paid only with a valid signature by Alipay's public key
        s.on("POST /app/v1/alipay/pay", r -> {
            JSONObject o = myOrder(s, r);
            if (o.getIntValue("paystate") != 0) throw new Fail("订单不是待付款状态");
            if (endOf(s, o) < System.currentTimeMillis()) throw new Fail("订单已失效");
            return "partner=\"\"&seller=\"\"&out_trade_no=\"" + o.get("orderid") + "\"&subject=\"" + o.get("title") + "\"&total_fee=\""
                    + o.get("price") + "\"&sign_type=\"RSA\"&sign=\"\"";
        });
        s.on("POST /app/v1/alipay/update", r -> {
            String result = r.need("keyword"), user = RoutesDeals.user(s, r).getString("loginName");
            Matcher no = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(result);
            JSONObject o = no.find() ? s.where("orders", "orderid", no.group(1)).filter(x -> eq(x.get("username"), user)).findFirst().orElse(null) : null;
            if (o == null) throw new Fail("没有该订单");
            if (!signedByAlipay(s, result)) throw new Fail("支付结果验签失败");
            o.put("paystate", 1);
            o.put("paytime", RoutesDeals.now());
            return null;
        });
    }

    /** The user's paid coupon orders not yet used, of the request's house (hid, htype) or of the given estate. */
    static Stream<JSONObject> myCoupons(StubServer s, Req r, JSONObject estate) {
        String user = RoutesDeals.user(s, r).getString("loginName");
        return s.rows("orders").filter(o -> eq(o.get("ordertype"), 3) && eq(o.get("username"), user) && o.getIntValue("paystate") == 1
                && o.get("usedby") == null && eq(o.get("hid"), estate == null ? r.s("hid") : estate.get("estateID")) && eq(o.get("htype"), r.i("htype", 1)));
    }

    /** The estates of the request's site (websitecode) holding its htype, as half B's Building. */
    static List<JSONObject> houses(StubServer s, Req r, Predicate<JSONObject> filter) {
        JSONObject site = s.find("sites", "SecondDomainName", r.s("websitecode"));
        int htype = r.i("htype", 1), type = htype == 2 ? 3 : htype == 3 ? 2 : 1;
        return list(s.rows("estates").filter(e -> (site == null || eq(e.get("SiteCode"), site.get("SiteCode"))) && types(e).contains(type) && filter.test(e))
                .map(e -> {
                    List<Integer> t = types(e);
                    return obj("id", e.get("estateID"), "hid", e.getString("estateID"), "name", e.get("estateName"), "address", e.get("estateAddress"),
                            "imgurl", e.get("defaultImageUrl"), "areaname", e.get("estateArea"), "htype", htype,
                            "averageprice", e.getJSONArray("propertyTypes").getJSONObject(0).get("averagePrice"),
                            "features", String.join(",", e.getJSONArray("tagNames").toJavaList(String.class)),
                            "htypes", obj("id", e.get("estateID"), "hasdwell", t.contains(1), "hasshop", t.contains(3), "hasoffice", t.contains(2)));
                }));
    }

    static List<Integer> types(JSONObject e) {
        return list(e.getJSONArray("propertyTypes").stream().map(t -> ((JSONObject) t).getInteger("propertyTypeID")));
    }

    static Stream<JSONObject> rooms(JSONObject e) {
        return e.getJSONArray("buildings").stream().flatMap(b -> ((JSONObject) b).getJSONArray("units").stream())
                .flatMap(u -> ((JSONObject) u).getJSONArray("rooms").stream()).map(x -> (JSONObject) x);
    }

    /** {estate, room, building} of a room id. */
    static JSONObject[] room(StubServer s, String id) {
        for (JSONObject e : list(s.rows("estates")))
            for (Object b : e.getJSONArray("buildings"))
                for (Object u : ((JSONObject) b).getJSONArray("units"))
                    for (Object x : ((JSONObject) u).getJSONArray("rooms"))
                        if (eq(((JSONObject) x).get("id"), id)) return new JSONObject[]{e, (JSONObject) x, (JSONObject) b};
        throw new Fail("没有该房源");
    }

    /** Stores the user's new unpaid order (paystate 0) from the form's buyer fields; answers its id. */
    static String order(StubServer s, Req r, int type, JSONObject estate, String title, double total, JSONObject extra) {
        JSONObject u = RoutesDeals.user(s, r), office = s.find("salesOffices", "estateID", estate.get("estateID")), conf = s.db.getJSONObject("bOrderConfig");
        int ctype = r.i("ctype", 1);
        String idnumber = r.need("idnumber");
        if (ctype == 1 && idnumber.length() != 18) throw new Fail("身份证号码有误");
        double price = type == 2 ? conf.getDoubleValue("numberFee") : office != null ? office.getDoubleValue("deposit") : conf.getDoubleValue("deposit");
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", s.db.getJSONArray("orders").size() + 1);
        JSONObject o = obj("orderid", id, "ordertype", type, "username", u.get("loginName"), "hid", estate.get("estateID"), "htype", r.i("htype", 1),
                "hname", estate.get("estateName"), "title", title, "price", price, "totalprice", total, "paytype", r.i("paytype", 2), "name", r.need("name"),
                "tel", r.need("tel"), "ctype", ctype, "idnumber", idnumber, "sex", r.i("sex", 2), "address", r.need("address"), "equipment", r.s("equipment"),
                "saleaddress", office == null ? "" : office.get("address"), "paystate", 0, "paytime", "", "createtime", RoutesDeals.now());
        o.putAll(extra);
        s.db.getJSONArray("orders").add(o);
        return id;
    }

    static JSONObject myOrder(StubServer s, Req r) {
        String user = RoutesDeals.user(s, r).getString("loginName");
        JSONObject o = s.where("orders", "orderid", r.need("orderid")).filter(x -> eq(x.get("username"), user)).findFirst().orElse(null);
        if (o == null) throw new Fail("没有该订单");
        return o;
    }

    /** An order's pay deadline: bOrderConfig.payMinutes after its creation. */
    static long endOf(StubServer s, JSONObject o) {
        return RoutesDeals.time(o.getString("createtime")) + s.db.getJSONObject("bOrderConfig").getIntValue("payMinutes") * 60000L;
    }

    static boolean signedByAlipay(StubServer s, String result) {
        int end = result.indexOf("&sign_type=");
        Matcher m = Pattern.compile("&sign=\"([^\"]+)\"").matcher(result);
        if (end < 0 || !m.find()) return false;
        try {
            Signature sig = Signature.getInstance("SHA1WithRSA");
            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                    Base64.getDecoder().decode(s.db.getJSONObject("bOrderConfig").getString("alipayPublicKey")))));
            sig.update(result.substring(0, end).getBytes("UTF-8"));
            return sig.verify(Base64.getDecoder().decode(m.group(1)));
        } catch (Exception e) {
            return false;
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
