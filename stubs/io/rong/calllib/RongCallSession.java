// Stand-in for RongCloud's call library (not served): one call between two users.
package io.rong.calllib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class RongCallSession {
    private final String callId;
    private final String targetId;
    private final String callerUserId;
    private final RongCallCommon.CallMediaType mediaType;
    private final List<CallUserProfile> participantProfileList = new ArrayList<>();
    private String sessionId;
    private long startTime;
    private long activeTime;

    public RongCallSession(String callId, String callerUserId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.callerUserId = callerUserId;
        this.targetId = targetId;
        this.mediaType = mediaType;
        this.startTime = System.currentTimeMillis();
        participantProfileList.add(new CallUserProfile(callerUserId, mediaType));
        participantProfileList.add(new CallUserProfile(targetId, mediaType));
    }

    public String getCallId() { return callId; }
    public String getTargetId() { return targetId; }
    public String getCallerUserId() { return callerUserId; }
    public String getInviterUserId() { return callerUserId; }
    public RongCallCommon.CallMediaType getMediaType() { return mediaType; }
    public Conversation.ConversationType getConversationType() { return Conversation.ConversationType.PRIVATE; }
    public List<CallUserProfile> getParticipantProfileList() { return participantProfileList; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public long getStartTime() { return startTime; }
    public long getActiveTime() { return activeTime; }
    public void setActiveTime(long activeTime) { this.activeTime = activeTime; }
}
