/*
 * Holds one page of evaluation results: listInfo plus itemList, a list of EvaluationItem rows.
 * Each row is a bean of scores, names, prices and links for one estate evaluation. The only logic
 * is EvaluationItem.getTagName, which grades totalScore into one of five labels. EvaluationItem is
 * a non-static inner class, so each instance needs an enclosing Evaluation to be constructed.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Evaluation implements Serializable {
	private ListInfoModel listInfo;
	
	/**
	 * Null until set. getItemList returns the stored list itself, so changes a caller makes to it
	 * show up here.
	 */
	private List<EvaluationItem> itemList;

	public List<EvaluationItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<EvaluationItem> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	/**
	 * Because this is an inner class and not a static one, an item is created as outer.new
	 * EvaluationItem(). Each item keeps a reference to that Evaluation.
	 */
	public class EvaluationItem implements Serializable {
		private int enviromentScore;
		/**
		 * areaScore and priceScore are Strings while the other category scores are ints. Callers
		 * must parse them before comparing or summing.
		 */
		private String areaScore;
		private int houseTypeScore;
		private String priceScore;
		private int nearByScore;
		private int estateID;
		private String estateName;
		private int estateEvaluationID;
		private String subject;
		private String summary;
		private String avatarsImageName;
		private String analyserDisplayName;
		private String evaluationPrice;
		/**
		 * An int here, while EstateModel and EstateEvaluationReport keep their average price as a
		 * String.
		 */
		private int averagePrice;
		private String coverImage;
		private PriceInfo priceInfo;

		private String AvgScore;

		public String getAvgScore() {
			return AvgScore;
		}

		public void setAvgScore(String avgScore) {
			AvgScore = avgScore;
		}

		private String estateAreaName1;
		private String estateAreaName2;
		private int siteCode;

		public int getEnviromentScore() {
			return enviromentScore;
		}

		public void setEnviromentScore(int enviromentScore) {
			this.enviromentScore = enviromentScore;
		}

		public int getNearByScore() {
			return nearByScore;
		}

		public void setNearByScore(int nearByScore) {
			this.nearByScore = nearByScore;
		}

		public String getEstateName() {
			return estateName;
		}

		public void setEstateName(String estateName) {
			this.estateName = estateName;
		}

		public String getPriceScore() {
			return priceScore;
		}

		public void setPriceScore(String priceScore) {
			this.priceScore = priceScore;
		}

		public String getAreaScore() {
			return areaScore;
		}

		public void setAreaScore(String areaScore) {
			this.areaScore = areaScore;
		}

		public String getEstateAreaName1() {
			return estateAreaName1;
		}

		public void setEstateAreaName1(String estateAreaName1) {
			this.estateAreaName1 = estateAreaName1;
		}

		public int getSiteCode() {
			return siteCode;
		}

		public void setSiteCode(int siteCode) {
			this.siteCode = siteCode;
		}

		public String getEstateAreaName2() {
			return estateAreaName2;
		}

		public void setEstateAreaName2(String estateAreaName2) {
			this.estateAreaName2 = estateAreaName2;
		}

		public boolean isActive() {
			return isActive;
		}

		public void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public int getAveragePrice() {
			return averagePrice;
		}

		public void setAveragePrice(int averagePrice) {
			this.averagePrice = averagePrice;
		}

		public int getAuditStatus() {
			return auditStatus;
		}

		public void setAuditStatus(int auditStatus) {
			this.auditStatus = auditStatus;
		}

		public int getHouseTypeScore() {
			return houseTypeScore;
		}

		public void setHouseTypeScore(int houseTypeScore) {
			this.houseTypeScore = houseTypeScore;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public int getEstateID() {
			return estateID;
		}

		public void setEstateID(int estateID) {
			this.estateID = estateID;
		}

		/**
		 * The field sits after its accessors. The JSONField name keeps the key IsActive in place
		 * of active, which isActive/setActive would derive.
		 */
		@JSONField(name = "IsActive")
		private boolean isActive;
		private int auditStatus;
		/**
		 * A double, so getTagName can tell 9.29 from 9.3; an unset item reads 0.0.
		 */
		private double totalScore;

		public double getTotalScore() {
			return totalScore;
		}

		public void setTotalScore(double totalScore) {
			this.totalScore = totalScore;
		}

		public int getEstateEvaluationID() {
			return estateEvaluationID;
		}

		public void setEstateEvaluationID(int estateEvaluationID) {
			this.estateEvaluationID = estateEvaluationID;
		}

		public String getAnalyserDisplayName() {
			return analyserDisplayName;
		}

		public void setAnalyserDisplayName(String analyserDisplayName) {
			this.analyserDisplayName = analyserDisplayName;
		}

		public String getAvatarsImageName() {
			return avatarsImageName;
		}

		public void setAvatarsImageName(String avatarsImageName) {
			this.avatarsImageName = avatarsImageName;
		}

		public String getEvaluationPrice() {
			return evaluationPrice;
		}

		public void setEvaluationPrice(String evaluationPrice) {
			this.evaluationPrice = evaluationPrice;
		}

		public String getCoverImage() {
			return coverImage;
		}

		public void setCoverImage(String coverImage) {
			this.coverImage = coverImage;
		}

		public String getReportWebPageUrl() {
			return reportWebPageUrl;
		}

		public void setReportWebPageUrl(String reportWebPageUrl) {
			this.reportWebPageUrl = reportWebPageUrl;
		}

		private String reportWebPageUrl;

		/**
		 * Checks the ranges in order: below 5 gives 持币观望, [5,6) gives 谨慎考虑, [6,8) gives 值得考虑,
		 * [8,9.3) gives 值得推荐 and [9.3,10] gives 强烈推荐. For example, 9.29 yields 值得推荐 while 9.3
		 * yields 强烈推荐. A score above 10 matches no branch, and NaN fails every comparison; both
		 * return "".
		 */
		public String getTagName() {
			double score = this.getTotalScore();
			String tagName = "";
			// Once an earlier branch fails, the lower bound of each later branch always holds for
			// a real number. So only the upper bounds decide the label.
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

		public PriceInfo getPriceInfo() {
			return priceInfo;
		}

		public void setPriceInfo(PriceInfo priceInfo) {
			this.priceInfo = priceInfo;
		}

	}
}
