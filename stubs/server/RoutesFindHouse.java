/*
 * Registers in-memory handlers on the StubServer for the find-house, buy-house assistant,
 * followed-house and red-packet routes, keeping every written row in JSON arrays of s.db that add
 * creates first when absent. Most handlers resolve the caller through RoutesDeals.user; those
 * using optUser may get null and then show only the shared rows. The timeline, feed and
 * packetMessages helpers build lists sorted newest first by their datetime string, and pageB pages
 * them. adviser joins fhChoices to fhAdvisers, and attenion/add uses it to cap follows at the
 * adviser's maxcount. Applying for a type 1 packet stores usestatus 6, which exchange moves to 8;
 * other types get 3, which exchange refuses.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pageB;
import static server.StubServer.pick;

/**
 * Half B's findhouse/buyhouseassistant/buyhousepackage endpoints (see StubServer): find-house requests and
 * their timeline, the buy-house assistant (advisers, feed, messages, followed houses), red packets and the butler page.
 * Users are RoutesDeals' (form username/password). Store: findhouseTags, fhAdvisers, assistantFeed,
 * redpacketsB (the packets on offer), and the rows written here: fhRequests, fhChoices, fhMessages,
 * fhFollows, myRedpackets, rpShares.
 */
final class RoutesFindHouse {
    static void add(StubServer s) {
        for (String k : new String[]{"fhRequests", "fhChoices", "fhMessages", "fhFollows", "myRedpackets", "rpShares"}) s.db.putIfAbsent(k, new JSONArray());

        // find house
        s.on("POST /app/v1/findhouse/gettags", r -> s.db.get("findhouseTags"));
        s.on("POST /app/v1/findhouse/submit", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            s.db.getJSONArray("fhRequests").add(obj("id", s.nextId("fhRequests", "id"), "username", u.get("loginName"), "tags", r.need("tags"),
                    "otherneeds", r.s("otherneeds"), "apptype", r.s("apptype"), "datetime", RoutesDeals.now()));
            return null;
        });
        s.on("POST /app/v1/housekeeper/findhouse_details", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            JSONObject page = pageB(timeline(s, u), r);
            JSONObject packet = s.rows("redpacketsB").filter(p -> p.getIntValue("type") == 1).findFirst().orElse(null);
            page.put("isshow", adviser(s, u) != null);
            page.put("isredpackets", packet != null);
            page.put("id", packet == null ? 0 : packet.getIntValue("id"));
            page.put("title", packet == null ? "" : packet.get("activetitle"));
            return page;
        });
        s.on("POST /app/v1/housekeeper/index", r -> {
            JSONObject u = RoutesDeals.optUser(s, r);
            List<JSONObject> fh = u == null ? new ArrayList<>() : timeline(s, u), feed = feed(s, u), packets = packetMessages(s, u);
            return list(java.util.stream.Stream.of(keeper(1, fh), keeper(2, new ArrayList<>()), keeper(3, feed), keeper(4, new ArrayList<>()), keeper(5, packets)));
        });

        // buy-house assistant
        s.on("POST /app/v1/buyingassistant/messagelist", r -> {
            JSONObject u = RoutesDeals.optUser(s, r);
            boolean chosen = u != null && adviser(s, u) != null;
            JSONObject page = pageB(feed(s, u), r);
            page.put("isshow", chosen);
            page.put("myadviser", chosen ? new JSONArray() : list(s.rows("fhAdvisers").map(a -> pick(a, "id", "name", "avatar"))));
            return page;
        });
        s.on("POST /app/v1/buyingassistant/select", r -> {
            JSONObject u = RoutesDeals.user(s, r), a = s.find("fhAdvisers", "id", r.need("id"));
            if (a == null) throw new StubServer.Fail("没有该分析师");
            s.db.getJSONArray("fhChoices").removeIf(c -> eq(((JSONObject) c).get("username"), u.get("loginName")));
            s.db.getJSONArray("fhChoices").add(obj("username", u.get("loginName"), "adviser", a.get("id")));
            return null;
        });
        s.on("POST /app/v1/buyingassistant/myassistant_info", r -> {
            JSONObject u = RoutesDeals.user(s, r), a = adviser(s, u);
            if (a == null) throw new StubServer.Fail("您还没有选择楼盘分析师");
            JSONObject o = pick(a, "name", "explain", "signature", "maxcount", "avatar", "phone");
            o.put("currentcount", follows(s, u).size());
            return o;
        });
        s.on("POST /app/v1/buyingassistant/sendmessage", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            s.db.getJSONArray("fhMessages").add(obj("username", u.get("loginName"), "type", 8, "message", r.need("content"), "datetime", RoutesDeals.now()));
            return null;
        });
        s.on("POST /app/v1/buyingassistant/sendmessagelist", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            List<JSONObject> all = list(s.where("fhMessages", "username", u.get("loginName")));
            Collections.reverse(all);
            List<JSONObject> page = new ArrayList<>(pageB(all, r).getJSONArray("list").toJavaList(JSONObject.class));
            Collections.reverse(page);
            return obj("list", page);
        });

        // followed houses
        s.on("POST /app/v1/attenion/add", r -> {
            JSONObject u = RoutesDeals.user(s, r), a = adviser(s, u);
            if (a != null && follows(s, u).size() >= a.getIntValue("maxcount")) throw new StubServer.Fail("关注楼盘已达上限");
            if (s.find("estates", "estateID", r.need("hid")) == null) throw new StubServer.Fail("没有该楼盘");
            if (follows(s, u).stream().noneMatch(f -> eq(f.get("hid"), r.s("hid"))))
                s.db.getJSONArray("fhFollows").add(obj("username", u.get("loginName"), "hid", r.s("hid"), "htype", r.i("htype", 1)));
            return null;
        });
        s.on("POST /app/v1/attenion/cancel", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            s.db.getJSONArray("fhFollows").removeIf(f -> eq(((JSONObject) f).get("username"), u.get("loginName")) && eq(((JSONObject) f).get("hid"), r.need("hid")));
            return null;
        });
        s.on("POST /app/v1/attenion/myassistanthouselist", r -> {
            List<JSONObject> mine = follows(s, RoutesDeals.user(s, r));
            return obj("list", list(mine.stream().map(f -> house(s, f.get("hid"), f.getIntValue("htype"), true))), "maxcount", mine.size());
        });

        // red packets
        s.on("POST /app/v1/redpackets/messagelist", r -> pageB(packetMessages(s, RoutesDeals.optUser(s, r)), r));
        s.on("POST /app/v1/redpackets/applying", r -> {
            JSONObject u = RoutesDeals.user(s, r), p = s.find("redpacketsB", "id", r.need("id"));
            if (p == null) throw new StubServer.Fail("没有该红包");
            if (mine(s, u).stream().anyMatch(m -> eq(m.get("pid"), p.get("id")))) throw new StubServer.Fail("您已申请过该红包");
            JSONObject m = pick(p, "pid=id", "type", "activetitle", "housename", "price", "deadline", "desc");
            m.put("id", s.nextId("myRedpackets", "id"));
            m.put("username", u.get("loginName"));
            m.put("usestatus", p.getIntValue("type") == 1 ? 6 : 3);
            m.put("datetime", RoutesDeals.now());
            s.db.getJSONArray("myRedpackets").add(m);
            return null;
        });
        s.on("POST /app/v1/redpackets/myredpackets", r -> {
            List<JSONObject> all = mine(s, RoutesDeals.user(s, r));
            Collections.reverse(all);
            return pageB(all, r);
        });
        s.on("POST /app/v1/redpackets/exchange", r -> {
            JSONObject u = RoutesDeals.user(s, r);
            JSONObject m = mine(s, u).stream().filter(x -> eq(x.get("id"), r.need("id")) && eq(x.get("pid"), r.need("pid"))).findFirst().orElse(null);
            if (m == null || m.getIntValue("usestatus") != 6) throw new StubServer.Fail("该红包不能兑换");
            m.put("usestatus", 8);
            return null;
        });
        s.on("POST /app/v1/redpackets/share", r -> {
            s.db.getJSONArray("rpShares").add(obj("id", r.need("id"), "type", r.s("type"), "username", r.s("username"), "datetime", RoutesDeals.now()));
            return null;
        });
    }

    static JSONObject keeper(int listtype, List<JSONObject> items) {
        return obj("count", items.size(), "listtype", listtype, "housekeepercollection", items.isEmpty() ? items : items.subList(0, 1));
    }

    static JSONObject adviser(StubServer s, JSONObject u) {
        JSONObject c = s.find("fhChoices", "username", u.get("loginName"));
        return c == null ? null : s.find("fhAdvisers", "id", c.get("adviser"));
    }

    static List<JSONObject> follows(StubServer s, JSONObject u) {
        return list(s.where("fhFollows", "username", u.get("loginName")));
    }

    static List<JSONObject> mine(StubServer s, JSONObject u) {
        return list(s.where("myRedpackets", "username", u.get("loginName")));
    }

    /** An estate as a HouseListST (houseid/hid = estateID, price of its first property type). */
    static JSONObject house(StubServer s, Object hid, int htype, boolean followed) {
        JSONObject e = s.find("estates", "estateID", hid), t = e.getJSONArray("propertyTypes").getJSONObject(0);
        return obj("hid", e.get("estateID"), "houseid", String.valueOf(e.get("estateID")), "htype", htype, "pic", e.get("defaultImageUrl"),
                "housename", e.get("estateName"), "area", e.get("estateArea"), "price", t.get("averagePrice") + "元/平", "features", e.get("tagNames") == null ? "" : String.join(",", e.getJSONArray("tagNames").toJavaList(String.class)),
                "attentionid", "", "isattention", followed);
    }

    /** The user's find-house timeline, newest first: each request (type 1) and, once an adviser is chosen, his introduction (type 2). */
    static List<JSONObject> timeline(StubServer s, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject a = adviser(s, u);
        s.where("fhRequests", "username", u.get("loginName")).forEach(q -> {
            out.add(obj("type", 1, "datetime", q.get("datetime"), "tags", q.get("tags"), "otherneeds", q.get("otherneeds")));
            if (a != null) out.add(obj("type", 2, "datetime", q.get("datetime"), "tags", q.get("tags"), "name", a.get("name"), "avatar", a.get("avatar"), "explain", a.get("explain")));
        });
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("datetime")).thenComparing(o -> o.getIntValue("type")).reversed());
        return out;
    }

    /** The assistant feed: the shared news entries (houses shown with their estate) and the user's own messages, newest first. */
    static List<JSONObject> feed(StubServer s, JSONObject u) {
        List<JSONObject> out = list(s.rows("assistantFeed").map(f -> {
            JSONObject o = f.clone();
            if (o.get("hid") != null) o.putAll(house(s, o.get("hid"), 1, false));
            if (o.get("houses") != null) o.put("houselist", list(o.getJSONArray("houses").stream().map(h -> house(s, h, 1, u != null && follows(s, u).stream().anyMatch(x -> eq(x.get("hid"), h))))));
            return o;
        }));
        if (u != null) out.addAll(list(s.where("fhMessages", "username", u.get("loginName"))));
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("datetime")).reversed());
        return out;
    }

    /** Red-packet messages: one list of the packets on offer (status = applied by this user), then a notice per packet the user applied for. */
    static List<JSONObject> packetMessages(StubServer s, JSONObject u) {
        List<JSONObject> mine = u == null ? new ArrayList<>() : mine(s, u), out = new ArrayList<>();
        List<JSONObject> offer = list(s.rows("redpacketsB").map(p -> {
            JSONObject o = pick(p, "id", "type", "activetitle", "housename", "price");
            o.put("id", String.valueOf(p.get("id")));
            o.put("status", mine.stream().anyMatch(m -> eq(m.get("pid"), p.get("id"))));
            return o;
        }));
        if (!offer.isEmpty()) out.add(obj("type", 1, "datetime", s.db.getString("redpacketsDate"), "attentionid", "", "redpacketslist", offer));
        for (JSONObject m : mine) {
            JSONObject o = pick(m, "datetime", "activetitle", "housename", "price");
            o.put("type", 3);
            o.put("desc", m.getIntValue("usestatus") == 3 ? "红包申请已提交，等待审核" : "红包已领取，可兑换话费");
            out.add(o);
        }
        return out.stream().sorted(Comparator.comparing((JSONObject o) -> o.getString("datetime")).reversed()).collect(Collectors.toList());
    }
}
