/*
 * Public-field data holder: icon URL, title, action, param, close-button flag and expiry.
 */
package com.caltebex.sns.event;

public class AdvFloatActivityTopEvent {
    public String iconUrl;//图标片
    public String content;//标题
    public String action;
    public String param;
    public boolean showClose;//是否展示关闭按钮
    public long expTime;
}
