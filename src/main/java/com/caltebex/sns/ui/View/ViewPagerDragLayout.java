/*
 * Watches every touch that passes through this layout and toggles a ViewPager2's user swiping. A
 * mostly horizontal drag allows paging, a mostly vertical drag blocks it so inner vertical
 * scrolling wins, and lifting the finger allows it again. setViewPager must be called before any
 * move or up event, or the pager call throws NullPointerException.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import me.goldze.mvvmhabit.utils.KLog;

public class ViewPagerDragLayout extends FrameLayout {

    private String TAG = "SNS--MyDragLayout";
    /**
     * Coordinates are relative to this view, truncated to whole pixels.
     */
    private int startX;
    private int startY;
    private int disX;
    private int disY;
    private ViewPager2 viewPager2;

    public ViewPagerDragLayout(Context context) {
        super(context);
    }

    public ViewPagerDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager2 viewPager2){
        this.viewPager2 = viewPager2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // getAction() is compared unmasked, so secondary-pointer down and up events match no case
        // and are only passed on.
        switch (action){
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Distances are measured from the down point. Down at (100,200) and move to
                // (130,210) gives 30 > 10, so paging stays on. A move to (105,260) gives 5 < 50,
                // so paging is off, and equal distances also turn it off.
                disX = Math.abs(moveX - startX);
                disY = Math.abs(moveY - startY);
                KLog.i(TAG,"滑动X:" + disX + ",Y:" + disY);
                if (disX > disY){
                    KLog.i(TAG,"横向滑动");
                    viewPager2.setUserInputEnabled(true);//viewPager2允许滚动
                }else {
                    KLog.i(TAG,"竖向滑动");
                    viewPager2.setUserInputEnabled(false);//viewPager2不允许滚动
                }
                break;
            case MotionEvent.ACTION_UP:
                KLog.i(TAG,"松开滑动");
                viewPager2.setUserInputEnabled(true);//viewPager2允许滚动
                break;
                // A cancel leaves the last setting in place, so paging stays blocked after a
                // cancelled vertical drag until the next horizontal move or up.
                case MotionEvent.ACTION_CANCEL:
                KLog.i(TAG,"取消滑动");
                break;
        }

        // The event is always passed on, so children still receive it. This layout only flips the
        // pager's flag.
        return super.dispatchTouchEvent(ev);
    }
}
