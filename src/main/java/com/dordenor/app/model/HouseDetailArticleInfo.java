/*
 * Wraps a list of house detail news articles. The list starts as an empty ArrayList, so getNews
 * returns non-null unless setNews is given null.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseDetailArticleInfo implements Serializable {

    private List<HouseDetailArticleNews> News = new ArrayList<HouseDetailArticleNews>();

    public List<HouseDetailArticleNews> getNews() {
        return News;
    }

    public void setNews(List<HouseDetailArticleNews> news) {
        News = news;
    }

}
