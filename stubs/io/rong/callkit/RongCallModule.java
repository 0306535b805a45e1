// Stand-in for RongCloud CallKit's module (not served): holds the app's incoming-call listener.
package io.rong.callkit;

public class RongCallModule {
    private static SNSVoIPReceiverListener listener;

    public static void setSNSVoIPReceiverListener(SNSVoIPReceiverListener l) {
        listener = l;
    }

    public static SNSVoIPReceiverListener getSNSVoIPReceiverListener() {
        return listener;
    }
}
