/*
 * Checks the search screen's two suggestion modes and its keyword history. Typing fills a
 * suggestion list from the stub server, and a tapped estate suggestion opens its detail with the
 * estate id. A second screen, opened with the used-house flag, is switched through the title's
 * popup menu to used-house suggestions, which show a house count. The second test sends two
 * keywords from two screens, then checks a third screen lists them newest first and that clearing
 * empties and hides the history. History kept by earlier screens is what the third one reads.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search screen: new-house and used-house suggestions while typing, keyword search and its history. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HouseSearchActivityTest {
    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    /**
     * Each call builds a fresh activity, so state seen across calls, such as the history, outlives
     * any one screen.
     */
    private static HouseSearchActivity open() {
        return Robolectric.buildActivity(HouseSearchActivity.class).setup().get();
    }

    @Test
    public void typingSuggestsPlacesAndEstatesAndAnEstateOpensItsDetail() throws Exception {
        HouseSearchActivity a = open();
        ListView suggestions = (ListView) a.findViewById(R.id.suggest_list);
        ((TextView) a.findViewById(R.id.search_edittext)).setText("锦江");
        // Suggestions come from the server as the text changes, so the count is polled; two rows
        // are expected, a district at position 0 and an estate at 1.
        waitFor(() -> suggestions.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Row views are built from the adapter directly, since the list is not laid out in the
        // test.
        View estateRow = suggestions.getAdapter().getView(1, null, suggestions);
        assertEquals("锦江公馆", ((TextView) estateRow.findViewById(R.id.house_search_itemtxt)).getText().toString());
        assertEquals("[住宅]", ((TextView) estateRow.findViewById(R.id.PropertyTypeName)).getText().toString());
        assertEquals("锦江区", ((TextView) suggestions.getAdapter().getView(0, null, suggestions)
                .findViewById(R.id.house_search_itemtxt)).getText().toString());
        // Tapping the estate row starts the detail screen, with the estate's id 102 in the
        // PARAM_ESTATE_ID extra.
        suggestions.performItemClick(estateRow, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HousesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("PARAM_ESTATE_ID", 0));

        // 二手房, picked in the title's menu: a suggestion names its estate and the houses it has for sale
        HouseSearchActivity used = Robolectric.buildActivity(HouseSearchActivity.class, new Intent().putExtra("PARAM_USED_ZF_IS_OPEN", true)).setup().get();
        Screens.click(used.findViewById(R.id.title));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.focus_esate_esf).performClick();
        ListView projects = (ListView) used.findViewById(R.id.suggest_list);
        ((TextView) used.findViewById(R.id.search_edittext)).setText("天府");
        // Two used-house suggestions come back for 天府; row 1 is the project, with 3 houses for
        // sale.
        waitFor(() -> projects.getAdapter().getCount() == 2);
        View project = projects.getAdapter().getView(1, null, projects);
        assertEquals("天府新城", Screens.text(project, R.id.house_search_itemtxt));
        assertEquals("3套", Screens.text(project, R.id.used_count));
    }

    @Test
    public void searchedKeywordsOpenTheResultsAndAreListedNewestFirst() throws Exception {
        for (String keyword : new String[]{"锦江", "天府"}) {
            HouseSearchActivity a = open();
            TextView box = (TextView) a.findViewById(R.id.search_edittext);
            box.setText(keyword);
            // IME_ACTION_SEND on the box runs the search; the keyword reaches the results screen
            // through SEARCH_KEYWORD.
            box.onEditorAction(EditorInfo.IME_ACTION_SEND);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(HouseSearchListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(keyword, next.getStringExtra(HouseSearchListActivity.SEARCH_KEYWORD));
        }
        // A new screen reads the history saved by the two searches above, most recent first: 天府
        // was searched after 锦江.
        HouseSearchActivity a = open();
        ListView history = (ListView) a.findViewById(R.id.house_search_text);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("天府", history.getAdapter().getItem(0));
        assertEquals("锦江", history.getAdapter().getItem(1));
        // Clearing empties the adapter at once and hides the whole history block, header included.
        Screens.click(a.findViewById(R.id.clearHistory));
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.clearHistoryLayout).getVisibility());
    }
}
