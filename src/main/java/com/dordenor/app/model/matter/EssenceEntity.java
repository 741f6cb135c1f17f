/*
 * Describes one article teaser: a numeric id, title, cover image, summary and a url to open. Apart
 * from the int id, all values are strings held unchanged, so any url or image format is the
 * caller's concern.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class EssenceEntity implements Serializable {
    //文章id
    private int RecommendID;

    //标题
    private String Title;

    //封面图
    private String CoverImage;

    //简介
    private String Summary;

    //跳转url
    private String Url;

    /**
     * Returns zero for an entity whose id was never set.
     */
    public int getRecommendID() {
        return RecommendID;
    }

    public void setRecommendID(int recommendID) {
        RecommendID = recommendID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String coverImage) {
        CoverImage = coverImage;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

}
