package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Stream;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pageA;
import static server.StubServer.pick;

/**
 * Half A's endpoints (see StubServer): discount activities and their sign-up, coupon and
 * flat orders (never paid here: payment goes to the Allinpay stand-in, which answers unpaid), my orders, red bags,
 * invitations, the 666 fund and the image upload. Orders: type 0 coupon, 1 flat; status 0 unpaid, 1 paid, 2 void.
 */
final class RoutesOrders {
    static final long LOCK_MILLIS = 30 * 60 * 1000L;
    static final String[] STATUS = {"未支付", "已支付", "已取消"};

    static void add(StubServer s) {
        s.db.putIfAbsent("registrations", new JSONArray());
        s.db.putIfAbsent("orders", new JSONArray());
        s.db.putIfAbsent("uploads", new JSONArray());
        s.db.putIfAbsent("fundRequests", new JSONArray());

        s.on("POST /v1/activities/search", r -> {
            Object site = s.site(r).get("SiteCode");
            return pageA(list(s.where("coupons", "SiteCode", site).sorted((a, b) -> Boolean.compare(left(b) > 0, left(a) > 0))
                    .map(c -> activityItem(s, c))), r, "itemList");
        });
        s.on("GET /v1/activities/*", r -> {
            JSONObject c = coupon(s, r.args.get(0)), e = s.find("estates", "estateID", c.get("EstateID"));
            JSONObject a = activityItem(s, c);
            a.putAll(pick(text(s, c), "promotionDescription", "scopeOfApplication", "usageDescription", "serviceCommitment"));
            a.put("activityID", c.getIntValue("ActivityID"));
            a.put("title", c.get("CouponsTitle"));
            a.put("startDate", c.get("StartDate"));
            a.put("endDate", c.get("EndDate"));
            a.put("expirationDate", c.get("StartDate") + " 至 " + c.get("EndDate"));
            a.put("MobilePageUrl", s.db.getJSONObject("config").getString("AppDownloadPageUrl").replace("download.html", "activity/" + c.get("ActivityID")));
            JSONObject estate = null;
            if (e != null) {
                JSONObject m = StubServer.estate(e, c.get("PropertyTypeID"));
                estate = obj("title", e.get("estateName"), "estateName", e.get("estateName"), "coverImageName", e.get("defaultImageUrl"),
                        "firstAreaName", s.find("sites", "SiteCode", e.get("SiteCode")).get("SiteName"), "secondAreaName", e.get("estateArea"),
                        "averagePrice", String.valueOf(m.get("averagePrice")), "priceInfo", m.get("priceInfo"),
                        "propertyTypeID", m.get("propertyTypeID"), "estateID", e.get("estateID"));
            }
            return obj("Activity", a, "estate", estate);
        });
        s.on("POST /v1/orders/coupons/registration", r -> {
            JSONObject c = coupon(s, r.need("ActivityID"));
            if (left(c) == 0) throw new StubServer.Fail("活动已结束");
            JSONObject u = me(s, r);
            String phone = r.need("Cellphone");
            if (r.i("Module", 0) == 202) s.captcha(r);
            else if (u == null || !u.getBooleanValue("validatedCellphone") || !eq(u.get("cellphone"), phone)) throw new StubServer.Fail("请输入验证码");
            s.db.getJSONObject("sms").remove(phone);
            r.message = "报名成功";
            JSONObject old = s.rows("registrations").filter(g -> eq(g.get("activityID"), c.get("ActivityID")) && eq(g.get("cellphone"), phone)).findFirst().orElse(null);
            if (old != null) return old.getIntValue("registrationID");
            int id = s.nextId("registrations", "registrationID");
            s.db.getJSONArray("registrations").add(obj("registrationID", id, "activityID", c.get("ActivityID"), "estateID", c.get("EstateID"),
                    "userID", u == null ? 0 : u.get("userID"), "customerName", r.need("CustomerName"), "cellphone", phone, "date", now()));
            return id;
        });
        s.on("POST /v1/orders/coupons", r -> {
            JSONObject u = s.user(r), c = coupon(s, r.need("ActivityID"));
            JSONObject old = s.find("orders", "serialNumber", r.need("SerialNumber"));
            if (old != null) return couponOrderInfo(s, old);
            if (left(c) == 0) throw new StubServer.Fail("活动已结束");
            JSONObject o = newOrder(s, u, r, 0, c.getDoubleValue("OrderAmount"));
            o.putAll(obj("activityID", c.get("ActivityID"), "estateID", c.get("EstateID"), "couponsTitle", c.get("CouponsTitle"),
                    "description", c.get("CouponsTitle"), "reduceRate", c.get("ReduceRate"), "reduceAmount", c.get("ReduceAmount"),
                    "registrationID", r.s("RegistrationID"), "paidType", 1));
            s.db.getJSONArray("orders").add(o);
            return couponOrderInfo(s, o);
        });
        s.on("GET /v1/orders/product/promotion/*/*", r -> {
            JSONObject u = s.user(r), office = s.find("salesOffices", "estateID", r.args.get(0));
            List<JSONObject> activities = list(s.rows("coupons").filter(c -> eq(c.get("EstateID"), r.args.get(0))
                    && eq(c.get("PropertyTypeID"), r.args.get(1)) && left(c) > 0).map(RoutesOrders::apartmentItem));
            List<JSONObject> promotions = list(s.where("orders", "userID", u.get("userID")).filter(o -> o.getIntValue("type") == 0
                    && o.getIntValue("orderStatus") == 1 && eq(o.get("estateID"), r.args.get(0)) && !s.rows("orders").anyMatch(p ->
                    p.getIntValue("orderStatus") != 2 && eq(p.get("promotionCodeID"), o.get("orderID")))).map(o -> {
                JSONObject item = apartmentItem(coupon(s, o.getString("activityID")));
                item.put("PromotionCodeID", o.get("orderID"));
                return item;
            }));
            return obj("PaymentInfo", obj("IsSupportOnlinePayment", office == null || office.getBooleanValue("online"),
                    "IsSupportOfflinePayment", office != null && office.getBooleanValue("offline")),
                    "EstateInfo", office == null ? null : obj("EstateID", office.get("estateID"), "SalesOfficeAddress", office.get("address")),
                    "ActivityList", activities, "PromotionList", promotions);
        });
        s.on("POST /v1/orders/product", r -> {
            JSONObject u = s.user(r);
            JSONObject old = s.find("orders", "serialNumber", r.need("SerialNumber"));
            if (old != null) return couponOrderInfo(s, old);
            JSONObject e = s.find("estates", "estateID", r.need("EstateID")), office = s.find("salesOffices", "estateID", r.s("EstateID"));
            Object[] room = room(e, r.need("ProductID"));
            if (room == null) throw new StubServer.Fail("房源不存在");
            JSONObject rm = (JSONObject) room[2];
            if (rm.getIntValue("status") != 1) throw new StubServer.Fail("该房源不可认购");
            if (s.rows("orders").anyMatch(o -> o.getIntValue("type") == 1 && eq(o.get("productID"), rm.get("id")) && (o.getIntValue("orderStatus") == 1
                    || o.getIntValue("orderStatus") == 0 && lock(o) > 0))) throw new StubServer.Fail("该房源已被锁定");
            int paidType = r.i("PaidType", 1);
            if (paidType == 0 && (office == null || !office.getBooleanValue("offline"))) throw new StubServer.Fail("该楼盘不支持线下支付");
            if (paidType == 1 && office != null && !office.getBooleanValue("online")) throw new StubServer.Fail("该楼盘不支持在线支付");
            double deposit = office == null ? 0 : office.getDoubleValue("deposit"), price = rm.getDoubleValue("price"), reduce = 0;
            JSONObject c = null;
            if (r.s("ActivityID") != null && !r.s("ActivityID").isEmpty()) {
                if (paidType == 0) throw new StubServer.Fail("参加优惠活动只能在线支付");
                c = coupon(s, r.s("ActivityID"));
                if (left(c) == 0 || !eq(c.get("EstateID"), e.get("estateID"))) throw new StubServer.Fail("该活动不可用");
            } else if (r.s("PromotionCodeID") != null && !r.s("PromotionCodeID").isEmpty()) {
                JSONObject code = s.find("orders", "orderID", r.s("PromotionCodeID"));
                if (code == null || !eq(code.get("userID"), u.get("userID")) || code.getIntValue("orderStatus") != 1 || !eq(code.get("estateID"), e.get("estateID")))
                    throw new StubServer.Fail("优惠码不可用");
                c = coupon(s, code.getString("activityID"));
            }
            if (c != null) reduce = c.getDoubleValue("ReduceRate") > 0 ? price * (1 - c.getDoubleValue("ReduceRate")) : c.getDoubleValue("ReduceAmount");
            double amount = deposit + (r.s("ActivityID") != null && c != null ? c.getDoubleValue("OrderAmount") : 0);
            JSONObject o = newOrder(s, u, r, 1, amount);
            o.putAll(obj("estateID", e.get("estateID"), "productID", rm.get("id"), "paidType", paidType, "productTotalAmount", price,
                    "subscribeTotalAmount", price - reduce, "description", e.get("estateName") + " " + ((JSONObject) room[0]).get("name")
                            + ((JSONObject) room[1]).get("name") + rm.get("number"), "activityID", c == null ? null : c.get("ActivityID"),
                    "promotionCodeID", r.s("PromotionCodeID"), "couponsTitle", c == null ? null : c.get("CouponsTitle"),
                    "reduceRate", c == null ? 0 : c.get("ReduceRate"), "reduceAmount", reduce, "salesOfficeAddress", office == null ? null : office.get("address")));
            s.db.getJSONArray("orders").add(o);
            return couponOrderInfo(s, o);
        });
        s.on("POST /v1/orders/search", r -> {
            JSONObject u = s.user(r);
            String status = r.s("OrderStatus");
            return pageA(list(s.where("orders", "userID", u.get("userID")).filter(o -> status == null || status.isEmpty() || eq(o.get("orderStatus"), status))
                    .sorted((a, b) -> b.getIntValue("orderID") - a.getIntValue("orderID")).map(o -> {
                        JSONObject i = orderState(o);
                        i.putAll(pick(o, "orderID", "type", "userID", "paidType", "orderAmount", "estateID", "estateName", "siteCode",
                                "companyCode", "orderDate", "inDate=orderDate", "lastEditDate", "orderDescription=description"));
                        i.put("orderID", o.getString("orderID"));
                        return i;
                    })), r, "itemList");
        });
        s.on("GET /v1/orders/*/*", r -> {
            JSONObject o = myOrder(s, r, r.args.get(0), r.args.get(1)), e = s.find("estates", "estateID", o.get("estateID"));
            JSONObject d = orderState(o);
            d.putAll(pick(o, "orderID", "type", "orderAmount", "paidType", "orderDate", "paidDate", "paySerialNo", "estateName", "estateID"));
            d.put("estateImage", e == null ? null : e.get("defaultImageUrl"));
            d.put("estateSecondDomainName", e == null ? null : s.find("sites", "SiteCode", e.get("SiteCode")).get("SecondDomainName"));
            d.put("buyerInfo", pick(o, "buyerName", "cellPhone=cellphone", "IDNumber", "IDImageName"));
            d.put("couponInfo", o.get("couponsTitle") == null ? null : obj("description", o.get("couponsTitle"), "reduceRate", o.get("reduceRate"), "reduceAmount", o.get("reduceAmount")));
            d.put("productSubscribeInfo", o.getIntValue("type") != 1 ? null : pick(o, "subscribeTotalAmount", "productTotalAmount", "productID", "description"));
            return d;
        });
        s.on("POST /v1/orders/cancel", r -> {
            JSONObject o = myOrder(s, r, r.need("OrderId"), r.need("OrderType"));
            if (o.getIntValue("orderStatus") != 0) throw new StubServer.Fail("该订单不能取消");
            o.put("orderStatus", 2);
            o.put("lastEditDate", now());
            return null;
        });
        s.on("POST /v1/upload", r -> {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(r.need("Content"));
            } catch (IllegalArgumentException e) {
                throw new StubServer.Fail("图片格式错误");
            }
            if (bytes.length == 0) throw new StubServer.Fail("图片内容为空");
            String type = r.s("Type") == null ? "other" : r.s("Type");
            String url = s.db.getJSONObject("config").getString("AppDownloadPageUrl").replaceAll("app/html/.*", "")
                    + "upload/" + type + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            s.db.getJSONArray("uploads").add(obj("url", url, "type", type, "fileName", r.s("FileName"), "size", bytes.length, "date", now()));
            return obj("ossFile", url);
        });

