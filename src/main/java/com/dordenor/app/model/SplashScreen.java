/*
 * Holds an image URL and a link URL as Strings, stored and returned unchanged, in a Serializable
 * class.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SplashScreen implements Serializable {
    private String ImageUrl;
    private String LinkUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }
}
