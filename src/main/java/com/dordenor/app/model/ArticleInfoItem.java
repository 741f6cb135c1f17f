/*
 * Models one article row for a list. Besides the plain fields, getCategoryDrawableID turns the
 * article's category ID into one of three drawable resources from the app's R class.
 */
package com.dordenor.app.model;

import com.dordenor.app.R;

import java.io.Serializable;

/**
 * 楼盘资讯
 */
public class ArticleInfoItem implements Serializable {
	/**
	 * 资讯
	 */
	public static final int ARTICLE_CATEGORY_ID_NEWS = 1;
	/**
	 * 讯号
	 */
	public static final int ARTICLE_CATEGORY_ID_INFO = 2;

	/**
	 * 置业指导
	 */
	public static final int ARTICLE_CATEGORY_ID_GUIDE = 3;
	/**
	 * ArticleCategoryID is the field getCategoryDrawableID switches on. Because it is an Integer,
	 * it can be null.
	 */
	private Integer ArticleID;
	/**
	 * Both an article URL and a web-page URL are stored. Nothing in this class chooses between
	 * them.
	 */
	private String ArticleUrl;
	private String ArticleWebPageUrl;
	private String PublishDate;
	private Integer ArticleCategoryID;
	private String Summary;
	private String Title;
	private String ArticleCategoryName;
	private String Source;
	private String Author;
	private String ThumbnailImage;
	private String EstateName;

	public String getArticleUrl() {
		return ArticleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		ArticleUrl = articleUrl;
	}

	public String getArticleWebPageUrl() {
		return ArticleWebPageUrl;
	}

	public void setArticleWebPageUrl(String articleWebPageUrl) {
		ArticleWebPageUrl = articleWebPageUrl;
	}

	public Integer getArticleID() {
		return ArticleID;
	}

	public void setArticleID(Integer articleID) {
		ArticleID = articleID;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public Integer getArticleCategoryID() {
		return ArticleCategoryID;
	}

	public void setArticleCategoryID(Integer articleCategoryID) {
		ArticleCategoryID = articleCategoryID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getArticleCategoryName() {
		return ArticleCategoryName;
	}

	public void setArticleCategoryName(String articleCategoryName) {
		ArticleCategoryName = articleCategoryName;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getAuthor() {
		return Author;
	}

	public void setAuthor(String author) {
		Author = author;
	}

	public String getThumbnailImage() {
		return ThumbnailImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		ThumbnailImage = thumbnailImage;
	}

	/**
	 * 文章分类图标ID
	 */
	public int getCategoryDrawableID() {
		// Starting from icon_news means any ID other than 1, 2 or 3 still gets the news icon. For
		// example, 7 returns R.drawable.icon_news.
		int resID = R.drawable.icon_news;
		// Switching on the Integer unboxes it, so a null ArticleCategoryID throws
		// NullPointerException here before any case is tested.
		switch (getArticleCategoryID()) {
		case ARTICLE_CATEGORY_ID_NEWS:
			resID = R.drawable.icon_news;
			break;
		case ARTICLE_CATEGORY_ID_INFO:
			resID = R.drawable.icon_info;
			break;
		case ARTICLE_CATEGORY_ID_GUIDE:
			resID = R.drawable.icon_guide;
			break;
		}
		return resID;
	}

}
