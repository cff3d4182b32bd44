/*
 * Wraps a response whose payload is a list of T items, next to a code and msg string.
 */
package com.dravanix.jrtrained.model.response;

import java.util.List;

public class ListResponse<T> {
    private String code;
    private String msg;
    private List<T> items;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getItems() {
        return items;
    }
}
