/*
 * Holds one estate evaluation report as plain mutable state. Every field is private, with a getter
 * and setter that read or replace it directly. There is no validation and no derived value, and
 * unset fields keep Java's defaults of 0, false or null. Several prices come in pairs, a String
 * and an int with an _c suffix, which are set on their own; nothing here keeps the two in step.
 * The two boolean fields carry fastjson JSONField names so their JSON keys keep the capitalized Is
 * form.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class EstateEvaluationReport {
	
	/**
	 * 所属楼盘id
	 */
	

	private int EstateID;

	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	/**
	 * 楼盘评估报告id
	 */
	private int EstateEvaluationID;
	
	public int getEstateEvaluationID() {
		return EstateEvaluationID;
	}

	public void setEstateEvaluationID(int estateEvaluationID) {
		EstateEvaluationID = estateEvaluationID;
	}

	/**
	 * 评估报告标题
	 */
	private String Subject;
	
	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	/**
	 * 评估报告摘要
	 */
	private String Summary;
	
	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	/**
	 * 评估报告总分
	 */
	private int TotalScore;
	
	/**
	 * Stored as an int, so a fractional total cannot be held here. Evaluation.EvaluationItem keeps
	 * its totalScore as a double, which its getTagName grades against thresholds such as 9.3.
	 */
	public int getTotalScore() {
		return TotalScore;
	}

	public void setTotalScore(int totalScore) {
		TotalScore = totalScore;
	}

	/**
	 * 评估人显示名称
	 */
	private String AnalyserDisplayName;
	
	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}

	public void setAnalyserDisplayName(String analyserDisplayName) {
		AnalyserDisplayName = analyserDisplayName;
	}

	/**
	 * 评估人头像路径
	 */
	private String AvatarsImageName;
			
	public String getAvatarsImageName() {
		return AvatarsImageName;
	}

	public void setAvatarsImageName(String avatarsImageName) {
		AvatarsImageName = avatarsImageName;
	}

	/**
	 * 评估人建议价格
	 */
	private String EvaluationPrice;
		
	public String getEvaluationPrice() {
		return EvaluationPrice;
	}

	public void setEvaluationPrice(String evaluationPrice) {
		EvaluationPrice = evaluationPrice;
	}


	/**
	 * 封面图
	 */
	private String CoverImageName;

	
	public String getCoverImageName() {
		return CoverImageName;
	}

	public void setCoverImageName(String coverImageName) {
		CoverImageName = coverImageName;
	}


	/**
	 * 周边环境评估分
	 */
	private int EnviromentScore;
	
	public int getEnviromentScore() {
		return EnviromentScore;
	}

	public void setEnviromentScore(int enviromentScore) {
		EnviromentScore = enviromentScore;
	}

	/**
	 * 价格评估分
	 */
	private int PriceScore;
	
	public int getPriceScore() {
		return PriceScore;
	}

	public void setPriceScore(int priceScore) {
		PriceScore = priceScore;
	}

	/**
	 * 有效性
	 */
	@JSONField(name = "IsActive")
	private boolean IsActive;
	
	/**
	 * Bean accessors named isActive/setActive would give the property the name active. The
	 * JSONField annotation on the field keeps the JSON key IsActive for both reading and writing.
	 */
	public boolean isActive() {
		return IsActive;
	}

	public void setActive(boolean isActive) {
		IsActive = isActive;
	}

	/**
	 * 用户评价-环境评估总分
	 */
	private int TotalEnvironmentReviewScore;
	
	/**
	 * Held as an int, unlike the facility, house-type, price and area review totals, which are
	 * doubles and keep their fractional parts.
	 */
	public int getTotalEnvironmentReviewScore() {
		return TotalEnvironmentReviewScore;
	}

	public void setTotalEnvironmentReviewScore(int totalEnvironmentReviewScore) {
		TotalEnvironmentReviewScore = totalEnvironmentReviewScore;
	}

	/**
	 * 用户评价-总评论数
	 */
	private int TotalReviewCount;
	
	public int getTotalReviewCount() {
		return TotalReviewCount;
	}

	public void setTotalReviewCount(int totalReviewCount) {
		TotalReviewCount = totalReviewCount;
	}

	/**
	 * 用户评价-配套设施评分
	 */
	private double TotalFacilityReviewScore;
	
	public double getTotalFacilityReviewScore() {
		return TotalFacilityReviewScore;
	}

	public void setTotalFacilityReviewScore(double totalFacilityReviewScore) {
		TotalFacilityReviewScore = totalFacilityReviewScore;
	}
	
	/**
	 * A per-category score held as an int, like EnviromentScore, PriceScore, NearByScore and
	 * AreaScore.
	 */
	private int HouseTypeScore;
	public int getHouseTypeScore() {
		return HouseTypeScore;
	}

	public void setHouseTypeScore(int houseTypeScore) {
		HouseTypeScore = houseTypeScore;
	}

	private double TotalHouseTypeReviewScore;
	public double getTotalHouseTypeReviewScore() {
		return TotalHouseTypeReviewScore;
	}

	public void setTotalHouseTypeReviewScore(double totalHouseTypeReviewScore) {
		TotalHouseTypeReviewScore = totalHouseTypeReviewScore;
	}

	private int NearByScore;
	public int getNearByScore() {
		return NearByScore;
	}

	public void setNearByScore(int nearByScore) {
		NearByScore = nearByScore;
	}

	private double TotalPriceReviewScore;
	public double getTotalPriceReviewScore() {
		return TotalPriceReviewScore;
	}

	public void setTotalPriceReviewScore(double totalPriceReviewScore) {
		TotalPriceReviewScore = totalPriceReviewScore;
	}

	/**
	 * 所在城市名
	 */
	private String SecondDomainName;

	public String getSecondDomainName() {
		return SecondDomainName;
	}

	public void setSecondDomainName(String secondDomainName) {
		SecondDomainName = secondDomainName;
	}

	
	/**
	 * 所在城市区域
	 */
	private String EstateAreaName1;

	public String getEstateAreaName1() {
		return EstateAreaName1;
	}

	public void setEstateAreaName1(String estateAreaName1) {
		EstateAreaName1 = estateAreaName1;
	}

	
	/**
	 * 所在城市商圈
	 */
	private String EstateAreaName2;

	public String getEstateAreaName2() {
		return EstateAreaName2;
	}

	public void setEstateAreaName2(String estateAreaName2) {
		EstateAreaName2 = estateAreaName2;
	}

	/**
	 * 区域评分
	 */
	private int AreaScore;

	public int getAreaScore() {
		return AreaScore;
	}

	public void setAreaScore(int areaScore) {
		AreaScore = areaScore;
	}
	
	
	/**
	 * 优惠券标题
	 */
	private String CouponTitle;

	public String getCouponTitle() {
		return CouponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		CouponTitle = couponTitle;
	}

	/**
	 * The int counterpart of the String EvaluationPrice. The two setters write separate fields, so
	 * a caller that reads both must update both itself.
	 */
	private int EvaluationPrice_c;
	
	public int getEvaluationPrice_c() {
		return EvaluationPrice_c;
	}

	public void setEvaluationPrice_c(int evaluationPrice_c) {
		EvaluationPrice_c = evaluationPrice_c;
	}

	private int CompanyCode;
	public int getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(int companyCode) {
		CompanyCode = companyCode;
	}
	
	private String EstateName;
	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
		}


	private int ReportID;

	public int getReportID() {
		return ReportID;
	}

	public void setReportID(int reportID) {
		ReportID = reportID;
	}
	
	/**
	 * The edit date is kept as raw text. Nothing here parses it or checks its format, so it holds
	 * whatever string the setter received.
	 */
	private String LastEditDate;
	
