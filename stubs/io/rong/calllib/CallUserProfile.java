// Stand-in for RongCloud's call library (not served): one participant of a call.
package io.rong.calllib;

public class CallUserProfile {
    private final String userId;
    private final RongCallCommon.CallMediaType mediaType;

    public CallUserProfile(String userId, RongCallCommon.CallMediaType mediaType) {
        this.userId = userId;
        this.mediaType = mediaType;
    }

    public String getUserId() { return userId; }
    public RongCallCommon.CallMediaType getMediaType() { return mediaType; }
    /** No video is carried: there is no view to show. */
    public android.view.SurfaceView getVideoView() { return null; }
}
