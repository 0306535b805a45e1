/*
 * Holds one shared instance whose init turns on both pull-to-refresh and load-more for a
 * SmartRefreshLayout, plus StateText, a text-only component usable as header or footer. StateText
 * picks its line in onStateChanged, and the layout's setNoMoreData call sets the flag that decides
 * it.
 */
package com.caltebex.sns.ui.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 刷新样式: the one pull-to-refresh and load-more look of every list.
 */
public class InitRefreshUtil {
    private static final InitRefreshUtil INSTANCE = new InitRefreshUtil();

    public static InitRefreshUtil getInstance() {
        return INSTANCE;
    }

    public void init(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    /** A line of text that says what the list is doing. */
    public static class StateText extends SimpleComponent implements RefreshHeader, RefreshFooter {
        private final TextView text;
        /**
         * Set by setNoMoreData and kept until a later call clears it; while set, every state but
         * refreshing and loading shows the no-more text.
         */
        private boolean noMore;

        public StateText(Context context) {
            super(context, null, 0);
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 30, 0, 30);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
            if (newState == RefreshState.Refreshing || newState == RefreshState.Loading) {
                text.setText("加载中...");
            } else if (noMore) {
                text.setText("没有更多了");
            } else {
                // isFooter tells the footer states from the header ones, so one class gives the
                // right hint at either end.
                text.setText(newState.isFooter ? "上拉加载更多" : "下拉刷新");
            }
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            noMore = noMoreData;
            // Returning true tells the layout this component shows the no-more state itself.
            return true;
        }
    }
}
