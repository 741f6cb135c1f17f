package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pageA;

/**
 * Half A's endpoints (see StubServer): the matter feed's personal homes,
 * follows and fans, estate/topic/rank/favourite feeds, recommendations, search, messages, and a
 * post's or a live's detail with its comments.
 * Store: posts in "weiboMessages" (the app's ItemListEntity keys; the author in WBUser.UserID),
 * comments in "weiboComments" (RelatedMsgID = the post), live updates in "weiboLiveDetails"
 * (LiveID), and the relations weiboFollows {userID, followUserID}, weiboPraises / weiboFavorites /
 * weiboBlocks {userID, MsgID}. Matter users are rows of "users" (nickName, userType, userTitle,
 * avatarImageUrl, groupName, relatedEstateID, relatedPropertyTypeID, authStatus, tags).
 */
final class RoutesPosts {
    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");

    static void add(StubServer s) {
        RoutesPosts a = new RoutesPosts(s);
        // a post's detail with the first page of its comments; later pages of comments
        s.on("GET /v1/weibo/msg/*", r -> {
            JSONObject m = a.msg(r.args.get(0)), viewer = a.viewer(r);
            JSONObject page = a.comments(m, r, viewer);
            page.put("Msg", a.msgOut(m, viewer));
            return page;
        });
        s.on("GET /v1/weibo/comment/*", r -> a.comments(a.msg(r.args.get(0)), r, a.viewer(r)));
        s.on("GET /v1/weibo/live/*", r -> {
            JSONObject m = s.rows("weiboMessages").filter(x -> x.getJSONObject("LiveMsg") != null
                    && eq(x.getJSONObject("LiveMsg").get("LiveID"), r.args.get(0))).findFirst().orElseThrow(() -> new StubServer.Fail("该直播不存在"));
            JSONObject viewer = a.viewer(r);
            List<JSONObject> lives = list(s.where("weiboLiveDetails", "LiveID", r.args.get(0))
                    .sorted(Comparator.comparing((JSONObject x) -> x.getIntValue("MsgID")).reversed()).map(x -> a.withUser(x, viewer)));
            JSONObject page = pageA(lives, r, "ItemList");
            page.put("Msg", a.msgOut(m, viewer));
            page.put("Statistics", a.statistics(m));
            return page;
        });
        // personal or estate-circle home: by id, else by name
        s.on("GET /v1/weibo/user/*/home", r -> {
            JSONObject viewer = a.viewer(r);
            JSONObject u = "0".equals(r.args.get(0)) || r.args.get(0).isEmpty() ? s.find("users", "nickName", r.s("name"))
                    : s.find("users", "userID", Integer.valueOf(r.args.get(0)));
            if (u == null) return obj("UserInfo", null);
            JSONObject page = a.feed(r, viewer, m -> eq(a.authorId(m), u.get("userID"))
                    && (!m.getBooleanValue("IsAnonymous") || viewer == u));
            page.put("UserInfo", a.userOut(u, viewer));
            return page;
        });
        s.on("POST /v1/weibo/user/follow", r -> {
            JSONObject me = s.user(r);
            boolean on = r.i("FollowFlag", 1) == 1;
            a.follow(me, r.i("FollowUserID", 0), on);
            r.message = on ? "关注成功" : "取消关注成功";
            return null;
        });
        s.on("POST /v1/weibo/user/follow/batch", r -> {
            JSONObject me = s.user(r);
            for (Object f : (JSONArray) r.body) a.follow(me, ((JSONObject) f).getIntValue("FollowUserID"), true);
            r.message = "关注成功";
            return null;
        });
        s.on("POST /v1/weibo/user/follow/tag", r -> {
            s.user(r).put("tags", r.body);
            return null;
        });
        s.on("POST /v1/weibo/user/auth/request", r -> {
            JSONObject me = s.user(r);
            me.put("authStatus", 0);
            me.put("authDescription", r.need("AuthDescription"));
            return null;
        });
        s.on("GET /v1/weibo/user/follows", r -> a.users(a.follows(a.subject(r), true), a.viewer(r)));
        s.on("GET /v1/weibo/user/fans", r -> a.users(a.follows(a.subject(r), false), a.viewer(r)));
        // people to @: those I follow and my fans
        s.on("GET /v1/weibo/user/contacts", r -> {
            JSONObject me = s.user(r);
            List<Object> ids = a.follows(me, true);
            a.follows(me, false).stream().filter(id -> !ids.contains(id)).forEach(ids::add);
            return a.users(ids, me);
        });
        s.on("GET /v1/weibo/user/follow/estate", r -> {
            JSONObject me = s.user(r);
            List<Object> mine = a.follows(me, true);
            Stream<JSONObject> estates = s.rows("users").filter(u -> u.getIntValue("relatedEstateID") != 0);
            List<JSONObject> followed = new ArrayList<>(), other = new ArrayList<>();
            estates.forEach(u -> (mine.contains(u.getInteger("userID")) ? followed : other).add(a.userOut(u, me)));
            return obj("followEstate", followed, "recommendEstate", other);
        });
        s.on("GET /v1/weibo/msg/estate/*", r -> a.feed(r, a.viewer(r), m -> {
            JSONObject author = s.find("users", "userID", a.authorId(m));
            return author != null && eq(author.get("relatedEstateID"), r.args.get(0)) || eq(m.get("EstateID"), r.args.get(0));
        }));
        s.on("GET /v1/weibo/msg/topic/*", r -> {
            String topic = r.args.get(0);
            JSONObject page = a.feed(r, a.viewer(r), m -> a.topics(m).contains(topic));
            page.put("WapUrl", "http://" + r.header("Host") + "/app/html/topic.html?name=" + topic);
            return page;
        });
        s.on("GET /v1/weibo/common/ranking", r -> {
            JSONObject viewer = a.viewer(r);
            List<JSONObject> all = list(a.visible(viewer).map(m -> a.msgOut(m, viewer)).sorted(Comparator.comparing(
                    (JSONObject m) -> m.getIntValue("PraiseCount") + m.getIntValue("CommentCount") + m.getIntValue("RepostCount")).reversed()));
            for (int i = 0; i < all.size(); i++) all.get(i).put("RankNumber", i + 1);
            return pageA(all, r, "ItemList");
        });
        s.on("GET /v1/weibo/favorite/index", r -> {
            JSONObject me = s.user(r);
            return a.feed(r, me, m -> a.has("weiboFavorites", me, m));
        });
        // my messages: comments on my posts and posts that mention me
        s.on("GET /v1/weibo/user/activity", r -> {
            JSONObject me = s.user(r);
            String at = "@" + me.getString("nickName");
            List<JSONObject> items = new ArrayList<>();
            s.rows("weiboComments").filter(c -> !eq(a.authorId(c), me.get("userID"))).forEach(c -> {
                JSONObject m = s.find("weiboMessages", "MsgID", c.get("RelatedMsgID"));
                if (m != null && eq(a.authorId(m), me.get("userID")) || String.valueOf(c.get("Content")).contains(at)) {
                    JSONObject o = a.withUser(c, me);
                    o.put("OriginalMsgID", String.valueOf(c.get("RelatedMsgID")));
                    items.add(o);
                }
            });
            a.visible(me).filter(m -> a.text(m).contains(at)).forEach(m -> {
                JSONObject o = a.msgOut(m, me);
                o.put("OriginalMsgID", String.valueOf(m.get("MsgID")));
                o.put("Content", a.text(m));
                items.add(o);
            });
            items.sort(Comparator.comparing((JSONObject o) -> String.valueOf(o.get("InDate"))).reversed());
            return pageA(items, r, "ItemList");
        });
        s.on("GET /v1/weibo/common/experts", r -> list(s.rows("users").filter(u -> u.getIntValue("userType") == 2
                || u.getIntValue("userType") == 3).map(u -> a.userOut(u, a.viewer(r)))));
        // 2 = V users, 3 = analysts, 4 = estate circles
        s.on("GET /v1/weibo/user/recommend/*", r -> pageA(a.recommended(Integer.parseInt(r.args.get(0)), a.viewer(r)), r, "ItemList"));
        s.on("GET /v1/weibo/topic/hot", r -> pageA(a.hotTopics(a.viewer(r)), r, "ItemList"));
        // type 0: people by name; type 1: posts by text
        s.on("GET /v1/weibo/search", r -> {
            JSONObject viewer = a.viewer(r);
            String k = a.keyword(r);
            if (r.i("type", 0) == 1) return a.feed(r, viewer, m -> !k.isEmpty() && a.text(m).contains(k));
            return pageA(list(s.rows("users").filter(u -> !k.isEmpty() && String.valueOf(u.get("nickName")).contains(k))
                    .map(u -> a.userOut(u, viewer))), r, "ItemList");
        });
        s.on("GET /v1/weibo/search/estate", r -> {
            JSONObject viewer = a.viewer(r);
            String k = a.keyword(r);
            return pageA(list(s.rows("users").filter(u -> u.getIntValue("relatedEstateID") != 0 && !k.isEmpty()
                    && String.valueOf(u.get("nickName")).contains(k)).map(u -> a.userOut(u, viewer))), r, "ItemList");
        });
        // recommended people as cards, filtered by the chosen estates / analysts / V users
        s.on("POST /v1/weibo/common/recommend", r -> {
            JSONObject viewer = a.viewer(r);
            List<Object> chosen = new ArrayList<>();
            for (String g : new String[] {"Estates", "Analysers", "VUsers"}) {
                JSONArray ids = r.body instanceof JSONObject ? ((JSONObject) r.body).getJSONArray(g) : null;
                if (ids != null) chosen.addAll(ids);
            }
            List<JSONObject> cards = list(s.rows("users").filter(u -> u.getIntValue("userType") >= 2 && u != viewer
                    && (chosen.isEmpty() || chosen.contains(u.getInteger("userID")))).map(u -> {
                JSONObject o = a.userOut(u, viewer);
                o.put("IsFollow", o.getBooleanValue("IsFollow") ? 1 : 0);
                o.put("SelfInstruction", u.get("selfInstruction"));
                o.put("Tags", u.get("tags"));
                return o;
            }));
            JSONObject filters = new JSONObject(true);
            int[] types = {4, 2, 3};
            String[] groups = {"Estates", "Analysers", "VUsers"};
            for (int i = 0; i < 3; i++) {
                int t = types[i];
                filters.put(groups[i], list(s.rows("users").filter(u -> u.getIntValue("userType") == t).map(u -> obj("FilterID",
                        u.get("userID"), "FilterValue", u.get("nickName"), "checked", chosen.contains(u.getInteger("userID"))))));
            }
            return obj("ItemList", cards, "Filters", filters);
        });
        // actions on one post (MatterCommonAdapter, detail pages)
        s.on("POST /v1/weibo/msg/praise", r -> a.toggle("weiboPraises", s.user(r), a.msg(r.need("MsgID")), null));
        s.on("POST /v1/weibo/favorite", r -> {
            r.message = "收藏成功";
            return a.toggle("weiboFavorites", s.user(r), a.msg(r.need("MsgID")), true);
        });
        s.on("POST /v1/weibo/favorite/delete", r -> {
            r.message = "取消收藏成功";
            return a.toggle("weiboFavorites", s.user(r), a.msg(r.need("MsgID")), false);
        });
        s.on("POST /v1/weibo/msg/block", r -> {
            r.message = "屏蔽成功";
            return a.toggle("weiboBlocks", s.user(r), a.msg(r.need("MsgID")), true);
        });
        s.on("POST /v1/weibo/msg/delete", r -> {
            JSONObject me = s.user(r), m = a.msg(r.need("MsgID"));
            if (!eq(a.authorId(m), me.get("userID"))) throw new StubServer.Fail("只能删除自己的事儿");
            s.db.getJSONArray("weiboMessages").remove(m);
            r.message = "删除成功";
            return null;
        });
    }

