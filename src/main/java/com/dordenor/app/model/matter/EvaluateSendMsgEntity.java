/*
 * Carries an outgoing evaluation naming an estate by id, name and type code, with text and a user
 * id. Unlike the publish and receive variants, it has no score, no prices and no images.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class EvaluateSendMsgEntity implements Serializable {

    //楼盘名
    private String EstateName;
    //楼盘类型
    private int PropertyTypeID;
    //详细内容
    private String Content;
    //楼盘Id
    private int EstateID;
    /**
     * UserID has no comment label, and as an int it reads zero until setUserID is called.
     */
    private int UserID;

    public void setEstateName(String EstateName) {
        this.EstateName = EstateName;
    }

    public void setPropertyTypeID(int PropertyTypeID) {
        this.PropertyTypeID = PropertyTypeID;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setEstateID(int EstateID) {
        this.EstateID = EstateID;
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

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

}
