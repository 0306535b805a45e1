package com.caltebex.sns.event;

/**
 * 礼物栏的广告
 */
public class AdvGiftEvent extends AdvertCommonEvent {
}
