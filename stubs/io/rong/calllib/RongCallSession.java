// Stand-in for RongCloud's call library (not served): one call between two users.
package io.rong.calllib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class RongCallSession implements android.os.Parcelable {
    private final String callId;
    private final String targetId;
    private final String callerUserId;
    private final RongCallCommon.CallMediaType mediaType;
    private final List<CallUserProfile> participantProfileList = new ArrayList<>();
    private String sessionId;
    private final long startTime;
    private long activeTime;

    public RongCallSession(String callId, String callerUserId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callId = callId;
        this.callerUserId = callerUserId;
        this.targetId = targetId;
        this.mediaType = mediaType;
        this.startTime = System.currentTimeMillis();
        participantProfileList.add(new CallUserProfile(callerUserId, mediaType));
        // the callee: this user when the call comes in (its target is then the caller)
        participantProfileList.add(new CallUserProfile(callerUserId.equals(targetId)
                ? io.rong.imlib.RongIMClient.getInstance().getCurrentUserId() : targetId, mediaType));
    }

    public String getCallId() { return callId; }
    public String getTargetId() { return targetId; }
    public String getCallerUserId() { return callerUserId; }
    public String getInviterUserId() { return callerUserId; }
    public RongCallCommon.CallMediaType getMediaType() { return mediaType; }
    /**
     * Always PRIVATE in this stub; the real session gives its call's own conversation type, which
     * is GROUP for a group call.
     */
    public Conversation.ConversationType getConversationType() { return Conversation.ConversationType.PRIVATE; }
    public List<CallUserProfile> getParticipantProfileList() { return participantProfileList; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public long getStartTime() { return startTime; }
    public long getActiveTime() { return activeTime; }
    public void setActiveTime(long activeTime) { this.activeTime = activeTime; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(callerUserId);
        dest.writeString(targetId);
        dest.writeInt(mediaType.getValue());
        dest.writeString(sessionId);
        dest.writeLong(activeTime);
    }

    public static final Creator<RongCallSession> CREATOR = new Creator<RongCallSession>() {
        @Override
        public RongCallSession createFromParcel(android.os.Parcel in) {
            RongCallSession s = new RongCallSession(in.readString(), in.readString(), in.readString(), RongCallCommon.CallMediaType.valueOf(in.readInt()));
            s.sessionId = in.readString();
            s.activeTime = in.readLong();
            return s;
        }

        @Override
        public RongCallSession[] newArray(int size) { return new RongCallSession[size]; }
    };
}
