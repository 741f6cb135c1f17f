/*
 * Robolectric tests that walk from a building screen through the flat chooser to a flat's detail,
 * the order form and the payment screen, all against StubServer. The helpers chooseFlats, flat and
 * detail each build one activity from the intent the previous screen started, and wait for it to
 * load. order() reads the resulting order straight from the stub server's database. The last test
 * round-trips a unit's floor group through a Parcel.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.HouseDetailCommonInfo;
import com.dordenor.app.model.Product;
import com.dordenor.app.model.UnitGroupProducts;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.PaymentInfo;
import com.dordenor.lib.util.DataUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a flat of a building and ordering it: the order is created unpaid, and Allinpay's answer keeps it so. */
@RunWith(com.dordenor.AppTestRunner.class)
public class ChooseApartmentActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the later StubServer.start() calls in this file are used to
        // read its db.
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
    }

    /** The building screen as the estate picker opens it (blocks fetched), then its "choose a flat" button. */
    private static Intent chooseFlats(int estate, String name) throws Exception {
        // Only the estate ID, property type 1 and the name are set, which is all the building
        // screen is handed here.
        HouseDetailCommonInfo info = new HouseDetailCommonInfo();
        info.setEstateID(estate);
        info.setPropertyTypeID(1);
        info.setEstateName(name);
        BuildingDetailActivity building = Robolectric.buildActivity(BuildingDetailActivity.class,
                new Intent().putExtra("PARAM_HOUSE_COMMON_INFO", info)).setup().get();
        // The choose button is looked up only after the wait, because it is absent until the
        // building screen has loaded.
        waitFor(() -> building.findViewById(R.id.bd_choose_apartment) != null);
        building.findViewById(R.id.bd_choose_apartment).performClick();
        // Returns the intent Robolectric recorded for the chooser; because it is kept, the same
        // chooser can be opened again later for a second buyer.
        return shadowOf(building).getNextStartedActivity();
    }

    /** Opens the flat with that number in the chooser's grid. */
    private static Intent flat(Intent choose, String number) throws Exception {
        ChooseApartmentActivity a = Robolectric.buildActivity(ChooseApartmentActivity.class, choose).setup().get();
        // Waits for both the list view and its adapter, because the grid is only filled after the
        // flats load.
        waitFor(() -> a.findViewById(R.id.cp_list_view) != null && ((ListView) a.findViewById(R.id.cp_list_view)).getAdapter() != null);
        ListView list = (ListView) a.findViewById(R.id.cp_list_view);
        ListAdapter adapter = list.getAdapter();
        // Each adapter row is built fresh and searched for a cell with the wanted number. The
        // first match is clicked and the detail intent it started is returned; if no row matches,
        // the test fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = find((ViewGroup) adapter.getView(i, null, list), number);
            if (cell != null) {
                cell.performClick();
                return shadowOf(a).getNextStartedActivity();
            }
        }
        throw new AssertionError("no flat " + number);
    }

    private static View find(ViewGroup row, String number) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // A row's children may each hold one cell; children without the cell layout give null
            // and are skipped.
            View c = row.getChildAt(i).findViewById(R.id.cp_detail_cell_layout);
            if (c != null && number.equals(((TextView) c.findViewById(R.id.cp_detail_cell_apartment_num)).getText().toString())) return c;
        }
        return null;
    }

    private static ApartmentDetailActivity detail(Intent flat) throws Exception {
        ApartmentDetailActivity d = Robolectric.buildActivity(ApartmentDetailActivity.class, flat).setup().get();
        waitFor(() -> d.findViewById(R.id.apartment_detail_container).getVisibility() == View.VISIBLE);
        return d;
    }

    private static JSONObject order(LoginUser user) {
        // Returns this user's first order of type 1 in the stub database, or null if there is
        // none, which assertNotNull then catches.
        return StubServer.start().db.getJSONArray("orders").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getIntValue("userID") == user.getUserID() && o.getIntValue("type") == 1).findFirst().orElse(null);
    }

    @Test
    public void aChosenFlatIsOrderedAndStaysUnpaid() throws Exception {
        LoginUser user = TestApi.register();
        Intent choose = chooseFlats(102, "锦江公馆");
        ApartmentDetailActivity d = detail(flat(choose, "301"));
        assertEquals("301", ((TextView) d.findViewById(R.id.ad_apartment_num)).getText().toString());
        assertEquals("142.50万", ((TextView) d.findViewById(R.id.ad_price)).getText().toString());
        // The buy button is enabled only for a flat that can still be ordered; the sold-flat test
        // below checks the disabled case.
        assertTrue(d.findViewById(R.id.buy_now).isEnabled());
        d.findViewById(R.id.buy_now).performClick();

        OrderApartmentActivity form = Robolectric.buildActivity(OrderApartmentActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // The form counts as ready once it shows the estate name carried over from the chosen
        // flat.
        waitFor(() -> "锦江公馆".equals(((TextView) form.findViewById(R.id.oa_estate)).getText().toString()));
        ((EditText) form.findViewById(R.id.oa_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.oa_phone)).setText(user.getCellphone());
        ((EditText) form.findViewById(R.id.oa_citizen_id_num)).setText("11010519491231002X");
        ((CheckBox) form.findViewById(R.id.oa_license)).setChecked(true);
        // Submitting finishes the form and creates the order, which starts at orderStatus 0 before
        // any payment.
        form.findViewById(R.id.oa_buy).performClick();
        waitFor(form::isFinishing);
        JSONObject order = order(user);
        assertNotNull(order);
        assertEquals(0, order.getIntValue("orderStatus"));

        Intent payIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderApartmentPayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The payment settings are copied from the stub server's config into DataUtil before the
        // pay screen is built, so they are in place when it starts.
        DataUtil.setPaymentInfo(JSON.parseObject(StubServer.start().db.getJSONObject("config").getString("PaymentInfo"), PaymentInfo.class));
        OrderApartmentPayActivity pay = Robolectric.buildActivity(OrderApartmentPayActivity.class, payIntent).setup().get();
        pay.findViewById(R.id.oap_buy).performClick();
        // After the failure toast, the pay screen stays open and the stored order keeps status 0.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, order(user).getIntValue("orderStatus"));

        // the flat is now locked: another buyer sees it but cannot order it
        TestApi.register();
        ApartmentDetailActivity other = detail(flat(choose, "301"));
        assertFalse(other.findViewById(R.id.buy_now).isEnabled());
    }

    @Test
    public void aSoldFlatCannotBeOrdered() throws Exception {
        // In the stub data, flat 102 of estate 101 is sold, so its price still shows but buy_now
        // is disabled.
        ApartmentDetailActivity d = detail(flat(chooseFlats(101, "天府花园"), "102"));
        assertEquals("98.00万", ((TextView) d.findViewById(R.id.ad_price)).getText().toString());
        assertFalse(d.findViewById(R.id.buy_now).isEnabled());
    }

    @Test
    public void aUnitsFloorGroupOutlivesBeingParcelled() {
        // the unit as the chooser hands it to a page's arguments, written out as the system saves them
        UnitGroupProducts unit = new UnitGroupProducts();
        // One product under floor key 3 gives a known size to check once the unit is restored.
        unit.getFloorGroup().put("3", Collections.singletonList(new Product()));
        Bundle args = new Bundle();
        args.putSerializable("PARAM_APARTMENT_LIST", unit);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle out and reading it back from position 0 forces the unit through
        // serialization, the way saved instance state would.
        args.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        assertEquals(1, ((UnitGroupProducts) restored.getSerializable("PARAM_APARTMENT_LIST")).getFloorGroup().get("3").size());
    }
}
