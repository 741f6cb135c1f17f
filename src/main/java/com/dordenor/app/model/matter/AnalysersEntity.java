/*
 * Carries one analyser's public profile: name, id, a type code, avatar, self-description, title,
 * tags and two relationship flags. Every member is a plain accessor with no checks or defaults, so
 * the strings and Tags stay null and the numbers stay zero until they are set.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AnalysersEntity implements Serializable {

    private String UserName;

    private int UserID;

    private String SelfInstruction;

    private int UserType;

    private String Avatar;

    /**
     * The annotation binds the JSON key IsFans to this field. The accessors are named isFans and
     * setFans rather than after that key, so the key is fixed here instead of being derived from
     * them.
     */
    @JSONField(name = "IsFans")
    private boolean isFans;
    @JSONField(name = "IsFollow")
    private boolean isFollow;

    private String UserTitle;

    /**
     * setTags stores the caller's list and getTags returns that same list, so a change made
     * through either one shows up in this entity.
     */
    private List<String> Tags;


    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public void setSelfInstruction(String SelfInstruction) {
        this.SelfInstruction = SelfInstruction;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getUserName() {
        return this.UserName;
    }

    public int getUserID() {
        return this.UserID;
    }

    public String getSelfInstruction() {
        return this.SelfInstruction;
    }

    public int getUserType() {
        return this.UserType;
    }

    public String getAvatar() {
        return this.Avatar;
    }

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean isFans) {
        this.isFans = isFans;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public String getUserTitle() {
        return UserTitle;
    }

    public void setUserTitle(String userTitle) {
        UserTitle = userTitle;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> tags) {
        Tags = tags;
    }

}
