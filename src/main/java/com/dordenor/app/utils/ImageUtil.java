/*
 * Keeps one static photo file shared by the capture, crop and upload steps: createImageFile makes
 * it, cropImageUri has the cropper write into it, and the getters expose it to the screen that
 * reads or uploads it. convertToBase64 decodes any image path, scales it down and encodes it as
 * JPEG for the request body. The shared file belongs to the whole process, so a second upload flow
 * started meanwhile replaces it.
 */
package com.dordenor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.dordenor.app.model.matter.ImgsWithSizeEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The photo file shared by the take/choose/crop steps of an upload, and its Base64 form for UploadRequest.
 */
public class ImageUtil {

    /**
     * Null until createImageFile succeeds, and null again after it fails.
     */
    private static File sCurrentPhotoFile;

    /** Makes a new empty JPEG file for the camera or the picker to write, and remembers it as the current photo. */
    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        try {
            String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
            // createTempFile adds a random part between prefix and suffix, so two calls in the
            // same second still get different files.
            sCurrentPhotoFile = File.createTempFile(name, ".jpg", dir);
        } catch (IOException e) {
            sCurrentPhotoFile = null;
        }
        return sCurrentPhotoFile;
    }

    public static File getCurrentPhotoFile() {
        return sCurrentPhotoFile;
    }

    /** The current photo as a URI the image loader reads. */
    public static String getCurrentPhotoPath() {
        return sCurrentPhotoFile == null ? null : Uri.fromFile(sCurrentPhotoFile).toString();
    }

    /** Asks the system cropper to crop uri to width x height into the current photo file. */
    public static void cropImageUri(Activity activity, Uri uri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // Needs createImageFile first: the cropper writes its output into the current photo file,
        // and return-data false keeps the bitmap out of the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sCurrentPhotoFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    public static String convertToBase64(String path) {
        return convertToBase64(path, 0, 0, null);
    }

    /**
     * The image at path as Base64 JPEG, scaled down to fit maxWidth x maxHeight (0 = as it is); the size sent is
     * written to size when given. Null when the file is no image.
     */
    public static String convertToBase64(String path, int maxWidth, int maxHeight, ImgsWithSizeEntity size) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return null;
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0)
            scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f)
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        if (size != null) {
            size.setWidth(bitmap.getWidth());
            size.setHeight(bitmap.getHeight());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // JPEG at quality 80, and NO_WRAP keeps the Base64 text on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
