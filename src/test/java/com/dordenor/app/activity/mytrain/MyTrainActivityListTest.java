/*
 * Opens the through-train list for a user with one sign-up and checks the row's fields and the
 * houses nested inside it. It then opens the list with no login and expects a login prompt and an
 * empty list. The stub server is started directly rather than through TestApi.setUp, and each test
 * sets its own login on the application.
 */
package com.dordenor.app.activity.mytrain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.text;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** "我的直通车": the through-trains the user signed up for, as the server stored the sign-ups. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class MyTrainActivityListTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Test
    public void listsTheTrainsTheUserSignedUpFor() throws Exception {
        DordenorApplication.getInstance().setUsername("orderbuyer");
        DordenorApplication.getInstance().setPassword("e14fcd72fc01736928c70c08a0328de5");
        MyTrainActivity a = Robolectric.buildActivity(MyTrainActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_throghtrain);
        // A zero footer count marks the end of loading.
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(1, list.getAdapter().getCount());
        // The row is inflated with no convert view, so its fields come from the adapter's binding
        // of item 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("高新锦江线", text(row, R.id.tv_look_name));
        assertEquals("3人", text(row, R.id.tv_num_p));
        assertEquals("报名人数：5人", text(row, R.id.tv_sum));
        assertEquals("报名：王认购(13900330001)", text(row, R.id.tv_name_phone));
        // ll_train holds one child per house of the train. Two are expected, and the first one is
        // checked in detail.
        ViewGroup houses = (ViewGroup) row.findViewById(R.id.ll_train);
        assertEquals(2, houses.getChildCount());
        assertEquals("天府花园", text(houses.getChildAt(0), R.id.tv_train_name));
        assertEquals("12000元/平", text(houses.getChildAt(0), R.id.tv_price));
    }

    @Test
    public void aVisitorIsAskedToLogIn() throws Exception {
        // Empty username and password stand for a visitor who has not logged in.
        DordenorApplication.getInstance().setUsername("");
        DordenorApplication.getInstance().setPassword("");
        MyTrainActivity a = Robolectric.buildActivity(MyTrainActivity.class).setup().get();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A count of 0 shows that no trains were bound for the visitor.
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_throghtrain)).getAdapter().getCount());
    }
}
