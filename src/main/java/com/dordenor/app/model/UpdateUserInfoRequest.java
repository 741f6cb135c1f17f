/*
 * Holds a new nickname and an avatar image name as Strings; both are stored unchanged and are null
 * until set.
 */
package com.dordenor.app.model;

public class UpdateUserInfoRequest {
    private String NickName;
    private String AvatarImageName;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getAvatarImageName() {
        return AvatarImageName;
    }

    public void setAvatarImageName(String avatarImageName) {
        AvatarImageName = avatarImageName;
    }
}
