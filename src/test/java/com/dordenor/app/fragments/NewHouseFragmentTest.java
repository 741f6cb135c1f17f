/*
 * Checks the 房管家 tab of MainActivity: after the tab is clicked, the fragment at the pager's
 * current position is taken as NewHouseFragment, the main looper is advanced a second for its
 * delayed request, and the modules it lays out are compared with the stub server's butlerGroups.
 * The expected titles are the items of every group whose esf flag is false, in server order, minus
 * the first, which must head the page in the analyst layout. Clicks on module cells are then
 * checked through the activity's queue of started intents.
 */
package com.dordenor.app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.FocusEstateInfoListActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 房管家 tab: the modules of v1/butler's new-house groups are shown, and a tap opens the module's screen or page. */
@RunWith(com.dordenor.AppTestRunner.class)
public class NewHouseFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    @Test
    public void keeperTabShowsTheModulesAndOpensOne() throws Exception {
        MainActivity main = AppStart.main();
        // Waits until the tab layout has more than two children, so the 房管家 tab exists before it
        // is searched for.
        waitFor(() -> main.mTabLayout.getChildCount() > 2);
        // Clicks every tab whose visible texts include 房管家; the pager then reports that tab as its
        // current item.
        for (int i = 0; i < main.mTabLayout.getChildCount(); i++)
            if (Screens.visibleTexts(main.mTabLayout.getChildAt(i)).contains("房管家")) main.mTabLayout.getChildAt(i).performClick();
        NewHouseFragment keeper = (NewHouseFragment) ((FragmentPagerAdapter) main.mPager.getAdapter()).getItem(main.mPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tab asks v1/butler a second after it shows
        waitFor(() -> keeper.mKeeperModulesLayout.getChildCount() > 0);

        // No analyser nor consultant yet: the first group's first module heads the page, the others are cells.
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        // Collects the item titles of the new-house groups in order; getBooleanValue reads a
        // missing esf as false, so groups without the flag count too.
        for (Object g : StubServer.start().db.getJSONArray("butlerGroups"))
            if (!((JSONObject) g).getBooleanValue("esf"))
                for (Object m : ((JSONObject) g).getJSONArray("Items")) expected.add(((JSONObject) m).getString("Title"));
        JSONObject head = StubServer.start().db.getJSONArray("butlerGroups").getJSONObject(0).getJSONArray("Items").getJSONObject(0);
        // Removes the first title and checks it is the first item of the first group, which
        // therefore must not be an esf group.
        assertEquals(head.getString("Title"), expected.remove(0));
        assertEquals(View.VISIBLE, keeper.keeperAnalystLayout.getVisibility());
        // The head module's Description fills the analyser text.
        assertEquals(head.getString("Description"), keeper.estateInitAnalyser.getText().toString());
        // Cell titles are read in layout order, so the cells must follow the server's order.
        for (int i = 0; i < keeper.mKeeperModulesLayout.getChildCount(); i++)
            shown.add(((TextView) keeper.mKeeperModulesLayout.getChildAt(i).findViewById(R.id.title)).getText().toString());
        assertEquals(expected, shown);
        assertTrue(keeper.mScrollView.isShown());

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Indexes in shown match the layout's child positions, so a title's index finds its cell.
        View focus = keeper.mKeeperModulesLayout.getChildAt(shown.indexOf("关注楼盘"));
        focus.findViewById(R.id.layout_view).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FocusEstateInfoListActivity.class.getName(), opened.getComponent().getClassName());

        // 看房委托 opens its page
        keeper.mKeeperModulesLayout.getChildAt(shown.indexOf("看房委托")).findViewById(R.id.layout_view).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // 看房委托 is expected as the first item of the second group, and its LinkUrl must be passed
        // as the page URL.
        assertEquals(StubServer.start().db.getJSONArray("butlerGroups").getJSONObject(1).getJSONArray("Items").getJSONObject(0).getString("LinkUrl"),
                opened.getStringExtra(NewsDetailActivity.PARAM_NEWS_URL));
    }
}
