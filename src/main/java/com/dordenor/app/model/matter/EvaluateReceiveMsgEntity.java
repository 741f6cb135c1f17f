/*
 * Holds a received estate evaluation with the same fields as EvaluatePublishMsgEntity plus a user
 * id, and the same getTagName banding of TotalReviewScore. Apart from getTagName and the two
 * setTotalReviewScore overloads, every member is a plain accessor.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class EvaluateReceiveMsgEntity implements Serializable {

    //楼盘名
    private String EstateName;
    //楼盘类型
    private int PropertyTypeID;
    //内容
    private String Content;
    //楼盘id
    private int EstateID;
    //标签
    private String Subject;
    //均价
    private String AveragePrice;
    //评估值
    private double TotalReviewScore;
    //评估价格
    private String EvaluationPrice;
    /**
     * setImgs stores the list by reference, and getImgs returns it as passed.
     */
    private List<String> Imgs;
    private int UserID;

    public void setImgs(List<String> Imgs) {
        this.Imgs = Imgs;
    }

    public void setEstateName(String EstateName) {
        this.EstateName = EstateName;
    }

    public void setPropertyTypeID(int PropertyTypeID) {
        this.PropertyTypeID = PropertyTypeID;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * The int overload widens its argument to double, so setTotalReviewScore(7) stores 7.0. An int
     * argument resolves here and a double argument resolves to the other overload, but both write
     * the same field.
     */
    public void setTotalReviewScore(int TotalReviewScore) {
        this.TotalReviewScore = TotalReviewScore;
    }

    public void setEstateID(int EstateID) {
        this.EstateID = EstateID;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public List<String> getImgs() {
        return this.Imgs;
    }

    public String getEstateName() {
        return this.EstateName;
    }

    public int getPropertyTypeID() {
        return this.PropertyTypeID;
    }

    public String getContent() {
        return this.Content;
    }

    public int getEstateID() {
        return this.EstateID;
    }

    public String getSubject() {
        return this.Subject;
    }

    public String getAveragePrice() {
        return AveragePrice;
    }

    public void setAveragePrice(String averagePrice) {
        AveragePrice = averagePrice;
    }

    /**
     * Uses the same bands as the publish variant: under 5, [5, 6), [6, 8), [8, 9.3) and [9.3, 10].
     * For example 5.0 gives the second label and 8.0 the fourth, while anything above 10, or NaN,
     * returns an empty string.
     */
    public String getTagName() {
        double score = getTotalReviewScore();
        return score < 5 ? "持币观望" : score >= 5 && score < 6 ? "谨慎考虑"
                : score >= 6 && score < 8 ? "值得考虑" : score >= 8 && score < 9.3 ? "值得推荐"
                : score >= 9.3 && score <= 10 ? "强烈推荐" : "";
    }

    public double getTotalReviewScore() {
        return TotalReviewScore;
    }

    public void setTotalReviewScore(double totalReviewScore) {
        TotalReviewScore = totalReviewScore;
    }

    public String getEvaluationPrice() {
        return EvaluationPrice;
    }

    public void setEvaluationPrice(String evaluationPrice) {
        EvaluationPrice = evaluationPrice;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

}
