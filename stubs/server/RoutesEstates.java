package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static server.StubServer.*;

/**
 * Half A's endpoints (see StubServer): estate detail, house types, buildings and
 * their flats, the sales control table, reviews, estate news, follow/unfollow and the estate picker.
 * Built from the estates of seed.json (house types, buildings, units, rooms) and seed-Estates.json
 * (estateDetails, purchaseIntentions, reviews); deposits and sales offices from RoutesOrders' salesOffices. Room status: 1 on sale,
 * 0 sold, 2 locked (stored, or an unpaid flat order of RoutesOrders within its lock time; a paid one sells the room).
 */
final class RoutesEstates {
    private static StubServer s;

    static void add(StubServer server) {
        s = server;
        server.on("GET /v1/estates/*", r -> {
            JSONObject e = estate(r.args.get(0)), t = type(e, r.need("propertyTypeId")), d = detail(e);
            int pt = t.getIntValue("propertyTypeID");
            List<JSONObject> reviews = reviews(e);
            Object user = token(r);
            return obj("basic", basic(e, t, d, user), "PurchaseIntentions", s.db.get("purchaseIntentions"),
                    "types", typeGroups(e, pt), "albums", d.get("albums"), "specification", spec(e, t, d),
                    "extend", extend(e, reviews), "article", obj("News", articles(e)),
                    "evaluation", evaluation(e), "reviews", reviews.subList(0, Math.min(3, reviews.size())),
                    "blocks", blockInfo(e, pt, d), "ExternalEstateInfo", external(e, pt, d),
                    "Consultants", list(s.where("consultants", "estateID", e.get("estateID")).map(c -> c.getJSONObject("consultant"))),
                    "areaHotEstates", list(s.where("estates", "SiteCode", e.get("SiteCode")).filter(x -> !eq(x.get("estateID"), e.get("estateID")))
                            .map(x -> { JSONObject m = StubServer.estate(x, null); return obj("EstateID", m.get("estateID"), "PropertyTypeID", m.get("propertyTypeID"),
                                    "EstateName", m.get("estateName"), "FirstAreaName", m.get("estateArea"), "SecondAreaName", m.get("estateArea"),
                                    "CoverImageName", m.get("defaultImageUrl"), "PriceInfo", m.get("priceInfo")); })));
        });
        server.on("GET /v1/estates/*/type/*", r -> {
            JSONObject e = estate(r.args.get(0)), t = type(e, r.need("propertyTypeId"));
            JSONObject h = houseTypes(e, t.getIntValue("propertyTypeID")).filter(x -> eq(x.get("id"), r.args.get(1))).findFirst()
                    .orElseThrow(() -> new Fail("户型不存在"));
            return houseType(e, h);
        });
        server.on("GET /v1/blocks/estate/*", r -> {
            JSONObject e = estate(r.args.get(0));
            return blockInfo(e, type(e, r.need("propertyTypeID")).getIntValue("propertyTypeID"), detail(e));
        });
        server.on("POST /v1/products/search", r -> {
            JSONObject e = estate(r.need("estateID")), b = building(e, r.need("blockId"));
            return list(b.getJSONArray("units").stream().map(o -> (JSONObject) o).map(u -> obj("Unit", u.get("name"), "Products",
                    list(rooms(u).sorted(Comparator.comparing((JSONObject x) -> -x.getIntValue("floor")).thenComparing(x -> x.getString("number")))
                            .map(x -> product(e, b, u, x))))));
        });
        server.on("GET /v1/estates/*/external/*/*", r -> {
            JSONObject e = estate(r.args.get(0)), b = building(e, r.args.get(1));
            JSONObject u = b.getJSONArray("units").stream().map(o -> (JSONObject) o).filter(x -> eq(x.get("id"), r.args.get(2))).findFirst()
                    .orElseThrow(() -> new Fail("单元不存在"));
            return list(rooms(u).sorted(Comparator.comparing((JSONObject x) -> -x.getIntValue("floor")).thenComparing(x -> x.getString("number")))
                    .map(x -> externalProduct(e, b, u, x)));
        });
        server.on("GET /v1/estates/*/reviews", r -> pageA(reviews(estate(r.args.get(0))), r, "itemList"));
        server.on("POST /v1/estates/review", r -> {
            JSONObject u = s.user(r), e = estate(r.need("EstateID"));
            String text = r.need("Comments").trim();
            if (text.isEmpty()) throw new Fail("评论内容不能为空");
            boolean anonymous = Boolean.parseBoolean(r.s("IsAnonymous"));
            JSONObject intention = s.find("purchaseIntentions", "PurchaseIntentionID", r.i("PurchaseIntentionID", 0));
            JSONObject review = obj("ReviewID", s.nextId("reviews", "ReviewID"), "EstateID", e.get("estateID"), "UserID", u.get("userID"),
                    "UserName", anonymous ? "匿名用户" : u.get("nickName"), "AvatarImage", anonymous ? "" : u.get("avatarImageUrl"),
                    "isAnonymous", anonymous ? 1 : 0, "PurchaseIntentionID", r.i("PurchaseIntentionID", 0),
                    "PurchaseIntentionDescription", intention == null ? null : intention.get("PurchaseIntentionDescription"), "Comments", text,
                    "InDate", utcNow());
            for (String k : new String[]{"AreaReviewScore", "HouseTypeReviewScore", "FacilityReviewScore", "PriceReviewScore", "EnvironmentReviewScore"}) {
                int v = r.i(k, 0);
                if (v < 0 || v > 10) throw new Fail("评分无效");
                review.put(k, v);
            }
            s.db.getJSONArray("reviews").add(review);
            return null;
        });
        server.on("GET /v1/articles/estate/*", r -> pageA(articles(estate(r.args.get(0))), r, "itemList"));
        server.on("GET /v1/weibo/common/statistics/estate/*/*", r -> {
            // the estate's account in the matter circle (RoutesPosts' users with relatedEstateID), its posts and followers
            JSONObject e = estate(r.args.get(0)), viewer = s.find("users", "userID", token(r));
            JSONObject eu = s.rows("users").filter(u -> eq(u.get("relatedEstateID"), e.get("estateID")))
                    .min(Comparator.comparing((JSONObject u) -> eq(u.get("relatedPropertyTypeID"), r.args.get(1)) ? 0 : 1)).orElse(new JSONObject());
            List<JSONObject> posts = s.db.getJSONArray("weiboMessages") == null ? new ArrayList<>() : list(s.rows("weiboMessages").filter(m -> {
                JSONObject author = s.find("users", "userID", m.getJSONObject("WBUser") != null ? m.getJSONObject("WBUser").get("UserID") : m.get("UserID"));
                return eq(m.get("EstateID"), e.get("estateID")) || author != null && eq(author.get("relatedEstateID"), e.get("estateID"));
            }));
            List<JSONObject> fans = s.db.getJSONArray("weiboFollows") == null ? new ArrayList<>() : list(s.where("weiboFollows", "followUserID", eu.get("userID")));
            String today = utcNow().substring(0, 10);
            return obj("EstateID", e.get("estateID"), "PropertyTypeID", Integer.valueOf(r.args.get(1)), "UserID", eu.getIntValue("userID"),
                    "UserName", eu.get("nickName") != null ? eu.get("nickName") : e.get("estateName"), "MsgCount", posts.size(), "FansCount", fans.size(),
                    "NewMsgCount", viewer == null ? 0 : posts.stream().filter(m -> m.getIntValue("MsgID") > viewer.getIntValue("feedReadMsgID")).count(),
                    "NewFansCount", fans.stream().filter(f -> String.valueOf(f.get("date")).startsWith(today)).count());
        });
        server.on("POST /v1/wishlist/create", r -> {
            JSONObject u = s.user(r), e = estate(r.need("EstateID"));
            int pt = type(e, r.need("PropertyTypeID")).getIntValue("propertyTypeID");
            if (!followed(u.get("userID"), e, pt))
                s.db.getJSONArray("wishlist").add(obj("userID", u.get("userID"), "estateID", e.get("estateID"), "propertyTypeID", pt, "date", utcNow()));
            return null;
        });
        server.on("POST /v1/wishlist/destroy", r -> {
            JSONObject u = s.user(r), e = estate(r.need("EstateID"));
            s.db.getJSONArray("wishlist").removeIf(w -> eq(((JSONObject) w).get("userID"), u.get("userID"))
                    && eq(((JSONObject) w).get("estateID"), e.get("estateID")) && eq(((JSONObject) w).get("propertyTypeID"), r.s("PropertyTypeID")));
            return null;
        });
        server.on("POST /v1/search/suggest_full", r -> {
            String q = r.s("Q") == null ? "" : r.s("Q").trim();
            Object site = s.site(r).get("SiteCode");
            List<JSONObject> all = list(s.where("estates", "SiteCode", site)
                    .filter(e -> e.getString("estateName").contains(q) || e.getString("estateAddress").contains(q))
                    .flatMap(e -> Boolean.parseBoolean(r.s("RemoveDuplication")) ? Stream.of(StubServer.estate(e, null))
                            : e.getJSONArray("propertyTypes").stream().map(t -> StubServer.estate(e, ((JSONObject) t).get("propertyTypeID")))));
            if (r.i("Page", 0) < 1) r.p.put("page", 1); // the picker sends no page
            if (r.i("PageSize", 0) < 1) r.p.put("pagesize", 20);
            JSONObject page = pageA(all, r, "EstateList");
            page.put("ListInfo", page.remove("listInfo"));
            return page;
        });
    }

