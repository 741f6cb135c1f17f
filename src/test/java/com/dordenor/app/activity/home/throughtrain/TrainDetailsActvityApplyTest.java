/*
 * Exercises the viewing-bus lines. The list screen loads the site's lines, and tapping a line's
 * header starts TrainDetailsActvity, which is built from that same intent. The details screen
 * shows the price, the discount and its buildings, and its sign-up form stores an application. A
 * second test asks for the bus from the list screen and checks that the list's loading footer is
 * removed again. The city is reset after each test so one test's choice does not leak into the
 * next.
 */
package com.dordenor.app.activity.home.throughtrain;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.AppStart;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The house-viewing bus lines: one line's details and buildings, and signing up for it. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class TrainDetailsActvityApplyTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @After
    public void forgetCity() {
        AppStart.forgetCity();
    }

    @Test
    public void showsTheLineAndSignsUp() throws Exception {
        // Both the city name and the site code are set, because the stub returns this line only
        // for that site.
        DordenorApplication.getInstance().setCityname("重庆");
        DordenorApplication.getInstance().setWebsitecode("cq");
        ThroughtrainActivity lines = Robolectric.buildActivity(ThroughtrainActivity.class).setup().get();
        ListView list = (ListView) lines.findViewById(R.id.lv_throghtrain);
        // The loading footer is removed once the lines have arrived, and only then does the
        // adapter hold the first line.
        waitFor(() -> list.getFooterViewsCount() == 0);
        // The row is built from the adapter and its top layout is clicked, because that layout is
        // what starts the details screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_train_top).performClick();
        TrainDetailsActvity a = Robolectric.buildActivity(TrainDetailsActvity.class, shadowOf(lines).getNextStartedActivity()).setup().get();
        TextView title = (TextView) a.findViewById(R.id.tv_pagetitle);
        // The page title is filled last from the server reply, so waiting on it means the price,
        // discount and building list are ready too.
        waitFor(() -> "解放碑线".equals(title.getText().toString()));
        assertEquals("均价：18000元/平起", ((TextView) a.findViewById(R.id.tv_Price)).getText().toString());
        assertEquals("看房优惠：200元", ((TextView) a.findViewById(R.id.tv_Preferential)).getText().toString());
        ListView houses = (ListView) a.findViewById(R.id.lv_minute);
        assertEquals(1, houses.getAdapter().getCount());

        // This opens the sign-up form, whose fields are then found in the same activity's view
        // tree.
        a.findViewById(R.id.tv_submit).performClick();
        ((EditText) a.findViewById(R.id.tv_train_dialog_user)).setText("赵六");
        ((EditText) a.findViewById(R.id.tv_train_dialog_call)).setText("13900220002");
        ((EditText) a.findViewById(R.id.tv_train_sum)).setText("2");
        a.findViewById(R.id.tv_tijiao).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Group buy id "2" is the line the form was submitted for, and the head count of 2 must be
        // stored as a number.
        assertTrue(StubServer.start().rows("busApplies").anyMatch(x -> "2".equals(x.getString("castid"))
                && "赵六".equals(x.getString("name")) && x.getIntValue("number") == 2));
    }

    @Test
    public void askingForTheBusEndsItsLoadingRow() throws Exception {
        ThroughtrainActivity lines = Robolectric.buildActivity(ThroughtrainActivity.class).setup().get();
        ListView list = (ListView) lines.findViewById(R.id.lv_throghtrain);
        waitFor(() -> list.getFooterViewsCount() == 0);
        // This opens the bus request form inside the list screen itself, not in a separate
        // activity.
        lines.findViewById(R.id.llyt_car).performClick();
        View form = lines.findViewById(R.id.ll_dialog);
        ((EditText) form.findViewById(R.id.tv_train_dialog_user)).setText("孙七");
        ((EditText) form.findViewById(R.id.tv_train_dialog_call)).setText("13900220003");
        form.findViewById(R.id.tv_train_submit).performClick();
        // The test first waits for the application to be stored, and then checks that the request
        // did not leave the list stuck with a loading footer.
        waitFor(() -> StubServer.start().rows("busApplies").anyMatch(x -> "孙七".equals(x.getString("name"))));
        waitFor(() -> list.getFooterViewsCount() == 0);
    }
}
