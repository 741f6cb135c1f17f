/*
 * CursorLoader over the external thumbnails table that returns each thumbnail's file path and
 * source image id, with no selection or sort order set.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public class PhotoThumbLoader extends CursorLoader {
    final String[] projection = {MediaStore.Images.Thumbnails.DATA, MediaStore.Images.Thumbnails.IMAGE_ID};

    public PhotoThumbLoader(Context context) {
        super(context);
        setProjection(projection);
        setUri(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI);
    }
}
