/*
 * Holds the full body of one article: ID, category, title, summary, source, author, thumbnail,
 * estate name and Content. It is a plain bean with no logic beyond its getters and setters.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class ArticleInfoDetail implements Serializable {
	/**
	 * ArticleID and ArticleCategoryID are Integer, so they can be null when no value was set.
	 * Unboxing either into an int would then throw NullPointerException.
	 */
	private Integer ArticleID;
	/**
	 * The publish date is kept as raw text; nothing here parses or checks its format.
	 */
	private String PublishDate;
	private Integer ArticleCategoryID;
	private String Summary;
	private String Title;
	private String ArticleCategoryName;
	private String Source;
	/**
	 * Content is the one field ArticleInfoItem lacks. ArticleInfoItem has the URL fields instead,
	 * and this class has none.
	 */
	private String Content;
	private String Author;
	private String ThumbnailImage;
	private String EstateName;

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

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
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

	public Integer getArticleID() {
		return ArticleID;
	}

	public void setArticleID(Integer articleID) {
		ArticleID = articleID;
	}

	public String getThumbnailImage() {
		return ThumbnailImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		ThumbnailImage = thumbnailImage;
	}

}
