/*
 * Tests asking for an estate evaluation from the evaluation list. The ask helper plays the whole
 * form: it clicks the estate name in row 1 and checks that the estate picker was started for a
 * result. It then answers with an EstateModel under "result_data" and clicks the subject button of
 * the re-read row. The tests wait on toasts and on the user's rows in the stub's
 * evaluationRequests table, and what a row says afterwards depends on whether the estate already
 * has a report.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.EstateModel;
import com.dordenor.lib.model.LoginUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking for an estate evaluation: picked in the list's form, answered at once where a report exists. */
@RunWith(com.dordenor.AppTestRunner.class)
public class EstateEvaluationListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
        AppStart.forgetCachedLists();
    }

    /** Opens the list, picks the estate in its form and submits it. */
    private static EstateEvaluationListActivity ask(int estateId, String name) throws Exception {
        EstateEvaluationListActivity screen = Robolectric.buildActivity(EstateEvaluationListActivity.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.seek_estate_info_list_view);
        // Waits until the list is shown and its rows carry 锦江公馆, which means the data has loaded.
        waitFor(() -> rows.getVisibility() == View.VISIBLE && Screens.rowTexts(rows).contains("锦江公馆"));
        Screens.click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.estateName));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(HouseSelectedActivity.class.getName(), picker.intent.getComponent().getClassName());
        EstateModel estate = new EstateModel();
        estate.setEstateID(estateId);
        estate.setEstateName(name);
        // receiveResult hands the screen the result as if the picker had returned it, without
        // running the picker.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result_data", estate));
        // The row is inflated again so that it reflects the picked estate.
        View form = rows.getAdapter().getView(1, null, rows);
        assertTrue(Screens.texts(form).contains(name));
        Screens.click(form.findViewById(R.id.subject));
        return screen;
    }

    @Test
    public void anEstateWithAReportIsListedAsDone() throws Exception {
        LoginUser user = TestApi.register();
        EstateEvaluationListActivity screen = ask(102, "锦江公馆");
        waitFor(() -> "测评申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestApi.rows("evaluationRequests", "userID", user.getUserID()).size());
        ListView rows = (ListView) screen.findViewById(R.id.seek_estate_info_list_view);
        // Estate 102 already has a report, so its request row reads as finished by the analyser.
        waitFor(() -> Screens.rowTexts(rows).contains("李评已完成报告"));
    }

    @Test
    public void anEstateWithoutAReportWaitsForTheAnalyser() throws Exception {
        TestApi.register();
        EstateEvaluationListActivity screen = ask(201, "山城国际");
        ListView rows = (ListView) screen.findViewById(R.id.seek_estate_info_list_view);
        // Estate 201 has no report, so its row shows the request as taken on by an analyser
        // instead.
        waitFor(() -> Screens.rowTexts(rows).contains("小淘淘接收委托"));
        assertTrue(Screens.rowTexts(rows).contains("山城国际"));
    }

    @Test
    public void anEstateIsEvaluatedOnlyOncePerUser() throws Exception {
        LoginUser user = TestApi.register();
        EstateEvaluationListActivity screen = ask(101, "天府花园");
        waitFor(() -> "测评申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestApi.rows("evaluationRequests", "userID", user.getUserID()).size());
        // Sends the same estate again directly; it is refused with a toast and the user still has
        // one request.
        screen.postData(101);
        waitFor(() -> "您已申请过该楼盘的测评".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestApi.rows("evaluationRequests", "userID", user.getUserID()).size());
    }
}
