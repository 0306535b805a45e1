/*
 * A RecyclerView whose measured height copies its parent's measured height and whose width comes
 * from the measure spec. This lets it fill the page it sits in instead of sizing to its content.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.utils.KLog;

public class RecyclerViewAtViewPager extends RecyclerView {

    private String TAG = "SNS--RecyclerViewAtViewPager";
    public RecyclerViewAtViewPager(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 为 RecyclerView 动态设置宽高
        ViewGroup parentView = (ViewGroup) getParent();
        if (parentView != null){
            // This is the parent's height from its most recent measure, which can still be 0 while
            // the parent is measuring its children for the first time.
            int height = parentView.getMeasuredHeight();
            // The logged value is this view's own current laid-out height.
            KLog.i(TAG,"mParentHeight:" + getHeight());
            // For EXACTLY or AT_MOST specs this is the spec size. For UNSPECIFIED it is the
            // suggested minimum width.
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
            KLog.i(TAG,"mParentWidth:" + width);
            setMeasuredDimension(width,height); // 将自身的高度与父控件保持一致
        }
    }
}
