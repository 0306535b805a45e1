package com.caltebex.sns.event;

public class RedDialogEvent {
}
