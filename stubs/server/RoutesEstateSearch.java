package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static server.StubServer.*;

/**
 * Half A's endpoints (see StubServer): the estate search with its filters and paging (one row
 * an estate and property type of the request's site), search suggestions, the hot-keyword list, the map search
 * (city, district, business-area or estate level by zoom); rows carry the viewer's follow flag from the wishlist.
 */
final class RoutesEstateSearch {
    /** HouseSearchFilter.searchType 2..4 (EnumUtils.HouseSearchType) as a property type name. */
    private static final String[] TYPES = {null, null, "别墅", "商铺", "写字楼"};

    static void add(StubServer s) {
        s.on("POST /v1/search", r -> search(s, r, pairs(s, r)));
        // keywordID carries the hot keyword's transaction number (0 all, 1 buy, 2 rent): new houses are only for sale
        s.on("POST /v1/search/byHotKeyword", r -> search(s, r, r.i("keywordID", 0) == 2 ? new ArrayList<>() : pairs(s, r)));
        s.on("POST /v1/search/suggest", r -> suggest(s, r));
        s.on("POST /v1/search/byMap", r -> map(s, r));
    }

    /** [estate, property type] for each estate of the site and each of its property types. */
    static List<JSONObject[]> pairs(StubServer s, Req r) {
        List<JSONObject[]> out = new ArrayList<>();
        s.where("estates", "SiteCode", s.site(r).get("SiteCode")).forEach(e -> e.getJSONArray("propertyTypes")
                .forEach(t -> out.add(new JSONObject[]{e, (JSONObject) t})));
        return out;
    }

    static JSONObject search(StubServer s, Req r, List<JSONObject[]> all) {
        JSONObject viewer = viewer(s, r);
        Set<Object> seen = new HashSet<>();
        List<JSONObject> rows = list(all.stream().filter(p -> matches(s, r, p[0], p[1]))
                .filter(p -> !Boolean.parseBoolean(r.s("removeDuplication")) || seen.add(p[0].get("estateID")))
                .map(p -> row(s, p[0], p[1], viewer)));
        if (r.i("pagesize", 0) <= 0) r.p.put("pagesize", 10);
        JSONObject out = pageA(rows, r, "estateList");
        out.put("recommendEstateList", rows.isEmpty() ? list(all.stream().limit(5).map(p -> row(s, p[0], p[1], viewer))) : new ArrayList<>());
        String type = type(r);
        out.put("hotKeywords", list(s.where("hotKeywords", "SiteCode", s.site(r).get("SiteCode"))
                .filter(k -> k.getIntValue("TransactionNumber") == 0 && (type == null || all.stream()
                        .anyMatch(p -> type.equals(p[1].get("propertyTypeName")) && eq(p[1].get("propertyTypeID"), k.get("PropertyTypeID")))))));
        out.put("filterGroups", groups(s, r));
        return out;
    }

    static String type(Req r) {
        int t = r.i("searchType", 0);
        return t >= 0 && t < TYPES.length ? TYPES[t] : null;
    }

    /** Whether the estate, in this property type, passes every filter of the request (0 or absent = any). */
    static boolean matches(StubServer s, Req r, JSONObject e, JSONObject t) {
        String q = r.s("q") == null ? "" : r.s("q").trim(), type = type(r);
        int area = r.i("area", 0), pt = r.i("propertyTypeID", 0);
        if (!q.isEmpty() && !text(s, e).contains(q) || type != null && !type.equals(t.get("propertyTypeName"))) return false;
        if ((r.i("searchType", 0) == 1 || r.i("product", 0) == 1) && !e.getBooleanValue("hasProduct")) return false;
        if (r.i("activity", 0) == 1 && !e.getBooleanValue("hasActivity") || pt > 0 && pt != t.getIntValue("propertyTypeID")) return false;
        if (area != 0 && area != e.getIntValue("areaid") && area != e.getIntValue("businessid")) return false;
        for (String key : new String[]{"price", "roomtype", "tag", "traffic"}) {
            JSONObject f = s.rows("estateFilters").filter(x -> eq(x.get("groupKey"), key) && x.getIntValue("id") == r.i(key, 0)).findFirst().orElse(null);
            if (f != null && !(f.containsKey("tag") ? e.getJSONArray("tagNames").contains(f.get("tag"))
                    : f.containsKey("rooms") ? e.getJSONArray("houseTypes").stream().map(h -> (JSONObject) h).anyMatch(h ->
                    eq(h.get("propertyTypeID"), t.get("propertyTypeID")) && eq(h.get("rooms"), f.get("rooms")))
                    : t.getIntValue("averagePrice") >= f.getIntValue("min") && (!f.containsKey("max") || t.getIntValue("averagePrice") < f.getIntValue("max"))))
                return false;
        }
        return true;
    }

