/*
 * Opens an HTTP connection and decodes the body straight into a Bitmap in one blocking call.
 */
package com.dordenor.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches an image over HTTP (call it off the main thread); null when it can't be had. */
public class ImageDownloadUtil {
    public static Bitmap getImgByUrl(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 5 s to connect and 10 s between reads; a timeout lands in the catch and
            // gives null.
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            InputStream in = c.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
