/*
 * Loads images from the media store through the activity's LoaderManager and hands them back as
 * PhotoItem lists. getPhotoDirs starts loader 0 with PhotoDirLoaderCallbacks, which creates a
 * PhotoDirectoryLoader. When that loader's cursor arrives, each row becomes a PhotoItem whose
 * thumbnail and full-image paths are both the image's file path. destoryLoader tears down the same
 * loader id. The remaining static methods query a single image's thumbnail path or bitmap directly
 * through the ContentResolver.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;

public class PhotosHelper {

    public static void getPhotoDirs(FragmentActivity activity, PhotosResultCallback resultCallback) {
        LoaderManager loaderManager = activity.getSupportLoaderManager();
        // destoryLoader uses id 0 as well; ThumbnailHelper uses id 1, as initLoader reuses an
        // existing loader with the same id and only swaps in the new callbacks.
        final int PHOTOS_LOADER_ID = 0;
        loaderManager.initLoader(PHOTOS_LOADER_ID, null, new PhotoDirLoaderCallbacks(activity, resultCallback));
    }

    /**
     * Must use the same id as getPhotoDirs, or it would destroy a different loader or none at all.
     */
    public static void destoryLoader(FragmentActivity activity) {
        final int PHOTOS_LOADER_ID = 0;
        activity.getSupportLoaderManager().destroyLoader(PHOTOS_LOADER_ID);
    }

    public interface PhotosResultCallback {
        public void onResultCallback(List<PhotoItem> photos);
    }

    static class PhotoDirLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        Context context;
        PhotosResultCallback resultCallback;

        public PhotoDirLoaderCallbacks(Context context, PhotosResultCallback resultCallback) {
            this.context = context;
            this.resultCallback = resultCallback;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new PhotoDirectoryLoader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor delivers nothing, so the callback is not invoked at all in that case.
            if (data != null) {
                List<PhotoItem> photos = new ArrayList<>();
                // Rewinds before reading, because a loader can deliver the same cursor again after
                // it has already been read to the end.
                data.moveToPosition(-1);
                while (data.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the loader's
                    // projection lacks any of these columns.
                    long imageId = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                    String bucketId = data.getString(data.getColumnIndexOrThrow("bucket_id"));
                    String bucket = data.getString(data.getColumnIndexOrThrow("bucket_display_name"));
                    String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // The file path fills both slots, so the thumbnail URI points at the full
                    // image itself.
                    PhotoItem photo = new PhotoItem(path, path, imageId);

                    photos.add(photo);
                }
                if (resultCallback != null) {
                    resultCallback.onResultCallback(photos);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

    /**
     * Queries the mini thumbnail for an image id and returns its file path from the first row, or
     * an empty string when none exists; the cursor is closed either way.
     */
    public static String getThumbnail(Context context, long origId){
        String result = "";
        String[] thumbColumns = { MediaStore.Images.Thumbnails.DATA };
        Cursor thumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(context.getContentResolver(), origId,
                MediaStore.Images.Thumbnails.MINI_KIND, null);
        if (thumbCursor != null && thumbCursor.getCount()>0) {
            thumbCursor.moveToFirst();
            result = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
        }
        if (thumbCursor != null) {
            thumbCursor.close();
        }
        return result;
    }

    public static Bitmap getThumbnailBitmap(Context context, long origId) {
        // Asks the media store for the MICRO_KIND thumbnail bitmap of the given image id.
        return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), origId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
    }

    /**
     * Looks up the thumbnails-table row whose IMAGE_ID matches, so id 42 binds "42" to the
     * placeholder, and returns that row's path or an empty string.
     */
    private static String uriToThumbnailPath(Context context, long imageId) {
        String thumnailPath = "";
        String[] filePathColumn = {MediaStore.Images.Thumbnails.DATA};
        Cursor imagesCursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, filePathColumn, MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{imageId + ""}, null);
        if (imagesCursor != null && imagesCursor.moveToFirst()) {
            int columnIndex = imagesCursor.getColumnIndex(filePathColumn[0]);
            thumnailPath = imagesCursor.getString(columnIndex);
        }
        if (imagesCursor != null) {
            imagesCursor.close();
        }

        return thumnailPath;
    }

}
