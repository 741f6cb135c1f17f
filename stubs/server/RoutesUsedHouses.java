package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static server.StubServer.eq;
import static server.StubServer.list;
import static server.StubServer.obj;
import static server.StubServer.pageA;
import static server.StubServer.pick;

/**
 * Half A's endpoints (see StubServer): used houses (esf, TransactionNumber 1) and rentals
 * (zf, 2) searched as lists, on the map and by suggestion, and the used-house favourites. Houses lie in projects
 * (their place, trading areas and metro stations); filters: tradingarea and metro by id, the other groups by the
 * rules in usedFilters (a field's value or range, or a tag).
 */
final class RoutesUsedHouses {
    static void add(StubServer s) {
        s.on("POST /v1/esf/search", r -> search(s, r, 1));
        s.on("POST /v1/zf/search", r -> search(s, r, 2));
        s.on("POST /v1/esf/search/byMap", r -> byMap(s, r, 1));
        s.on("POST /v1/zf/search/byMap", r -> byMap(s, r, 2));
        s.on("POST /v1/esf/search/suggest", r -> suggest(s, r));
        s.on("POST /v1/zf/search/suggest", r -> suggest(s, r));
        s.on("GET /v1/esf/myhouse/favorite", r -> {
            JSONObject u = s.user(r);
            int tn = r.i("houseType", 1) == 1 ? 1 : 2;
            List<JSONObject> items = list(s.where("usedFavorites", "userID", u.get("userID"))
                    .map(f -> s.find("usedHouses", "HouseID", f.get("HouseID"))).filter(h -> h != null && eq(h.get("TransactionNumber"), tn))
                    .map(h -> favorite(s, h, u)));
            return pageA(items, r, "itemList");
        });
        s.on("POST /v1/esf/myhouse/createfavorite", r -> {
            JSONObject u = s.user(r);
            if (s.find("usedHouses", "HouseID", r.need("HouseID")) == null) throw new StubServer.Fail("没有该房源");
            if (favoriteOf(s, u, r.s("HouseID")) == null)
                s.db.getJSONArray("usedFavorites").add(obj("FavoriteID", s.nextId("usedFavorites", "FavoriteID"), "userID", u.get("userID"),
                        "HouseID", Integer.valueOf(r.s("HouseID"))));
            return null;
        });
        s.on("POST /v1/esf/myhouse/deletefavorite", r -> {
            JSONObject f = favoriteOf(s, s.user(r), r.need("HouseID"));
            if (f == null) throw new StubServer.Fail("未收藏该房源");
            s.db.getJSONArray("usedFavorites").remove(f);
            return null;
        });
    }

    static Object search(StubServer s, StubServer.Req r, int tn) {
        JSONObject site = s.site(r);
        List<JSONObject> found = list(houses(s, r, site, tn).map(RoutesUsedHouses::item));
        JSONObject out = pageA(found, r, "itemList");
        if (r.p.get("NeedFilters") == Boolean.TRUE) out.put("filterGroups", filterGroups(s, site, tn));
        // the list screens send a hot keyword's TransactionNumber back as its KeywordID: here it holds the keyword's id
        out.put("hotKeywords", list(s.rows("usedKeywords").filter(k -> eq(k.get("SiteCode"), site.get("SiteCode")) && eq(k.get("TransactionNumber"), tn))
                .map(k -> obj("TransactionNumber", k.get("id"), "Keyword", k.get("Keyword"), "SiteCode", k.get("SiteCode"), "PropertyTypeID", 1))));
        return out;
    }

