/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.caltebex.sns.event;

public class UpdateUserInfoEvent {
}
