/*
 * Opens MainActivity on pager page 2 as a registered user, takes MatterEssenceFragment from the
 * adapter there and waits until its list is visible. It checks that 学区新政解读 is shown and is the
 * first data row, and that 有人知道靠谱的装修公司吗 is not among the rows.
 */
package com.dordenor.app.fragments.matter;

import android.view.View;

import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.model.matter.EssenceEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The featured tab: the posts with the most praises, comments and reposts first. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MatterEssenceFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void featuredPostsMostTalkedAboutFirst() throws Exception {
        TestApi.register();
        MainActivity main = AppStart.main(2);
        MatterEssenceFragment essence = (MatterEssenceFragment) ((android.support.v4.app.FragmentPagerAdapter) main.mPager.getAdapter()).getItem(2);
        // The list field is checked for null before its visibility, since the fragment may not
        // have created it yet.
        idleUntil(() -> essence.mListView != null && essence.mListView.getVisibility() == View.VISIBLE);
        String shown = Screens.allRowText(essence.mListView);
        assertTrue(shown, shown.contains("学区新政解读"));
        // getHeaderViewsCount is the adapter position of the first data row, because a ListView's
        // header views come first in its adapter.
        assertEquals("学区新政解读", ((EssenceEntity) essence.mListView.getAdapter().getItem(essence.mListView.getHeaderViewsCount())).getTitle());
        assertTrue(!shown.contains("有人知道靠谱的装修公司吗"));
    }
}
