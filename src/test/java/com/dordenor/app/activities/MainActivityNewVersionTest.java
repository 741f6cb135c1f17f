/*
 * Edits the stub server's app record for apptype 1 to a higher version, then starts the app from a
 * fresh install. It looks among the shown dialogs for the one carrying the record's content text.
 * The record is live server data, so its fields are saved once and put back after every test.
 * update also checks the dialog's hint and whether the main container appears: it must for an
 * optional update and must not for a forced one.
 */
package com.dordenor.app.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.TestApi;
import com.dordenor.app.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** Start-up rule: a newer app version on the server shows the update dialog; a forced one shows only that dialog. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MainActivityNewVersionTest {
    /**
     * This is the live record, found once; edits to it change what the server answers.
     */
    private static JSONObject app;
    /**
     * It holds the record's original fields, taken before any test edits app.
     */
    private static final JSONObject saved = new JSONObject();

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
        app = StubServer.start().db.getJSONArray("apps").stream().map(o -> (JSONObject) o)
                .filter(a -> a.getIntValue("apptype") == 1).findFirst().get();
        saved.putAll(app);
    }

    @After
    public void restore() {
        // putAll overwrites the edited keys with their saved values.
        app.putAll(saved);
    }

    private Dialog update(boolean force) throws Exception {
        app.put("version", "9.9");
        app.put("content", "修复若干问题");
        app.put("constraint", force);
        AppStart.freshInstall();
        MainActivity main = AppStart.main();
        // A one-element array lets the lambda store the match, since captured locals must be
        // effectively final.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // Dialogs shown earlier stay in this list, so a match also needs isShowing and the
            // exact content text; a dialog without tv_content gives null and is skipped.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView content = (TextView) d.findViewById(R.id.tv_content);
                if (d.isShowing() && content != null && "修复若干问题".equals(content.getText().toString())) found[0] = d;
            }
            return found[0] != null;
        });
        assertEquals(main.getString(R.string.new_version), ((TextView) found[0].findViewById(R.id.tv_hint)).getText().toString());
        // For a forced update the container is checked once, right after the dialog appears; for
        // an optional one the test waits for the home to show.
        if (force) assertNotEquals(View.VISIBLE, main.mContainer.getVisibility());
        else waitFor(() -> main.mContainer.getVisibility() == View.VISIBLE);
        return found[0];
    }

    @Test
    public void newerVersionShowsUpdateDialogAndTheHome() throws Exception {
        Dialog d = update(false);
        assertEquals("忽略", ((TextView) d.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals("更新", ((TextView) d.findViewById(R.id.btn_confirm)).getText().toString());
    }

    @Test
    public void forcedUpgradeShowsOnlyTheDownloadDialog() throws Exception {
        Dialog d = update(true);
        // The forced layout has no cancel button, so findViewById returns null.
        assertNull(d.findViewById(R.id.btn_cancel));
    }
}
