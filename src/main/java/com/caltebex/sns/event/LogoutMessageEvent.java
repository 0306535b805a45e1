package com.caltebex.sns.event;

/**
 * 退出登录: the session has ended and the app goes back to the login screen.
 */
public class LogoutMessageEvent {
}
