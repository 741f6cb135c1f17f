/*
 * Carries three interaction totals: comments, praises and reposts. Each starts at 0 and changes
 * only through its own setter. Nothing checks the values, so negative numbers are kept as given.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class StatisticsEntity implements Serializable {
	private int CommentCount;

	private int PraiseCount;

	private int RepostCount;

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}

	public int getRepostCount() {
		return RepostCount;
	}

	public void setRepostCount(int repostCount) {
		RepostCount = repostCount;
	}

}
