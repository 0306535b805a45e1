// Stand-in for chaychan's NumberRunningTextView (not served): shows the number it is given (the
// counting-up animation is left out).
package com.chaychan.viewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberRunningTextView extends TextView {
    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String number) {
        setText(number);
    }
}
