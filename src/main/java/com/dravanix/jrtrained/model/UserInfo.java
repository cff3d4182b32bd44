/*
 * Holds one user's profile and counters: ids, mobile, login token, names, gender, birthday,
 * address, description, image, a vip flag, class ids, learning and activity counts, and the
 * concern counts and flag. It has getters only, so every field is filled by direct field writes
 * such as reflection, and none can be changed afterwards through this class.
 */
package com.dravanix.jrtrained.model;

public class UserInfo {
    private String id;
    private String mobile;
    private String loginToken;
    private String realName;
    private String nickName;
    private String gender;
    /**
     * A long field, so it reads 0 when never filled.
     */
    private long birthday;
    private String address;
    private String description;
    private String image;
    private boolean vip;
    private String ccid;
    private String classesId;
    /**
     * learnTimeCount, topicCount and userMedalCount are ints and read 0 when not filled.
     */
    private int learnTimeCount;
    private int topicCount;
    private int userMedalCount;
    private boolean hasConcern;
    private int userDynamicCount;
    private int concernCount;
    private int concernedCount;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public boolean isVip() {
        return vip;
    }

    public String getCcid() {
        return ccid;
    }

    public String getClassesId() {
        return classesId;
    }

    public int getLearnTimeCount() {
        return learnTimeCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getUserMedalCount() {
        return userMedalCount;
    }

    public boolean isHasConcern() {
        return hasConcern;
    }

    public int getUserDynamicCount() {
        return userDynamicCount;
    }

    public int getConcernCount() {
        return concernCount;
    }

    public int getConcernedCount() {
        return concernedCount;
    }
}
