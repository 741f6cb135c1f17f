/*
 * Holds a received delegation message: an analyser id and name, text, recommended estates and a
 * user id. It has the same shape as DelegatePublishMsgEntity without the tags and delegating user
 * name, with plain accessors and no checks.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class DelegateReceiveMsgEntity implements Serializable {

    private int AnalyserID;

    private String AnalyserName;

    private String Content;
    /**
     * The list from setRecommendEstate is held as is; a null list stays null and is returned as
     * null.
     */
    private List<RecommendEstateEntity> RecommendEstate;
    //分析师id
    private int UserID;

    public void setRecommendEstate(List<RecommendEstateEntity> RecommendEstate) {
        this.RecommendEstate = RecommendEstate;
    }

    public void setAnalyserID(int AnalyserID) {
        this.AnalyserID = AnalyserID;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setAnalyserName(String AnalyserName) {
        this.AnalyserName = AnalyserName;
    }

    public List<RecommendEstateEntity> getRecommendEstate() {
        return this.RecommendEstate;
    }

    public int getAnalyserID() {
        return this.AnalyserID;
    }

    public String getContent() {
        return this.Content;
    }

    public String getAnalyserName() {
        return this.AnalyserName;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

}
