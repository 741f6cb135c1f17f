/*
 * Robolectric tests of the profile screen. The first registers a user, picks a photo from the
 * album by writing a bitmap to ImageUtil's current photo file and delivering RESULT_OK, then waits
 * until the server's user row and the stored user hold the same new avatar URL. The second serves
 * a JPEG from a local HttpServer held back by a latch. It walks to the password screen and back,
 * then checks that the avatar still loads once the latch opens.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.utils.ImageUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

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

    /**
     * Runs after each test, whether the test passed or failed.
     */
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
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 40x40 red bitmap, compressed to JPEG at quality 90, is written to ImageUtil's current
        // photo file. The result is then delivered with null data, so the photo can only come from
        // that file.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(ImageUtil.getCurrentPhotoFile())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        // First waits for the server to record any avatar URL, then for the stored user to hold
        // the same one; splitting the waits keeps equals from being called on null.
        waitFor(() -> row("users", "userID", user.getUserID()).getString("avatarImageUrl") != null);
        waitFor(() -> row("users", "userID", user.getUserID()).getString("avatarImageUrl").equals(DataUtil.getUser().getAvatarImageUrl()));
        assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
        // The nickname on the server is unchanged, so the update touched the avatar only.
        assertEquals(user.getNickName(), row("users", "userID", user.getUserID()).getString("nickName"));
    }

    /** On a slow network the avatar still loads when the user comes back from changing the password, whose screen is then destroyed. */
    @Test
    public void theAvatarLoadsAfterComingBack() throws Exception {
        // The latch holds back every image response until it is counted down, so the download
        // outlasts the screen changes.
        CountDownLatch slow = new CountDownLatch(1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Port 0 lets the system choose a free port, which is read back for the avatar URL. The
        // cached thread pool gives each blocked request its own thread.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.setExecutor(Executors.newCachedThreadPool());
        images.createContext("/", ex -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ex.sendResponseHeaders(200, jpeg.size());
            try (OutputStream out = ex.getResponseBody()) {
                jpeg.writeTo(out);
            }
        });
        images.start();
        // Network downloads are allowed only for this test and are denied again in the finally
        // block.
        ImageLoader.getInstance().denyNetworkDownloads(false);
        try {
            LoginUser user = TestApi.register();
            user.setAvatarImageUrl("http://127.0.0.1:" + images.getAddress().getPort() + "/avatar.jpg");
            DataUtil.setUser(user);
            ActivityController<PersonActivity> person = Robolectric.buildActivity(PersonActivity.class).setup();
            click(person.get().findViewById(R.id.mdPassword));
            Intent next = shadowOf(person.get()).getNextStartedActivity();
            // The lifecycle calls follow the real order for opening one screen over another: pause
            // the profile, create the password screen, then stop the profile.
            person.pause();
            ActivityController<UpdatePwdActivity> password = Robolectric.buildActivity(UpdatePwdActivity.class, next).setup();
            shadowOf(password.get()).setIsTaskRoot(false); // the profile is below it
            person.stop();

            // Going back follows the same order in reverse: back press, pause the password screen,
            // restart and resume the profile, then stop and destroy the password screen. The image
            // response is released only after all of that.
            password.get().onBackPressed();
            password.pause();
            person.restart().resume();
            password.stop().destroy();
            slow.countDown();
            ImageView avatar = (ImageView) person.get().findViewById(R.id.ps_upload_photo);
            // The avatar view starts with default_header; any other source means the downloaded
            // image has replaced it.
            waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_header);
        } finally {
            // Counting down again has no effect if the latch is already open, and it frees a
            // blocked handler if the test failed earlier.
            slow.countDown();
            images.stop(0);
            ImageLoader.getInstance().denyNetworkDownloads(true);
        }
    }
}
