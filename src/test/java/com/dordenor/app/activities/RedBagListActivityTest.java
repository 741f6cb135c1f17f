/*
 * Tests the red bag screens against StubServer's seeded data: the user's own applications on
 * RedBagListActivity, the offers on BuyGiftListActivity, and a guest's error page. The logged-in
 * tests use the seeded account that has applied for two bags, so the expected counts, names,
 * amounts and statuses come from that seed. Both lists sit behind header-wrapping adapters, so
 * rows are read through the rows helper.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.util.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.text;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The red bags on offer and the user's own (the seeded user hongbao has applied for two). */
@RunWith(com.dordenor.AppTestRunner.class)
public class RedBagListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Unwraps the HeaderViewListAdapter, so counts and positions leave out header rows.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void myRedBagsAreListedWithTheirStatus() throws Exception {
        TestApi.login("hongbao", "hongbaopass");
        RedBagListActivity activity = Robolectric.buildActivity(RedBagListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.seek_estate_info_list_view);
        waitFor(() -> rows(list).getCount() == 2);
        // Rows are built straight from the adapter, with no recycled view. Position 0 is the
        // newest application and position 1 the older one.
        View newest = rows(list).getView(0, null, list), older = rows(list).getView(1, null, list);
        assertEquals("天府花园", text(newest, R.id.estateName));
        // Amounts show as a double's decimal form, so 3000 reads "3000.0".
        assertEquals("3000.0", text(newest, R.id.amount));
        assertEquals("审核中", text(newest, R.id.redBagStatus));
        assertEquals("5000.0", text(older, R.id.amount));
        assertEquals("已发放", text(older, R.id.redBagStatus));
    }

    @Test
    public void theOffersShowWhichBagsTheUserHasAppliedFor() throws Exception {
        TestApi.login("hongbao", "hongbaopass");
        BuyGiftListActivity activity = Robolectric.buildActivity(BuyGiftListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.buy_gift_list_view);
        waitFor(() -> rows(list).getCount() == 2);
        // Each list row holds a cell layout with one child per offer; the first row holds two, an
        // open offer and one the user already applied for.
        ViewGroup day = (ViewGroup) rows(list).getView(0, null, list).findViewById(R.id.bug_gift_info_cell_layout);
        assertEquals(2, day.getChildCount());
        View open = day.getChildAt(0), applied = day.getChildAt(1);
        assertEquals("锦江公馆看房红包", text(open, R.id.title));
        assertEquals(activity.getString(R.string.bf_applicate), text(open, R.id.apply_button));
        assertEquals("天府花园认购红包", text(applied, R.id.title));
        assertEquals(activity.getString(R.string.bf_applicated), text(applied, R.id.apply_button));
        // An offer already applied for shows the applied label on a disabled button, so it cannot
        // be applied for twice.
        assertFalse(applied.findViewById(R.id.apply_button).isEnabled());
    }

    @Test
    public void aGuestGetsTheErrorPageForHisRedBags() throws Exception {
        // Clears the stored login, so the screen runs as a guest.
        DataUtil.logoutClear();
        RedBagListActivity activity = Robolectric.buildActivity(RedBagListActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        // The error page comes with an empty list: no rows are shown for a guest.
        assertEquals(0, rows((ListView) activity.findViewById(R.id.seek_estate_info_list_view)).getCount());
    }
}
