/*
 * Holds one posted item with its author's nick name, text, image URL, time stamp, reply and
 * collection counts, a hasCollect flag and a Page of its replies. It has only getters and no
 * constructor with arguments, so its fields can be filled only by direct field writes, such as
 * reflection.
 */
package com.dravanix.jrtrained.model;

import com.dravanix.jrtrained.model.response.Page;

public class ConcernItem {
    private String id;
    private String nickName;
    private String content;
    private String imageUrl;
    private long timeAt;
    private int replyCount;
    private int collectionCount;
    private boolean hasCollect;
    private Page<ReplyItem> replyPage;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTimeAt() {
        return timeAt;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public Page<ReplyItem> getReplyPage() {
        return replyPage;
    }
}