    private final StubServer s;

    private RoutesPosts(StubServer s) {
        this.s = s;
        for (String c : new String[] {"weiboMessages", "weiboComments", "weiboLiveDetails", "weiboFollows", "weiboPraises", "weiboFavorites", "weiboBlocks"})
            if (!(s.db.get(c) instanceof JSONArray)) s.db.put(c, new JSONArray());
    }

    /** The user of the request's token, or null for a visitor. */
    JSONObject viewer(StubServer.Req r) {
        return s.find("users", "userID", s.db.getJSONObject("tokens").get(String.valueOf(r.header("x-dordenor-authentication"))));
    }

    /** The user named by ?userId=, else the logged-in one. */
    JSONObject subject(StubServer.Req r) {
        int id = r.i("userId", 0);
        JSONObject u = id != 0 ? s.find("users", "userID", id) : s.user(r);
        if (u == null) throw new StubServer.Fail("用户不存在");
        return u;
    }

    /** The search words (?k=); none matches nothing. */
    String keyword(StubServer.Req r) {
        return r.s("k") == null ? "" : r.s("k").trim();
    }

    JSONObject msg(Object id) {
        JSONObject m = s.find("weiboMessages", "MsgID", id);
        if (m == null) throw new StubServer.Fail("该事儿不存在");
        return m;
    }

