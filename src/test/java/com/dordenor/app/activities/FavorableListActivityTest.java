/*
 * Tests the site's promotion list and one promotion's detail screen, against the stub server and
 * without a registered user. The list is a PagingListView whose adapter is wrapped for header
 * views, so rows are read from the wrapped adapter by data index. The list test expects at least
 * four promotions, with running ones first and one that is over last, and checks the Intent that a
 * row click starts.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dordenor.Screens;
import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(com.dordenor.AppTestRunner.class)
public class FavorableListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void listsTheSitesActivitiesRunningFirstAndOpensOne() throws Exception {
        FavorableListActivity activity = Robolectric.buildActivity(FavorableListActivity.class).setup().get();
        PagingListView list = (PagingListView) activity.findViewById(R.id.favorableList);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() >= 4);
        View row = adapter.getView(0, null, list);
        assertEquals("交2万抵5万", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Row 0 is a running promotion, so its countdown shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.favorableCountDown).getVisibility());
        // The last row is a promotion that is over, and it shows the over marker.
        View over = adapter.getView(adapter.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, over.findViewById(R.id.favorable_over).getVisibility());

        Screens.click(row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavorableDetailActivity.class.getName(), next.getComponent().getClassName());
        // The promotion id travels as a String extra, here "3" for the first row.
        assertEquals("3", next.getStringExtra(FavorableDetailActivity.ACTIVITY_ID_KEY));
    }

    @Test
    public void anActivityThatIsOverCannotBeClaimed() throws Exception {
        Intent intent = new Intent().putExtra(FavorableDetailActivity.ACTIVITY_ID_KEY, "1");
        FavorableDetailActivity activity = Robolectric.buildActivity(FavorableDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.activityTitle);
        // A non-empty title is the sign that the detail has loaded.
        waitFor(() -> title.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favorable_over).getVisibility());
        Screens.click(activity.findViewById(R.id.favorable_button));
        // Promotion 1 is over, so its button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
