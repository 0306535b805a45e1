// Stand-in for RongCloud IMKit's CardOnclickEvent (not served): the name card of a chat was tapped.
package io.rong.imkit.event;

public class CardOnclickEvent {
    private final String userId;

    public CardOnclickEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
