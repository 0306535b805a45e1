// Stand-in for RongCloud's call client (not served; a call's media comes from a device): a one-to-one
// call whose invite, accept and hang-up travel through the IM relay, so both sides' screens go through
// outgoing, connected, remote-joined and disconnected. No audio or video is carried.
package io.rong.calllib;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;

import io.rong.callkit.RongCallModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IRongCallListener listener;
    private RongCallSession session;
    private boolean ended = true;
    private boolean speakerphone;
    private boolean localAudio = true;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public static void setVoIPCallListener(IRongCallListener l) {
        INSTANCE.listener = l;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    public boolean canCallContinued(String callId) {
        return session != null && session.getCallId().equals(callId) && !ended;
    }

    /**
     * userIds, observers and extra are ignored here: only targetId is invited, one to one, whereas
     * the real client calls the users listed in userIds.
     */
    public void startCall(Conversation.ConversationType type, String targetId, List<String> userIds, List<String> observers,
                          RongCallCommon.CallMediaType mediaType, String extra) {
        session = new RongCallSession(UUID.randomUUID().toString(), RongIMClient.getInstance().getCurrentUserId(), targetId, mediaType);
        ended = false;
        signal("invite");
        main.post(() -> {
            if (listener != null) listener.onCallOutgoing(session, videoOf(session.getCallerUserId()));
        });
    }

    public void acceptCall(String callId) {
        if (!canCallContinued(callId)) return;
        signal("accept");
        connected();
    }

    public void hangUpCall(String callId) {
        if (!canCallContinued(callId)) return;
        signal("hangup");
        end(RongCallCommon.CallDisconnectedReason.HANGUP);
    }

    /**
     * Only the flag is kept and no sound is rerouted, unlike the real client, which switches the
     * call's audio to the loudspeaker.
     */
    public void setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    /**
     * Only the flag is kept and nothing is muted, unlike the real client, which stops sending the
     * microphone's audio when this is false.
     */
    public void setEnableLocalAudio(boolean enabled) {
        localAudio = enabled;
    }

    public boolean isLocalAudioEnabled() {
        return localAudio;
    }

    /** A signal of the other side, from the relay. */
    public void onSignal(Message message) {
        CallSignalMessage signal = (CallSignalMessage) message.getContent();
        if ("invite".equals(signal.kind)) {
            if (!ended) return;
            session = new RongCallSession(signal.callId, message.getSenderUserId(), message.getSenderUserId(), RongCallCommon.CallMediaType.valueOf(signal.mediaType));
            ended = false;
            RongCallModule.onReceivedCall(session);
        } else if (session != null && session.getCallId().equals(signal.callId) && !ended) {
            if ("accept".equals(signal.kind)) {
                connected();
            } else if ("hangup".equals(signal.kind)) {
                end(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP);
            }
        }
    }

    private void signal(String kind) {
        RongIMClient.getInstance().sendMessage(Message.obtain(session.getTargetId(), Conversation.ConversationType.PRIVATE,
                new CallSignalMessage(kind, session.getCallId(), session.getMediaType().getValue())), null, null, null);
    }

    private void connected() {
        session.setSessionId(session.getCallId());
        session.setActiveTime(System.currentTimeMillis());
        main.post(() -> {
            if (listener == null) return;
            listener.onCallConnected(session, videoOf(RongIMClient.getInstance().getCurrentUserId()));
            listener.onRemoteUserJoined(session.getTargetId(), session.getMediaType(), 1, videoOf(session.getTargetId()));
        });
    }

    /** The user's video view in a video call (null in a voice call). */
    private android.view.SurfaceView videoOf(String userId) {
        for (CallUserProfile profile : session.getParticipantProfileList()) {
            if (profile.getUserId().equals(userId)) return profile.getVideoView();
        }
        return null;
    }

    private void end(RongCallCommon.CallDisconnectedReason reason) {
        ended = true;
        RongCallSession ending = session;
        main.post(() -> {
            if (listener != null) listener.onCallDisconnected(ending, reason);
        });
    }
}
