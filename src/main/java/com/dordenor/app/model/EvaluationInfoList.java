/*
 * Holds one page of evaluation results as a plain data model: a list of Items, a ListInfoModel and
 * a list of EstateModel entries, each reached only through its getter and setter. Each Items
 * groups one Request, one Report and one AnalyserInfoItem. Report and Request are inner classes of
 * Items, and Items is itself an inner class of the outer list, so the nesting runs list, then
 * item, then request or report. Only two methods compute anything: Report.getTagName turns
 * TotalScore into a fixed label, and getAnalyserDisplayName turns a null name into an empty
 * string.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as does every nested type here. Java serialization needs this because
 * each inner instance holds a hidden reference to its enclosing instance, and that instance is
 * written out with it.
 */
public class EvaluationInfoList implements Serializable
{
	/**
	 * No default is set, so getItemList returns null until setItemList is called.
	 */
	private List<Items> itemList;
	private ListInfoModel listInfo;
	/**
	 * Carried alongside itemList, but no code here links its entries to the items or their
	 * Report.EstateID values.
	 */
	private List<EstateModel> hotEstateList;

    public List<Items> getItemList()
    {
        return itemList;
    }

    public void setItemList(List<Items> itemList)
    {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo()
    {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo)
    {
        this.listInfo = listInfo;
    }

    public List<EstateModel> getHotEstateList() {
        return hotEstateList;
    }

    public void setHotEstateList(List<EstateModel> hotEstateList) {
        this.hotEstateList = hotEstateList;
    }

    /**
     * Non-static inner class, so an Items can only be created through an existing
     * EvaluationInfoList, as in outer.new Items(). Each instance keeps a reference to that outer
     * object.
     */
    public class Items implements Serializable
	{
		/**
		 * All three parts start as null and are set independently. An Items may hold a Request
		 * without a Report, and nothing here checks that they describe the same estate.
		 */
		private Request request;
		private Report report;
		private AnalyserInfoItem analyser;

        public Request getRequest() {
            return request;
        }

        public void setRequest(Request request) {
            this.request = request;
        }

        public Report getReport() {
            return report;
        }

        public void setReport(Report report) {
            this.report = report;
        }

        public AnalyserInfoItem getAnalyser() {
            return analyser;
        }

        public void setAnalyser(AnalyserInfoItem analyser) {
            this.analyser = analyser;
        }

        /**
         * Inner class of Items, so building one needs an Items, which in turn needs an
         * EvaluationInfoList. Holds the evaluation result for one estate: per-aspect scores,
         * review totals, prices, names and display fields. TotalScore feeds getTagName.
         */
        public class Report implements Serializable
		{
			private int AuditStatus;
			private String AvatarsImageName;
			private String CoverImageName;
			private double TotalAreaReviewScore;
			/**
			 * Held as int, while the other Total*ReviewScore fields are double, so any fractional
			 * part of this total cannot be stored here.
			 */
			private int TotalEnvironmentReviewScore;
			private double TotalFacilityReviewScore;
			private double TotalHouseTypeReviewScore;
			private double TotalPriceReviewScore;
			private int TotalReviewCount;
			/**
			 * Read by getTagName. Values from 0 to 10 get a label, and anything above 10 gets an
			 * empty string.
			 */
			private double TotalScore;
			/**
			 * Prices appear in pairs: AveragePrice as a String and AveragePrice_c as an int, and
			 * likewise EvaluationPrice and RoomMinPrice. The two halves of a pair are set
			 * separately, and nothing here keeps them in step.
			 */
			private String AveragePrice;
			private int AveragePrice_c;
			private String CouponTitle;
			private String SecondDomainName;
			private int SiteCode;
			private int EstateEvaluationID;
			private String EstateAreaName2;
			private String EstateAreaName1;
			private int EstateID;
			private String EstateName;
			private String EvaluationPrice;
			private int EvaluationPrice_c;
			/**
			 * The per-aspect scores are ints kept apart from the Total*ReviewScore values. No code
			 * here derives one from the other.
			 */
			private int AreaScore;
			private int HouseTypeScore;
			private int PriceScore;
			private int NearByScore;
			private String LastEditDate;
			/**
			 * Spelled EnviromentScore, and its accessors getEnviromentScore and setEnviromentScore
			 * use the same spelling, so callers must use it too.
			 */
			private int EnviromentScore;
			private String RoomMinPrice;
			private String Subject;
			private String Summary;
			private int CompanyCode;
			private int RoomMinPrice_c;
			private int ReportID;
			/**
			 * The accessors are isActive and setActive, and under bean naming they give the
			 * property name "active". The annotation instead binds this field to the JSON key
			 * "IsActive".
			 */
			@JSONField(name = "IsActive")
			private boolean IsActive;
			private String AnalyserDisplayName;
			/**
			 * Same pattern as IsActive: the accessors isDefaultPrice and setDefaultPrice would
			 * give "defaultPrice", so the annotation pins the JSON key to "IsDefaultPrice".
			 */
			@JSONField(name = "IsDefaultPrice")
			private boolean IsDefaultPrice;
			private String ReportWebPageUrl;

            public int getReportID() {
                return ReportID;
            }

            public void setReportID(int reportID) {
                ReportID = reportID;
            }

            public String getLastEditDate() {
                return LastEditDate;
            }

            public void setLastEditDate(String lastEditDate) {
                LastEditDate = lastEditDate;
            }

            public int getEnviromentScore() {
                return EnviromentScore;
            }

            public void setEnviromentScore(int enviromentScore) {
                EnviromentScore = enviromentScore;
            }

            public int getPriceScore() {
                return PriceScore;
            }

            public void setPriceScore(int priceScore) {
                PriceScore = priceScore;
            }

            public boolean isActive() {
                return IsActive;
            }

            public void setActive(boolean isActive) {
                IsActive = isActive;
            }

            public int getTotalEnvironmentReviewScore() {
                return TotalEnvironmentReviewScore;
            }

            public void setTotalEnvironmentReviewScore(int totalEnvironmentReviewScore) {
                TotalEnvironmentReviewScore = totalEnvironmentReviewScore;
            }

            public int getTotalReviewCount() {
                return TotalReviewCount;
            }

            public void setTotalReviewCount(int totalReviewCount) {
                TotalReviewCount = totalReviewCount;
            }

            public double getTotalFacilityReviewScore() {
                return TotalFacilityReviewScore;
            }

            public void setTotalFacilityReviewScore(double totalFacilityReviewScore) {
                TotalFacilityReviewScore = totalFacilityReviewScore;
            }

            public int getHouseTypeScore() {
                return HouseTypeScore;
            }

            public void setHouseTypeScore(int houseTypeScore) {
                HouseTypeScore = houseTypeScore;
            }

            public double getTotalPriceReviewScore() {
                return TotalPriceReviewScore;
            }

            public void setTotalPriceReviewScore(double totalPriceReviewScore) {
                TotalPriceReviewScore = totalPriceReviewScore;
            }

            public int getEstateID() {
                return EstateID;
            }

            public void setEstateID(int estateID) {
                EstateID = estateID;
            }

            public double getTotalScore() {
                return TotalScore;
            }

            public void setTotalScore(double totalScore) {
                TotalScore = totalScore;
            }

            public String getAvatarsImageName() {
                return AvatarsImageName;
            }

            public void setAvatarsImageName(String avatarsImageName) {
                AvatarsImageName = avatarsImageName;
            }

            public String getEvaluationPrice() {
                return EvaluationPrice;
            }

            public void setEvaluationPrice(String evaluationPrice) {
                EvaluationPrice = evaluationPrice;
            }

            public int getEvaluationPrice_c() {
                return EvaluationPrice_c;
            }

            public void setEvaluationPrice_c(int evaluationPrice_c) {
                EvaluationPrice_c = evaluationPrice_c;
            }

            public int getNearByScore() {
                return NearByScore;
            }

            public void setNearByScore(int nearByScore) {
                NearByScore = nearByScore;
            }

            public String getEstateName() {
                return EstateName;
            }

            public void setEstateName(String estateName) {
                EstateName = estateName;
            }

            public int getAreaScore() {
                return AreaScore;
            }

            public void setAreaScore(int areaScore) {
                AreaScore = areaScore;
            }

            public String getSecondDomainName() {
                return SecondDomainName;
            }

            public void setSecondDomainName(String secondDomainName) {
                SecondDomainName = secondDomainName;
            }

            public String getEstateAreaName1() {
                return EstateAreaName1;
            }

            public void setEstateAreaName1(String estateAreaName1) {
                EstateAreaName1 = estateAreaName1;
            }

            public String getCouponTitle() {
                return CouponTitle;
            }

            public void setCouponTitle(String couponTitle) {
                CouponTitle = couponTitle;
            }

            public int getSiteCode() {
                return SiteCode;
            }

            public void setSiteCode(int siteCode) {
                SiteCode = siteCode;
            }

            public String getEstateAreaName2() {
                return EstateAreaName2;
            }

            public void setEstateAreaName2(String estateAreaName2) {
                EstateAreaName2 = estateAreaName2;
            }

            public double getTotalHouseTypeReviewScore() {
                return TotalHouseTypeReviewScore;
            }

            public void setTotalHouseTypeReviewScore(double totalHouseTypeReviewScore) {
                TotalHouseTypeReviewScore = totalHouseTypeReviewScore;
            }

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

            public String getAveragePrice() {
                return AveragePrice;
            }

            public void setAveragePrice(String averagePrice) {
                AveragePrice = averagePrice;
            }

            public int getAveragePrice_c() {
                return AveragePrice_c;
            }

            public void setAveragePrice_c(int averagePrice_c) {
                AveragePrice_c = averagePrice_c;
            }

            public int getAuditStatus() {
                return AuditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                AuditStatus = auditStatus;
            }

            public String getRoomMinPrice() {
                return RoomMinPrice;
            }

            public void setRoomMinPrice(String roomMinPrice) {
                RoomMinPrice = roomMinPrice;
            }

            public int getRoomMinPrice_c() {
                return RoomMinPrice_c;
            }

            public void setRoomMinPrice_c(int roomMinPrice_c) {
                RoomMinPrice_c = roomMinPrice_c;
            }

            public double getTotalAreaReviewScore() {
                return TotalAreaReviewScore;
            }

            public void setTotalAreaReviewScore(double totalAreaReviewScore) {
                TotalAreaReviewScore = totalAreaReviewScore;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String summary) {
                Summary = summary;
            }

            public int getEstateEvaluationID() {
                return EstateEvaluationID;
            }

            public void setEstateEvaluationID(int estateEvaluationID) {
                EstateEvaluationID = estateEvaluationID;
            }

            /**
             * Never returns null; a missing name comes back as "", so callers can display or
             * concatenate it without a check. The setter still stores null as given, so the field
             * itself may be null.
             */
            public String getAnalyserDisplayName() {
                return AnalyserDisplayName==null ? "":AnalyserDisplayName;
            }

            public void setAnalyserDisplayName(String analyserDisplayName) {
                AnalyserDisplayName = analyserDisplayName;
            }

            public boolean isDefaultPrice() {
                return IsDefaultPrice;
            }

            public void setDefaultPrice(boolean defaultPrice) {
                IsDefaultPrice = defaultPrice;
            }

            public int getCompanyCode() {
                return CompanyCode;
            }

            public void setCompanyCode(int companyCode) {
                CompanyCode = companyCode;
            }

            public String getReportWebPageUrl() {
                return ReportWebPageUrl;
            }

            public void setReportWebPageUrl(String reportWebPageUrl) {
                ReportWebPageUrl = reportWebPageUrl;
            }

            /**
             * Maps TotalScore to one of five fixed labels using half-open bands: below 5, [5,6),
             * [6,8), [8,9.3) and [9.3,10]. Worked example: 5.99 falls in the second band, 9.29 in
             * the fourth, and 9.3 and 10.0 both in the fifth. A score of 10.01, or NaN (which
             * fails every comparison), matches no branch and returns "".
             */
            public String getTagName(){
                double score = this.getTotalScore();
                // Starts empty so that a score outside every band yields "" rather than null.
                String tag = "";
                // This band has no lower bound, so negative scores land here as well.
                if (score < 5){
                    tag = "持币观望";
                }
                else if (score >= 5 && score < 6){
                    tag = "谨慎考虑";
                }
                else if (score >= 6 && score < 8){
                    tag = "值得考虑";
                }
                else if (score >= 8 && score < 9.3){
                    // 9.3 is a double literal, so a TotalScore holding exactly the double 9.3
                    // fails this test and moves to the top band, while 9.2999 stays here.
                    tag = "值得推荐";
                }
                else if (score >= 9.3 && score <= 10){
                    tag = "强烈推荐";
                }
                return tag;
            }
		}

		/**
		 * Inner class of Items that holds the request behind one evaluation: ids, status, area and
		 * estate names, and a PriceInfo. Its fields use lower camel case, unlike Report, so each
		 * bean property name matches its field name exactly.
		 */
		public class Request implements Serializable
		{
			private int requestID;
			private int userID;
			private int status;
			/**
			 * Stored separately from Report.EstateID; nothing here checks that the two agree.
			 */
			private int estateID;
			/**
			 * Kept as a raw string, like Report.LastEditDate; no parsing or format check happens
			 * here.
			 */
			private String lastEditDate;
			private String secondAreaName;
			private String estateName;
			private String firstAreaName;
			private String estateArea;
			/**
			 * Nested price object that stays null until setPriceInfo is called.
			 */
			private PriceInfo priceInfo;

            public int getRequestID() {
                return requestID;
            }

            public void setRequestID(int requestID) {
                this.requestID = requestID;
            }

            public int getUserID() {
                return userID;
            }

            public void setUserID(int userID) {
                this.userID = userID;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getEstateID() {
                return estateID;
            }

            public void setEstateID(int estateID) {
                this.estateID = estateID;
            }

            public String getLastEditDate() {
                return lastEditDate;
            }

            public void setLastEditDate(String lastEditDate) {
                this.lastEditDate = lastEditDate;
            }

            public String getSecondAreaName() {
                return secondAreaName;
            }

            public void setSecondAreaName(String secondAreaName) {
                this.secondAreaName = secondAreaName;
            }

            public String getEstateName() {
                return estateName;
            }

            public void setEstateName(String estateName) {
                this.estateName = estateName;
            }

            public String getFirstAreaName() {
                return firstAreaName;
            }

            public void setFirstAreaName(String firstAreaName) {
                this.firstAreaName = firstAreaName;
            }

            public String getEstateArea() {
                return estateArea;
            }

            public void setEstateArea(String estateArea) {
                this.estateArea = estateArea;
            }

            public PriceInfo getPriceInfo() {
                return priceInfo;
            }

            public void setPriceInfo(PriceInfo priceInfo) {
                this.priceInfo = priceInfo;
            }
        }

	}
}
