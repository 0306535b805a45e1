package com.caltebex.sns.event;

/**
 * Closes the one-key login screen of the quick-login SDK.
 */
public class QuitActivityEvent {
}
