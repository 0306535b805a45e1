// Stand-in for the SVGA player (not served; a renderer): an ImageView that shows what it is given and
// ends each "animation" at once, telling its callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity entity) {
        setImageDrawable(new SVGADrawable(entity));
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    public void startAnimation() {
        post(() -> {
            if (callback != null) callback.onFinished();
        });
    }

    /** Every animation ends at once, whatever its loops. */
    public void setLoops(int loops) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }
}
