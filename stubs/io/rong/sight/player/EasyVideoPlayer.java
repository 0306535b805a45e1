// Stand-in for RongCloud's sight video player (not served; video playback is a renderer): keeps its
// source and reports preparing and prepared to its callback; no frames are drawn.
package io.rong.sight.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyVideoPlayer extends FrameLayout {
    private EasyVideoCallback callback;
    private Uri source;
    private boolean loop;
    private boolean hideControlsOnPlay;

    public EasyVideoPlayer(Context context) {
        super(context);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        this.source = source;
        if (callback != null) {
            callback.onPreparing(this);
            callback.onPrepared(this);
        }
    }

    public Uri getSource() { return source; }
    public void setLoop(boolean loop) { this.loop = loop; }
    public void setHideControlsOnPlay(boolean hide) { this.hideControlsOnPlay = hide; }
    public void hideControls() { }
    public void start() { if (callback != null) callback.onStarted(this); }
    public void pause() { if (callback != null) callback.onPaused(this); }
    public void release() { callback = null; }
}
