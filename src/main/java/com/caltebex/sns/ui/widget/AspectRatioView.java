package com.caltebex.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps a 9:16 (portrait video) shape: its height follows its width.
 */
public class AspectRatioView extends FrameLayout {
    private static final float RATIO = 16f / 9f;

    public AspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * RATIO), MeasureSpec.EXACTLY));
    }
}
