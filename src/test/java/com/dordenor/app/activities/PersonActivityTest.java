/*
 * Tests the avatar upload from the profile screen against StubServer, with TestApi.settle run
 * after each test. The test opens the photo dialog and picks the album entry. It then plays the
 * album's part itself: it writes a 40x40 red JPEG to the file ImageUtil.getCurrentPhotoFile names
 * and delivers RESULT_OK for the pick intent. It then checks the server row, the locally kept
 * user, the toast, and that the nickname is unchanged.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.utils.ImageUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import server.StubServer;

import static com.dordenor.Screens.click;
import static com.dordenor.Screens.waitFor;
import static com.dordenor.TestApi.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Profile: a photo picked from the album is uploaded and becomes the user's avatar. */
@RunWith(com.dordenor.AppTestRunner.class)
public class PersonActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    @Test
    public void pickAPhotoAndItBecomesTheAvatar() throws Exception {
        LoginUser user = TestApi.register();
        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class).setup().get();
        assertEquals(user.getCellphone(), Screens.text(activity, R.id.phoneNumber));
        click(activity.findViewById(R.id.ps_upload_photo));
        // The album choice is in the dialog the upload button opened, reached through
        // ShadowDialog.getLatestDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The photo must be on disk before the result arrives, because the result carries no data
        // and the file at getCurrentPhotoFile is the only image the activity is given.
        try (FileOutputStream out = new FileOutputStream(ImageUtil.getCurrentPhotoFile())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        // There are two waits. The first lasts until the server has any avatar URL. The second
        // lasts until the local user's URL matches it. Running the comparison before the URL
        // exists would call equals on null.
        waitFor(() -> row("users", "userID", user.getUserID()).getString("avatarImageUrl") != null);
        waitFor(() -> row("users", "userID", user.getUserID()).getString("avatarImageUrl").equals(DataUtil.getUser().getAvatarImageUrl()));
        assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
        // The nickname is read back to show the avatar update left the user's other fields as they
        // were.
        assertEquals(user.getNickName(), row("users", "userID", user.getUserID()).getString("nickName"));
    }
}