    // ---- the store ----

    static JSONObject estate(Object id) {
        JSONObject e = s.find("estates", "estateID", id);
        if (e == null) throw new Fail("楼盘不存在");
        return e;
    }

    /** The estate's property type of that id. */
    static JSONObject type(JSONObject e, Object propertyTypeId) {
        return e.getJSONArray("propertyTypes").stream().map(o -> (JSONObject) o).filter(t -> eq(t.get("propertyTypeID"), propertyTypeId))
                .findFirst().orElseThrow(() -> new Fail("该楼盘没有此物业类型"));
    }

    static JSONObject detail(JSONObject e) {
        JSONObject d = s.find("estateDetails", "estateID", e.get("estateID"));
        return d != null ? d : new JSONObject();
    }

    static JSONObject building(JSONObject e, Object id) {
        return e.getJSONArray("buildings").stream().map(o -> (JSONObject) o).filter(b -> eq(b.get("id"), id)).findFirst()
                .orElseThrow(() -> new Fail("楼栋不存在"));
    }

    static Stream<JSONObject> rooms(JSONObject unit) { return unit.getJSONArray("rooms").stream().map(o -> (JSONObject) o); }

    /** A room's status, counting RoutesOrders' flat orders: a paid one sells it, an unpaid one locks it while its lock lasts. */
    static int status(JSONObject room) {
        int st = room.getIntValue("status");
        if (st != 1 || s.db.getJSONArray("orders") == null) return st;
        for (JSONObject o : list(s.where("orders", "productID", room.get("id")).filter(o -> o.getIntValue("type") == 1))) {
            if (o.getIntValue("orderStatus") == 1) return 0;
            if (RoutesOrders.lock(o) > 0) st = 2;
        }
        return st;
    }

