package com.caltebex.sns.event;

/**
 * 通用广告
 */
public class AdvertCommonEvent {
    /**
     * Subclasses such as AdvGiftEvent and AdvIndexRightEvent add no fields.
     */
    public String imgUrl;//图片链接
    public String action;//跳转动作
    public String param;//参数
    public long expTime;//过期时间
}
