/*
 * Holds the summary fields of one evaluation and grades its float TotalScore with the same five
 * thresholds as Evaluation.EvaluationItem.getTagName.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class EvaluationInfo implements Serializable {
	private String CoverImageName;
	private String Subject;
	private String AnalyserDisplayName;
	/**
	 * An int here, unlike the String EvaluationPrice in the other models.
	 */
	private int EvaluationPrice;
	private float TotalScore;
	private String Summary;

	public String getCoverImageName() {
		return CoverImageName;
	}

	public void setCoverImageName(String coverImageName) {
		CoverImageName = coverImageName;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}

	public void setAnalyserDisplayName(String analyserDisplayName) {
		AnalyserDisplayName = analyserDisplayName;
	}

	public int getEvaluationPrice() {
		return EvaluationPrice;
	}

	public void setEvaluationPrice(int evaluationPrice) {
		EvaluationPrice = evaluationPrice;
	}

	public float getTotalScore() {
		return TotalScore;
	}

	public void setTotalScore(float totalScore) {
		TotalScore = totalScore;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}
	
	/**
	 * The float score is widened to double before each comparison. So 9.3f, slightly above the
	 * double 9.3, falls in the 强烈推荐 range. Scores above 10 and NaN return "", and an unset score
	 * of 0 gives 持币观望.
	 */
	public String getTagName() {
		float score = this.getTotalScore();
		String tagName = "";
		if (score < 5) {
			tagName = "持币观望";
		} else if (score >= 5 && score < 6) {
			tagName = "谨慎考虑";
		} else if (score >= 6 && score < 8) {
			tagName = "值得考虑";
		} else if (score >= 8 && score < 9.3) {
			tagName = "值得推荐";
		} else if (score >= 9.3 && score <= 10) {
			tagName = "强烈推荐";
		}

		return tagName;
	}

}
