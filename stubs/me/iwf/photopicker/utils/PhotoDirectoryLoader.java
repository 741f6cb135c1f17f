// Stand-in for PhotoPicker's me.iwf.photopicker.utils.PhotoDirectoryLoader: the MediaStore images with their
// id, path and bucket (folder), newest first.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

public class PhotoDirectoryLoader extends CursorLoader {
    public PhotoDirectoryLoader(Context context) {
        // With no selection, every image MIME type is listed; PhotoPicker's loader keeps only JPEG
        // and PNG, plus GIF when asked.
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, "bucket_id", "bucket_display_name"},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
