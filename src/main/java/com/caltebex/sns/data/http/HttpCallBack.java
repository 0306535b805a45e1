package com.caltebex.sns.data.http;

/**
 * Answer of a backend call: its data on success, or the server's code and message (for an answer
 * other than HTTP 200 its status, for no answer at all -1).
 */
public interface HttpCallBack<M> {
    void onSuccess(M data);

    void onError(int code, String msg);
}
