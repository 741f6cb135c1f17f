/*
 * Opens the estate picker with choose type 3 and filters its list by typed text. Typing narrows
 * the adapter to the matching estates, and tapping the one match finishes the activity with
 * RESULT_OK and the chosen EstateModel as its result. Text matching nothing shows the empty text
 * instead. The stub server starts once per class, while TestApi.setUp runs before each test so
 * both start alike.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.EstateModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking the destination estate of a car appointment by typing part of its name. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HouseSelectedActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
    }

    private static HouseSelectedActivity open() {
        return Robolectric.buildActivity(HouseSelectedActivity.class, new Intent().putExtra(HouseSelectedActivity.HOUSE_CHOOSE_TYPE, 3)).setup().get();
    }

    @Test
    public void typedNameNarrowsTheListAndThePickIsReturned() throws Exception {
        HouseSelectedActivity a = open();
        ListView list = (ListView) a.findViewById(R.id.selected_list);
        // The unfiltered list is loaded first, so the narrowing below is a filter of loaded rows
        // rather than the first load.
        waitFor(() -> list.getAdapter().getCount() >= 2);
        ((TextView) a.findViewById(R.id.search_edittext)).setText("锦江");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("锦江公馆", ((EstateModel) list.getAdapter().getItem(0)).getEstateName());
        // Tapping row 0 returns the pick and finishes the activity; no next screen is started.
        list.performItemClick(null, 0, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries the whole estate as a serialisable extra; 102 is the id of 锦江公馆 in
        // the stub.
        assertEquals(102, ((EstateModel) shadowOf(a).getResultIntent().getSerializableExtra(HouseSelectedActivity.RESULT_DATA)).getEstateID());
    }

    @Test
    public void noMatchShowsTheEmptyText() throws Exception {
        HouseSelectedActivity a = open();
        ((TextView) a.findViewById(R.id.search_edittext)).setText("不存在的楼盘");
        TextView empty = (TextView) a.findViewById(R.id.empty_text);
        // Both the visibility and the text are polled, since the empty view may show before its
        // text is set.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && "暂无数据".equals(empty.getText().toString()));
    }
}
