/*
 * Drives CalculatorActivity and reads the results from the intents it starts. A missing loan
 * amount is refused locally. A business loan is worked out by equal instalments and by equal
 * principal. A tax calculation for a new house accepts a decimal area. The intent is also opened
 * once in CalculateResultActivity, to check that the monthly figure is shown unchanged.
 */
package com.dordenor.app.activity.more;

import android.content.Intent;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.more.calculator.CalculateResultActivity;
import com.dordenor.app.activity.more.calculator.CalculatorActivity;
import com.dordenor.app.application.DordenorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The mortgage calculator: equal instalments (等额本息) and equal principal (等额本金) on a business loan. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class CalculatorActivityResultTest {
    @Test
    public void aBusinessLoanIsWorkedOutBothWays() {
        CalculatorActivity a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // An empty amount must be refused with a toast and must not start any result screen.
        a.findViewById(R.id.btn_calculate).performClick();
        assertEquals("贷款金额不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((TextView) a.findViewById(R.id.edtv_business_sum)).setText("100");
        a.findViewById(R.id.btn_calculate).performClick();
        Intent acbi = shadowOf(a).getNextStartedActivity();
        // The figures are consistent with an amount in 万元 repaid over 240 months at 0.5125% a
        // month. A principal of 1,000,000 at that rate gives a monthly payment of about 7251.12,
        // and 240 such payments come to about 174.0268万元.
        assertEquals("7251.12元", acbi.getStringExtra("repaymonthpay"));
        assertEquals("174.0268万元", acbi.getStringExtra("repaysum"));
        CalculateResultActivity r = Robolectric.buildActivity(CalculateResultActivity.class, acbi).setup().get();
        assertEquals("7251.12元", ((TextView) r.findViewById(R.id.tv_repaymonthpay)).getText().toString());

        // Switching to equal principal changes which extras are sent, so the equal-instalment
        // monthly payment is absent.
        a.findViewById(R.id.rb_ac).performClick();
        a.findViewById(R.id.btn_calculate).performClick();
        Intent ac = shadowOf(a).getNextStartedActivity();
        assertNull(ac.getStringExtra("repaymonthpay"));
        // The first payment is 1,000,000 / 240 ≈ 4166.67 plus a full month's interest of 5125,
        // which gives 9291.67. The last payment is 4166.67 plus 0.5125% of itself, which gives
        // 4188.02.
        assertEquals("9291.67元", ac.getStringExtra("firstmonthpay"));
        assertEquals("4188.02元", ac.getStringExtra("lastmonthpay"));
    }

    @Test
    public void aNewHousesTaxesAreWorkedOutOnADecimalArea() {
        CalculatorActivity a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        a.findViewById(R.id.rb_right).performClick();
        ((TextView) a.findViewById(R.id.edtv_price)).setText("10000");
        ((TextView) a.findViewById(R.id.edtv_area)).setText("89.5");
        a.findViewById(R.id.btn_calculate2).performClick();
        Intent tax = shadowOf(a).getNextStartedActivity();
        // The total is 10000 × 89.5 = 895000.00, and the deed tax asserted is 1% of that, 8950.00.
        assertEquals("895000.00元", tax.getStringExtra("housesum"));
        assertEquals("8950.00元", tax.getStringExtra("deedtax"));
    }
}
