/*
 * Describes a delegation message. It names an analyser by id and name and holds its text, the
 * delegating user's name, a list of recommended estates, a list of tags and a separate UserID.
 * Every member is a plain accessor, and the lists are kept by reference as given.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class DelegatePublishMsgEntity implements Serializable {

    private int AnalyserID;

    private String AnalyserName;

    private String Content;

    /**
     * setRecommendEstate stores the caller's list and getRecommendEstate returns that same list,
     * so changes made through either are shared.
     */
    private List<RecommendEstateEntity> RecommendEstate;

    private List<String> Tags;

    private String DelegateUserName;

    //分析师id
    private int UserID;

    public int getAnalyserID() {
        return AnalyserID;
    }

    public void setAnalyserID(int analyserID) {
        AnalyserID = analyserID;
    }

    public String getAnalyserName() {
        return AnalyserName;
    }

    public void setAnalyserName(String analyserName) {
        AnalyserName = analyserName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public List<RecommendEstateEntity> getRecommendEstate() {
        return RecommendEstate;
    }

    public void setRecommendEstate(List<RecommendEstateEntity> recommendEstate) {
        RecommendEstate = recommendEstate;
    }

    public String getDelegateUserName() {
        return DelegateUserName;
    }

    public void setDelegateUserName(String delegateUserName) {
        DelegateUserName = delegateUserName;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

}
