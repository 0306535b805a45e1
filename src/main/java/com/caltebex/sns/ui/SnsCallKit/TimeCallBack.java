package com.caltebex.sns.ui.SnsCallKit;

/**
 * Told each second of a call's time, in seconds.
 */
public interface TimeCallBack {
    void callback(long timer);
}