    /** The houses of the site and type that pass the request's text, project, keyword, filters and nearby limit. */
    static Stream<JSONObject> houses(StubServer s, StubServer.Req r, JSONObject site, int tn) {
        String q = r.s("Q") == null ? "" : r.s("Q").trim();
        int project = r.i("Project", 0), keywordId = r.i("KeywordID", 0);
        JSONObject keyword = keywordId > 0 ? s.find("usedKeywords", "id", keywordId) : null;
        JSONObject filters = r.p.get("Filters") instanceof JSONObject ? (JSONObject) r.p.get("Filters") : new JSONObject();
        JSONObject rules = s.db.getJSONObject("usedFilters");
        double[] here = here(r);
        if (r.p.get("OnlyNearBy") == Boolean.TRUE && here == null) throw new StubServer.Fail("无法获取您的位置");
        return s.rows("usedHouses").filter(h -> eq(h.get("SiteCode"), site.get("SiteCode")) && eq(h.get("TransactionNumber"), tn)).filter(h -> {
            JSONObject p = s.find("usedProjects", "ProjectID", h.get("ProjectID"));
            if (!q.isEmpty() && Stream.of(h.getString("HouseTitle"), p.getString("ProjectName"), p.getString("ProjectAddress"), h.getString("TradingAreaName"))
                    .noneMatch(t -> t != null && t.contains(q))) return false;
            if (project > 0 && h.getIntValue("ProjectID") != project) return false;
            if (keywordId > 0 && (keyword == null || !rule(h, keyword))) return false;
            if (r.p.get("OnlyNearBy") == Boolean.TRUE && distance(here[0], here[1], p.getDoubleValue("Latitude"), p.getDoubleValue("Longitude")) > 3000) return false;
            for (Map.Entry<String, Object> f : filters.entrySet()) {
                List<Integer> ids = ((JSONArray) f.getValue()).toJavaList(Integer.class);
                boolean any;
                if (f.getKey().equals("tradingarea")) any = ids.contains(h.getIntValue("FirstTradingID")) || ids.contains(h.getIntValue("SecondTradingID"));
                else if (f.getKey().equals("metro")) any = p.getJSONArray("metroIDs").stream().anyMatch(ids::contains);
                else any = rules.getJSONArray(tn == 1 ? "esf" : "zf").stream().map(g -> (JSONObject) g).filter(g -> eq(g.get("GroupKey"), f.getKey()))
                        .flatMap(g -> g.getJSONArray("Filters").stream().map(x -> (JSONObject) x)).anyMatch(x -> ids.contains(x.getIntValue("Id")) && rule(h, x));
                if (!any) return false;
            }
            return true;
        });
    }

    /** A filter or keyword rule: all of its parts ("all"), a tag the house has, a field's value, or a field's range [min, max). */
    static boolean rule(JSONObject h, JSONObject rule) {
        if (rule.containsKey("all")) return rule.getJSONArray("all").stream().allMatch(x -> rule(h, (JSONObject) x));
        if (rule.containsKey("tag")) return h.getJSONArray("Tags").stream().anyMatch(t -> eq(((JSONObject) t).get("TagName"), rule.get("tag")));
        double v = h.getDoubleValue(rule.getString("field"));
        if (rule.containsKey("value")) return v == rule.getDoubleValue("value");
        return (!rule.containsKey("min") || v >= rule.getDoubleValue("min")) && (!rule.containsKey("max") || v < rule.getDoubleValue("max"));
    }

