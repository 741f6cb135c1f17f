package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Stream;

import static server.StubServer.*;

/**
 * Half A's endpoints (see StubServer): chat with analysers and consultants
 * (HTTP polling: messages are stored and read back by id range; a conversation belongs to the
 * token's user, or to the x-deviceid of a guest), the house keeper page, delegated viewings and
 * their reports, car appointments, estate evaluation requests, followed estates and their news
 * (second-hand / rental favourites are RoutesUsedHouses'). Data: seed.json (estates, analysers, consultants,
 * evaluations, articles, coupons), seed-Estates.json's "wishlist" (written by RoutesEstates' follow endpoints)
 * and seed-HouseKeeper.json. Delegate and car requests live in "delegateRequests" / "carRequests"
 * ({id, userID, ...}), which RoutesOrders' fund progress counts.
 */
final class RoutesHouseKeeper {
    private static StubServer s;

    static void add(StubServer server) {
        s = server;
        for (String c : new String[]{"chatMessages", "delegateRequests", "carRequests", "evaluationRequests", "wishlist"})
            s.db.putIfAbsent(c, new JSONArray());

        // ---- chat ----
        server.on("GET /v1/analysers", r -> {
            String owner = owner(r);
            Object site = s.site(r).get("SiteCode");
            List<JSONObject> mine = list(s.rows("analysers").filter(a -> talked(owner, "analyser", a.get("AnalyserID"))));
            List<JSONObject> out = new ArrayList<>();
            Stream.concat(mine.stream(), s.where("analysers", "SiteCode", site).filter(a -> !mine.contains(a))).forEach(a -> {
                JSONObject o = analyser(a);
                o.put("IsUserAnalyser", mine.contains(a));
                o.put("NewMessageCount", unread(owner, "analyser", a.get("AnalyserID")));
                out.add(o);
            });
            return out;
        });
        server.on("GET /v1/analysers/*/info", r -> {
            JSONObject a = party("analyser", r.args.get(0)), o = analyser(a);
            return obj("analyserID", a.get("AnalyserID"), "analyserDisplayName", a.get("AnalyserDisplayName"), "selfInstruction", a.get("SelfInstruction"),
                    "salesBranchNumber", a.get("SalesBranchNumber"), "IsSupervisor", o.get("IsSupervisor"), "IsActive", true,
                    "avatarsUrlPath", o.get("AvatarsUrlPath"),
                    "evaluationReportCount", s.where("evaluations", "analyserDisplayName", a.get("AnalyserDisplayName")).count(),
                    "delegateReportCount", s.where("delegateRequests", "analyserID", a.get("AnalyserID")).filter(d -> d.get("report") != null).count());
        });
        server.on("GET /v1/consultants", r -> {
            String owner = owner(r);
            return list(s.rows("consultants").filter(c -> talked(owner, "consultant", cid(c))).map(c -> {
                JSONObject last = visible(owner, "consultant", cid(c)).max(Comparator.comparingInt(m -> m.getIntValue("messageID"))).get();
                JSONObject item = last.getJSONArray("items").getJSONObject(0);
                return obj("UserId", c.get("UserId"), "CompanyCode", c.get("CompanyCode"), "SiteCode", c.get("SiteCode"), "SiteName", c.get("SiteName"),
                        "NewMessageCount", unread(owner, "consultant", cid(c)), "consultant", consultant(c),
                        "LastMessageItem", obj("MessageId", item.get("messageID"), "Subject", item.get("subject"), "Summary", item.get("summary"),
                                "LastEditDate", last.get("lastEditDate"), "LastEditDateDesc", last.getString("lastEditDate").substring(0, 10)));
            }));
        });
        for (String kind : new String[]{"analyser", "consultant"}) {
            server.on("GET /v1/" + kind + "s/*/conversation", r -> {
                String owner = owner(r);
                JSONObject p = party(kind, r.args.get(0));
                int min = r.i("minid", 0), max = r.i("maxid", 0);
                // Newest first: the app reverses each page. minid asks for newer messages, maxid for older.
                List<JSONObject> all = list(visible(owner, kind, r.args.get(0))
                        .filter(m -> (min == 0 || m.getIntValue("messageID") > min) && (max == 0 || m.getIntValue("messageID") < max))
                        .sorted(Comparator.comparingInt((JSONObject m) -> m.getIntValue("messageID")).reversed()));
                JSONObject page = pageA(all, r, "itemList");
                List<JSONObject> items = new ArrayList<>();
                for (Object o : page.getJSONArray("itemList")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getIntValue("issueUserType") == 2 && !m.getJSONArray("readBy").contains(owner)) m.getJSONArray("readBy").add(owner);
                    items.add(message(m, p, kind));
                }
                page.put("itemList", items);
                return page;
            });
            server.on("POST /v1/" + kind + "s/*/conversation/send", r -> {
                String owner = owner(r), text = r.need("Message").trim();
                if (text.isEmpty()) throw new Fail("消息不能为空");
                party(kind, r.args.get(0));
                int id = s.nextId("chatMessages", "messageID");
                JSONObject u = me(r);
                s.db.getJSONArray("chatMessages").add(obj("messageID", id, "kind", kind, "party", r.args.get(0), "owner", owner,
                        "userID", u == null ? 0 : u.get("userID"), "issueUserType", 1, "conversationType", 0, "lastEditDate", now(), "readBy", new JSONArray(),
                        "items", list(Stream.of(obj("messageID", id, "subject", "", "summary", text, "lastEditDate", now())))));
                return null;
            });
        }

