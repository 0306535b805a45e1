/*
 * Public-field data holder: icon URL, title, action, param and expiry time.
 */
package com.caltebex.sns.event;

/**
 * 头条广告
 */
public class AdvToutiaoMessageEvent {
    public String iconUrl;//图标片
    public String content;//标题
    public String action;
    public String param;
    public long expTime;
}
