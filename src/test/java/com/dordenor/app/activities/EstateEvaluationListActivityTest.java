package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

import static com.dordenor.TestSupport.waitFor;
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
        A6Support.setUp();
    }

    /** Opens the list, picks the estate in its form and submits it. */
    private static EstateEvaluationListActivity ask(int estateId, String name) throws Exception {
        EstateEvaluationListActivity screen = Robolectric.buildActivity(EstateEvaluationListActivity.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.seek_estate_info_list_view);
        waitFor(() -> rows.getVisibility() == View.VISIBLE && A6Support.rowTexts(rows).contains("锦江公馆"));
        A6Support.click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.estateName));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(HouseSelectedActivity.class.getName(), picker.intent.getComponent().getClassName());
        EstateModel estate = new EstateModel();
        estate.setEstateID(estateId);
        estate.setEstateName(name);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result_data", estate));
        View form = rows.getAdapter().getView(1, null, rows);
        assertTrue(A6Support.texts(form).contains(name));
        A6Support.click(form.findViewById(R.id.subject));
        return screen;
    }

    @Test
    public void anEstateWithAReportIsListedAsDone() throws Exception {
        LoginUser user = A6Support.register();
        EstateEvaluationListActivity screen = ask(102, "锦江公馆");
        waitFor(() -> "测评申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, A6Support.rows("evaluationRequests", "userID", user.getUserID()).size());
        ListView rows = (ListView) screen.findViewById(R.id.seek_estate_info_list_view);
        waitFor(() -> A6Support.rowTexts(rows).contains("李评已完成报告"));
    }

    @Test
    public void anEstateWithoutAReportWaitsForTheAnalyser() throws Exception {
        A6Support.register();
        EstateEvaluationListActivity screen = ask(201, "山城国际");
        ListView rows = (ListView) screen.findViewById(R.id.seek_estate_info_list_view);
        waitFor(() -> A6Support.rowTexts(rows).contains("小淘淘接收委托"));
        assertTrue(A6Support.rowTexts(rows).contains("山城国际"));
    }

    @Test
    public void anEstateIsEvaluatedOnlyOncePerUser() throws Exception {
        LoginUser user = A6Support.register();
        EstateEvaluationListActivity screen = ask(101, "天府花园");
        waitFor(() -> A6Support.rows("evaluationRequests", "userID", user.getUserID()).size() == 1);
        screen.postData(101);
        waitFor(() -> "您已申请过该楼盘的测评".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, A6Support.rows("evaluationRequests", "userID", user.getUserID()).size());
    }
}
