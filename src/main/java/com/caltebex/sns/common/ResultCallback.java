package com.caltebex.sns.common;

/**
 * Result of an asynchronous step: a value, or a failure code.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(int errorCode);
}
