/*
 * Carries the header item of one message: its id, subject, summary, jump link, image name and
 * image URL, and edit time. These are plain fields behind getter and setter pairs, with no checks
 * or conversion.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * @category 消息头子项
 */
public class LastMessageItemModel implements Serializable
{
	private int MessageId;
	/**
	 * 消息标题
	 */
	private String Subject;
	/**
	 * 消息摘要
	 */
	private String Summary;
	/**
	 * 消息跳转地址
	 */
	private String LinkPath;
	/**
	 * 图片地址
	 */
	private String ImageName;
	/**
	 * 修改时间
	 */
	private String LastEditDate;
	/**
	 * 可能是titleImage图片地址
	 */
	private String ImageUrlPath;

	/**
	 * Stored apart from LastEditDate with nothing deriving one from the other, so setting one
	 * leaves the other unchanged.
	 */
	private String LastEditDateDesc;

	public int getMessageId()
	{
		return MessageId;
	}

	public void setMessageId(int messageId)
	{
		MessageId = messageId;
	}

	public String getSubject()
	{
		return Subject;
	}

	public void setSubject(String subject)
	{
		Subject = subject;
	}

	public String getSummary()
	{
		return Summary;
	}

	public void setSummary(String summary)
	{
		Summary = summary;
	}

	public String getLinkPath()
	{
		return LinkPath;
	}

	public void setLinkPath(String linkPath)
	{
		LinkPath = linkPath;
	}

	public String getImageName()
	{
		return ImageName;
	}

	public void setImageName(String imageName)
	{
		ImageName = imageName;
	}

	/**
	 * The edit time is kept as a String, so no date parsing or format check happens here.
	 */
	public String getLastEditDate()
	{
		return LastEditDate;
	}

	public void setLastEditDate(String lastEditDate)
	{
		LastEditDate = lastEditDate;
	}

	public String getImageUrlPath()
	{
		return ImageUrlPath;
	}

	public void setImageUrlPath(String imageUrlPath)
	{
		ImageUrlPath = imageUrlPath;
	}

	public String getLastEditDateDesc()
	{
		return LastEditDateDesc;
	}

	public void setLastEditDateDesc(String lastEditDateDesc)
	{
		LastEditDateDesc = lastEditDateDesc;
	}
}
