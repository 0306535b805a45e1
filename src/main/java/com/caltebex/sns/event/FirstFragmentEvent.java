package com.caltebex.sns.event;

/**
 * Switches the main screen to its first tab.
 */
public class FirstFragmentEvent {
}