public String getLastEditDate() {
		return LastEditDate;
	}

	public void setLastEditDate(String lastEditDate) {
		LastEditDate = lastEditDate;
	}

	private int SiteCode;
	
public int getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(int siteCode) {
		SiteCode = siteCode;
	}
/**
 * These accessors come before the field they use. Java lets methods read a field that is declared
 * later in the class body.
 */
public double getTotalAreaReviewScore() {
	return TotalAreaReviewScore;
}

public void setTotalAreaReviewScore(double totalAreaReviewScore) {
	TotalAreaReviewScore = totalAreaReviewScore;
}

private double TotalAreaReviewScore;
 
/**
 * The text form of the average price. AveragePrice_c below is its int counterpart and is stored
 * separately.
 */
private String AveragePrice;

public String getAveragePrice() {
	return AveragePrice;
}

public void setAveragePrice(String averagePrice) {
	AveragePrice = averagePrice;
}
/**
 * Kept as a plain String; nothing here checks that it is a well-formed URL.
 */
private String ReportWebPageUrl;

public String getReportWebPageUrl() {
	return ReportWebPageUrl;
}

public void setReportWebPageUrl(String reportWebPageUrl) {
	ReportWebPageUrl = reportWebPageUrl;
}
/**
 * A bare int. No constants or checks in this class limit which values it takes.
 */
private int AuditStatus;

public int getAuditStatus() {
	return AuditStatus;
}

public void setAuditStatus(int auditStatus) {
	AuditStatus = auditStatus;
}

/**
 * 是否默认价格
 */
@JSONField(name = "IsDefaultPrice")
private boolean IsDefaultPrice;

/**
 * As with IsActive, the JSONField name keeps the JSON key IsDefaultPrice. Otherwise the name would
 * be defaultPrice, derived from isDefaultPrice/setDefaultPrice.
 */
public boolean isDefaultPrice() {
	return IsDefaultPrice;
}

public void setDefaultPrice(boolean isDefaultPrice) {
	IsDefaultPrice = isDefaultPrice;
}

/**
 * The int partner of the AveragePrice text. It stays 0 when never set, which a reader cannot tell
 * apart from a real zero.
 */
private int AveragePrice_c;
public int getAveragePrice_c() {
	return AveragePrice_c;
}

public void setAveragePrice_c(int averagePrice_c) {
	AveragePrice_c = averagePrice_c;
}

/**
 * RoomMinPrice text and RoomMinPrice_c int follow the same split as the other price pairs.
 * EstateModel also carries a RoomMinPrice String, and nothing copies one into the other.
 */
private String RoomMinPrice;
public String getRoomMinPrice() {
	return RoomMinPrice;
}

public void setRoomMinPrice(String roomMinPrice) {
	RoomMinPrice = roomMinPrice;
}

private int RoomMinPrice_c;

public int getRoomMinPrice_c() {
	return RoomMinPrice_c;
}

public void setRoomMinPrice_c(int roomMinPrice_c) {
	RoomMinPrice_c = roomMinPrice_c;
}

}
