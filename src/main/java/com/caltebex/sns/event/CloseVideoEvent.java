package com.caltebex.sns.event;

/**
 * The other side turned its camera off.
 */
public class CloseVideoEvent {
}
