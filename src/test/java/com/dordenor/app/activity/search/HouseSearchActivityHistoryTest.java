/*
 * Checks the house search screen: the hot keywords shown once loaded, and a search sent from the
 * keyboard action that opens the result list and is saved to a local history. It also checks
 * clearing that history. The history is read by building a second search activity after the first
 * search, so it must outlive the first activity. A second test opens the result list directly with
 * a keyword that no house matches.
 */
package com.dordenor.app.activity.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.entity.Building;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Half B's house search: hot keywords, the search with its local history, and the result list. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = com.dordenor.app.application.DordenorApplication.class)
public class HouseSearchActivityHistoryTest {
    @BeforeClass
    public static void setUp() {
        // Only the stub server is started, since no login is needed here.
        StubServer.start();
    }

    @Test
    public void searchOpensTheResultsAndIsKeptInTheHistory() throws Exception {
        HouseSearchActivity a = Robolectric.buildActivity(HouseSearchActivity.class).setup().get();
        TextView hot = (TextView) a.findViewById(R.id.search_cd1);
        // The hot keyword view turns visible once the keywords arrive.
        waitFor(() -> hot.getVisibility() == View.VISIBLE);
        assertEquals("天府花园", hot.getText().toString());
        assertEquals("高新区", ((TextView) a.findViewById(R.id.search_cd3)).getText().toString());
        // With no history yet, the header above the history list is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.llv_search_listtop).getVisibility());
        TextView box = (TextView) a.findViewById(R.id.edtv_search);
        box.setText("锦江");
        // Fires the keyboard send action on the box, the path a user takes by pressing send.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseListActivity.class.getName(), next.getComponent().getClassName());
        // The typed keyword travels to the results screen as the searchCode extra.
        assertEquals("锦江", next.getStringExtra("searchCode"));

        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, next).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.lv_newhouse);
        // No footer marks loading as done, and then exactly one building must match.
        waitFor(() -> lv.getFooterViewsCount() == 0);
        assertEquals(1, lv.getAdapter().getCount());
        // The row's texts are flattened by the helper, so the name is found whichever child view
        // holds it.
        assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("锦江公馆"));
        assertEquals("以下是“锦江”的搜索结果，共计1个楼盘", ((TextView) list.findViewById(R.id.house_list_search_data)).getText().toString());

        // A new activity must read the stored history, showing one entry with its header now
        // visible.
        HouseSearchActivity again = Robolectric.buildActivity(HouseSearchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.house_search_text);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.llv_search_listtop).getVisibility());
        // The delete control empties the history adapter that is already shown.
        again.findViewById(R.id.house_search_del).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void aKeywordWithoutHousesSaysSo() throws Exception {
        // The results screen is opened directly with only the searchCode extra.
        Intent intent = new Intent().putExtra("searchCode", "不存在的盘");
        HouseListActivity list = Robolectric.buildActivity(HouseListActivity.class, intent).setup().get();
        TextView text = (TextView) list.findViewById(R.id.house_list_search_data);
        waitFor(() -> text.getText().length() > 0);
        assertEquals("无“不存在的盘”的搜索结果，请重新搜索", text.getText().toString());
        // The result count view is hidden when nothing matches.
        assertEquals(View.GONE, list.findViewById(R.id.house_list_search_data_show).getVisibility());
    }

    /**
     * Collects the text of every TextView under v in depth-first order, each followed by a bar.
     * For example, a group holding TextViews with A and B gives A|B|. A view that is neither a
     * TextView nor a ViewGroup gives an empty string.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out.toString();
    }
}