    static Object authorId(JSONObject m) {
        JSONObject w = m.getJSONObject("WBUser");
        return w != null ? w.get("UserID") : m.get("UserID");
    }

    /** The text of a post: its normal/live content, else its content and title. */
    static String text(JSONObject m) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[] {"NormalMsg", "LiveMsg"})
            if (m.getJSONObject(k) != null && m.getJSONObject(k).get("Content") != null) b.append(m.getJSONObject(k).getString("Content")).append(' ');
        if (m.get("Content") != null) b.append(m.getString("Content")).append(' ');
        if (m.get("Title") != null) b.append(m.getString("Title"));
        return b.toString();
    }

    static List<String> topics(JSONObject m) {
        List<String> out = new ArrayList<>();
        Matcher t = TOPIC.matcher(text(m));
        while (t.find()) if (!out.contains(t.group(1))) out.add(t.group(1));
        return out;
    }

    boolean has(String relation, JSONObject user, JSONObject m) {
        return user != null && s.rows(relation).anyMatch(x -> eq(x.get("userID"), user.get("userID")) && eq(x.get("MsgID"), m.get("MsgID")));
    }

    /** Adds (on=true), removes (false) or flips (null) a user's relation to a post. */
    Object toggle(String relation, JSONObject user, JSONObject m, Boolean on) {
        boolean now = has(relation, user, m);
        if (on == null) on = !now;
        if (on && !now) s.db.getJSONArray(relation).add(obj("userID", user.get("userID"), "MsgID", m.get("MsgID")));
        if (!on) s.db.getJSONArray(relation).removeIf(x -> eq(((JSONObject) x).get("userID"), user.get("userID")) && eq(((JSONObject) x).get("MsgID"), m.get("MsgID")));
        return null;
    }

    void follow(JSONObject me, int userId, boolean on) {
        if (s.find("users", "userID", userId) == null) throw new StubServer.Fail("用户不存在");
        if (eq(me.get("userID"), userId)) throw new StubServer.Fail("不能关注自己");
        JSONArray f = s.db.getJSONArray("weiboFollows");
        f.removeIf(x -> eq(((JSONObject) x).get("userID"), me.get("userID")) && eq(((JSONObject) x).get("followUserID"), userId));
        if (on) f.add(obj("userID", me.get("userID"), "followUserID", userId));
    }

    /** Ids of those the user follows (true) or of the user's fans (false). */
    List<Object> follows(JSONObject u, boolean following) {
        return list(s.rows("weiboFollows").filter(x -> eq(x.get(following ? "userID" : "followUserID"), u.get("userID")))
                .map(x -> x.get(following ? "followUserID" : "userID")));
    }

    boolean follows(JSONObject a, JSONObject b) {
        return a != null && b != null && s.rows("weiboFollows").anyMatch(x -> eq(x.get("userID"), a.get("userID")) && eq(x.get("followUserID"), b.get("userID")));
    }

    List<JSONObject> users(List<Object> ids, JSONObject viewer) {
        return list(ids.stream().map(id -> s.find("users", "userID", id)).filter(u -> u != null).map(u -> userOut(u, viewer)));
    }

    /** A user as the app's UserInfo / WBUserEntity, seen by the viewer. */
    JSONObject userOut(JSONObject u, JSONObject viewer) {
        String name = u.getString("nickName");
        String group = u.getString("groupName");
        if (group == null) group = name != null && name.matches("^[A-Za-z].*") ? name.substring(0, 1).toUpperCase() : "#";
        JSONObject o = obj("UserID", u.get("userID"), "UserType", u.getIntValue("userType"), "UserName", name,
                "UserTitle", u.get("userTitle"), "Avatar", u.get("avatarImageUrl"), "GroupName", group,
                "FollowCount", follows(u, true).size(), "FansCount", follows(u, false).size(),
                "MsgCount", s.rows("weiboMessages").filter(m -> eq(authorId(m), u.get("userID"))).count(),
                "IsFollow", follows(viewer, u), "IsFans", follows(u, viewer), "HasNickName", name != null && !name.isEmpty(),
                "EnableHome", true, "Status", u.get("authStatus"),
                "RelatedEstateID", u.getIntValue("relatedEstateID"), "RelatedPropertyTypeID", u.getIntValue("relatedPropertyTypeID"));
        JSONObject e = s.find("estates", "estateID", u.get("relatedEstateID"));
        if (e != null) {
            JSONObject an = s.find("analysers", "AnalyserDisplayName", e.get("analystName"));
            o.put("Estate", obj("EstateID", e.get("estateID"), "PropertyTypeID", u.get("relatedPropertyTypeID"), "EstateName", e.get("estateName"),
                    "AnalyserID", an == null ? 0 : an.get("AnalyserID"), "AnalyserDisplayName", e.get("analystName"),
                    "SalesPhoneNumber", e.get("salesPhone"), "DirectcarPageUrl", null));
            List<Object> fans = follows(u, false);
            o.put("FamouseUsers", list(users(fans, viewer).stream().filter(x -> x.getIntValue("UserType") >= 2)));
        }
        return o;
    }

    /** An estate circle's user as the app's EstatesEntity. */
    JSONObject estateOut(JSONObject u, JSONObject viewer) {
        JSONObject o = userOut(u, viewer);
        JSONObject e = s.find("estates", "estateID", u.get("relatedEstateID"));
        if (e != null) {
            JSONObject est = StubServer.estate(e, u.get("relatedPropertyTypeID"));
            o.put("EstateID", e.get("estateID"));
            o.put("PropertyTypeID", u.get("relatedPropertyTypeID"));
            o.put("EstateName", e.get("estateName"));
            o.put("Area", e.get("estateArea"));
            o.put("CoverImageName", e.get("defaultImageUrl"));
            o.put("AveragePrice", String.valueOf(est.get("averagePrice")));
            o.put("priceInfo", est.get("priceInfo"));
        }
        return o;
    }

    /** People to recommend: 2 = V users, 3 = analysts, 4 = estate circles. */
    List<JSONObject> recommended(int type, JSONObject viewer) {
        return list(s.rows("users").filter(u -> u.getIntValue("userType") == (type == 2 ? 3 : type == 3 ? 2 : 4)
                && u != viewer).map(u -> type == 4 ? estateOut(u, viewer) : userOut(u, viewer)));
    }

    /** Topics by their number of posts, most first, with the comments on those posts. */
    List<JSONObject> hotTopics(JSONObject viewer) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        visible(viewer).sorted(Comparator.comparing((JSONObject m) -> m.getIntValue("MsgID")).reversed()).forEach(m -> {
            for (String t : topics(m)) {
                int[] c = counts.computeIfAbsent(t, k -> new int[2]);
                c[0]++;
                c[1] += commentCount(m);
            }
        });
        List<JSONObject> out = new ArrayList<>();
        counts.forEach((t, c) -> out.add(obj("Name", t, "MsgCount", c[0], "CommentCount", c[1])));
        out.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("MsgCount")).reversed());
        return out;
    }

    /** The feed's recommendation rows (MatterInfo.Recommends), which lead to MatterFocusMoreActivity. */
    static JSONObject recommends(StubServer s, JSONObject viewer) {
        RoutesPosts a = new RoutesPosts(s);
        return obj("Analysers", a.recommended(3, viewer), "VUsers", a.recommended(2, viewer), "Estates", a.recommended(4, viewer), "HotTopics", a.hotTopics(viewer));
    }

    int commentCount(JSONObject m) {
        return (int) s.where("weiboComments", "RelatedMsgID", m.get("MsgID")).count();
    }

    JSONObject statistics(JSONObject m) {
        return obj("CommentCount", commentCount(m), "PraiseCount", s.where("weiboPraises", "MsgID", m.get("MsgID")).count(),
                "RepostCount", s.rows("weiboMessages").filter(x -> eq(x.get("RootMsgID"), m.get("MsgID"))).count());
    }

    /** A stored item with its author filled in for the viewer (hidden when anonymous, as in RoutesPostFeed). */
    JSONObject withUser(JSONObject item, JSONObject viewer) {
        JSONObject o = item.clone();
        JSONObject u = s.find("users", "userID", authorId(item)), hidden = RoutesPostFeed.anonymous(item, viewer);
        if (hidden != null) o.put("WBUser", hidden);
        else if (u != null) o.put("WBUser", userOut(u, viewer));
        return o;
    }

    /** A post as the app's ItemListEntity, seen by the viewer. */
    JSONObject msgOut(JSONObject m, JSONObject viewer) {
        JSONObject o = withUser(m, viewer);
        o.putAll(statistics(m));
        o.put("IsPraise", has("weiboPraises", viewer, m));
        o.put("IsFavorite", has("weiboFavorites", viewer, m));
        if (!o.containsKey("IsActive")) o.put("IsActive", true);
        JSONObject root = s.find("weiboMessages", "MsgID", m.get("RootMsgID"));
        if (root != null) o.put("RootMsg", msgOut(root, viewer));
        return o;
    }

    Stream<JSONObject> visible(JSONObject viewer) {
        return s.rows("weiboMessages").filter(m -> !has("weiboBlocks", viewer, m));
    }

    /** A page of visible posts, newest first, as the app's MatterInfo. */
    JSONObject feed(StubServer.Req r, JSONObject viewer, Predicate<JSONObject> filter) {
        return pageA(list(visible(viewer).filter(filter).sorted(Comparator.comparing((JSONObject m) -> m.getIntValue("MsgID")).reversed())
                .map(m -> msgOut(m, viewer))), r, "ItemList");
    }

    /** A page of a post's comments, newest first, as the app's CommentListInfo. */
    JSONObject comments(JSONObject m, StubServer.Req r, JSONObject viewer) {
        JSONObject page = pageA(list(s.where("weiboComments", "RelatedMsgID", m.get("MsgID"))
                .sorted(Comparator.comparing((JSONObject c) -> c.getIntValue("MsgID")).reversed()).map(c -> withUser(c, viewer))), r, "ItemList");
        page.put("Statistics", statistics(m));
        return page;
    }
}
