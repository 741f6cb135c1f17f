/*
 * Checks the viewing-car booking form: a valid booking is stored and then listed, a late time is
 * refused, and a form with no destination books nothing. Each test registers a new user, so its
 * bookings are found by that user's ID alone. pick calls the date and time callbacks directly and
 * returns the day in the format the bookings list shows.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Booking the viewing car: the form's rules, the stored booking and the list of the user's bookings. */
@RunWith(com.dordenor.AppTestRunner.class)
public class CarAppointActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
        // Runs before every test, after the server set-up, so each test starts from AppStart's
        // reset.
        AppStart.forgetCachedLists();
    }

    private static CarAppointActivity form(boolean withEstate) {
        // Estate 101 and its name are the values the stored booking and the bookings list are
        // checked against.
        EstateModel estate = new EstateModel();
        estate.setEstateID(101);
        estate.setEstateName("天府花园");
        Intent intent = withEstate ? new Intent().putExtra(CarAppointActivity.PARAM_ESTATE_INFO, estate) : new Intent();
        CarAppointActivity form = Robolectric.buildActivity(CarAppointActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.car_info_list_start_place)).setText("春熙路1号");
        return form;
    }

    /** Picks tomorrow at the time; gives the day as the bookings show it. */
    private static String pick(CarAppointActivity form, int hour, int minute) {
        // The calendar uses the default zone, which the runner sets, so the day shown matches the
        // app's.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are 0-based. The callbacks are called with a null picker, the way a
        // user's choice would arrive.
        form.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        form.onTimeSet(null, hour, minute);
        // For example, tomorrow being 9 March gives "3月09日": the month plus one, unpadded, and the
        // day as two digits.
        return (tomorrow.get(Calendar.MONTH) + 1) + "月" + String.format("%02d", tomorrow.get(Calendar.DAY_OF_MONTH)) + "日";
    }

    @Test
    public void aBookingIsStoredAndShownInTheUsersBookings() throws Exception {
        LoginUser user = TestApi.register();
        CarAppointActivity form = form(true);
        String day = pick(form, 10, 30);
        Screens.click(form.findViewById(R.id.car_info_make_appointment_btn));
        // A successful booking closes the form, so finishing is the sign that the server answered.
        waitFor(form::isFinishing);
        assertTrue(ShadowToast.showedToast(form.getString(R.string.ci_appointment_made)));
        // This is the store row for this user's ID; get(0) fails if no row was stored.
        JSONObject booking = TestApi.rows("carRequests", "userID", user.getUserID()).get(0);
        assertEquals(101, booking.getIntValue("estateID"));
        assertEquals("春熙路1号", booking.getString("startPlace"));

        CarInfoListActivity list = Robolectric.buildActivity(CarInfoListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_car_info);
        // The rows come from the server, so the test waits for the estate name first and then
        // checks the time in the same rows.
        waitFor(() -> Screens.rowTexts(rows).contains("天府花园"));
        assertTrue(Screens.rowTexts(rows).toString(), Screens.rowTexts(rows).contains(day + " 10:30")); // the time picked
    }

    @Test
    public void aTimeAfterEightPmIsRefused() throws Exception {
        LoginUser user = TestApi.register();
        CarAppointActivity form = form(true);
        // At 21:00 the time is refused at once, before any submit, and the time field stays empty.
        pick(form, 21, 0);
        assertTrue(ShadowToast.showedToast(form.getString(R.string.ci_time_work_time)));
        assertEquals("", ((TextView) form.findViewById(R.id.car_info_list_cell_when)).getText().toString());
        // submitting then books nothing
        Screens.click(form.findViewById(R.id.car_info_make_appointment_btn));
        // Submitting then reports the missing time, not the earlier refusal, and nothing is
        // stored.
        assertTrue(ShadowToast.showedToast(form.getString(R.string.ci_time_miss)));
        assertTrue(TestApi.rows("carRequests", "userID", user.getUserID()).isEmpty());
    }

    @Test
    public void withoutADestinationNothingIsBooked() throws Exception {
        LoginUser user = TestApi.register();
        // Without the estate extra the form has no destination, even with a start place and a
        // valid time.
        CarAppointActivity form = form(false);
        pick(form, 9, 0);
        Screens.click(form.findViewById(R.id.car_info_make_appointment_btn));
        assertTrue(ShadowToast.showedToast(form.getString(R.string.ci_desc_miss)));
        assertTrue(TestApi.rows("carRequests", "userID", user.getUserID()).isEmpty());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void withNoBookingsTheListOffersTheBookingForm() throws Exception {
        TestApi.register();
        CarInfoListActivity list = Robolectric.buildActivity(CarInfoListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_car_info);
        waitFor(() -> rows.getVisibility() == View.VISIBLE);
        // The list wraps its adapter with headers; the wrapped adapter holds only the data rows.
        android.widget.ListAdapter form = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(1, form.getCount());
        // With no bookings, the wrapped adapter holds one null item, and that row draws the
        // booking form.
        assertEquals(null, form.getItem(0));
        assertTrue(Screens.rowTexts(rows).contains("立即预约"));
    }
}
