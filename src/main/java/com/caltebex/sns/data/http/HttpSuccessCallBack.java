package com.caltebex.sns.data.http;

/**
 * Answer of a backend call where only success is handled by the caller.
 */
public interface HttpSuccessCallBack<M> {
    void onSuccess(M data);
}