    /** The words an estate is found by: name, address, district, business area and tags. */
    static String text(StubServer s, JSONObject e) {
        JSONObject b = s.find("businesses", "id", e.get("businessid"));
        return e.getString("estateName") + " " + e.getString("estateAddress") + " " + e.getString("estateArea") + " "
                + (b == null ? "" : b.getString("name")) + " " + e.getJSONArray("tagNames");
    }

    /** The estate as the app's EstateModel, with the viewer's follow flag and the rooms on sale. */
    static JSONObject row(StubServer s, JSONObject e, JSONObject t, JSONObject viewer) {
        JSONObject o = estate(e, t.get("propertyTypeID"));
        o.put("favorited", viewer != null && s.rows("wishlist").anyMatch(w -> eq(w.get("userID"), viewer.get("userID"))
                && eq(w.get("estateID"), e.get("estateID")) && eq(w.get("propertyTypeID"), t.get("propertyTypeID"))));
        long onSale = e.getJSONArray("buildings").stream().map(b -> (JSONObject) b).filter(b -> eq(b.get("propertyTypeID"), t.get("propertyTypeID")))
                .flatMap(b -> b.getJSONArray("units").stream()).flatMap(u -> ((JSONObject) u).getJSONArray("rooms").stream())
                .filter(x -> ((JSONObject) x).getIntValue("status") == 1).count();
        o.put("roomAndSaleStatus", "在售" + onSale + "套");
        return o;
    }

    /** Area (district, with its business areas as sub-filters), then the price, room type, tag and traffic groups. */
    static List<JSONObject> groups(StubServer s, Req r) {
        List<JSONObject> areas = list(s.where("areas", "cityid", s.site(r).get("areaid")).map(a -> {
            JSONObject f = filter(s, "area", a.getIntValue("areaid"), a.getString("aname"), "areaid");
            f.put("subFilters", list(s.where("businesses", "areaid", a.get("areaid")).map(b -> filter(s, "area", b.getIntValue("id"), b.getString("name"), "businessid"))));
            return f;
        }));
        List<JSONObject> groups = new ArrayList<>();
        groups.add(obj("groupKey", "area", "groupTitle", "区域", "filters", areas));
        Map<String, List<JSONObject>> byKey = s.rows("estateFilters").collect(Collectors.groupingBy(f -> f.getString("groupKey"), LinkedHashMap::new, Collectors.toList()));
        byKey.forEach((key, fs) -> groups.add(obj("groupKey", key, "groupTitle", fs.get(0).get("groupTitle"),
                "filters", list(fs.stream().map(f -> obj("id", f.get("id"), "title", f.get("title"), "groupKey", key))))));
        return groups;
    }

    /** An area filter placed at its first estate (the map centres there when it is picked). */
    static JSONObject filter(StubServer s, String key, int id, String title, String estateKey) {
        JSONObject f = obj("id", id, "title", title, "groupKey", key, "displayTitle", title);
        s.where("estates", estateKey, id).map(e -> point(s, e)).filter(p -> p != null).findFirst().ifPresent(p -> {
            f.putAll(p);
            f.put("nearestEstate", p);
        });
        return f;
    }

    static List<JSONObject> suggest(StubServer s, Req r) {
        String k = r.need("keyword").trim();
        JSONObject site = s.site(r);
        List<JSONObject> out = list(Stream.concat(Stream.concat(s.where("areas", "cityid", site.get("areaid")).map(a -> a.getString("aname")),
                s.where("areas", "cityid", site.get("areaid")).flatMap(a -> s.where("businesses", "areaid", a.get("areaid"))).map(b -> b.getString("name"))),
                s.rows("estateFilters").filter(f -> f.containsKey("tag")).map(f -> f.getString("tag")))
                .distinct().filter(n -> n.contains(k)).map(n -> obj("suggestItemType", 1, "keyword", n)));
        Set<Object> seen = new HashSet<>();
        for (JSONObject[] p : pairs(s, r))
            if (text(s, p[0]).contains(k) && (!Boolean.parseBoolean(r.s("removeDuplication")) || seen.add(p[0].get("estateID"))))
                out.add(obj("suggestItemType", 2, "estateID", p[0].get("estateID"), "estateName", p[0].get("estateName"),
                        "propertyTypeID", p[1].get("propertyTypeID"), "propertyTypeName", p[1].get("propertyTypeName")));
        return out;
    }

