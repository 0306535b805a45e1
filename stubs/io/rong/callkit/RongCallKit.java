// Stand-in for RongCloud CallKit (not served): opens the app's call screen, as the kit does, with the
// intent action "io.rong.intent.action.voip.SINGLEAUDIO" or "...SINGLEVIDEO" and the extras
// conversationType, targetId, mediaType and callAction.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;

public class RongCallKit {
    public enum CallMediaType { CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        String action = mediaType == CallMediaType.CALL_MEDIA_TYPE_AUDIO ? RongCallModule.ACTION_AUDIO : RongCallModule.ACTION_VIDEO;
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("conversationType", "private");
        intent.putExtra("targetId", targetId);
        intent.putExtra("mediaType", mediaType == CallMediaType.CALL_MEDIA_TYPE_AUDIO ? "audio" : "video");
        intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The kit's call screen restores nothing here: no call floats over the app. */
    public static void onViewCreated() {
    }
}
