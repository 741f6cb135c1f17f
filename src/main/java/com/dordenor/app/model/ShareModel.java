/*
 * Holds a title, text, link and image to share, all Strings stored and returned unchanged; unlike
 * most models here it is not Serializable.
 */
package com.dordenor.app.model;

/**
 * What a web page asks to share.
 */
public class ShareModel {
    private String Title;
    private String Content;
    /**
     * Url and Image are text only; nothing here checks their form or presence.
     */
    private String Url;
    private String Image;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