    static JSONObject office(JSONObject e) {
        JSONObject o = s.db.getJSONArray("salesOffices") == null ? null : s.find("salesOffices", "estateID", e.get("estateID"));
        return o != null ? o : new JSONObject();
    }

    static Stream<JSONObject> houseTypes(JSONObject e, int pt) {
        return e.getJSONArray("houseTypes").stream().map(o -> (JSONObject) o).filter(h -> h.getIntValue("propertyTypeID") == pt);
    }

    static Object token(StubServer.Req r) { return s.db.getJSONObject("tokens").get(String.valueOf(r.header("x-dordenor-authentication"))); }

    static boolean followed(Object userId, JSONObject e, Object pt) {
        return userId != null && s.where("wishlist", "userID", userId).anyMatch(w -> eq(w.get("estateID"), e.get("estateID")) && eq(w.get("propertyTypeID"), pt));
    }

    static String utcNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static String url(String kind, String path) { return s.db.getJSONObject("estateUrls").getString(kind) + path; }

    // ---- the app's models ----

    static JSONObject basic(JSONObject e, JSONObject t, JSONObject d, Object userId) {
        Object id = e.get("estateID"), pt = t.get("propertyTypeID");
        JSONObject analyser = s.find("analysers", "AnalyserDisplayName", e.get("analystName"));
        JSONObject b = obj("EstateID", id, "PropertyTypeID", pt, "Title", d.get("title"), "EstateName", e.get("estateName"),
                "CoverImageName", e.get("defaultImageUrl"), "EstateAddress", e.get("estateAddress"), "OpeningDate", d.get("openingDate"),
                "ClosingDate", d.get("closingDate"), "EstateLatitude", d.get("latitude"), "EstateLongitude", d.get("longitude"),
                "SiteCode", e.get("SiteCode"), "FirstAreaName", e.get("estateArea"), "SecondAreaName", e.get("estateArea"),
                "HasActivity", e.get("hasActivity"), "SalesPhoneNumber", d.get("salesPhoneNumber"), "StandardFloorArea", d.getIntValue("standardFloorArea"),
                "AnalyserDisplayName", e.get("analystName"), "AnalyserID", analyser == null ? null : analyser.get("AnalyserID"),
                "AnalyserImageName", analyser == null ? null : url("img", "analyser" + analyser.get("AnalyserID") + ".jpg"),
                "priceInfo", pick(t, "averagePrice", "roomMinPrice"), "isFavorited", followed(userId, e, pt),
                "LoanPriceTrendPageUrl", url("html", "price-trend.html?estate=" + id), "HouseDetailPageUrl", url("html", "house.html?id=" + id),
                "DirectcarPageUrl", s.db.getJSONObject("config").getJSONObject("Directcar").get("PlanPageUrl"));
        String today = utcNow().substring(0, 10);
        s.where("coupons", "EstateID", id).filter(c -> eq(c.get("PropertyTypeID"), pt) && c.getString("EndDate").compareTo(today) >= 0).findFirst().ifPresent(c -> {
            long left = java.time.LocalDate.parse(c.getString("EndDate")).plusDays(1).atStartOfDay(java.time.ZoneOffset.ofHours(8)).toInstant().toEpochMilli()
                    - System.currentTimeMillis();
            b.putAll(obj("ActivityID", c.get("ActivityID"), "ActivityTitle", c.get("CouponsTitle"), "ActivityExpirationDate", c.get("EndDate"),
                    "DeadlineTime", left, "ActivitySalesAmount", c.get("OrderAmount"), "ActivityReduceRate", c.get("ReduceRate"),
                    "ActivityReduceAmount", c.get("ReduceAmount"),
                    "ActivityActualApplyQuantity", s.db.getJSONArray("orders") == null ? 0
                            : s.where("orders", "activityID", c.get("ActivityID")).filter(o -> o.getIntValue("type") == 0).count()));
        });
        return b;
    }

