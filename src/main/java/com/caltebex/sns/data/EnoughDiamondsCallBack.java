package com.caltebex.sns.data;

/**
 * Answer of SnsRepository.isEnoughDiamonds, with the diamonds held.
 */
public interface EnoughDiamondsCallBack {
    void onEnough(int diamonds);

    void onUnEnough(int diamonds);
}
