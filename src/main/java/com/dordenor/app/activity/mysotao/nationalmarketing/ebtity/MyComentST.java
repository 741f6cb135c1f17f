/*
 * Holds one of the user's reviews, linking a CommentHousesST house and a CommentApartmentST
 * apartment to the review's content and publishtime. Either link stays null unless it is filled.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

/** 我的评论 */
public class MyComentST {
    private CommentHousesST house;
    private CommentApartmentST apartment;
    private String content;
    private String publishtime;

    public CommentHousesST getHouse() {
        return house;
    }

    public CommentApartmentST getApartment() {
        return apartment;
    }

    public String getContent() {
        return content;
    }

    public String getPublishtime() {
        return publishtime;
    }
}
