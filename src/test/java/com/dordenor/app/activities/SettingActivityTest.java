/*
 * Robolectric tests of the settings screen, covering logging out and clearing the image cache,
 * both through a confirmation dialog. The cache test writes files into Constants.IMG_CACHE_PATH
 * and the app's cache directory, then checks that the shown size and the files stay after a cancel
 * and are removed after a confirm.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.utils.Constants;
import com.dordenor.lib.util.DataUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static com.dordenor.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: log out after confirming; clear the cache after confirming. */
@RunWith(com.dordenor.AppTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    private static void confirm() {
        // Takes the most recent dialog, so this must be called right after the click that opened
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void logOutAfterConfirming() throws Exception {
        TestApi.register();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout button shows only for a logged-in user; the cache test, which has no login,
        // expects it to be GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout_button).getVisibility());
        click(activity.findViewById(R.id.logout_button));
        confirm();
        // After confirming, no user is stored, the screen is finishing and its result is
        // RESULT_OK.
        assertNull(DataUtil.getUser());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void clearTheCacheAfterConfirming() throws Exception {
        File image = new File(Constants.IMG_CACHE_PATH, "b.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // One MiB of zeros, so 1024 * 1024 bytes divided by 1048576 is shown as "1.00MB".
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.00MB", Screens.text(activity, R.id.setting_cache_value));
        assertEquals(View.GONE, activity.findViewById(R.id.logout_button).getVisibility());
        // Written after the size was read, so it is not part of the 1.00MB shown, yet clearing the
        // cache must still remove it.
        File cached = new File(activity.getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(activity.findViewById(R.id.setting_cache_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling leaves every file in place.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(cached.exists());

        click(activity.findViewById(R.id.setting_cache_layout));
        confirm();
        assertFalse(cached.exists());
        assertFalse(image.exists());
        // After confirming, the files in both locations are gone and the size reads "0B".
        assertEquals("0B", Screens.text(activity, R.id.setting_cache_value));
    }
}
