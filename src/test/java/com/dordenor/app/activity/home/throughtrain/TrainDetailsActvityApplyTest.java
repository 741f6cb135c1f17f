package com.dordenor.app.activity.home.throughtrain;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A house-viewing bus line: its details and buildings, and signing up for it. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class TrainDetailsActvityApplyTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Test
    public void showsTheLineAndSignsUp() throws Exception {
        TrainDetailsActvity a = Robolectric.buildActivity(TrainDetailsActvity.class, new Intent().putExtra("id", "2")).setup().get();
        TextView title = (TextView) a.findViewById(R.id.tv_pagetitle);
        waitFor(() -> "解放碑线".equals(title.getText().toString()));
        assertEquals("均价：18000元/平起", ((TextView) a.findViewById(R.id.tv_Price)).getText().toString());
        ListView houses = (ListView) a.findViewById(R.id.lv_minute);
        assertEquals(1, houses.getAdapter().getCount());

        a.findViewById(R.id.tv_submit).performClick();
        ((EditText) a.findViewById(R.id.tv_train_dialog_user)).setText("赵六");
        ((EditText) a.findViewById(R.id.tv_train_dialog_call)).setText("13900220002");
        ((EditText) a.findViewById(R.id.tv_train_sum)).setText("2");
        a.findViewById(R.id.tv_tijiao).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.start().rows("busApplies").anyMatch(x -> "2".equals(x.getString("castid"))
                && "赵六".equals(x.getString("name")) && x.getIntValue("number") == 2));
    }
}
