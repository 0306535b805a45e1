// Stand-in for RongCloud's call library (not served): one participant of a call.
package io.rong.calllib;

public class CallUserProfile {
    private final String userId;
    private final RongCallCommon.CallMediaType mediaType;
    private android.view.SurfaceView videoView;

    public CallUserProfile(String userId, RongCallCommon.CallMediaType mediaType) {
        this.userId = userId;
        this.mediaType = mediaType;
    }

    public String getUserId() { return userId; }
    public RongCallCommon.CallMediaType getMediaType() { return mediaType; }
    /** A video call's view of this user: a plain surface (no picture is carried: camera and stream are a device's). */
    public android.view.SurfaceView getVideoView() {
        if (videoView == null && mediaType == RongCallCommon.CallMediaType.VIDEO) {
            videoView = new android.view.SurfaceView(io.rong.imkit.RongIM.getAppContext());
        }
        return videoView;
    }
}