        s.on("GET /v1/redbag", r -> {
            JSONObject u = me(s, r);
            Map<String, List<JSONObject>> days = new LinkedHashMap<>();
            s.where("redbags", "SiteCode", s.site(r).get("SiteCode")).sorted((a, b) -> b.getString("startDay").compareTo(a.getString("startDay")))
                    .forEach(b -> days.computeIfAbsent(b.getString("startDay"), k -> new ArrayList<>()).add(redbag(s, b, u)));
            return pageA(list(days.entrySet().stream().map(d -> obj("startDay", d.getKey(), "redBagItems", d.getValue()))), r, "itemList");
        });
        s.on("GET /v1/redbag/myredbag", r -> {
            JSONObject u = s.user(r);
            return pageA(list(s.where("redbagRequests", "userID", u.get("userID")).sorted((a, b) -> b.getString("requestDate").compareTo(a.getString("requestDate")))
                    .map(q -> {
                        JSONObject b = redbag(s, s.find("redbags", "id", q.get("redbagID")), u);
                        b.putAll(pick(q, "requestID", "applyStatus", "auditStatus", "auditMemo", "requestDate"));
                        b.put("redBagStatus", q.getIntValue("auditStatus") == 1 ? "已发放" : q.getIntValue("auditStatus") == 2 ? "未通过" : "审核中");
                        return b;
                    })), r, "itemList");
        });

