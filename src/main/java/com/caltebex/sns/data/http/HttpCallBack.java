package com.caltebex.sns.data.http;

/**
 * Answer of a backend call: its data on success, or the server's code and message.
 */
public interface HttpCallBack<M> {
    void onSuccess(M data);

    void onError(int code, String msg);
}
