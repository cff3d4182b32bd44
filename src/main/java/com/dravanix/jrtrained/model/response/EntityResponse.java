/*
 * Wraps one response: a code string, a msg string and one object of type T.
 */
package com.dravanix.jrtrained.model.response;

public class EntityResponse<T> {
    private String code;
    private String msg;
    private T object;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getObject() {
        return object;
    }
}