        s.on("GET /v1/invitations", r -> invitations(s, s.user(r)));
        s.on("POST /v1/invitations/code", r -> {
            JSONObject u = s.user(r);
            String code = r.need("MyRecommendInviteCode");
            if (u.getString("recommendInviteCode") != null) throw new StubServer.Fail("您已填写过邀请码");
            JSONObject from = s.find("users", "inviteCode", code);
            if (from == null) throw new StubServer.Fail("邀请码不存在");
            if (eq(from.get("userID"), u.get("userID"))) throw new StubServer.Fail("不能填写自己的邀请码");
            u.put("recommendInviteCode", code);
            u.put("recommendInviteDate", now());
            r.message = "邀请码已提交";
            return invitations(s, u);
        });

        s.on("GET /v1/fund", r -> {
            JSONObject u = s.user(r), q = s.find("fundRequests", "userID", u.get("userID")), fund = s.db.getJSONObject("fund");
            JSONObject m = obj("IntroducePageUrl", fund.get("introducePageUrl"), "RulePageUrl", fund.get("rulePageUrl"), "TotalAmount", 0,
                    "MaxAmount", fund.get("maxAmount"), "RequestID", 0, "ProgressList", null);
            if (q == null) return m;
            List<JSONObject> progress = new ArrayList<>();
            int total = 0;
            for (Object t : fund.getJSONArray("tasks")) {
                JSONObject task = (JSONObject) t;
                List<Object> done = task.getIntValue("type") == 0 ? list(Stream.of(q.get("requestID")))
                        : task.getIntValue("type") == 3 ? list(s.where("users", "recommendInviteCode", invitations(s, u).getJSONObject("InviteInfo").get("MyInviteCode")).map(x -> x.get("userID")))
                        : task.getString("source") != null && s.db.get(task.getString("source")) instanceof JSONArray
                        ? list(s.rows(task.getString("source")).filter(x -> eq(x.get("userID"), u.get("userID")) || eq(x.get("userid"), u.get("userID"))).map(x -> x.get("id"))) : new ArrayList<>();
                List<JSONObject> items = new ArrayList<>();
                for (int i = 0; i < task.getIntValue("slots"); i++)
                    items.add(obj("ProgressID", i < done.size() ? i + 1 : 0, "UnitAmount", task.get("unit")));
                int sum = Math.min(done.size(), task.getIntValue("slots")) * task.getIntValue("unit");
                total += sum;
                progress.add(obj("TaskName", task.get("name"), "TaskType", task.get("type"), "TotalAmount", sum,
                        "MaxAmount", task.containsKey("max") ? task.getIntValue("max") : task.getIntValue("slots") * task.getIntValue("unit"), "Items", items));
            }
            m.putAll(obj("TotalAmount", total, "RequestID", q.get("requestID"), "ProgressList", progress));
            return m;
        });
        s.on("POST /v1/fund/request", r -> {
            JSONObject u = s.user(r);
            if (s.find("fundRequests", "userID", u.get("userID")) != null) throw new StubServer.Fail("您已报名");
            s.db.getJSONArray("fundRequests").add(obj("requestID", s.nextId("fundRequests", "requestID"), "userID", u.get("userID"), "date", now()));
            return null;
        });
    }

    // ---- helpers ----

    /** The user of the request's token, or null for a guest. */
    static JSONObject me(StubServer s, StubServer.Req r) {
        try {
            return s.user(r);
        } catch (StubServer.Forbidden e) {
            return null;
        }
    }

    static JSONObject coupon(StubServer s, Object id) {
        JSONObject c = s.find("coupons", "ActivityID", id);
        if (c == null) throw new StubServer.Fail("活动不存在");
        return c;
    }

    static JSONObject text(StubServer s, JSONObject c) {
        JSONObject t = s.find("activityTexts", "ActivityID", c.get("ActivityID"));
        return t == null ? new JSONObject() : t;
    }

    /** Milliseconds until the end of the activity's last day (Beijing time); 0 when it is over. */
    static long left(JSONObject c) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return Math.max(0, f.parse(c.getString("EndDate")).getTime() + 24 * 3600 * 1000L - System.currentTimeMillis());
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Now in the API's date form (UTC, as DateUtil.parseDateStr reads it). */
    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static JSONObject activityItem(StubServer s, JSONObject c) {
        JSONObject e = s.find("estates", "estateID", c.get("EstateID")), m = e == null ? new JSONObject() : StubServer.estate(e, c.get("PropertyTypeID"));
        long left = left(c);
        String image = text(s, c).getString("imageUrl");
        long onSale = e == null ? 0 : e.getJSONArray("buildings").stream().map(b -> (JSONObject) b).filter(b -> eq(b.get("propertyTypeID"), c.get("PropertyTypeID")))
                .flatMap(b -> b.getJSONArray("units").stream()).flatMap(x -> ((JSONObject) x).getJSONArray("rooms").stream())
                .filter(x -> ((JSONObject) x).getIntValue("status") == 1).count();
        return obj("activityID", c.getString("ActivityID"), "activityTitle", c.get("CouponsTitle"), "activityDisplayTitle", c.get("CouponsTitle"),
                "estateTitle", c.get("EstateName"), "estateName", c.get("EstateName"), "estateAreaName", m.get("estateArea"), "estateId", c.get("EstateID"),
                "activityImageUrl", image != null ? image : m.get("defaultImageUrl"), "averagePrice", m.get("averagePrice"), "estatePriceInfo", m.get("priceInfo"),
                "tagNames", m.get("tagNames") == null ? new JSONArray() : m.get("tagNames"), "roomAndSaleStatus", "在售" + onSale + "套",
                "salesAmount", c.get("OrderAmount"), "reduceAmount", c.get("ReduceAmount"), "reduceRate", c.get("ReduceRate"),
                "applyQuantity", s.where("registrations", "activityID", c.get("ActivityID")).count(),
                "leftMilliSeconds", left, "leftSeconds", left / 1000);
    }

    static JSONObject apartmentItem(JSONObject c) {
        return obj("ActivityID", c.get("ActivityID"), "SalesAmount", c.get("OrderAmount"), "ReduceRate", c.get("ReduceRate"), "ReduceAmount", c.get("ReduceAmount"),
                "EstateID", c.get("EstateID"), "EstateName", c.get("EstateName"), "DisplayTitle", c.get("CouponsTitle"));
    }

    /** The building, unit and room of a flat of an estate, or null. */
    static Object[] room(JSONObject e, String id) {
        if (e != null) for (Object b : e.getJSONArray("buildings")) for (Object n : ((JSONObject) b).getJSONArray("units"))
            for (Object x : ((JSONObject) n).getJSONArray("rooms")) if (eq(((JSONObject) x).get("id"), id)) return new Object[]{b, n, x};
        return null;
    }

    static JSONObject newOrder(StubServer s, JSONObject u, StubServer.Req r, int type, double amount) {
        JSONObject e = s.find("estates", "estateID", r.s("EstateID"));
        if (e == null) throw new StubServer.Fail("楼盘不存在");
        JSONObject site = s.find("sites", "SiteCode", e.get("SiteCode"));
        String date = now();
        return obj("orderID", s.nextId("orders", "orderID"), "type", type, "orderStatus", 0, "userID", u.get("userID"), "serialNumber", r.s("SerialNumber"),
                "estateName", e.get("estateName"), "siteCode", String.valueOf(e.get("SiteCode")), "companyCode", site.get("CompanyCode"),
                "orderAmount", amount, "buyerName", r.need("BuyerName"), "cellphone", r.need("Cellphone"), "IDNumber", r.need("IDNumber"),
                "IDImageName", r.s("IDImageName"), "orderDate", date, "lastEditDate", date, "createdMillis", System.currentTimeMillis());
    }

    static long lock(JSONObject o) {
        return o.getIntValue("type") == 1 && o.getIntValue("orderStatus") == 0 ? Math.max(0, o.getLongValue("createdMillis") + LOCK_MILLIS - System.currentTimeMillis()) : 0;
    }

    /** Status fields: unpaid orders may be voided, and paid online unless a flat's lock has run out. */
    static JSONObject orderState(JSONObject o) {
        int status = o.getIntValue("orderStatus");
        boolean online = o.getIntValue("paidType") == 1;
        return obj("orderStatus", status, "orderStatusDescription", STATUS[status], "paidTypeDescription", online ? "在线支付" : "到售楼处支付",
                "productLockTime", lock(o), "isAllowPayOrder", status == 0 && online && (o.getIntValue("type") == 0 || lock(o) > 0),
                "isAllowVoidOrder", status == 0);
    }

    static JSONObject couponOrderInfo(StubServer s, JSONObject o) {
        JSONObject i = pick(o, "CouponsOrderID=orderID", "ProductSubscribeOrderID=orderID", "OrderDate=orderDate", "EstateID=estateID", "ActivityID=activityID",
                "CouponsTitle=couponsTitle", "OrderAmount=orderAmount", "OrderAmountWithCoupons=orderAmount", "OrderType=type", "SiteCode=siteCode",
                "UserID=userID", "OrderStatus=orderStatus", "PaidType=paidType", "SerialNumber=serialNumber", "BuyerName=buyerName", "Cellphone=cellphone",
                "IDNumber=IDNumber", "IDImageName=IDImageName", "EstateName=estateName", "CompanyCode=companyCode", "InDate=orderDate",
                "LastEditDate=lastEditDate", "SalesOfficeAddress=salesOfficeAddress", "OrderDescription=description", "ProductID=productID",
                "ProductTotalAmount=productTotalAmount", "SubscribeTotalAmount=subscribeTotalAmount");
        i.put("ReduceRate", (int) Math.round(o.getDoubleValue("reduceRate") * 100));
        i.put("ReduceAmount", (int) o.getDoubleValue("reduceAmount"));
        i.put("OrderStatusDisplay", STATUS[o.getIntValue("orderStatus")]);
        i.put("PaidTypeDisplay", o.getIntValue("paidType") == 1 ? "在线支付" : "到售楼处支付");
        return i;
    }

    /** An order of the token's user by id and type; 403 for a guest. */
    static JSONObject myOrder(StubServer s, StubServer.Req r, String id, String type) {
        JSONObject u = s.user(r), o = s.find("orders", "orderID", id);
        if (o == null || !eq(o.get("type"), type) || !eq(o.get("userID"), u.get("userID"))) throw new StubServer.Fail("订单不存在");
        return o;
    }

    static JSONObject redbag(StubServer s, JSONObject b, JSONObject u) {
        JSONObject o = pick(b, "title", "estateName", "amount", "promotionDescription", "rank", "startDay");
        String base = s.db.getJSONObject("config").getString("AppDownloadPageUrl").replace("download.html", "redbag.html?id=" + b.get("id"));
        o.putAll(obj("url", base, "shareUrl", base + "&share=1", "shareImage", s.db.getJSONObject("config").getJSONObject("ShareInfo").get("DefaultImageUrl"),
                "expireStartDate", b.get("expireStartDate") + "T00:00:00", "expireEndDate", b.get("expireEndDate") + "T00:00:00",
                "userID", u != null && s.rows("redbagRequests").anyMatch(q -> eq(q.get("redbagID"), b.get("id")) && eq(q.get("userID"), u.get("userID")))
                        ? u.getString("userID") : null));
        return o;
    }

    /** The user's own invite code (made on first use) and the users who registered with it. */
    static JSONObject invitations(StubServer s, JSONObject u) {
        if (u.getString("inviteCode") == null) {
            String code;
            do code = Integer.toString(100000 + new Random().nextInt(900000), 36).toUpperCase(); while (s.find("users", "inviteCode", code) != null);
            u.put("inviteCode", code);
        }
        return obj("InviteInfo", invite(u), "InviteList", list(s.where("users", "recommendInviteCode", u.get("inviteCode")).map(RoutesOrders::invite)));
    }

    static JSONObject invite(JSONObject u) {
        return pick(u, "UserID=userID", "CellPhone=cellphone", "NickName=nickName", "MyInviteCode=inviteCode",
                "MyRecommendInviteCode=recommendInviteCode", "MyRecommendInviteDate=recommendInviteDate");
    }
}