    /**
     * The estates that pass the filters inside the bounds (none given: all), shown by zoom: below the district level
     * the city, then districts, then business areas, and from the price level on each estate with its price.
     */
    static JSONObject map(StubServer s, Req r) {
        JSONObject c = s.db.getJSONObject("mapZoomLevels"), site = s.site(r), b = (JSONObject) r.p.get("bounds");
        int zoom = r.i("mapZoomLevel", c.getIntValue("level1AreaZoomLevel"));
        List<JSONObject> estates = new ArrayList<>();
        for (JSONObject[] p : pairs(s, r)) {
            JSONObject at = point(s, p[0]);
            if (at == null || !matches(s, r, p[0], p[1]) || b != null && !inside(b, at.getDoubleValue("latitude"), at.getDoubleValue("longitude"))) continue;
            JSONObject o = pick(p[0], "estateID", "estateName", "estateAddress", "defaultImageUrl", "hasActivity", "areaid", "businessid");
            o.putAll(at);
            o.putAll(obj("propertyTypeID", p[1].get("propertyTypeID"), "saleStatus", 1, "priceInfo", pick(p[1], "averagePrice", "roomMinPrice")));
            estates.add(o);
        }
        JSONObject data;
        if (zoom < c.getIntValue("level1AreaZoomLevel") - 1)
            data = obj("modelType", 0, "cityInfo", obj("cityName", site.get("SiteName"), "count", estates.size(),
                    "longitude", site.get("Longitude"), "latitude", site.get("Latitude")));
        else if (zoom < c.getIntValue("level2AreaZoomLevel"))
            data = obj("modelType", 1, "level1AreaInfo", areas(estates, "areaid", id -> s.find("areas", "areaid", id).getString("aname")));
        else if (zoom < c.getIntValue("priceInfoZoomLevel"))
            data = obj("modelType", 2, "level2AreaInfo", areas(estates, "businessid", id -> s.find("businesses", "id", id).getString("name")));
        else data = obj("modelType", 4, "priceInfo", estates);
        return obj("mapData", data, "filterGroups", groups(s, r), "configuration", c);
    }

    /** Where the estate stands: its detail's coordinates (RoutesEstates' estateDetails), else estatePoints; null if unknown. */
    static JSONObject point(StubServer s, JSONObject e) {
        JSONObject d = s.db.containsKey("estateDetails") ? s.find("estateDetails", "estateID", e.get("estateID")) : null;
        if (d == null) d = s.find("estatePoints", "estateID", e.get("estateID"));
        return d == null ? null : pick(d, "latitude", "longitude");
    }

    static boolean inside(JSONObject b, double lat, double lng) {
        JSONObject ne = b.getJSONObject("northEast"), sw = b.getJSONObject("southWest");
        return ne == null || sw == null || lat <= ne.getDoubleValue("latitude") && lat >= sw.getDoubleValue("latitude")
                && lng <= ne.getDoubleValue("longitude") && lng >= sw.getDoubleValue("longitude");
    }

    /** The estates grouped by area: name, count, average price and the centre of its estates. */
    static List<JSONObject> areas(List<JSONObject> estates, String key, Function<Object, String> name) {
        return list(estates.stream().collect(Collectors.groupingBy(e -> e.get(key), LinkedHashMap::new, Collectors.toList())).entrySet().stream()
                .map(g -> obj("estateAreaID", g.getKey(), "estateAreaName", name.apply(g.getKey()), "estateCount", g.getValue().size(),
                        "averagePrice", (int) g.getValue().stream().mapToInt(e -> e.getJSONObject("priceInfo").getIntValue("averagePrice")).average().orElse(0),
                        "latitude", g.getValue().stream().mapToDouble(e -> e.getDoubleValue("latitude")).average().orElse(0),
                        "longitude", g.getValue().stream().mapToDouble(e -> e.getDoubleValue("longitude")).average().orElse(0))));
    }

    /** The user of the request's token, or null for a guest. */
    static JSONObject viewer(StubServer s, Req r) {
        return s.find("users", "userID", s.db.getJSONObject("tokens").get(String.valueOf(r.header("x-dordenor-authentication"))));
    }
}
