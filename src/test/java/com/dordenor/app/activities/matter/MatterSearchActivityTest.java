/*
 * Runs searches from MatterSearchActivity and reads the results held by its two fragments: one
 * lists people and estate circles, the other lists posts. A query is entered by setting the box
 * text and dispatching an Enter key-down event. Results arrive asynchronously, so each check waits
 * on a fragment's list text. The second query checks that an anonymous post does not show its
 * author's name.
 */
package com.dordenor.app.activities.matter;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.dordenor.Screens;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.fragments.matter.MatterSearchFragment;
import com.dordenor.app.fragments.matter.MatterSearchPeopleFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertFalse;

/** Searching from the matter tab: both people (and estate circles) and posts that match, anonymous authors hidden. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MatterSearchActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Returns the list text of the first attached fragment of the given type that has a view. It
     * returns "" while none has a view, so waitFor keeps polling instead of failing on a null.
     */
    private static String shown(MatterSearchActivity search, Class<? extends BaseFragment> type, int listId) {
        for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return Screens.allRowText((ListView) f.getView().findViewById(listId));
        return "";
    }

    @Test
    public void searchFindsPeopleAndPosts() throws Exception {
        MatterSearchActivity search = Robolectric.buildActivity(MatterSearchActivity.class).setup().get();
        // Idling first lets the fragments attach before the query is typed.
        ShadowLooper.idleMainLooper();
        EditText box = (EditText) search.findViewById(R.id.search_edittext);
        box.setText("天府");
        // Only a key-down event is dispatched; the search must start on it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> shown(search, MatterSearchPeopleFragment.class, R.id.mListView).contains("天府花园"));
        waitFor(() -> shown(search, MatterSearchFragment.class, R.id.matter_list).contains("天府花园二期样板间开放"));

        box.setText("装修"); // an anonymous post keeps its author hidden
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> shown(search, MatterSearchFragment.class, R.id.matter_list).contains("有人知道靠谱的装修公司吗"));
        // The author's name must not appear anywhere in the post rows.
        assertFalse(shown(search, MatterSearchFragment.class, R.id.matter_list).contains("小张"));
    }
}
