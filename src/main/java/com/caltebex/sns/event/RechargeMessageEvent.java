package com.caltebex.sns.event;

/**
 * Recharge prompt in a chat.
 */
public class RechargeMessageEvent {
}
