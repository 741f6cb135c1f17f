/*
 * Opens the image viewer on three image URLs with index 1 and checks the page counter and the
 * pager. The counter shows the index plus one over the count, 2/3 at start. Moving the pager to
 * index 2 updates it to 3/3 without waiting, since the page change listener runs at once.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.widget.PhotoViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

import static org.junit.Assert.assertEquals;

/** The image viewer opened on the tapped picture, counting as it pages. */
@RunWith(com.dordenor.AppTestRunner.class)
public class ImageViewActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
    }

    @Test
    public void opensOnTheTappedImageAndCountsPages() {
        // The image URLs point at the stub server's address, taken from a system property, so
        // loading them does not leave the test host.
        String img = System.getProperty("dordenor.server") + "img/";
        Intent intent = new Intent().putExtra(ImageViewActivity.PARAM_IMAGES, new ArrayList<>(Arrays.asList(img + "a.jpg", img + "b.jpg", img + "c.jpg")))
                .putExtra(ImageViewActivity.PARAM_IMAGES_CURRENT_INDEX, 1);
        ImageViewActivity a = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        TextView count = (TextView) a.findViewById(R.id.image_count);
        // Index 1 of three is shown as 2/3: the counter adds one to the zero-based index.
        assertEquals("2/3", count.getText().toString());
        PhotoViewPager pager = (PhotoViewPager) a.findViewById(R.id.iv_pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // setCurrentItem without animation fires the page change at once, so the counter reads 3/3
        // with no looper idling.
        assertEquals("3/3", count.getText().toString());
    }
}
