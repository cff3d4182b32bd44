/*
 * One reply inside a Page: the replier's user id, nick name and image, its text and a long timeAt
 * time stamp.
 */
package com.dravanix.jrtrained.model;

public class ReplyItem {
    private String userId;
    private String nickName;
    private String image;
    private String content;
    private long timeAt;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public long getTimeAt() {
        return timeAt;
    }
}
