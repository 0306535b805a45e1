package com.caltebex.sns.event;

/**
 * 右侧入口广告
 */
public class AdvIndexRightEvent extends AdvertCommonEvent {
}
