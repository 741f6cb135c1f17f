package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

import static server.StubServer.*;

/**
 * The endpoints that part A1's screens call (see StubServer): banner views and clicks (home page, web pages)
 * and the guide's article and evaluation lists, all of the request's site.
 */
final class RoutesA1 {
    static void add(StubServer s) {
        // BannerModel {clickBannerID, viewBannerID[]}: counts kept on the banners
        s.on("POST /v1/banner/log", r -> {
            JSONObject click = s.find("banners", "BannerID", r.s("clickBannerID"));
            if (click != null) click.put("clicks", click.getIntValue("clicks") + 1);
            Object views = r.p.get("ViewBannerID");
            if (views instanceof JSONArray) ((JSONArray) views).forEach(id -> {
                JSONObject b = s.find("banners", "BannerID", id);
                if (b != null) b.put("views", b.getIntValue("views") + 1);
            });
            return null;
        });
        // categoryid 0 or absent: every category
        s.on("GET /v1/articles", r -> {
            Object site = s.site(r).get("SiteCode");
            int category = r.i("categoryid", 0);
            return pageA(list(s.where("articles", "SiteCode", site).filter(a -> category == 0 || a.getIntValue("ArticleCategoryID") == category)
                    .sorted(Comparator.comparing((JSONObject a) -> a.getString("PublishDate")).reversed())
                    .map(RoutesA1::article)), r, "itemList");
        });
        s.on("GET /v1/evaluations", r -> pageA(list(s.where("evaluations", "siteCode", s.site(r).get("SiteCode"))
                .filter(e -> e.getBooleanValue("isActive")).map(e -> {
                    JSONObject o = (JSONObject) e.clone();
                    o.put("reportWebPageUrl", RoutesA6.report(e).get("ReportWebPageUrl"));
                    return o;
                })), r, "itemList"));
    }

    /** An article as the app's ArticleInfo, with its page's address. */
    static JSONObject article(JSONObject a) {
        JSONObject o = (JSONObject) a.clone();
        o.put("ArticleUrl", a.get("ArticleWebPageUrl"));
        return o;
    }
}