    /** The user's place (UserLocation), or null when the app had no fix (it then sends 0, 0, the SDK's 4.9E-324 or nothing). */
    static double[] here(StubServer.Req r) {
        JSONObject l = r.p.get("UserLocation") instanceof JSONObject ? (JSONObject) r.p.get("UserLocation") : null;
        if (l == null || (l.getDoubleValue("Latitude") == 0 || l.getDoubleValue("Latitude") == Double.MIN_VALUE)
                && (l.getDoubleValue("Longitude") == 0 || l.getDoubleValue("Longitude") == Double.MIN_VALUE)) return null;
        return new double[]{l.getDoubleValue("Latitude"), l.getDoubleValue("Longitude")};
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    static JSONObject item(JSONObject h) {
        JSONObject o = h.clone();
        o.remove("SiteCode");
        return o;
    }

    static List<Object> filterGroups(StubServer s, JSONObject site, int tn) {
        Object code = site.get("SiteCode");
        List<Object> groups = new ArrayList<>();
        groups.add(obj("GroupKey", "tradingarea", "GroupTitle", "区域", "Filters", list(s.rows("usedAreas")
                .filter(a -> eq(a.get("SiteCode"), code) && a.getIntValue("parentID") == 0).map(a -> filter(a.get("id"), a.get("name"), a,
                        list(s.where("usedAreas", "parentID", a.get("id")).map(b -> filter(b.get("id"), b.get("name"), b, new ArrayList<>()))))))));
        groups.add(obj("GroupKey", "metro", "GroupTitle", "地铁", "Filters", list(s.where("usedMetros", "SiteCode", code).map(m -> filter(m.get("id"), m.get("name"),
                new JSONObject(), list(m.getJSONArray("stations").stream().map(x -> (JSONObject) x).map(x -> filter(x.get("id"), x.get("name"), x, new ArrayList<>()))))))));
        for (Object g : s.db.getJSONObject("usedFilters").getJSONArray(tn == 1 ? "esf" : "zf")) {
            JSONObject group = (JSONObject) g;
            groups.add(obj("GroupKey", group.get("GroupKey"), "GroupTitle", group.get("GroupTitle"), "Filters", list(group.getJSONArray("Filters").stream()
                    .map(x -> filter(((JSONObject) x).get("Id"), ((JSONObject) x).get("Title"), new JSONObject(), new ArrayList<>())))));
        }
        return groups;
    }

    static JSONObject filter(Object id, Object title, JSONObject place, List<?> subFilters) {
        return obj("Id", id, "Title", title, "Longitude", place.get("Longitude"), "Latitude", place.get("Latitude"), "SubFilters", subFilters);
    }

    /**
     * The map: by zoom, the city (below Level1AreaZoomLevel), its districts, their trading areas (all of the site's), then
     * the projects inside the bounds (from XQInfoZoomLevel); a text search or a metro filter gives projects at any zoom.
     */
    static Object byMap(StubServer s, StubServer.Req r, int tn) {
        JSONObject site = s.site(r), conf = s.db.getJSONObject("usedMapConf");
        List<JSONObject> found = list(houses(s, r, site, tn));
        int zoom = r.i("MapZoomLevel", 12);
        boolean metro = r.p.get("Filters") instanceof JSONObject && ((JSONObject) r.p.get("Filters")).containsKey("metro");
        boolean search = r.s("Q") != null && !r.s("Q").trim().isEmpty();
        int type = metro ? 5 : search || zoom >= conf.getIntValue("XQInfoZoomLevel") ? 3 : zoom >= conf.getIntValue("Level2AreaZoomLevel") ? 2
                : zoom >= conf.getIntValue("Level1AreaZoomLevel") ? 1 : 0;
        JSONObject data = obj("ModelType", type);
        if (type == 0) {
            data.put("CityInfo", obj("CityName", site.get("SiteName"), "Count", found.size(), "Longitude", site.get("Longitude"), "Latitude", site.get("Latitude")));
        } else if (type == 1 || type == 2) {
            String key = type == 1 ? "FirstTradingID" : "SecondTradingID";
            data.put(type == 1 ? "Level1AreaInfo" : "Level2AreaInfo", list(found.stream().collect(Collectors.groupingBy(h -> h.getIntValue(key))).entrySet().stream()
                    .map(e -> area(s, s.find("usedAreas", "id", e.getKey()), e.getValue(), site, tn))));
        } else {
            data.put("XQList", list(found.stream().collect(Collectors.groupingBy(h -> h.getIntValue("ProjectID"))).entrySet().stream()
                    .map(e -> project(s, s.find("usedProjects", "ProjectID", e.getKey()), e.getValue(), tn)).filter(p -> metro || search || inside(r, p))));
        }
        JSONObject out = obj("MapData", data, "Configuration", conf);
        if (r.p.get("NeedFilters") == Boolean.TRUE) out.put("FilterGroups", filterGroups(s, site, tn));
        return out;
    }

    /** Whether a place lies inside the request's Bounds (none, or an empty one, holds everything). */
    static boolean inside(StubServer.Req r, JSONObject place) {
        JSONObject b = r.p.get("Bounds") instanceof JSONObject ? (JSONObject) r.p.get("Bounds") : null;
        if (b == null || b.getJSONObject("northEast") == null || b.getJSONObject("southWest") == null) return true;
        JSONObject ne = b.getJSONObject("northEast"), sw = b.getJSONObject("southWest");
        double n = ne.getDoubleValue("latitude"), e = ne.getDoubleValue("longitude"), so = sw.getDoubleValue("latitude"), w = sw.getDoubleValue("longitude");
        if (n <= so || e <= w) return true;
        double lat = place.getDoubleValue("Latitude"), lng = place.getDoubleValue("Longitude");
        return lat >= so && lat <= n && lng >= w && lng <= e;
    }

    static JSONObject area(StubServer s, JSONObject a, List<JSONObject> hs, JSONObject site, int tn) {
        JSONObject nearest = hs.stream().map(h -> s.find("usedProjects", "ProjectID", h.get("ProjectID"))).min((x, y) -> Double.compare(
                distance(site.getDoubleValue("Latitude"), site.getDoubleValue("Longitude"), x.getDoubleValue("Latitude"), x.getDoubleValue("Longitude")),
                distance(site.getDoubleValue("Latitude"), site.getDoubleValue("Longitude"), y.getDoubleValue("Latitude"), y.getDoubleValue("Longitude")))).get();
        boolean notSure = hs.stream().anyMatch(h -> price(h, tn) == 0);
        return obj("TradingID", a.get("id"), "TradingName", a.get("name"), "ParentID", a.get("parentID"), "SiteCode", a.get("SiteCode"),
                "Longitude", a.get("Longitude"), "Latitude", a.get("Latitude"), "HouseCount", hs.size(), "PriceIsNotSure", notSure,
                "AveragePrice", tn == 1 ? unitPrice(hs) + "元/㎡" : Math.round(hs.stream().mapToInt(h -> price(h, tn)).average().orElse(0)) + "元/月",
                "NearestHouse", pick(nearest, "Longitude", "Latitude"));
    }

    static JSONObject project(StubServer s, JSONObject p, List<JSONObject> hs, int tn) {
        JSONObject o = pick(p, "ProjectID", "ProjectName", "ProjectAddress", "ProjectBuildingYear", "Longitude", "Latitude", "FirstTradingID",
                "SecondTradingID", "ProjectCoverImageUrl");
        o.put("FirstTradingName", s.find("usedAreas", "id", p.get("FirstTradingID")).get("name"));
        o.put("SecondTradingName", s.find("usedAreas", "id", p.get("SecondTradingID")).get("name"));
        long avg = unitPrice(list(s.where("usedHouses", "ProjectID", p.get("ProjectID")).filter(h -> eq(h.get("TransactionNumber"), 1))));
        o.put("AveragePrice", avg);
        o.put("DisplayAveragePrice", avg > 0 ? avg + "元/㎡" : "暂无均价");
        o.put(tn == 1 ? "HouseSaleCount" : "HouseRentCount", hs.size());
        return o;
    }

    static int price(JSONObject h, int tn) {
        return h.getIntValue(tn == 1 ? "SalePrice" : "RentPrice");
    }

    /** The mean price per square metre of the priced sale houses (0 when none). */
    static long unitPrice(List<JSONObject> sales) {
        return Math.round(sales.stream().filter(h -> h.getIntValue("SalePrice") > 0 && h.getDoubleValue("BulidArea") > 0)
                .mapToDouble(h -> h.getIntValue("SalePrice") / h.getDoubleValue("BulidArea")).average().orElse(0));
    }

    /** Projects of the site whose name or address holds the keyword, with their sale and rent counts. */
    static Object suggest(StubServer s, StubServer.Req r) {
        String k = r.s("Keyword") == null ? "" : r.s("Keyword").trim();
        if (k.isEmpty()) return new JSONArray();
        Predicate<JSONObject> match = p -> p.getString("ProjectName").contains(k) || p.getString("ProjectAddress").contains(k);
        return list(s.where("usedProjects", "SiteCode", s.site(r).get("SiteCode")).filter(match).map(p -> obj("ProjectID", p.get("ProjectID"),
                "ProjectName", p.get("ProjectName"), "DetailPageUrl", p.get("DetailPageUrl"),
                "HouseSaleCount", s.where("usedHouses", "ProjectID", p.get("ProjectID")).filter(h -> eq(h.get("TransactionNumber"), 1)).count(),
                "HouseRentCount", s.where("usedHouses", "ProjectID", p.get("ProjectID")).filter(h -> eq(h.get("TransactionNumber"), 2)).count())));
    }

    static JSONObject favoriteOf(StubServer s, JSONObject u, Object houseId) {
        return s.where("usedFavorites", "userID", u.get("userID")).filter(f -> eq(f.get("HouseID"), houseId)).findFirst().orElse(null);
    }

    /** A favourite as the app's FavoriteModel. */
    static JSONObject favorite(StubServer s, JSONObject h, JSONObject u) {
        JSONObject o = pick(h, "HouseID", "ProjectID", "ProjectName", "HouseTitle", "FloorNum", "TotalFloor", "SalePrice", "RentPrice", "RentPriceUnit",
                "RentPriceUnitDesc", "HallNum", "BedroomNum=BedRoomNum", "WcNum=WCNum", "RoomTypeDesc", "HouseCoverImage=CoverImageUrl",
                "ProjectCoverImage=CoverImageUrl", "WapUrl=DetailPageUrl", "RegionName=TradingAreaName");
        o.put("FavoriteID", favoriteOf(s, u, h.get("HouseID")).get("FavoriteID"));
        o.put("HouseType", h.get("TransactionNumber"));
        o.put("BulidArea", h.getString("BulidArea"));
        o.put("UnitPrice", h.getIntValue("SalePrice") > 0 ? Math.round(h.getIntValue("SalePrice") / h.getDoubleValue("BulidArea")) : 0);
        return o;
    }
}
