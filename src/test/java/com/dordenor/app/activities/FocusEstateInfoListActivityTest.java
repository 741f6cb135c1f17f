/*
 * Tests followed estates across the followed-estate news screen and the followed-estate list. The
 * follow helper posts WISHLIST_CREATE straight to the API with property type 1, so a screen can
 * open with an estate already followed. Every follow and unfollow is checked in the stub's
 * wishlist rows for the registered user. Rows are inflated again from the adapter after each
 * change so that the new labels can be read.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.ListView;

import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.model.LoginUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Followed estates: following from the suggestions, their news, the list of them and unfollowing. */
@RunWith(com.dordenor.AppTestRunner.class)
public class FocusEstateInfoListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
        AppStart.forgetCachedLists();
    }

    private static void follow(int estate) throws Exception {
        TestApi.call(HttpConfig.WISHLIST_CREATE, TestApi.map("EstateID", "" + estate, "PropertyTypeID", 1));
    }

    @Test
    public void aSuggestedEstateIsFollowedAndUnfollowed() throws Exception {
        LoginUser user = TestApi.register();
        FocusEstateInfoListActivity screen = Robolectric.buildActivity(FocusEstateInfoListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.focus_estate_info_list_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        // With nothing followed, row 1 holds the suggestions.
        View suggestions = list.getAdapter().getView(1, null, list);
        assertTrue(Screens.texts(suggestions).containsAll(Arrays.asList("天府花园", "锦江公馆")));
        // The first follow button is picked by its label, and it follows estate 101, 天府花园.
        Screens.click(Screens.withText(suggestions, screen.getString(R.string.fe_suggestion_focus)));
        waitFor(() -> TestApi.rows("wishlist", "userID", user.getUserID()).size() == 1);
        assertEquals(101, TestApi.rows("wishlist", "userID", user.getUserID()).get(0).getIntValue("estateID"));
        // Once the estate is followed, row 1 shows the cancel label in place of the follow label.
        waitFor(() -> Screens.texts(list.getAdapter().getView(1, null, list)).contains(screen.getString(R.string.fe_cancel_focus)));

        Screens.click(Screens.withText(list.getAdapter().getView(1, null, list), screen.getString(R.string.fe_cancel_focus)));
        waitFor(() -> TestApi.rows("wishlist", "userID", user.getUserID()).isEmpty());
        // showedToast checks every toast shown, not only the latest one.
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.fe_cancel_focus_success)));
    }

    @Test
    public void aFollowedEstatesNewsIsListed() throws Exception {
        TestApi.register();
        follow(102);
        FocusEstateInfoListActivity screen = Robolectric.buildActivity(FocusEstateInfoListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.focus_estate_info_list_view);
        // The news of estate 102 includes its evaluation titles and its price offer.
        waitFor(() -> Screens.rowTexts(list).containsAll(Arrays.asList("锦江公馆深度测评", "锦江公馆测评", "锦江公馆：总价98折")));
    }

    @Test
    public void aFollowedEstateIsListedAndUnfollowedFromItsSwipeMenu() throws Exception {
        LoginUser user = TestApi.register();
        follow(101);
        FocusEstateListActivity screen = Robolectric.buildActivity(FocusEstateListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.focus_estate_list_list_view);
        waitFor(() -> list.getVisibility() == View.VISIBLE && Screens.rowTexts(list).contains("天府花园"));
        // The swipe menu's cancel button is found by its text and clicked without any swipe.
        Screens.click(Screens.withText(list.getAdapter().getView(1, null, list), screen.getString(R.string.fe_cancel_focus)));
        waitFor(() -> TestApi.rows("wishlist", "userID", user.getUserID()).isEmpty());
        // After unfollowing, the list drops 天府花园 once it has refreshed.
        waitFor(() -> !Screens.rowTexts(list).contains("天府花园"));
    }
}
