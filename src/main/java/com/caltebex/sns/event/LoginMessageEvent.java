package com.caltebex.sns.event;

/**
 * 登录成功: a user has signed in.
 */
public class LoginMessageEvent {
}
