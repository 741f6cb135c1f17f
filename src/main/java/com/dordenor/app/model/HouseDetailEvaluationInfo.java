/*
 * Serializable bean for an estate evaluation report. It holds the cover image, report URL,
 * subject, summary, pros and cons, an average score kept as text, and the evaluation ID and price.
 * Most members are plain accessors. getEvaluationPrice turns a missing price into 0, and
 * getTagName parses the average score and maps it to one of five fixed rating labels.
 */
package com.dordenor.app.model;

import android.content.Context;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseDetailEvaluationInfo implements Serializable {

	/**
	 * 图片名称
	 */
	private String CoverImageName;

	/**
	 * 报告网页地址
	 */
	private String ReportWebPageUrl;

	/**
	 * 标题
	 */
	private String Subject;

	/**
	 * 摘要
	 */
	private String Summary;

	/**
	 * 购买提醒
	 */
	private String PurchaseRemind;

	/**
	 * 优势
	 */
	private String Advantage;

	/**
	 * 平均分
	 */
	private String AvgScore;

	/**
	 * 劣势
	 */
	private String Disadvantage;

	/**
	 * 点评ID
	 */
	private Integer EstateEvaluationID;

	/**
	 * 点评价格
	 */
	private Integer EvaluationPrice;

	public String getCoverImageName() {
		return CoverImageName;
	}

	public void setCoverImageName(String coverImageName) {
		CoverImageName = coverImageName;
	}

	public String getReportWebPageUrl() {
		return ReportWebPageUrl;
	}

	public void setReportWebPageUrl(String reportWebPageUrl) {
		ReportWebPageUrl = reportWebPageUrl;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String Subject) {
		this.Subject = Subject;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String Summary) {
		this.Summary = Summary;
	}

	public String getPurchaseRemind() {
		return PurchaseRemind;
	}

	public void setPurchaseRemind(String PurchaseRemind) {
		this.PurchaseRemind = PurchaseRemind;
	}

	public String getAdvantage() {
		return Advantage;
	}

	public void setAdvantage(String Advantage) {
		this.Advantage = Advantage;
	}

	public String getAvgScore() {
		return AvgScore;
	}

	public void setAvgScore(String AvgScore) {
		this.AvgScore = AvgScore;
	}

	public String getDisadvantage() {
		return Disadvantage;
	}

	public void setDisadvantage(String Disadvantage) {
		this.Disadvantage = Disadvantage;
	}

	public Integer getEstateEvaluationID() {
		return EstateEvaluationID;
	}

	public void setEstateEvaluationID(Integer EstateEvaluationID) {
		this.EstateEvaluationID = EstateEvaluationID;
	}

	public Integer getEvaluationPrice() {
		// A null price comes back as 0, so callers cannot tell a missing price from a real zero.
		return EvaluationPrice == null ? 0 : EvaluationPrice;
	}

	public void setEvaluationPrice(Integer EvaluationPrice) {
		this.EvaluationPrice = EvaluationPrice;
	}

	/**
	 * 得分总结
	 */
	public String getTagName(Context context) {
		// avg is replaced before any comparison; when parsing fails, the method returns tag's
		// initial empty string.
		double avg = 0.0d;
		String avgScore = getAvgScore();
		String tag = "";

		try {
			// Double.parseDouble throws NullPointerException for a null AvgScore and
			// NumberFormatException for non-numeric text; the catch below swallows both, so the
			// result is an empty string.
			avg = Double.parseDouble(avgScore);
			// The bands are half-open: below 5, 5 to under 6, 6 to under 8, 8 to under 9.3, and
			// 9.3 to 10 inclusive. For example, 7.5 gives 值得考虑 and 9.3 gives 强烈推荐, while scores
			// above 10 or NaN match no branch and leave the empty string.
			if (avg < 5)
				tag = "持币观望";
			else if (avg >= 5 && avg < 6)
				tag = "谨慎考虑";
			else if (avg >= 6 && avg < 8)
				tag = "值得考虑";
			else if (avg >= 8 && avg < 9.3)
				tag = "值得推荐";
			else if (avg >= 9.3 && avg <= 10)
				tag = "强烈推荐";

		} catch (Exception e) {
		}

		return tag;
	}
}
