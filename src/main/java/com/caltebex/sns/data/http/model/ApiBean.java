package com.caltebex.sns.data.http.model;

/**
 * 接口返回的外层: every answer of the backend is {"code", "message", "data"}.
 * code CODE_SUCCESS means the call worked and data holds its result.
 */
public class ApiBean<T> {
    public static final int CODE_SUCCESS = 0;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