        // ---- the house keeper page ----
        server.on("GET /v1/butler", r -> {
            String owner = owner(r);
            JSONObject u = me(r), out = new JSONObject(true);
            List<JSONObject> analysers = list(s.rows("analysers").filter(a -> talked(owner, "analyser", a.get("AnalyserID"))));
            List<JSONObject> consultants = list(s.rows("consultants").filter(c -> talked(owner, "consultant", cid(c))));
            if (!analysers.isEmpty()) {
                JSONObject a = analysers.get(0), o = analyser(a);
                out.putAll(obj("Analyser", obj("userID", a.get("UserID"), "analyserID", a.get("AnalyserID"), "analyserDisplayName", a.get("AnalyserDisplayName"),
                        "siteCode", a.get("SiteCode"), "salesBranchNumber", a.get("SalesBranchNumber"), "AvatarsUrlPath", o.get("AvatarsUrlPath"),
                        "SalesPhoneNumber", o.get("SalesPhoneNumber")), "AnalyserDescription", a.get("SelfInstruction"),
                        "AnalyserNewMessageCount", analysers.stream().mapToInt(x -> unread(owner, "analyser", x.get("AnalyserID"))).sum()));
            }
            if (!consultants.isEmpty())
                out.putAll(obj("Consultant", obj("Consultant", consultant(consultants.get(0)), "NewMessageCount", unread(owner, "consultant", cid(consultants.get(0)))),
                        "ConsultantDescription", consultants.get(0).get("SiteName") + "置业顾问"));
            out.putAll(obj("AnalyserCount", analysers.size(), "ConsultantCount", consultants.size(),
                    "GroupedServiceModules", groups(false, u), "GroupedESFServiceModules", groups(true, u)));
            return out;
        });

