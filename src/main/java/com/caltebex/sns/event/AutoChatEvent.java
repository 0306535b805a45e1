package com.caltebex.sns.event;

/**
 * 爱情丘比特: how many greetings the auto-greeting sent, and whether it stopped.
 */
public class AutoChatEvent {
    private int number;
    private boolean stop;

    public AutoChatEvent(int number, boolean stop) {
        this.number = number;
        this.stop = stop;
    }

    public int getNumber() {
        return number;
    }

    public boolean isStop() {
        return stop;
    }
}
