/*
 * Holds an id, a name, an image URL and a user type; accessors store and return values unchanged.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Attention implements Serializable {
    /**
     * The id is a String here, while UserType is an int code with no named values in this class.
     */
    private String Id;
    private String Name;
    private String Imgurl;
    private int UserType;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public void setImgurl(String imgurl) {
        Imgurl = imgurl;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
}