        // ---- delegated house viewing ----
        server.on("GET /v1/delegates/tags", r -> obj("tagGroupList", s.db.get("delegateTags")));
        server.on("GET /v1/delegates", r -> {
            JSONObject u = s.user(r);
            List<JSONObject> all = list(s.where("delegateRequests", "userID", u.get("userID")).sorted(Comparator.comparingInt((JSONObject d) -> d.getIntValue("id")).reversed())
                    .map(d -> {
                        JSONObject a = s.find("analysers", "AnalyserID", d.get("analyserID"));
                        return obj("request", obj("requestID", d.get("id"), "userID", d.get("userID"), "requirementTag", String.join(",", d.getJSONArray("tags").toJavaList(String.class)),
                                "status", d.get("status"), "siteCode", d.get("siteCode"), "reportID", d.getJSONObject("report") == null ? 0 : d.getJSONObject("report").get("reportID"),
                                "lastEditDate", d.get("lastEditDate")), "report", d.get("report"),
                                "Analyser", a == null ? null : obj("userID", a.get("UserID"), "analyserID", a.get("AnalyserID"), "analyserDisplayName", a.get("AnalyserDisplayName"),
                                        "siteCode", a.get("SiteCode"), "avatarsUrlPath", analyser(a).get("AvatarsUrlPath")));
                    }));
            JSONObject page = pageA(all, r, "itemList");
            page.put("tagGroupList", s.db.get("delegateTags"));
            return page;
        });
        server.on("POST /v1/delegates/request", r -> {
            JSONObject u = s.user(r);
            List<String> tags = r.p.get("RequirementTag") instanceof JSONArray ? ((JSONArray) r.p.get("RequirementTag")).toJavaList(String.class) : new ArrayList<>();
            if (tags.isEmpty()) throw new Fail("请选择您的需求");
            String site = r.s("sitecode") != null ? r.s("sitecode") : String.valueOf(s.site(r).get("SiteCode"));
            JSONObject a = s.where("analysers", "SiteCode", site).findFirst().orElse(null);
            s.db.getJSONArray("delegateRequests").add(obj("id", s.nextId("delegateRequests", "id"), "userID", u.get("userID"), "siteCode", site, "tags", tags,
                    "status", 0, "analyserID", a == null ? null : a.get("AnalyserID"), "lastEditDate", now(), "report", null));
            return null;
        });
        server.on("POST /v1/delegates/report/*/review", r -> {
            JSONObject u = s.user(r), d = s.where("delegateRequests", "userID", u.get("userID"))
                    .filter(x -> x.getJSONObject("report") != null && eq(x.getJSONObject("report").get("reportID"), r.args.get(0))).findFirst().orElse(null);
            if (d == null) throw new Fail("报告不存在");
            JSONObject report = d.getJSONObject("report");
            if (report.getBooleanValue("isReviewed")) throw new Fail("您已评价过该报告");
            int score = (int) Double.parseDouble(r.need("UserScore"));
            if (score < 0 || score > 10) throw new Fail("评分无效");
            report.putAll(obj("isReviewed", true, "userScore", score, "userComments", r.need("UserComments")));
            r.message = "评价已提交";
            return null;
        });

        // ---- car appointments ----
        server.on("POST /v1/directcars/request", r -> {
            JSONObject u = s.user(r), e = s.find("estates", "estateID", r.need("EstateID"));
            if (e == null) throw new Fail("楼盘不存在");
            long time = Long.parseLong(r.need("SubscribeTime"));
            if (time * 1000 < System.currentTimeMillis() - 60000) throw new Fail("预约时间已过");
            int id = s.nextId("carRequests", "id");
            s.db.getJSONArray("carRequests").add(obj("id", id, "userID", u.get("userID"), "estateID", e.get("estateID"), "estateName", e.get("estateName"),
                    "startPlace", r.need("StartPlace"), "latitude", r.s("StartPlaceLatitude"), "longitude", r.s("StartPlaceLongitude"),
                    "subscribeTime", utc(time * 1000), "status", 0, "lastEditDate", now()));
            return null;
        });
        server.on("GET /v1/directcars", r -> {
            JSONObject u = s.user(r);
            return pageA(list(s.where("carRequests", "userID", u.get("userID")).sorted(Comparator.comparingInt((JSONObject c) -> c.getIntValue("id")).reversed())
                    .map(c -> obj("OrderID", c.get("id"), "UserID", c.get("userID"), "SubscribeEstateID", c.get("estateID"), "SubscribeEstateName", c.get("estateName"),
                            "EstateName", c.get("estateName"), "SubscribeTime", c.get("subscribeTime"), "Status", c.get("status"), "StartPlace", c.get("startPlace"),
                            "LastEditDate", c.get("lastEditDate"), "DriverName", c.get("driverName"), "DriverTelephone", c.get("driverTelephone")))), r, "itemList");
        });

