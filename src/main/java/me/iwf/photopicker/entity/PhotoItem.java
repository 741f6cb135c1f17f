/*
 * Serializable photo record holding a thumbnail path, a full-image path, a media id, a name, a
 * pixel size and an uploaded URL. Two accessors turn the stored paths into decoded file URIs.
 * Identity for equals and hashCode rests on the full-image path alone.
 */
package me.iwf.photopicker.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class PhotoItem implements Serializable {

    private String thumbnailUri;
    private String fullImageUri;
    private long id;
    private String name;
    private int width;
    private int height;
    private String uploadedUrl;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves id, width and height at zero until they are set.
     */
    public PhotoItem(String thumbnailUri, String fullImageUri) {
        this.thumbnailUri = thumbnailUri;
        this.fullImageUri = fullImageUri;
    }

    public PhotoItem(String thumbnailUri, String fullImageUri, long id) {
        this.thumbnailUri = thumbnailUri;
        this.fullImageUri = fullImageUri;
        this.id = id;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public void setFullImageUri(String fullImageUri) {
        this.fullImageUri = fullImageUri;
    }

    public String getThumbnailFileUri() {
        if (!TextUtils.isEmpty(thumbnailUri)) {
            File file = new File(thumbnailUri);
            Uri uri = Uri.fromFile(file);
            return Uri.decode(uri.toString());
        } else {
            return null;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFullImageFileUri() {
        if (!TextUtils.isEmpty(fullImageUri)) {
            File file = new File(fullImageUri);
            Uri uri = Uri.fromFile(file);
            return Uri.decode(uri.toString());
        } else {
            return null;
        }
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public String getFullImageUri() {
        return fullImageUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof PhotoItem) {
            PhotoItem photo = (PhotoItem) o;
            // Both paths must be non-empty, so two different instances with null or empty
            // full-image paths are never equal, not even to each other.
            if (!TextUtils.isEmpty(photo.getFullImageUri()) && !TextUtils.isEmpty(fullImageUri)) {
                return photo.getFullImageUri().equals(fullImageUri);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal items share a non-empty path and therefore the same hash; a null path falls back
        // to the identity hash, which matches the instance-only equality that equals gives in that
        // case.
        return fullImageUri != null ? fullImageUri.hashCode() : super.hashCode();
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }
}
