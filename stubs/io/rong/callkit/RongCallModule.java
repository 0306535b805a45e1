// Stand-in for RongCloud CallKit's module (not served): holds the app's incoming-call listener, and on
// an incoming call opens the app's call screen with the session and tells the listener.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;

public class RongCallModule {
    public static final String ACTION_AUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    public static final String ACTION_VIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";
    private static SNSVoIPReceiverListener listener;

    public static void setSNSVoIPReceiverListener(SNSVoIPReceiverListener l) {
        listener = l;
    }

    public static SNSVoIPReceiverListener getSNSVoIPReceiverListener() {
        return listener;
    }

    public static void onReceivedCall(RongCallSession session) {
        Context context = RongIM.getAppContext();
        Intent intent = new Intent(session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? ACTION_AUDIO : ACTION_VIDEO);
        intent.setPackage(context.getPackageName());
        intent.putExtra("callSession", session);
        intent.putExtra("callAction", RongCallAction.ACTION_INCOMING_CALL.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (listener != null) listener.onReceivedCall(session);
    }
}
