/*
 * Robolectric tests of the new-house list screen. openLoaded builds the activity and waits until
 * its paged list shows the three stub estates; every screen test starts from there. Tests then
 * refresh with a pull, pick a price filter from its popup, follow an estate from the swipe menu as
 * a registered user and as a guest, and open a hot keyword. The last test drives MoreFilterAdapter
 * directly with a reused row.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.adapters.MoreFilterAdapter;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.HotKeyword;
import com.dordenor.lib.model.LoginUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The new-house list: all the city's estates, refreshed by a pull, narrowed by a filter, followed with a swipe, hot keywords. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HouseListActivityTest {
    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    private static HouseListActivity openLoaded() throws Exception {
        HouseListActivity a = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.pagingList);
        // One name appears twice in the stub data, so the check compares the whole ordered list,
        // not a set of names.
        waitFor(() -> HouseLists.names(list).size() == 3);
        assertEquals(Arrays.asList("天府花园", "天府花园", "锦江公馆"), HouseLists.names(list));
        return a;
    }

    @Test
    public void pullBringsInANewEstate() throws Exception {
        HouseListActivity a = openLoaded();
        JSONArray estates = StubServer.start().db.getJSONArray("estates");
        // A copy of the first estate, with a new ID and name, is added to the stub database so
        // that only a refresh can bring it in. The finally removes it, so other tests still see
        // three estates.
        JSONObject added = ((JSONObject) estates.getJSONObject(0).clone()).fluentPut("estateID", 199).fluentPut("estateName", "新开楼盘");
        estates.add(added);
        try {
            ListView list = (ListView) a.findViewById(R.id.pagingList);
            // A down at y 10, then a move and an up at y 400, all at x 100, make a 390-pixel
            // downward drag on the list, which is the pull that refreshes it.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
                list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
            waitFor(() -> HouseLists.names(list).contains("新开楼盘"));
        } finally {
            estates.remove(added);
        }
    }

    @Test
    public void priceFilterNarrowsTheList() throws Exception {
        HouseListActivity a = openLoaded();
        a.findViewById(R.id.view_filter_price).performClick();
        // The price button opens a PopupWindow, taken as the latest one the application's shadow
        // recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView prices = (ListView) popup.getContentView().findViewById(R.id.price_list_view);
        // The title at position 2 is checked before clicking, so a change in the filter order
        // fails here rather than in the list check.
        assertEquals("1-1.5万", ((Filter) prices.getAdapter().getItem(2)).getTitle());
        prices.getAdapter().getView(2, null, prices).performClick();
        ListView list = (ListView) a.findViewById(R.id.pagingList);
        // Only one estate falls in the chosen range, and the header's price title changes to that
        // range.
        waitFor(() -> HouseLists.names(list).size() == 1);
        assertEquals("天府花园", HouseLists.names(list).get(0));
        assertEquals("1-1.5万", ((TextView) a.findViewById(R.id.view_filter_price_title)).getText().toString());
    }

    @Test
    public void swipeMenuFollowsTheEstateForTheLoggedInUser() throws Exception {
        LoginUser user = TestApi.register();
        HouseListActivity a = openLoaded();
        // Screens.withText finds a view in the list carrying the follow text, the swipe menu's
        // follow item.
        TextView follow = Screens.withText(a.findViewById(R.id.pagingList), "关注");
        follow.performClick();
        // Advancing the main looper by 300 ms lets work posted within that time run before the
        // server is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The follow is checked on the server: there must be a wishlist entry for this user with
        // estate 101 and property type 1.
        waitFor(() -> StubServer.start().db.getJSONArray("wishlist").stream().map(w -> (JSONObject) w)
                .anyMatch(w -> w.getIntValue("userID") == user.getUserID() && w.getIntValue("estateID") == 101 && w.getIntValue("propertyTypeID") == 1));
    }

    @Test
    public void aGuestWhoLeavesTheLoginLeavesTheEstateUnfollowed() throws Exception {
        HouseListActivity a = openLoaded();
        ListView list = (ListView) a.findViewById(R.id.pagingList);
        Screens.withText(list, "关注").performClick();
        // With no user logged in, the follow click starts the login screen instead of following.
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Cancelling the login must leave every estate item unfollowed; the instanceof check skips
        // adapter items that are not estates.
        shadowOf(a).receiveResult(login, Activity.RESULT_CANCELED, null);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof EstateModel) assertFalse(((EstateModel) list.getAdapter().getItem(i)).isFavorited());
    }

    @Test
    public void hotKeywordOpensItsEstateList() throws Exception {
        HouseListActivity a = openLoaded();
        Screens.withText(a.findViewById(R.id.flowLayout), "学区房").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewHouseListActivity.class.getName(), next.getComponent().getClassName());
        // The keyword object is passed as a serializable extra under HOT_KEYWORD_KEY.
        assertEquals("学区房", ((HotKeyword) next.getSerializableExtra(NewHouseListActivity.HOT_KEYWORD_KEY)).getKeyword());
    }

    @Test
    public void aReusedMoreFilterRowShowsOnlyItsGroupsButtons() {
        Filter oneRoom = new Filter();
        oneRoom.setTitle("一室");
        FilterGroup rooms = new FilterGroup(), none = new FilterGroup();
        rooms.setFilters(new ArrayList<>(Arrays.asList(oneRoom)));
        none.setFilters(new ArrayList<>());
        MoreFilterAdapter adapter = new MoreFilterAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(rooms, none), new HashMap<>());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Row 0's view, built for a group with one filter, is passed as convertView for row 1,
        // whose group has none; the reused flow layout must end up with no child buttons.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.flow)).getChildCount());
    }
}
