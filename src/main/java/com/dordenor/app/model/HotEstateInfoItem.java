/*
 * Holds one entry of the hot estate feed: a change record with type, title, description and
 * preformatted edit date, plus optional activity, evaluation, article and link fields. Every
 * numeric field is an Integer wrapper, and every accessor just stores or returns the value, so
 * absent values come back as null.
 */
package com.dordenor.app.model;

import java.io.Serializable;

// 热点楼盘列表数据Model
public class HotEstateInfoItem implements Serializable {

    /**
     * Unboxing any of these Integer fields into an int throws NullPointerException when the value
     * is null. Comparing two of them with == compares references, so use equals, or intValue after
     * a null check.
     */
    private Integer EstateID; //楼盘ID
    private Integer ChangeType; //动态类型编号（1：置业顾问，2：楼盘楼书，3：会议活动用车，4：楼盘评测，5：最新文章，6：团购，7：看房团，8：楼盘其他edm）
    private String ChangeTitle; //编辑标题
    private String ChangeDescription; //编辑描述
    /**
     * LastEditDate arrives already formatted as text and is not parsed here, so it cannot be
     * sorted as a date without parsing.
     */
    private String LastEditDate; //编辑时间(已格式化)

    //一点通活动字段
    private Integer ActivityID;
    private String ActivityImageUrl;
    //楼盘评测字段
    private EvaluationInfo EvaluationInfo;
    private String Url; //链接地址
    private Integer ArticleID;
    private Integer EvaluationID;
    private Integer TransactionNumber;
    private Integer UserID;
    private Integer PropertyTypeID; //10:技术文章

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public Integer getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(Integer propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public Integer getArticleID() {
        return ArticleID;
    }

    public void setArticleID(Integer articleID) {
        ArticleID = articleID;
    }

    public Integer getActivityID() {
        return ActivityID;
    }

    public void setActivityID(Integer activityID) {
        ActivityID = activityID;
    }

    public String getActivityImageUrl() {
        return ActivityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        ActivityImageUrl = activityImageUrl;
    }

    public Integer getEvaluationID() {
        return EvaluationID;
    }

    public void setEvaluationID(Integer evaluationID) {
        EvaluationID = evaluationID;
    }

    public Integer getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(Integer TransactionNumber) {
        this.TransactionNumber = TransactionNumber;
    }

    public Integer getUserID() {
        return UserID;
    }

    public void setUserID(Integer UserID) {
        this.UserID = UserID;
    }

    public Integer getChangeType() {
        return ChangeType;
    }

    public void setChangeType(Integer ChangeType) {
        this.ChangeType = ChangeType;
    }

    public String getChangeTitle() {
        return ChangeTitle;
    }

    public void setChangeTitle(String ChangeTitle) {
        this.ChangeTitle = ChangeTitle;
    }

    public String getChangeDescription() {
        return ChangeDescription;
    }

    public void setChangeDescription(String ChangeDescription) {
        this.ChangeDescription = ChangeDescription;
    }

    public String getLastEditDate() {
        return LastEditDate;
    }

    public void setLastEditDate(String LastEditDate) {
        this.LastEditDate = LastEditDate;
    }

    public Integer getEstateID() {
        return EstateID;
    }

    public void setEstateID(Integer EstateID) {
        this.EstateID = EstateID;
    }

    public com.dordenor.app.model.EvaluationInfo getEvaluationInfo() {
        return EvaluationInfo;
    }

    public void setEvaluationInfo(com.dordenor.app.model.EvaluationInfo evaluationInfo) {
        EvaluationInfo = evaluationInfo;
    }
}
