/*
 * Holds one step of a referral's progress: statename, time and whether the step succeeded.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

/** 推荐进度的一步 */
public class DetailsStateST {
    private String statename;
    private String time;
    private boolean success;

    public String getStatename() {
        return statename;
    }

    public String getTime() {
        return time;
    }

    public boolean isSuccess() {
        return success;
    }
}
