package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pageA;

/**
 * Half A's endpoints (see StubServer): the followed feed with its reminders,
 * the featured posts, the footprints, and issuing posts, reposts, lives, live updates and comments.
 * Same store as RoutesPosts: posts in "weiboMessages" (ItemListEntity keys, author in WBUser.UserID),
 * comments in "weiboComments", live updates in "weiboLiveDetails", weiboFollows {userID, followUserID},
 * weiboPraises / weiboFavorites / weiboBlocks {userID, MsgID}. Per user: feedReadMsgID (the newest
 * post of the feed last read) and activityReadAt (when the messages were last read).
 */
final class RoutesPostFeed {
    private static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject m) -> m.getIntValue("MsgID")).reversed();

    static void add(StubServer s) {
        RoutesPostFeed a = new RoutesPostFeed(s);
        // the followed feed, paged by start = the last MsgID shown
        s.on("GET /v1/weibo/msg/index", r -> {
            JSONObject me = a.viewer(r);
            List<JSONObject> all = list(a.feed(me).sorted(NEWEST));
            int start = r.i("start", 0), size = r.i("pagesize", 10);
            List<JSONObject> rest = list(all.stream().filter(m -> start <= 0 || m.getIntValue("MsgID") < start));
            List<JSONObject> items = rest.subList(0, Math.min(size, rest.size()));
            JSONObject out = obj("ItemList", list(items.stream().map(m -> a.msgOut(m, me))),
                    "ListInfo", obj("isEnd", rest.size() <= size, "pageNumber", r.i("page", 1),
                            "startIndex", items.isEmpty() ? start : items.get(items.size() - 1).getIntValue("MsgID"), "totalCount", all.size()),
                    "AssitantUser", s.rows("users").filter(u -> u.getBooleanValue("assistant")).findFirst().map(u -> a.userOut(u, me)).orElse(null));
            if (start <= 0) out.put("Recommends", RoutesPosts.recommends(s, me)); // shown after the first page's posts
            if (me != null) {
                out.putAll(a.remind(me));
                if (start <= 0 && !all.isEmpty()) me.put("feedReadMsgID", all.get(0).get("MsgID"));
                out.put("MenuAuthorize", obj("anonymousMenu", true, "liveMenu", me.getIntValue("userType") == 2 || me.getIntValue("userType") == 3));
                if ("true".equals(r.s("useTags")) && me.get("tags") == null) out.put("RecommendTags", a.hotTags());
            }
            return out;
        });
        s.on("GET /v1/weibo/remind", r -> a.remind(s.user(r)));
        // featured: the posts with the most praises, comments and reposts
        s.on("GET /v1/weibo/msg/recommend/hot", r -> {
            JSONObject viewer = a.viewer(r);
            return pageA(list(a.visible(viewer).filter(m -> !m.getBooleanValue("IsAnonymous") && m.get("RootMsgID") == null && m.getIntValue("TemplateType") == 0)
                    .sorted(Comparator.comparing((JSONObject m) -> a.score(m)).reversed().thenComparing(NEWEST)).map(m -> {
                        JSONObject n = m.getJSONObject("NormalMsg");
                        String text = n == null || n.get("Content") == null ? "" : n.getString("Content");
                        JSONArray imgs = n == null ? null : n.getJSONArray("Imgs");
                        return obj("RecommendID", m.get("MsgID"), "Title", m.get("Title") != null ? m.get("Title") : text.length() > 20 ? text.substring(0, 20) : text,
                                "CoverImage", imgs == null || imgs.isEmpty() ? null : imgs.get(0), "Summary", text, "Url", m.get("WapUrl"));
                    })), r, "ItemList");
        });
        // footprints: topics the user took part in and followed estate circles, else what everyone reads
        s.on("GET /v1/weibo/track/index", r -> {
            JSONObject me = a.viewer(r);
            List<String> mine = new ArrayList<>();
            if (me != null) a.visible(me).filter(m -> eq(a.authorId(m), me.get("userID")) || a.has("weiboPraises", me, m) || a.has("weiboFavorites", me, m)
                    || s.where("weiboComments", "RelatedMsgID", m.get("MsgID")).anyMatch(c -> eq(a.authorId(c), me.get("userID"))))
                    .sorted(NEWEST).forEach(m -> RoutesPosts.topics(m).stream().filter(t -> !mine.contains(t)).forEach(mine::add));
            List<JSONObject> followed = new ArrayList<>(), other = new ArrayList<>();
            s.rows("users").filter(u -> u.getIntValue("relatedEstateID") != 0).forEach(u -> (a.follows(me, u) ? followed : other).add(a.estateUser(u, me)));
            return obj("Topics", mine, "RecommendTopics", a.hotTopics(), "EstateUserList", followed, "RecommendEstateUserList", other);
        });
        s.on("POST /v1/weibo/msg/post", r -> {
            JSONObject me = s.user(r);
            return obj("Msg", a.msgOut(a.store(a.newMsg(r, me, "事儿")), me));
        });
        s.on("POST /v1/weibo/msg/repost", r -> {
            JSONObject me = s.user(r), m = a.msg(r.need("RepostMsgID"));
            a.store(a.repost(r, me, m, r.s("Content"), r.i("RootMsgID", m.getIntValue("MsgID"))));
            return null;
        });
        s.on("POST /v1/weibo/live", r -> {
            JSONObject me = s.user(r), m = a.newMsg(r, me, "直播");
            int live = s.rows("weiboMessages").mapToInt(x -> x.getJSONObject("LiveMsg") == null ? 0 : x.getJSONObject("LiveMsg").getIntValue("LiveID")).max().orElse(0) + 1;
            JSONObject n = (JSONObject) m.remove("NormalMsg");
            // the app sends its local yyyy-MM-dd HH:mm; the API answers yyyy-MM-dd'T'HH:mm:ss in UTC (as the seed)
            SimpleDateFormat sent = new SimpleDateFormat("yyyy-MM-dd HH:mm"), api = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            api.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date begin = sent.parse(r.need("BeginTime")), end = sent.parse(r.need("EndTime"));
            n.putAll(obj("LiveID", live, "BeginTime", api.format(begin), "EndTime", api.format(end),
                    "IsAvailable", end.after(new Date()), "WapUrl", a.base(r) + "app/html/live.html?id=" + live));
            m.putAll(obj("TemplateType", 11, "LiveID", String.valueOf(live), "LiveMsg", n));
            a.store(m);
            return null;
        });
        s.on("POST /v1/weibo/live/detail", r -> {
            JSONObject me = s.user(r);
            int live = r.i("LiveID", 0);
            if (s.rows("weiboMessages").noneMatch(x -> x.getJSONObject("LiveMsg") != null && x.getJSONObject("LiveMsg").getIntValue("LiveID") == live))
                throw new StubServer.Fail("该直播不存在");
            JSONObject m = a.newMsg(r, me, "直播");
            m.put("MsgID", Math.max(s.nextId("weiboLiveDetails", "MsgID"), s.nextId("weiboMessages", "MsgID")));
            m.put("LiveID", live);
            m.put("IsLiveDetail", true);
            s.db.getJSONArray("weiboLiveDetails").add(m);
            return null;
        });
        // a comment, or a reply (IsReply, ReplyMsgID); with IsRepost also a repost of the post
        s.on("POST /v1/weibo/comment", r -> {
            JSONObject me = s.user(r), m = a.msg(r.need("RelatedMsgID"));
            String content = r.need("Content");
            s.db.getJSONArray("weiboComments").add(obj("MsgID", s.nextId("weiboComments", "MsgID"), "RelatedMsgID", m.get("MsgID"),
                    "RootMsgID", r.i("RootMsgID", m.getIntValue("MsgID")), "IsReply", "true".equals(r.s("IsReply")), "ReplyMsgID", r.i("ReplyMsgID", 0),
                    "WBUser", obj("UserID", me.get("userID")), "Content", content, "InDate", now("yyyy-MM-dd HH:mm:ss"),
                    "InDateDesc", now("MM-dd HH:mm"), "LongInDateDesc", now("yyyy-MM-dd HH:mm")));
            if ("true".equals(r.s("IsRepost"))) a.store(a.repost(r, me, m, content, r.i("RootMsgID", m.getIntValue("MsgID"))));
            return null;
        });
    }

    private final StubServer s;

    private RoutesPostFeed(StubServer s) {
        this.s = s;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    String base(StubServer.Req r) {
        return "http://" + r.header("Host") + "/";
    }

    JSONObject viewer(StubServer.Req r) {
        return s.find("users", "userID", s.db.getJSONObject("tokens").get(String.valueOf(r.header("x-dordenor-authentication"))));
    }

    JSONObject msg(Object id) {
        JSONObject m = s.find("weiboMessages", "MsgID", id);
        if (m == null) throw new StubServer.Fail("该事儿不存在");
        return m;
    }

    static Object authorId(JSONObject m) {
        return m.getJSONObject("WBUser") != null ? m.getJSONObject("WBUser").get("UserID") : m.get("UserID");
    }

    boolean has(String relation, JSONObject user, JSONObject m) {
        return user != null && s.rows(relation).anyMatch(x -> eq(x.get("userID"), user.get("userID")) && eq(x.get("MsgID"), m.get("MsgID")));
    }

    boolean follows(JSONObject a, JSONObject b) {
        return a != null && b != null && s.rows("weiboFollows").anyMatch(x -> eq(x.get("userID"), a.get("userID")) && eq(x.get("followUserID"), b.get("userID")));
    }

    Stream<JSONObject> visible(JSONObject viewer) {
        return s.rows("weiboMessages").filter(m -> !has("weiboBlocks", viewer, m));
    }

    /** The posts of the user and of those followed; a visitor, or one who follows nobody, sees all. */
    Stream<JSONObject> feed(JSONObject me) {
        List<Object> ids = me == null ? new ArrayList<>() : list(s.where("weiboFollows", "userID", me.get("userID")).map(x -> x.get("followUserID")));
        if (!ids.isEmpty()) ids.add(me.get("userID"));
        return visible(me).filter(m -> ids.isEmpty() || ids.stream().anyMatch(id -> eq(id, authorId(m))));
    }

    /** Topics by the number of posts that name them, most first. */
    List<String> hotTopics() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        s.rows("weiboMessages").sorted(NEWEST).forEach(m -> RoutesPosts.topics(m).forEach(t -> counts.merge(t, 1, Integer::sum)));
        return list(counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).map(Map.Entry::getKey).limit(10));
    }

    /** Interest tags to offer a user who has chosen none: the people's tags and the hot topics. */
    List<String> hotTags() {
        List<String> tags = new ArrayList<>();
        Stream.concat(s.rows("users").filter(u -> u.get("tags") instanceof JSONArray).flatMap(u -> u.getJSONArray("tags").stream().map(String::valueOf)),
                hotTopics().stream()).filter(t -> !tags.contains(t)).forEach(tags::add);
        return tags.size() > 12 ? tags.subList(0, 12) : tags;
    }

    int score(JSONObject m) {
        return (int) (s.where("weiboPraises", "MsgID", m.get("MsgID")).count() + s.where("weiboComments", "RelatedMsgID", m.get("MsgID")).count()
                + s.rows("weiboMessages").filter(x -> eq(x.get("RootMsgID"), m.get("MsgID"))).count());
    }

    /** A user as the app's WBUserEntity, seen by the viewer. */
    JSONObject userOut(JSONObject u, JSONObject viewer) {
        return obj("UserID", u.get("userID"), "UserType", u.getIntValue("userType"), "UserName", u.get("nickName"), "UserTitle", u.get("userTitle"),
                "Avatar", u.get("avatarImageUrl"), "IsFollow", follows(viewer, u), "EnableHome", true,
                "RelatedEstateID", u.getIntValue("relatedEstateID"), "RelatedPropertyTypeID", u.getIntValue("relatedPropertyTypeID"));
    }

    /** An estate circle with its post count, posts since the viewer last read the feed, and topics. */
    JSONObject estateUser(JSONObject u, JSONObject viewer) {
        List<JSONObject> posts = list(s.rows("weiboMessages").filter(m -> eq(authorId(m), u.get("userID"))));
        JSONObject o = userOut(u, viewer);
        o.put("MsgCount", posts.size());
        o.put("NewMsgCount", viewer == null ? 0 : posts.stream().filter(m -> m.getIntValue("MsgID") > viewer.getIntValue("feedReadMsgID")).count());
        o.put("Topics", posts.stream().flatMap(m -> RoutesPosts.topics(m).stream()).distinct().collect(Collectors.toList()));
        return o;
    }

    /** The author an anonymous item shows to anyone but its author (RoutesPosts' lists too), else null. */
    static JSONObject anonymous(JSONObject m, JSONObject viewer) {
        return m.getBooleanValue("IsAnonymous") && (viewer == null || !eq(viewer.get("userID"), authorId(m))) ? obj("UserID", 0, "UserName", "匿名用户") : null;
    }

    /** A post as the app's ItemListEntity; an anonymous one shows its author only to the author. */
    JSONObject msgOut(JSONObject m, JSONObject viewer) {
        JSONObject o = m.clone();
        JSONObject u = s.find("users", "userID", authorId(m)), hidden = anonymous(m, viewer);
        if (hidden != null) o.put("WBUser", hidden);
        else if (u != null) o.put("WBUser", userOut(u, viewer));
        o.put("CommentCount", s.where("weiboComments", "RelatedMsgID", m.get("MsgID")).count());
        o.put("PraiseCount", s.where("weiboPraises", "MsgID", m.get("MsgID")).count());
        o.put("RepostCount", s.rows("weiboMessages").filter(x -> eq(x.get("RootMsgID"), m.get("MsgID"))).count());
        o.put("IsPraise", has("weiboPraises", viewer, m));
        o.put("IsFavorite", has("weiboFavorites", viewer, m));
        if (!o.containsKey("IsActive")) o.put("IsActive", true);
        JSONObject root = s.find("weiboMessages", "MsgID", m.get("RootMsgID"));
        if (root != null) o.put("RootMsg", msgOut(root, viewer));
        return o;
    }

    /** What the user has not read: messages (comments on the user's posts, mentions) and new posts of the feed. */
    JSONObject remind(JSONObject me) {
        String at = "@" + me.getString("nickName"), readAt = me.getString("activityReadAt");
        Predicate<JSONObject> byOther = x -> !eq(authorId(x), me.get("userID")) && (readAt == null || String.valueOf(x.get("InDate")).compareTo(readAt) > 0);
        List<JSONObject> unread = list(Stream.concat(s.rows("weiboComments").filter(byOther).filter(c -> String.valueOf(c.get("Content")).contains(at)
                        || s.where("weiboMessages", "MsgID", c.get("RelatedMsgID")).anyMatch(m -> eq(authorId(m), me.get("userID")))),
                visible(me).filter(byOther).filter(m -> RoutesPosts.text(m).contains(at))).sorted(Comparator.comparing((JSONObject x) -> String.valueOf(x.get("InDate"))).reversed()));
        JSONObject from = unread.isEmpty() ? null : s.find("users", "userID", authorId(unread.get(0)));
        return obj("NewActivityCount", unread.size(), "NewActivityUser", from == null ? null : userOut(from, me),
                "NewMsgCount", feed(me).filter(m -> !eq(authorId(m), me.get("userID")) && m.getIntValue("MsgID") > me.getIntValue("feedReadMsgID")).count());
    }

    /** A new post of the user from the request's content, title, images, place and anonymity. */
    JSONObject newMsg(StubServer.Req r, JSONObject me, String contentType) {
        String content = r.s("Content");
        JSONArray imgs = r.body instanceof JSONObject ? ((JSONObject) r.body).getJSONArray("Imgs") : null;
        if ((content == null || content.trim().isEmpty()) && (imgs == null || imgs.isEmpty())) throw new StubServer.Fail("内容不能为空");
        JSONObject geo = r.p.get("Geo") instanceof JSONObject ? (JSONObject) r.p.get("Geo") : null;
        int id = s.nextId("weiboMessages", "MsgID");
        return obj("MsgID", id, "TemplateType", 0, "MsgType", 0, "WBUser", obj("UserID", me.get("userID")), "Title", r.s("Title"),
                "NormalMsg", obj("Content", content, "Imgs", imgs == null ? new JSONArray() : imgs, "ImgsWithSize", r.p.get("ImgsWithSize")),
                "RepostContent", content, "ShortAddress", geo == null ? null : geo.get("shortAddress"), "Geo", geo,
                "IsAnonymous", "true".equals(r.s("IsAnonymous")), "ContentType", contentType,
                "Source", String.valueOf(r.header("x-user-agent")).contains("Android") ? "来自Android" : "来自网页",
                "InDate", now("yyyy-MM-dd HH:mm:ss"), "InDateDesc", now("MM-dd HH:mm"), "LongInDateDesc", now("yyyy-MM-dd HH:mm"),
                "WapUrl", base(r) + "app/html/weibo.html?id=" + id);
    }

    /** A repost of m by the user; an empty text is refused by newMsg, so the app sends a fixed one. */
    JSONObject repost(StubServer.Req r, JSONObject me, JSONObject m, String content, int rootId) {
        JSONObject o = newMsg(r, me, "事儿");
        o.getJSONObject("NormalMsg").put("Content", content);
        o.put("RepostContent", content);
        o.put("RepostMsgID", m.get("MsgID"));
        o.put("RootMsgID", s.find("weiboMessages", "MsgID", rootId) != null ? rootId : m.get("MsgID"));
        return o;
    }

    JSONObject store(JSONObject m) {
        s.db.getJSONArray("weiboMessages").add(m);
        return m;
    }
}