    static JSONObject spec(JSONObject e, JSONObject t, JSONObject d) {
        return obj("EstateID", e.get("estateID"), "PropertyTypeID", t.get("propertyTypeID"), "PropertyType", t.get("propertyTypeName"),
                "OpeningDate", d.get("openingDate"), "ClosingDate", d.get("closingDate"), "AveragePrice", "" + t.get("averagePrice"),
                "TagNames", String.join(",", e.getJSONArray("tagNames").toJavaList(String.class)), "SalesPhoneNumber", d.get("salesPhoneNumber"),
                "SalesOfficeAddress", office(e).get("address"), "PropertyPrice", d.get("propertyPrice"), "PropertyCompany", d.get("propertyCompany"),
                "LoanType", d.get("loanType"), "EstateDeveloperName", d.get("developer"), "EstateAddress", e.get("estateAddress"),
                "BuildingCategoryName", d.get("buildingCategory"), "PropertyRightLimit", d.get("propertyRightLimit"),
                "GreenRate", d.get("greenRate") == null ? null : d.get("greenRate") + "%", "VolumeRate", d.get("volumeRate"),
                "DecorationSummary", d.get("decoration"), "PlanedCarport", d.get("parking"), "ProjectProgress", d.get("progress"),
                "TotalSet", "" + e.getJSONArray("buildings").stream().filter(b -> eq(((JSONObject) b).get("propertyTypeID"), t.get("propertyTypeID")))
                        .flatMap(b -> ((JSONObject) b).getJSONArray("units").stream()).mapToLong(u -> rooms((JSONObject) u).count()).sum(),
                "StandardFloorArea", "" + d.getIntValue("standardFloorArea"), "BuildingFloorSummary", e.getJSONArray("buildings").stream()
                        .filter(b -> eq(((JSONObject) b).get("propertyTypeID"), t.get("propertyTypeID"))).map(b -> ((JSONObject) b).getString("name"))
                        .collect(Collectors.joining(",")));
    }

