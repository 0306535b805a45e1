// Stand-in for xj MarqueeView (not served): a ViewFlipper that shows one item of its adapter at a
// time and flips to the next every interval.
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.xj.marqueeview.base.MultiItemTypeAdapter;

public class MarqueeView extends ViewFlipper {
    private boolean started;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(MultiItemTypeAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    public void setInterval(int ms) {
        setFlipInterval(ms);
    }

    public void startFlip() {
        started = true;
        startFlipping();
    }

    public void stopFilp() {
        started = false;
        stopFlipping();
    }

    public boolean isStart() {
        return started;
    }
}
