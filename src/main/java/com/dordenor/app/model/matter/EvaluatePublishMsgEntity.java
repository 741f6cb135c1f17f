/*
 * Describes a published estate evaluation: estate id, name and type code, text, subject, average
 * and evaluated prices as strings, an image list and a numeric TotalReviewScore. getTagName maps
 * that score onto one of five fixed labels, and the other members are plain accessors.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class EvaluatePublishMsgEntity implements Serializable {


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
    //评估价格
    private String EvaluationPrice;
    //评估值
    private double TotalReviewScore;
    //图片
    private List<String> Imgs;

    public List<String> getImgs() {
        return Imgs;
    }

    public void setImgs(List<String> imgs) {
        Imgs = imgs;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getEstateID() {
        return EstateID;
    }

    public void setEstateID(int estateID) {
        EstateID = estateID;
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

    public String getEvaluationPrice() {
        return EvaluationPrice;
    }

    public void setEvaluationPrice(String evaluationPrice) {
        EvaluationPrice = evaluationPrice;
    }

    public double getTotalReviewScore() {
        return TotalReviewScore;
    }

    /**
     * There is no range check here; an out-of-range score only shows up as the empty label
     * returned by getTagName.
     */
    public void setTotalReviewScore(double totalReviewScore) {
        TotalReviewScore = totalReviewScore;
    }

    /**
     * Checks the bands in order: below 5, [5, 6), [6, 8), [8, 9.3) and [9.3, 10] get the five
     * labels in turn, so 7.5 gives the third and 9.3 the fifth. A score above 10, or NaN, fails
     * every test and yields an empty string, while a negative score falls into the first band.
     */
    public String getTagName() {
        double score = getTotalReviewScore();
        return score < 5 ? "持币观望" : score >= 5 && score < 6 ? "谨慎考虑"
                : score >= 6 && score < 8 ? "值得考虑" : score >= 8 && score < 9.3 ? "值得推荐"
                : score >= 9.3 && score <= 10 ? "强烈推荐" : "";
    }
}
