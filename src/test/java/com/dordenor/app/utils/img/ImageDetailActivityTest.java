/*
 * Opens ImageDetailActivity with three image URLs under the "image_urls" extra and checks its page
 * counter, the Gallery's items, the back control and the URL each item hands to Universal Image
 * Loader. The URLs are built from the "dordenor.server" system property after TestApi.setUp and
 * kept in a static array shared by all tests, while open() builds a fresh activity for each test.
 */
package com.dordenor.app.utils.img;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The image gallery, opened as half B opens an image viewer: the image URLs in "image_urls". */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class ImageDetailActivityTest {
    /**
     * Set once before any test, and used both to open the screen and to check what each image
     * loads.
     */
    private static String[] urls;

    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
        String server = System.getProperty("dordenor.server");
        urls = new String[]{server + "img/estate101.jpg", server + "img/estate102.jpg", server + "img/estate201.jpg"};
    }

    private static ImageDetailActivity open() {
        return Robolectric.buildActivity(ImageDetailActivity.class, new Intent().putExtra("image_urls", urls)).setup().get();
    }

    @Test
    public void theCounterCountsTheImagesItWasOpenedWith() {
        String counter = ((TextView) open().findViewById(R.id.image_detail_gallery_text)).getText().toString();
        // The counter ends with the total, 共3页 for three URLs; the assertion message shows the
        // whole text on failure.
        assertTrue(counter, counter.endsWith("共3页"));
    }

    @Test
    public void theGalleryShowsTheImagesAndTheBackControlLeaves() {
        ImageDetailActivity detail = open();
        assertEquals(3, ((Gallery) detail.findViewById(R.id.image_detail_gallery)).getAdapter().getCount());
        // The back control must finish the activity.
        detail.findViewById(R.id.image_detail_gallery_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void eachImageLoadsItsOwnUrlThroughTheImageLoader() {
        Gallery gallery = (Gallery) open().findViewById(R.id.image_detail_gallery);
        for (int i = 0; i < urls.length; i++) {
            // Each position is inflated with a null convertView, so its image view carries only
            // its own pending load.
            ImageView image = (ImageView) gallery.getAdapter().getView(i, null, gallery).findViewById(R.id.image_detail_gallery_img);
            String loading = ImageLoader.getInstance().getLoadingUriForView(image);   // the URL, "_" and the view's size
            // For a key made of the URL, "_" and a size, cutting at the last '_' leaves the URL
            // even if the URL itself holds an underscore.
            assertEquals(urls[i], loading.substring(0, loading.lastIndexOf('_')));
        }
    }

    @Test
    public void theCounterFollowsTheImageShown() {
        ImageDetailActivity detail = open();
        TextView counter = (TextView) detail.findViewById(R.id.image_detail_gallery_text);
        // Lets the first selection event run, so the counter shows image 1.
        ShadowLooper.idleMainLooper();
        assertEquals("第1张/共3页", counter.getText().toString());
        ((Gallery) detail.findViewById(R.id.image_detail_gallery)).setSelection(2);   // the user flings to the last image
        ShadowLooper.idleMainLooper();
        // Gallery positions count from 0 and the counter from 1, so position 2 reads 第3张.
        assertEquals("第3张/共3页", counter.getText().toString());
    }
}
