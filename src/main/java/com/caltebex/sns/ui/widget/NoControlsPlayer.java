package com.caltebex.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.rong.sight.player.EasyVideoPlayer;

/**
 * A video player without its controls (the login screen's background video); it shows no cover
 * picture of its own.
 */
public class NoControlsPlayer extends EasyVideoPlayer {

    public NoControlsPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFromSightListImageInVisible() {
        setBackground(null);
    }
}
