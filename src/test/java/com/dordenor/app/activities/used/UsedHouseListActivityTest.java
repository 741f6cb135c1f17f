/*
 * Exercises the used-house list through its UI: it scrolls to load a second page, picks price or
 * area filters from their popups, types a search and taps a hot keyword. HouseLists.shown and ids
 * read the house entities and ids currently bound in the list, and each assertion compares them
 * with the stub server's data. TestApi.settle runs after every test, so requests still in flight
 * do not spill into the next one. The last test builds a UsedMoreFilterAdapter directly to check
 * that a recycled row is rebuilt for its own group.
 */
package com.dordenor.app.activities.used;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.HouseLists;
import com.dordenor.app.adapters.UsedMoreFilterAdapter;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.used.UsedHouseItemEntity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static com.dordenor.app.activities.HouseLists.ids;
import static com.dordenor.app.activities.HouseLists.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Used houses: the list pages on, a price filter, a metro line and a text search narrow it, 附近 needs a fix, a hot keyword opens its own list. */
@RunWith(com.dordenor.AppTestRunner.class)
public class UsedHouseListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    /**
     * A null intent opens the default list; the keyword test passes the intent the first screen
     * started. The method returns only once pagingList is visible, so callers begin after the
     * first load has drawn the list.
     */
    private static UsedHouseListActivity open(Intent intent) throws Exception {
        UsedHouseListActivity activity = Robolectric.buildActivity(UsedHouseListActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.pagingList).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void theListPagesOnAndAPriceFilterNarrowsIt() throws Exception {
        UsedHouseListActivity activity = open(null);
        View root = activity.getWindow().getDecorView();
        assertEquals(1, shown(root).get(0).getHouseID());
        ListView list = (ListView) activity.findViewById(R.id.pagingList);
        // The adapter count includes the loading footer, so count minus 2 is the last house row.
        list.setSelection(list.getCount() - 2); // the last house (the loading footer can't be selected)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), // lay it out now
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Twelve houses means that selecting near the end loaded a second page and appended it to
        // the first.
        waitFor(() -> shown(root).size() == 12);

        // Picks option index 1 of the price filter; the expected ids 4 and 11 each have a sale
        // price under 1000000, and the title takes the chosen option's label.
        HouseLists.pick(activity, R.id.view_filter_price, 1);
        waitFor(() -> ids(root).equals(Arrays.asList(4, 11)));
        for (UsedHouseItemEntity h : shown(root)) assertTrue(h.getSalePrice() < 1000000);
        assertEquals("100万以下", ((TextView) activity.findViewById(R.id.view_filter_price_title)).getText().toString());

        // 附近 with no location fix (the location stand-in's failed fix): the server's answer says so
        activity.findViewById(R.id.view_filter_area).performClick();
        // The area filter opens in a popup window; the application's shadow exposes the latest
        // popup so its list can be reached.
        ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.top_area_list_view);
        // Row 1 of the top-level area list is the nearby entry; the test expects the error layout
        // with the message text rather than an empty list.
        areas.getAdapter().getView(1, null, areas).performClick();
        waitFor(() -> "无法获取您的位置".equals(((TextView) activity.findViewById(R.id.error_text)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void aMetroLineNarrowsTheListUntilAllIsPicked() throws Exception {
        UsedHouseListActivity activity = open(null);
        View root = activity.getWindow().getDecorView();
        // Keeps the unfiltered ids, so the test can tell when the metro line has narrowed the list
        // and when the all entry has restored it.
        java.util.List<Integer> all = ids(root);
        activity.findViewById(R.id.view_filter_area).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView areas = (ListView) popup.findViewById(R.id.top_area_list_view);
        // Area entries can arrive after the popup opens, so the test waits for more than two
        // before scanning them.
        waitFor(() -> areas.getAdapter().getCount() > 2);
        int metro = 0;
        while (!String.valueOf(areas.getAdapter().getItem(metro)).startsWith("地铁")) metro++;
        areas.getAdapter().getView(metro, null, areas).performClick();
        ListView lines = (ListView) popup.findViewById(R.id.second_area_list_view);
        int line = 0;
        while (!"2号线".equals(((com.dordenor.app.model.Filter) lines.getAdapter().getItem(line)).getTitle())) line++;
        lines.getAdapter().getView(line, null, lines).performClick();
        // Requires the ids to differ from the full list and not be empty; this rules out both an
        // unchanged list and a load that returned nothing.
        waitFor(() -> !ids(root).equals(all) && !ids(root).isEmpty());
        // Every house shown must belong to the single project the stub data places on that line.
        for (UsedHouseItemEntity h : shown(root)) assertEquals("东大街1号", h.getProjectName());

        activity.findViewById(R.id.view_filter_area).performClick();
        // Row 0 of the top-level list is the all entry; picking it must bring back exactly the ids
        // captured before filtering.
        areas.getAdapter().getView(0, null, areas).performClick();
        waitFor(() -> ids(root).equals(all));
    }

    @Test
    public void searchByText() throws Exception {
        UsedHouseListActivity activity = open(null);
        TextView search = (TextView) activity.findViewById(R.id.search_edittext);
        search.setText("宽窄");
        // A key-down Enter event on the search field submits the query.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View root = activity.getWindow().getDecorView();
        // Houses 5 and 6 match the query in that order, and the first belongs to the project whose
        // name contains the typed text.
        waitFor(() -> ids(root).equals(Arrays.asList(5, 6)));
        assertEquals("宽窄人家", shown(root).get(0).getProjectName());
    }

    @Test
    public void aHotKeywordOpensItsList() throws Exception {
        UsedHouseListActivity activity = open(null);
        ViewGroup keywords = (ViewGroup) activity.findViewById(R.id.flowLayout);
        assertEquals("满五唯一", ((TextView) keywords.getChildAt(0)).getText().toString());
        keywords.getChildAt(0).performClick();
        // Runs the click's posted work, so the started intent is recorded before it is read.
        ShadowLooper.idleMainLooper();
        // The intent the first screen started opens a second list screen through the same open
        // helper.
        UsedHouseListActivity keywordList = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("满五唯一", ((TextView) keywordList.findViewById(R.id.title)).getText().toString());
        // The keyword list shows the keyword as its title and hides the search bar, and it lists
        // only ids 1, 5, 10 and 12.
        assertEquals(View.GONE, keywordList.findViewById(R.id.search_layout).getVisibility());
        assertEquals(Arrays.asList(1, 5, 10, 12), ids(keywordList.getWindow().getDecorView()));
    }

    @Test
    public void aReusedMoreFilterRowShowsOnlyItsGroupsButtons() {
        // Builds two groups: one holding a single room filter and one with no filters.
        Filter oneRoom = new Filter();
        oneRoom.setTitle("一室");
        FilterGroup rooms = new FilterGroup(), none = new FilterGroup();
        rooms.setFilters(new ArrayList<>(Arrays.asList(oneRoom)));
        none.setFilters(new ArrayList<>());
        UsedMoreFilterAdapter adapter = new UsedMoreFilterAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(rooms, none),
                new ArrayList<>(), new HashMap<>());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Passes the position-0 row as convertView for position 1, as recycling would; the empty
        // group's flow must end with no children, so the adapter has to clear the buttons left by
        // the previous group.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.flow)).getChildCount());
    }
}
