package com.caltebex.sns.event;

/**
 * Recharge prompt for an incoming call.
 */
public class RechargeCallInEvent {
}
