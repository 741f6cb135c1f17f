/*
 * Groups two lists of UserInfo records, one for followed estates and one for recommended ones. The
 * fields use lower-case names, unlike the capitalised fields of the other types here, and both
 * lists start null.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class BuildInfo implements Serializable {

    private List<UserInfo> followEstate;
    private List<UserInfo> recommendEstate;

    public List<UserInfo> getFollowEstate() {
        return followEstate;
    }

    public void setFollowEstate(List<UserInfo> followEstate) {
        this.followEstate = followEstate;
    }

    public List<UserInfo> getRecommendEstate() {
        return recommendEstate;
    }

    public void setRecommendEstate(List<UserInfo> recommendEstate) {
        this.recommendEstate = recommendEstate;
    }
}
