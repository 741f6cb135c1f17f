/*
 * Drives the recommend-a-buyer form for a fixed building. It checks that the recommendation then
 * appears under my recommendations, and that a second submission with the same phone is refused
 * without storing another row. refer builds a fresh form each time from an intent carrying the
 * building id and name, fills in name and phone and submits. The caller is left to wait for the
 * outcome.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.MD5;

import org.junit.Before;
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

/** Refer a buyer: a recommendation is stored and listed under my recommendations; the same client twice is refused. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class AddPitchActivityReferTest {
    /**
     * Kept so the test can count stored recommendations directly.
     */
    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = TestApi.setUp();
    }

    @Before
    public void logIn() {
        DordenorApplication.getInstance().setUsername("13900310001");
        DordenorApplication.getInstance().setPassword(MD5.threeTimesMD5("123456"));
    }

    private static AddPitchActivity refer(String name, String tel) {
        // The form reads the building id and name from these extras, and the name is what the
        // recommendation list later shows.
        AddPitchActivity a = Robolectric.buildActivity(AddPitchActivity.class,
                new Intent().putExtra("id", "2").putExtra("buildingname", "锦江公馆")).setup().get();
        ((TextView) a.findViewById(R.id.tv_marketing_name)).setText(name);
        ((TextView) a.findViewById(R.id.tv_user_call)).setText(tel);
        a.findViewById(R.id.tv_submit).performClick();
        return a;
    }

    @Test
    public void aReferredBuyerIsListed() throws Exception {
        AddPitchActivity a = refer("王推荐", "13800001234");
        // The form finishes itself after a successful submit, which is the signal to check the
        // toast.
        waitFor(a::isFinishing);
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());

        MyPitchActivity m = Robolectric.buildActivity(MyPitchActivity.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.lv_mypitch_list);
        waitFor(() -> list.getAdapter() != null && Screens.texts(list, R.id.tv_user_name).contains("王推荐"));
        assertTrue(Screens.texts(list, R.id.tv_address_name).contains("锦江公馆"));

        // Same name and phone as before. Only one row with that phone may exist afterwards, so the
        // refusal must come before anything is stored.
        refer("王推荐", "13800001234");
        waitFor(() -> "该客户已被推荐".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.rows("bRecommends").filter(x -> "13800001234".equals(x.getString("ctel"))).count());
    }
}
