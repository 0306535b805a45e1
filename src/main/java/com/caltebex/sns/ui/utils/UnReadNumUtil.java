package com.caltebex.sns.ui.utils;

import android.view.View;
import android.widget.TextView;

public class UnReadNumUtil {


    /**
     * 设置未读数量显示
     */
    public static void setUnreadNum(TextView tvUnreadNum, int unreadNum) {
        tvUnreadNum.setText(unreadNum + "");
        tvUnreadNum.setVisibility(View.VISIBLE);
        if (unreadNum > 0) {

            if (unreadNum > 99) {
                tvUnreadNum.setText("99+");
            }
        } else {
            tvUnreadNum.setVisibility(View.GONE);
        }
    }



}
