// Stand-in for RongCloud CallKit (not served): why the call screen is opened.
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL, ACTION_INCOMING_CALL, ACTION_ADD_MEMBER, ACTION_RESUME_CALL;

    public String getName() {
        return name();
    }
}
