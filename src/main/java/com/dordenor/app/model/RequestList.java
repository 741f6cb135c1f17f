/*
 * Holds a list result: Items that each bundle a Request, a Report and an Analyser, a
 * ListInfoModel, and TagGroup lists of Tags. All types are plain beans with getters and setters,
 * mapped to and from JSON by fastjson, as the @JSONField annotation on Report shows; nothing here
 * validates or links the parts. Every nested type is a non-static inner class, so each instance is
 * tied to an enclosing one, and Java serialization of, say, a Tag also writes its TagGroup and the
 * RequestList around it.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The three fields are independent and start null; any that the source lacks stays null, so
 * readers must check before iterating.
 */
public class RequestList implements Serializable{
	
	private List<Items> itemList;
	private ListInfoModel listInfo;
	private List<TagGroup> tagGroupList;
	
	public List<Items> getItemList() {
		return itemList;
	}
	public void setItemList(List<Items> itemList) {
		this.itemList = itemList;
	}
	public ListInfoModel getListInfo() {
		return listInfo;
	}
	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}
	
	
	public List<TagGroup> getTagGroupList() {
		return tagGroupList;
	}
	public void setTagGroupList(List<TagGroup> tagGroupList) {
		this.tagGroupList = tagGroupList;
	}


	/**
	 * Outside RequestList an instance can only be created as list.new Items(), and Analyser,
	 * Report and Request inside it each need an Items instance in the same way.
	 */
	public class Items implements Serializable{
		private Request request;
		private Report report;
		/**
		 * This field shares its name with the nested type Analyser; in an expression the simple
		 * name means the field, which is why setAnalyser assigns it without this.
		 */
		private Analyser Analyser;
		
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
		public Analyser getAnalyser() {
			return Analyser;
		}
		public void setAnalyser(Analyser analyser) {
			Analyser = analyser;
		}
		
		/**
		 * siteCode is a String here, whereas Request.siteCode and StatisticsInfo.Analyser.siteCode
		 * are int, so the same key is read as text in this class only.
		 */
		public class Analyser implements Serializable{
			private int userID;
			private int analyserID;
			private String analyserDisplayName;
			private String avatarsImageName;
			private String siteCode;
			private String avatarsUrlPath;
	
			public int getUserID() {
				return userID;
			}
			public void setUserID(int userID) {
				this.userID = userID;
			}
			public int getAnalyserID() {
				return analyserID;
			}
			public void setAnalyserID(int analyserID) {
				this.analyserID = analyserID;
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
			
			public String getSiteCode() {
				return siteCode;
			}
			public void setSiteCode(String siteCode) {
				this.siteCode = siteCode;
			}
			public String getAvatarsUrlPath() {
				return avatarsUrlPath;
			}
			public void setAvatarsUrlPath(String avatarsUrlPath) {
				this.avatarsUrlPath = avatarsUrlPath;
			}
		}
		
		/**
		 * Several fields are capitalized, such as Subject and Summary, yet their getters still
		 * give camel-case JSON keys, e.g. getSubject gives subject; only isReviewed has an
		 * explicit key.
		 */
		public class Report implements Serializable{
			private int reportID;
			private String CoverImageName;
			private String ReportWebSharePageUrl;
			private String ReportWebPageUrl;
			private String Subject;
			private String Summary;
			private String ReportSummary;
			private int finalRecommendCount;
			/**
			 * Kept as the raw string; no date format is parsed or checked, here or in
			 * Request.lastEditDate.
			 */
			private String lastEditDate;
			/**
			 * Sits beside finalRecommendCount; nothing here keeps that count equal to this list's
			 * size.
			 */
			private List<FinalRecommendModel> FinalRecommend;
			/**
			 * The annotation names this flag's key IsReviewed; by the bean convention the getter
			 * isReviewed alone would give reviewed.
			 */
			@JSONField(name = "IsReviewed")
			private boolean isReviewed;
			
			public void setReportID(int reportID) {
				this.reportID = reportID;
			}
			public String getLastEditDate() {
				return lastEditDate;
			}
			public void setLastEditDate(String lastEditDate) {
				this.lastEditDate = lastEditDate;
			}
			public int getFinalRecommendCount() {
				return finalRecommendCount;
			}
			public void setFinalRecommendCount(int finalRecommendCount) {
				this.finalRecommendCount = finalRecommendCount;
			}
			public String getReportWebPageUrl() {
				return ReportWebPageUrl;
			}
			public void setReportWebPageUrl(String reportWebPageUrl) {
				ReportWebPageUrl = reportWebPageUrl;
			}
			
			public String getSummary() {
				return Summary;
			}
			public void setSummary(String summary) {
				Summary = summary;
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
			public String getReportSummary() {
				return ReportSummary;
			}
			public void setReportSummary(String reportSummary) {
				ReportSummary = reportSummary;
			}
			public String getReportWebSharePageUrl() {
				return ReportWebSharePageUrl;
			}
			public void setReportWebSharePageUrl(String reportWebSharePageUrl) {
				ReportWebSharePageUrl = reportWebSharePageUrl;
			}
			public List<FinalRecommendModel> getFinalRecommend() {
				return FinalRecommend;
			}
			public void setFinalRecommend(List<FinalRecommendModel> finalRecommend) {
				FinalRecommend = finalRecommend;
			}
			public boolean isReviewed() {
				return isReviewed;
			}
			public void setReviewed(boolean isReviewed) {
				this.isReviewed = isReviewed;
			}
			public int getReportID() {
				return reportID;
			}
			

		}
		/**
		 * Its reportID and the sibling Report's reportID are separate fields; nothing here keeps
		 * them equal.
		 */
		public class Request implements Serializable{
			private int requestID;
			private int userID;
			private String requirementTag;
			/**
			 * Primitive ints, so a missing status or siteCode reads 0, the same as an explicit 0.
			 */
			private int status;
			private int siteCode;
			private int reportID;
			private String lastEditDate;
			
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
			public String getRequirementTag() {
				return requirementTag;
			}
			public void setRequirementTag(String requirementTag) {
				this.requirementTag = requirementTag;
			}
			public int getStatus() {
				return status;
			}
			public void setStatus(int status) {
				this.status = status;
			}
			public int getSiteCode() {
				return siteCode;
			}
			public void setSiteCode(int siteCode) {
				this.siteCode = siteCode;
			}
			public int getReportID() {
				return reportID;
			}
			public void setReportID(int reportID) {
				this.reportID = reportID;
			}
			public String getLastEditDate() {
				return lastEditDate;
			}
			public void setLastEditDate(String lastEditDate) {
				this.lastEditDate = lastEditDate;
			}
		}
		
	}
	
	/**
	 * Tag groups sit beside itemList, not inside an item; each group owns a list of inner Tag
	 * objects, which need a TagGroup instance to be created.
	 */
	public class TagGroup implements Serializable{
		private int groupID;
		private String groupName;
		private List<Tag> tags;
		public int getGroupID() {
			return groupID;
		}
		public void setGroupID(int groupID) {
			this.groupID = groupID;
		}
		public String getGroupName() {
			return groupName;
		}
		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
		public List<Tag> getTags() {
			return tags;
		}
		public void setTags(List<Tag> tags) {
			this.tags = tags;
		}
		
		public class Tag implements Serializable{
			private int tagID;
			private String tagName;
			public int getTagID() {
				return tagID;
			}
			public void setTagID(int tagID) {
				this.tagID = tagID;
			}
			public String getTagName() {
				return tagName;
			}
			public void setTagName(String tagName) {
				this.tagName = tagName;
			}
			
		}
		
	}
	
}
