/*
 * Carries a userId and a concernedUserId with a nick name, image, address and an eachOther flag,
 * all read through getters.
 */
package com.dravanix.jrtrained.model;

public class UserConcern {
    private String userId;
    private String concernedUserId;
    private String nickName;
    private String image;
    private String address;
    private boolean eachOther;

    public String getUserId() {
        return userId;
    }

    public String getConcernedUserId() {
        return concernedUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public boolean isEachOther() {
        return eachOther;
    }
}