    static List<JSONObject> reviews(JSONObject e) {
        return list(s.where("reviews", "EstateID", e.get("estateID")).sorted(Comparator.comparing((JSONObject x) -> x.getIntValue("ReviewID")).reversed())
                .map(x -> {
                    JSONObject o = x.clone();
                    double avg = (x.getIntValue("AreaReviewScore") + x.getIntValue("HouseTypeReviewScore") + x.getIntValue("FacilityReviewScore")
                            + x.getIntValue("PriceReviewScore") + x.getIntValue("EnvironmentReviewScore")) / 5.0;
                    o.put("AvgScore", avg);
                    o.put("TotalReviewScore", avg);
                    return o;
                }));
    }

    static JSONObject extend(JSONObject e, List<JSONObject> reviews) {
        JSONObject x = obj("EstateID", e.get("estateID"), "TotalReviewCount", reviews.size());
        String[][] keys = {{"TotalAreaReviewScore", "AreaReviewScore"}, {"TotalHouseTypeReviewScore", "HouseTypeReviewScore"},
                {"TotalFacilityReviewScore", "FacilityReviewScore"}, {"TotalPriceReviewScore", "PriceReviewScore"},
                {"TotalEnvironmentReviewScore", "EnvironmentReviewScore"}, {"TotalReviewScore", "AvgScore"}};
        for (String[] k : keys)
            x.put(k[0], Math.round(reviews.stream().mapToDouble(v -> v.getDoubleValue(k[1])).average().orElse(0) * 10) / 10.0);
        return x;
    }

    static List<JSONObject> articles(JSONObject e) {
        return list(s.where("articles", "estateID", e.get("estateID")).sorted(Comparator.comparing((JSONObject a) -> a.getString("PublishDate")).reversed())
                .map(a -> { JSONObject o = a.clone(); o.put("ArticleUrl", a.get("ArticleWebPageUrl")); return o; }));
    }

    static JSONObject evaluation(JSONObject e) {
        JSONObject v = s.where("evaluations", "estateID", e.get("estateID")).filter(x -> x.getBooleanValue("isActive")).findFirst().orElse(null);
        return v == null ? null : obj("EstateEvaluationID", v.get("estateEvaluationID"), "Subject", v.get("subject"), "Summary", v.get("summary"),
                "AvgScore", "" + v.get("totalScore"), "EvaluationPrice", v.get("averagePrice"), "CoverImageName", url("img", "eval" + v.get("estateEvaluationID") + ".jpg"),
                "ReportWebPageUrl", url("html", "evaluation.html?id=" + v.get("estateEvaluationID")));
    }

    static List<JSONObject> typeGroups(JSONObject e, int pt) {
        List<JSONObject> groups = new ArrayList<>();
        houseTypes(e, pt).collect(Collectors.groupingBy(h -> h.getIntValue("rooms"), java.util.TreeMap::new, Collectors.toList()))
                .descendingMap().forEach((rooms, hs) -> groups.add(obj("Title", rooms == 0 ? "其他" : rooms + "居",
                        "List", list(hs.stream().map(h -> houseType(e, h))))));
        return groups;
    }

