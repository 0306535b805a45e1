package com.caltebex.sns.event;

/**
 * Holds one int set at construction.
 */
public class AdvMainFlyingEvent2 {
    public int position;
    public AdvMainFlyingEvent2(int position){
        this.position = position;
    }
}
