package com.caltebex.sns.event;

/**
 * Holds one int set at construction, spelled "positon" as is.
 */
public class AdvMainFlyingEvent2 {
    public int positon;
    public AdvMainFlyingEvent2(int positon){
        this.positon = positon;
    }
}