    static JSONObject houseType(JSONObject e, JSONObject h) {
        JSONObject d = detail(e);
        double area = h.getDoubleValue("area"), inside = Math.round(area * 80) / 100.0, price = h.getDoubleValue("price");
        String display = h.get("rooms") + "室" + h.get("halls") + "厅" + h.get("toilets") + "卫";
        JSONArray major = d.getJSONArray("majorHouseTypes");
        return obj("estateID", e.get("estateID"), "houseTypeID", h.get("id"), "propertyTypeID", h.get("propertyTypeID"), "houseTypeName", h.get("name"),
                "salesStatus", 1, "salesStatusDescription", "在售", "IsMajor", major != null && major.contains(h.get("id")),
                "bedRoomQuantity", h.get("rooms"), "livingRoomQuantity", h.get("halls"), "restRoomQuantity", h.get("toilets"), "aspect", d.get("aspect"),
                "buildArea", area, "insideArea", inside, "sharedArea", Math.round((area - inside) * 100) / 100.0, "noChargeArea", 0,
                "houseTypeDescription", display + " 约" + area + "㎡", "HouseTypeForDisplay", display, "houseTypeImage", url("img", "housetype" + h.get("id") + ".jpg"),
                "HouseTypeDetailPageUrl", url("html", "housetype.html?id=" + h.get("id")), "loanCalculatePageUrl", url("html", "loan.html?amount=" + (long) price),
                "ProductQty", e.getJSONArray("buildings").stream().flatMap(b -> ((JSONObject) b).getJSONArray("units").stream())
                        .flatMap(u -> rooms((JSONObject) u)).filter(x -> eq(x.get("houseTypeId"), h.get("id")) && status(x) == 1).count(),
                "protoRooms", new JSONArray(), "comments", new JSONArray(), "TotalAmount", (int) Math.round(price / area),
                "MonthlyPay", monthlyPay(price));
    }

    /** Monthly payment of a 30-year loan of 70% of the price at 4.9% a year (equal instalments). */
    static double monthlyPay(double price) {
        double loan = price * 0.7, i = 0.049 / 12;
        int n = 360;
        return Math.round(loan * i * Math.pow(1 + i, n) / (Math.pow(1 + i, n) - 1));
    }

    static JSONObject blockInfo(JSONObject e, int pt, JSONObject d) {
        JSONObject plan = d.getJSONObject("layoutPlan") == null ? new JSONObject() : d.getJSONObject("layoutPlan");
        return obj("GeneralLayoutPlanID", e.get("estateID"), "LayoutPlanImageName", plan.get("image"), "ImageWidth", plan.getIntValue("width"),
                "ImageHeight", plan.getIntValue("height"), "SiteCode", e.get("SiteCode"), "CompanyCode", 1, "SalesPhoneNumber", d.get("salesPhoneNumber"),
                "Blocks", list(e.getJSONArray("buildings").stream().map(o -> (JSONObject) o).filter(b -> b.getIntValue("propertyTypeID") == pt).map(b -> {
                    JSONObject bd = d.getJSONArray("blocks") == null ? new JSONObject() : d.getJSONArray("blocks").stream().map(o -> (JSONObject) o)
                            .filter(x -> eq(x.get("id"), b.get("id"))).findFirst().orElse(new JSONObject());
                    List<JSONObject> rooms = list(b.getJSONArray("units").stream().flatMap(u -> rooms((JSONObject) u)));
                    return obj("BlockID", b.get("id"), "EstateID", e.get("estateID"), "Block", b.get("name"), "Term", bd.get("term"),
                            "OpeningDate", d.get("openingDate"), "EnterDate", bd.get("enterDate"), "LiftFamily", bd.get("liftFamily"),
                            "TotalFloorQuantity", rooms.stream().mapToInt(x -> x.getIntValue("floor")).max().orElse(0),
                            "TotalUnitQuantity", b.getJSONArray("units").size(), "TotalFamilyQuantity", rooms.size(), "IsActive", true,
                            "ImageXLocation", bd.getIntValue("x"), "ImageYLocation", bd.getIntValue("y"), "CompanyCode", 1, "SiteCode", e.get("SiteCode"),
                            "ProductQty", e.getBooleanValue("hasProduct") ? rooms.stream().filter(x -> status(x) == 1).count() : 0,
                            "HouseTypes", list(houseTypes(e, pt).filter(h -> rooms.stream().anyMatch(x -> eq(x.get("houseTypeId"), h.get("id"))))
                                    .map(h -> houseType(e, h))));
                })));
    }

