/*
 * Calls the search endpoints directly through TestApi.call, with no screen involved, to pin the
 * stub server's rules that the list and map tests depend on. call returns either the parsed
 * BaseModel or an Exception carrying the server's message. The search helper turns a request into
 * the house ids of page 1. The filters helper builds the filter map from alternating group names
 * and id arrays.
 */
package com.dordenor.app.activities.used;

import com.alibaba.fastjson.TypeReference;
import com.dordenor.TestApi;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.used.UsedHouseEntity;
import com.dordenor.app.model.used.UsedHouseItemEntity;
import com.dordenor.app.model.used.UsedHouseListRequest;
import com.dordenor.app.model.used.UsedHouseMapData;
import com.dordenor.app.model.used.UsedHouseMapEntity;
import com.dordenor.lib.model.base.BaseModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static com.dordenor.TestApi.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The search rules the list and map screens rest on: nearby needs the user's place, filters combine, zoom picks the level. */
@RunWith(com.dordenor.AppTestRunner.class)
public class UsedHouseSearchRulesTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    private static List<Integer> search(UsedHouseListRequest request) throws Exception {
        // Always asks for page 1, so the compared ids are the first page even when one request
        // object is reused.
        request.setPage(1);
        Object answer = call(HttpConfig.USED_HOUSE_SEARCH, request, new TypeReference<BaseModel<UsedHouseEntity>>() {});
        // A refused search comes back as an Exception value rather than being thrown, so it is
        // rethrown here to fail the test with the server's message.
        if (answer instanceof Exception) throw (Exception) answer;
        List<Integer> ids = new ArrayList<>();
        for (UsedHouseItemEntity h : ((BaseModel<UsedHouseEntity>) answer).getData().getItemList()) ids.add(h.getHouseID());
        return ids;
    }

    private static Map<String, List<Integer>> filters(Object... kv) {
        Map<String, List<Integer>> m = new HashMap<>();
        // Even positions are group names and odd positions are Integer arrays, so each group
        // becomes its own map key holding a list of ids.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], Arrays.asList((Integer[]) kv[i + 1]));
        return m;
    }

    @Test
    public void nearbyNeedsTheUsersPlace() throws Exception {
        UsedHouseListRequest request = new UsedHouseListRequest();
        request.setOnlyNearBy(true);
        // Nearby-only without a user location is refused, and call hands back the refusal as an
        // exception whose message the screen also shows.
        Object refused = call(HttpConfig.USED_HOUSE_SEARCH, request, new TypeReference<BaseModel<UsedHouseEntity>>() {});
        assertEquals("无法获取您的位置", ((Exception) refused).getMessage());

        Map<String, Double> here = new HashMap<>();
        here.put("Latitude", 30.645);
        here.put("Longitude", 104.088);
        request.setUserLocation(here);
        // With the point set, the same request returns houses 1, 2, 3, 4 and 12 in that order.
        assertEquals(Arrays.asList(1, 2, 3, 4, 12), search(request));
    }

    @Test
    public void filtersOfDifferentGroupsCombine() throws Exception {
        UsedHouseListRequest request = new UsedHouseListRequest();
        request.setFilters(filters("tradingarea", new Integer[]{2733}, "roomtype", new Integer[]{3}));
        // Trading area 2733 together with room type 3 leaves houses 8 and 10. Metro 1014 with
        // price values 1 and 2 leaves houses 9 and 11.
        assertEquals(Arrays.asList(8, 10), search(request));
        request.setFilters(filters("metro", new Integer[]{1014}, "price", new Integer[]{1, 2}));
        assertEquals(Arrays.asList(9, 11), search(request));
    }

    @Test
    public void theZoomPicksTheMapLevel() throws Exception {
        UsedHouseListRequest request = new UsedHouseListRequest();
        request.setMapZoomLevel(10);
        UsedHouseMapData city = ((BaseModel<UsedHouseMapEntity>) call(HttpConfig.USED_HOUSE_SEARCH_BY_MAP, request,
                new TypeReference<BaseModel<UsedHouseMapEntity>>() {})).getData().getMapData();
        // Zoom 10 gives model type 0, the city level, whose count covers all 12 houses.
        assertEquals(0, city.getModelType());
        assertEquals(12, city.getCityInfo().getCount());

        request.setMapZoomLevel(12);
        request.setFilters(filters("metro", new Integer[]{102}));
        UsedHouseMapData metro = ((BaseModel<UsedHouseMapEntity>) call(HttpConfig.USED_HOUSE_SEARCH_BY_MAP, request,
                new TypeReference<BaseModel<UsedHouseMapEntity>>() {})).getData().getMapData();
        // At zoom 12 with metro 102 the answer switches to model type 5. It holds a project list
        // with one entry on that line and no level-1 area info.
        assertEquals(5, metro.getModelType());
        assertEquals(1, metro.getXQList().size());
        assertEquals("东大街1号", metro.getXQList().get(0).getProjectName());
        assertNull(metro.getLevel1AreaInfo());
    }
}