        // ---- estate evaluations ----
        server.on("GET /v1/evaluations/*", r -> {
            JSONObject u = me(r);
            Object site = s.site(r).get("SiteCode");
            List<JSONObject> mine = u == null ? new ArrayList<>() : list(s.where("evaluationRequests", "userID", u.get("userID"))
                    .sorted(Comparator.comparingInt((JSONObject q) -> q.getIntValue("id")).reversed()).map(RoutesHouseKeeper::evaluationItem));
            JSONObject page = pageA(mine, r, "itemList");
            page.put("hotEstateList", list(s.rows("evaluations").filter(v -> v.getBooleanValue("isActive") && eq(v.get("siteCode"), site)).map(v -> {
                JSONObject e = estateOut(s.find("estates", "estateID", v.get("estateID")), u);
                e.put("report", report(v));
                return e;
            })));
            return page;
        });
        server.on("POST /v1/evaluations/request", r -> {
            JSONObject u = s.user(r), e = s.find("estates", "estateID", r.need("EstateID"));
            if (e == null) throw new Fail("楼盘不存在");
            if (s.where("evaluationRequests", "userID", u.get("userID")).anyMatch(q -> eq(q.get("estateID"), e.get("estateID"))))
                throw new Fail("您已申请过该楼盘的测评");
            s.db.getJSONArray("evaluationRequests").add(obj("id", s.nextId("evaluationRequests", "id"), "userID", u.get("userID"),
                    "estateID", e.get("estateID"), "lastEditDate", now()));
            r.message = "测评申请已提交";
            return null;
        });

