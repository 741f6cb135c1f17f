/*
 * Holds one article's title, summary, link and thumbnail as Strings, stored and returned
 * unchanged.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives the version from the class
 * shape.
 */
@SuppressWarnings("serial")
public class HouseDetailArticleNews implements Serializable {
    private String Title;
    private String Summary;
    /**
     * ArticleUrl and ThumbnailImage are plain text; nothing here checks that they are links or
     * that they are set.
     */
    private String ArticleUrl;
    private String ThumbnailImage;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getArticleUrl() {
        return ArticleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        ArticleUrl = articleUrl;
    }

    public String getThumbnailImage() {
        return ThumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        ThumbnailImage = thumbnailImage;
    }
}