    static JSONObject product(JSONObject e, JSONObject b, JSONObject u, JSONObject x) {
        JSONObject d = detail(e), h = s.find("estates", "estateID", e.get("estateID")).getJSONArray("houseTypes").stream().map(o -> (JSONObject) o)
                .filter(t -> eq(t.get("id"), x.get("houseTypeId"))).findFirst().orElse(new JSONObject());
        int status = status(x);
        double price = x.getDoubleValue("price"), area = x.getDoubleValue("area");
        return obj("ProductID", x.get("id"), "Block", b.get("name"), "BlockID", b.get("id"), "Unit", u.get("name"), "Floor", "" + x.get("floor"),
                "RoomNo", x.get("number"), "HouseTypeID", h.get("id"), "HouseTypeName", h.get("name"),
                "HouseTypeForDisplay", h.get("rooms") + "室" + h.get("halls") + "厅", "HouseTypeDescription", h.get("rooms") + "室" + h.get("halls") + "厅" + h.get("toilets") + "卫",
                "BedRoomQuantity", h.getIntValue("rooms"), "LivingRoomQuantity", h.getIntValue("halls"), "RestRoomQuantity", h.getIntValue("toilets"),
                "BuildArea", (int) area, "InsideArea", (int) (area * 0.8), "aspect", d.get("aspect"), "DecorationSummary", d.get("decoration"),
                "PropertyRightLimit", d.get("propertyRightLimit"), "SalesStatus", status == 1 ? 1 : status == 2 ? 2 : 3,
                "SalesStatusDescription", status == 1 ? "可售" : status == 2 ? "已锁定" : "已售", "AverageBuildAreaPrice", "" + Math.round(price / area),
                "ListingPrice", price, "ListingPriceForTenThousand", String.format("%.2f", price / 10000), "SubscribePayAmount", office(e).getDoubleValue("deposit"),
                "LoanCalculatePageUrl", url("html", "loan.html?amount=" + (long) price), "CanSubmitOrder", status == 1 && e.getBooleanValue("hasProduct"));
    }

    static JSONObject external(JSONObject e, int pt, JSONObject d) {
        if (!d.getBooleanValue("external")) return null;
        List<JSONObject> buildings = list(e.getJSONArray("buildings").stream().map(o -> (JSONObject) o).filter(b -> b.getIntValue("propertyTypeID") == pt));
        List<JSONObject> rooms = list(buildings.stream().flatMap(b -> b.getJSONArray("units").stream()).flatMap(u -> rooms((JSONObject) u)));
        return obj("InternalEstateID", e.get("estateID"), "IsActive", true, "Status", 1, "CompanyCode", 1, "SiteCode", e.get("SiteCode"),
                "Blocks", list(buildings.stream().map(b -> obj("ExternalBlockID", b.get("id"), "ExternalBlockName", b.get("name"), "ExternalEstateID", e.get("estateID"),
                        "Units", list(b.getJSONArray("units").stream().map(u -> obj("ExternalUnitID", ((JSONObject) u).get("id"), "ExternalUnitName", ((JSONObject) u).get("name"))))))),
                "Statistics", obj("OnSaleCount", rooms.stream().filter(x -> status(x) == 1).count(),
                        "SoldCount", rooms.stream().filter(x -> status(x) == 0).count(),
                        "LockedCount", rooms.stream().filter(x -> status(x) == 2).count(), "ContractCount", 0, "FreezeCount", 0));
    }

    static JSONObject externalProduct(JSONObject e, JSONObject b, JSONObject u, JSONObject x) {
        JSONObject p = product(e, b, u, x), t = type(e, b.get("propertyTypeID"));
        int status = status(x);
        return obj("ExternalProductID", x.get("id"), "ExternalEstateID", e.get("estateID"), "ExternalBlockID", b.get("id"), "ExternalUnitID", u.get("id"),
                "CompanyCode", 1, "SiteCode", "" + e.get("SiteCode"), "RoomNo", x.get("number"), "FloorNo", "" + x.get("floor"),
                "BuildArea", x.get("area") + "㎡", "HouseType", p.get("HouseTypeDescription"), "ListPrice", p.get("ListingPriceForTenThousand") + "万",
                "FitmentPrice", p.get("AverageBuildAreaPrice") + "元/㎡", "PropertyTypeName", t.get("propertyTypeName"),
                "SaleStatus", status == 1 ? "在售" : status == 2 ? "已锁定" : "已售", "SaleStatusKey", status == 1 ? "onSale" : status == 2 ? "locked" : "sold",
                "IsMortgage", false, "IsSearUp", false);
    }
}