        // ---- followed estates ----
        server.on("GET /v1/wishlist", r -> {
            JSONObject u = s.user(r);
            return pageA(list(s.where("wishlist", "userID", u.get("userID")).map(w -> {
                JSONObject e = s.find("estates", "estateID", w.get("estateID")), o = StubServer.estate(e, w.get("propertyTypeID"));
                o.put("IsFavorited", true);
                return o;
            })), r, "itemList");
        });
        server.on("GET /v1/wishlist/news", r -> {
            JSONObject u = me(r);
            List<Object> followed = u == null ? new ArrayList<>() : list(s.where("wishlist", "userID", u.get("userID")).map(w -> w.get("estateID")).distinct());
            List<JSONObject> news = new ArrayList<>();
            for (Object id : followed) {
                JSONObject e = s.find("estates", "estateID", id), w = s.where("wishlist", "userID", u.get("userID")).filter(x -> eq(x.get("estateID"), id)).findFirst().get();
                Object pt = w.get("propertyTypeID");
                s.where("coupons", "EstateID", id).forEach(c -> news.add(obj("EstateID", id, "PropertyTypeID", pt, "ChangeType", 2, "ActivityID", c.get("ActivityID"),
                        "ChangeTitle", c.get("EstateName") + "：" + c.get("CouponsTitle"), "ChangeDescription", "活动至" + c.get("EndDate"),
                        "ActivityImageUrl", e.get("defaultImageUrl"), "LastEditDate", c.get("StartDate") + "T00:00:00")));
                s.where("articles", "estateID", id).forEach(a -> news.add(obj("EstateID", id, "PropertyTypeID", pt, "ChangeType", 3, "ArticleID", a.get("ArticleID"),
                        "ChangeTitle", a.get("Title"), "ChangeDescription", a.get("Summary"), "Url", a.get("ArticleWebPageUrl"), "LastEditDate", a.get("PublishDate") + "T00:00:00")));
                // An evaluation is news from the day the estate was followed.
                JSONObject v = evaluation(id);
                if (v != null) news.add(obj("EstateID", id, "PropertyTypeID", pt, "ChangeType", 4, "EvaluationID", v.get("estateEvaluationID"),
                        "ChangeTitle", v.get("subject"), "ChangeDescription", v.get("summary"), "Url", report(v).get("ReportWebPageUrl"), "LastEditDate", w.get("date"),
                        "EvaluationInfo", obj("Subject", v.get("subject"), "Summary", v.get("summary"), "AnalyserDisplayName", v.get("analyserDisplayName"),
                                "TotalScore", v.get("totalScore"), "CoverImageName", e.get("defaultImageUrl"))));
            }
            news.sort(Comparator.comparing((JSONObject n) -> n.getString("LastEditDate")).reversed());
            JSONObject page = pageA(news, r, "itemList");
            Object site = s.site(r).get("SiteCode");
            page.put("hotEstateList", list(s.where("estates", "SiteCode", site).filter(e -> !followed.contains(e.get("estateID"))).map(e -> estateOut(e, u))));
            return page;
        });
    }

    // ---- helpers ----

    /** The token's user, or null for a guest. */
    static JSONObject me(StubServer.Req r) {
        try {
            return s.user(r);
        } catch (Forbidden e) {
            return null;
        }
    }

    /** Whose conversations: the token's user, else the guest's device; neither is a 403. */
    static String owner(StubServer.Req r) {
        JSONObject u = me(r);
        if (u != null) return "u" + u.get("userID");
        if (r.header("x-deviceid") == null || r.header("x-deviceid").isEmpty()) throw new Forbidden();
        return "d" + r.header("x-deviceid");
    }

    static Object cid(JSONObject consultant) { return consultant.getJSONObject("consultant").get("id"); }

    static JSONObject party(String kind, String id) {
        JSONObject p = kind.equals("analyser") ? s.find("analysers", "AnalyserID", id) : s.rows("consultants").filter(c -> eq(cid(c), id)).findFirst().orElse(null);
        if (p == null) throw new Fail(kind.equals("analyser") ? "分析师不存在" : "置业顾问不存在");
        return p;
    }

    /** Messages of one conversation the owner may see: its own, and those the party sent to everyone ("*"). */
    static Stream<JSONObject> visible(String owner, String kind, Object party) {
        return s.rows("chatMessages").filter(m -> eq(m.get("kind"), kind) && eq(m.get("party"), party) && (eq(m.get("owner"), owner) || eq(m.get("owner"), "*")));
    }

    static boolean talked(String owner, String kind, Object party) {
        return s.rows("chatMessages").anyMatch(m -> eq(m.get("kind"), kind) && eq(m.get("party"), party) && eq(m.get("owner"), owner));
    }

    static int unread(String owner, String kind, Object party) {
        return (int) visible(owner, kind, party).filter(m -> m.getIntValue("issueUserType") == 2 && !m.getJSONArray("readBy").contains(owner)).count();
    }

    static JSONObject analyser(JSONObject a) {
        JSONObject o = a.clone(), more = s.find("analyserProfiles", "AnalyserID", a.get("AnalyserID"));
        if (more != null) o.putAll(more);
        return o;
    }

    static JSONObject consultant(JSONObject c) {
        JSONObject k = c.getJSONObject("consultant");
        return obj("Id", k.get("id"), "Name", k.get("name"), "Phone", k.get("phone"), "Avator", k.get("avator"));
    }

    /** One stored message as the app's ChatInfo. */
    static JSONObject message(JSONObject m, JSONObject p, String kind) {
        JSONObject u = s.find("users", "userID", m.get("userID"));
        JSONObject o = obj("messageID", m.get("messageID"), "userID", m.get("userID"), "status", 1, "issueUserType", m.get("issueUserType"),
                "conversationType", m.get("conversationType"), "lastEditDate", m.get("lastEditDate"), "items", m.get("items"),
                "avatarsUrlPath", u == null ? null : u.get("avatarImageUrl"));
        if (kind.equals("analyser")) {
            JSONObject a = analyser(p);
            o.putAll(obj("analyserID", a.get("AnalyserID"), "analyserDisplayName", a.get("AnalyserDisplayName"), "selfInstruction", a.get("SelfInstruction"),
                    "salesBranchNumber", a.get("SalesBranchNumber"), "analyserAvatarsUrlPath", a.get("AvatarsUrlPath")));
        } else o.putAll(obj("Consultant", consultant(p), "analyserAvatarsUrlPath", consultant(p).get("Avator")));
        return o;
    }

    /** The keeper page's service modules with their counts for this user. */
    static List<JSONObject> groups(boolean esf, JSONObject u) {
        return list(s.rows("butlerGroups").filter(g -> g.getBooleanValue("esf") == esf).map(g -> obj("GroupName", g.get("GroupName"),
                "Items", list(g.getJSONArray("Items").stream().map(x -> {
                    JSONObject m = ((JSONObject) x).clone();
                    long n = u == null ? 0 : m.getIntValue("ServiceType") == 1
                            ? s.where("delegateRequests", "userID", u.get("userID")).filter(d -> d.getJSONObject("report") != null && !d.getJSONObject("report").getBooleanValue("isReviewed")).count()
                            : m.getIntValue("ServiceType") == 3 ? s.where("evaluationRequests", "userID", u.get("userID")).filter(q -> evaluation(q.get("estateID")) != null).count() : 0;
                    m.put("NewMessageCount", String.valueOf(n));
                    return m;
                })))));
    }

    static JSONObject evaluation(Object estateID) {
        return s.where("evaluations", "estateID", estateID).filter(v -> v.getBooleanValue("isActive")).findFirst().orElse(null);
    }

    static JSONObject report(JSONObject v) {
        return obj("EstateEvaluationID", v.get("estateEvaluationID"), "EstateID", v.get("estateID"), "EstateName", v.get("estateName"), "Subject", v.get("subject"),
                "Summary", v.get("summary"), "AnalyserDisplayName", v.get("analyserDisplayName"), "TotalScore", v.get("totalScore"),
                "EnviromentScore", v.get("enviromentScore"), "HouseTypeScore", v.get("houseTypeScore"), "NearByScore", v.get("nearByScore"),
                "AveragePrice", String.valueOf(v.get("averagePrice")), "IsActive", v.get("isActive"), "SiteCode", v.get("siteCode"),
                "ReportWebPageUrl", s.db.getJSONObject("reportUrls").getString("evaluation") + v.get("estateEvaluationID"));
    }

    /** A request of the evaluation list: a report exists for the estate (status 2) or it waits (status 0). */
    static JSONObject evaluationItem(JSONObject q) {
        JSONObject e = s.find("estates", "estateID", q.get("estateID")), t = StubServer.estate(e, null), v = evaluation(q.get("estateID"));
        JSONObject a = v == null ? null : s.find("analysers", "AnalyserDisplayName", v.get("analyserDisplayName"));
        JSONObject rep = v == null ? null : report(v);
        if (rep != null) rep.put("TagName", v.getDoubleValue("totalScore") >= 8.5 ? "推荐" : "可选");
        return obj("request", obj("requestID", q.get("id"), "userID", q.get("userID"), "status", v == null ? 0 : 2, "estateID", e.get("estateID"),
                "estateName", e.get("estateName"), "estateArea", e.get("estateArea"), "firstAreaName", e.get("estateArea"), "lastEditDate", q.get("lastEditDate"),
                "priceInfo", t.get("priceInfo")), "report", rep, "analyser", a == null ? null : analyser(a));
    }

    static JSONObject estateOut(JSONObject e, JSONObject u) {
        JSONObject o = StubServer.estate(e, null);
        o.put("IsFavorited", u != null && s.where("wishlist", "userID", u.get("userID")).anyMatch(w -> eq(w.get("estateID"), e.get("estateID"))));
        o.put("HasActivity", e.get("hasActivity"));
        return o;
    }

    static String now() { return utc(System.currentTimeMillis()); }

    static String utc(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
