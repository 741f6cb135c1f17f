/*
 * Robolectric tests of the business property list screen, opened with the extra search_type_key
 * set to 3. Each tab's page is a fragment located by its search type through page(). Tests wait
 * for the stub data to fill a page's pagingList, then check the other page's empty text, how a
 * search from the box affects the page shown, and the sale status text of a row.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.fragments.BusinessHouseFragment;
import com.dordenor.app.model.EstateModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shops and offices: each tab lists its property type; the search box queries the tab shown. */
@RunWith(com.dordenor.AppTestRunner.class)
public class BusinessHouseListActivityTest {
    /**
     * Runs once before all tests in this class, so both tests share that setup.
     */
    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    /**
     * Scans the activity's fragments for the one whose search type matches and returns its root
     * view. Every fragment is cast to BusinessHouseFragment, so a fragment of another class would
     * throw a ClassCastException; if none matches, the test fails.
     */
    private static View page(BusinessHouseListActivity a, int searchType) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (((BusinessHouseFragment) f).getSearchType() == searchType) return f.getView();
        throw new AssertionError("no page " + searchType);
    }

    @Test
    public void shopTabListsShopsAndAKeywordWithoutMatchShowsTheEmptyText() throws Exception {
        BusinessHouseListActivity a = Robolectric.buildActivity(BusinessHouseListActivity.class,
                new Intent().putExtra("search_type_key", 3)).setup().get();
        ListView shops = (ListView) page(a, 3).findViewById(R.id.pagingList);
        // The list fills only after the data arrives, so the test waits for a non-empty list
        // before comparing names.
        waitFor(() -> !HouseLists.names(shops).isEmpty());
        assertEquals(Arrays.asList("天府花园"), HouseLists.names(shops));
        // The page of search type 4 is built as well; finding nothing in the stub data, it shows
        // its empty text instead of rows.
        TextView officesEmpty = (TextView) page(a, 4).findViewById(R.id.empty_text);
        waitFor(() -> officesEmpty.getVisibility() == View.VISIBLE);
        assertEquals("没有符合条件的楼盘", officesEmpty.getText().toString());

        TextView box = (TextView) a.findViewById(R.id.search_edittext);
        box.setText("锦江");
        // Pressing Enter submits the keyword. The page shown, search type 3, is the one queried
        // again; with no match, its list is hidden and its empty text is shown.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TextView shopsEmpty = (TextView) page(a, 3).findViewById(R.id.empty_text);
        waitFor(() -> shopsEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shops.getVisibility());
    }

    @Test
    public void aShopRowShowsItsSaleStatus() throws Exception {
        BusinessHouseListActivity a = Robolectric.buildActivity(BusinessHouseListActivity.class,
                new Intent().putExtra("search_type_key", 3)).setup().get();
        ListView shops = (ListView) page(a, 3).findViewById(R.id.pagingList);
        waitFor(() -> !HouseLists.names(shops).isEmpty());
        // Header views come first in the adapter, so the first data row sits at
        // getHeaderViewsCount(); with one header, the first estate is at adapter position 1.
        int first = shops.getHeaderViewsCount();
        EstateModel shop = (EstateModel) shops.getAdapter().getItem(first);
        assertTrue(shop.getRoomAndSaleStatus().startsWith("在售"));
        // The row is built through the adapter, so the check covers the label bound in the view
        // and not just the model's value.
        View row = shops.getAdapter().getView(first, null, shops);
        assertEquals(shop.getRoomAndSaleStatus(), ((TextView) row.findViewById(R.id.houseStatus)).getText().toString());
    }
}
