/*
 * Posts a find-house request for a user through TestApi and checks that the butler screen shows
 * it. The screen loads the request on its own, so the test waits for the requested wish text to
 * appear before checking that the section holding it is visible.
 */
package com.dordenor.app.activity.house;

import android.view.View;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** The butler tab shows the user's latest find-house request. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class HouseManagentShowTest {

    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    @Test
    public void theLatestRequestIsShown() throws Exception {
        TestApi.formLogIn("butleruser");
        // The body is form-encoded, and apptype=1 is sent along with the tags and the wishes text
        // that the screen must show.
        TestApi.formPost("findhouse/submit", "tags=学区房&otherneeds=两年内入住&apptype=1");
        HouseManagent a = Robolectric.buildActivity(HouseManagent.class).setup().get();
        TextView wishes = (TextView) a.findViewById(R.id.tv_2_show);
        // The text is filled from the server after setup, which is why the test polls for it.
        waitFor(() -> "两年内入住".equals(wishes.getText().toString()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.f_h_2).getVisibility());
    }
}
