package com.caltebex.sns.event;

/**
 * A recording was renamed.
 */
public class RecordRenameEvent {
}
