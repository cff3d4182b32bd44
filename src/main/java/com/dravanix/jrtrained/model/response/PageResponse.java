/*
 * Wraps a response carrying one Page of T beside a code and msg string.
 */
package com.dravanix.jrtrained.model.response;

public class PageResponse<T> {
    private String code;
    private String msg;
    private Page<T> page;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Page<T> getPage() {
        return page;
    }
}
