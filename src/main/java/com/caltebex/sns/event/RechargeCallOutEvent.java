package com.caltebex.sns.event;

/**
 * Recharge from the call screen.
 */
public class RechargeCallOutEvent {
}
