// Stand-in for ByteDance AppLog's click tracker (analytics, not served): records nothing.
package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class Tracker {
    public static void onClick(View view) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
