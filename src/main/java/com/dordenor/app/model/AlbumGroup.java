/*
 * Holds one album's id, name and image list; it is Serializable without a declared
 * serialVersionUID, so Java derives one from the class shape.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One photo album of an estate.
 */
@SuppressWarnings("serial")
public class AlbumGroup implements Serializable {
    private int AlbumID;
    private String AlbumName;
    private List<String> ImageList;

    public int getAlbumID() {
        return AlbumID;
    }

    public void setAlbumID(int albumID) {
        AlbumID = albumID;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes the album.
     */
    public List<String> getImageList() {
        return ImageList;
    }

    public void setImageList(List<String> imageList) {
        ImageList = imageList;
    }
}
