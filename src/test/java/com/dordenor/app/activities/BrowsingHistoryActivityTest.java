/*
 * Checks the estate list opened from a hot keyword, and the browsing history that opening its
 * estates fills. The first test waits for the stub server's two estates, clicks both rows, and
 * then builds a new history screen that must list them. The second opens the history screen on its
 * own and checks the empty text and the title.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.HotKeyword;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A hot keyword's estate list, and the browsing history that opening its estates fills. */
@RunWith(com.dordenor.AppTestRunner.class)
public class BrowsingHistoryActivityTest {
    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    @Test
    public void estatesOpenedFromAHotKeywordListAreInTheHistoryNewestFirst() throws Exception {
        HotKeyword keyword = new HotKeyword();
        keyword.setKeyword("地铁房");
        keyword.setTransactionNumber(0);
        keyword.setPropertyTypeID(1);
        NewHouseListActivity a = Robolectric.buildActivity(NewHouseListActivity.class,
                new Intent().putExtra(NewHouseListActivity.HOT_KEYWORD_KEY, keyword)).setup().get();
        assertEquals("地铁房", ((TextView) a.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.newHouseList);
        waitFor(() -> HouseLists.names(list).size() == 2);
        assertEquals(Arrays.asList("天府花园", "锦江公馆"), HouseLists.names(list));
        // The clicks go to position 2 and then position 1. The history is newest first, so it
        // matches the list's order only if those clicks land on the second estate and then the
        // first.
        for (int position : new int[]{2, 1}) {
            list.performItemClick(null, position, 0);
            // Each click must start the detail screen. getNextStartedActivity also removes the
            // intent it returns, so the next pass sees the second click's intent.
            assertEquals(HousesDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        // The history screen is built after the clicks, so it reads the history they wrote.
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        assertEquals(Arrays.asList("天府花园", "锦江公馆"), HouseLists.names((ListView) history.findViewById(R.id.browsingList)));
        assertEquals(View.GONE, history.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void noHistorySaysSo() {
        // There is no server wait here; the empty text is checked right after setup.
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        TextView empty = (TextView) history.findViewById(R.id.empty_text);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无浏览记录", empty.getText().toString());
        assertEquals("浏览历史", ((TextView) history.findViewById(R.id.title)).getText().toString());
    }
}
