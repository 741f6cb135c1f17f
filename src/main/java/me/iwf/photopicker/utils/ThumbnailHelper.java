/*
 * Builds PhotoItems by pairing each media-store thumbnail with its original image.
 * getThumbnailDirs starts loader 1, whose callbacks create a PhotoThumbLoader. When that loader's
 * cursor arrives, uriToFullImage looks up each row's IMAGE_ID in the images table, and a PhotoItem
 * is made from the thumbnail path, the full image path and the image id. The finished list goes to
 * the result callback.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

public class ThumbnailHelper {

    public static void getThumbnailDirs(FragmentActivity activity, ThumbnailResultCallbacks resultCallback) {
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        final int PHOTOS_LOADER_ID = 1;
        // Differs from PhotosHelper's loader id 0, as initLoader reuses whichever loader already
        // holds an id on this activity.
        loaderManager.initLoader(PHOTOS_LOADER_ID, null, new ThumbnailLoaderCallbacks(activity, resultCallback));
    }

    public interface ThumbnailResultCallbacks {
        public void onResultCallback(List<PhotoItem> photos);
    }

    public static class ThumbnailLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        Context context;
        ThumbnailResultCallbacks resultCallback;

        public ThumbnailLoaderCallbacks(Context context, ThumbnailResultCallbacks resultCallback) {
            this.context = context;
            this.resultCallback = resultCallback;
        }

        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new PhotoThumbLoader(context);
        }

        /**
         * Runs one extra content query per thumbnail row, so the cost grows with the number of
         * thumbnails.
         */
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            int thumbnailColumnIndex = data.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            List<PhotoItem> result = new ArrayList<>();

            // moveToFirst restarts from the first row even if the cursor was read before; an empty
            // cursor skips the loop and yields an empty list.
            if (data.moveToFirst()) {
                do {
                    int thumbnailImageID = data.getInt(thumbnailColumnIndex);
                    String thumbnailPath = data.getString(thumbnailImageID);

                    Uri thumbnailUri = Uri.parse(thumbnailPath);
                    // Reads IMAGE_ID from the row the cursor is on now, so this call must happen
                    // before moveToNext.
                    FullImage fullImage = uriToFullImage(data, context);
                    // Thumbnails whose image has no row in the images table are dropped.
                    if (fullImage != null) {
                        PhotoItem newItem = new PhotoItem(thumbnailUri.toString(), fullImage.getUri().toString(), fullImage.getId());
                        result.add(newItem);
                    }
                } while (data.moveToNext());
            }

            // Unlike PhotosHelper, the callback is invoked even when the list is empty.
            if (resultCallback != null) {
                resultCallback.onResultCallback(result);
            }
        }

        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

    /**
     * Binds the id as a string to _id=?, so image id 42 queries _id = '42', and wraps the first
     * match's path in a FullImage; it returns null when there is no match or no cursor.
     */
    private static FullImage uriToFullImage(Cursor thumbnailsCursor, Context context) {
        FullImage fullImage = null;
        long imageId = thumbnailsCursor.getLong(thumbnailsCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor imagesCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn, MediaStore.Images.Media._ID + "=?", new String[]{imageId + ""}, null);
        // Both branches close the cursor, and the null check covers a provider that returns no
        // cursor.
        if (imagesCursor != null && imagesCursor.moveToFirst()) {
            int columnIndex = imagesCursor.getColumnIndex(filePathColumn[0]);
            String filePath = imagesCursor.getString(columnIndex);
            fullImage = new FullImage();
            fullImage.setId(imageId);
            fullImage.setUri(Uri.parse(filePath));
            imagesCursor.close();
        } else {
            if (imagesCursor != null) {
                imagesCursor.close();
            }
        }

        return fullImage;
    }

    /**
     * Pairs the full image's path, held as a Uri, with its media id.
     */
    private static class FullImage {
        Uri uri;
        long id;

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

}
