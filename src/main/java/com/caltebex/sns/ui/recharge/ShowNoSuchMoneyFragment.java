/*
 * Not a Fragment: BottomDialog builds a new myDialog-styled dialog on each call, pins it to the
 * bottom of the window and shows it. Its recharge button closes it and opens RechargeNewActivity;
 * its cancel button only closes it.
 */
package com.caltebex.sns.ui.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.caltebex.sns.R;

/**
 * 余额不足: a sheet at the bottom of the screen that leads to the recharge screen.
 */
public class ShowNoSuchMoneyFragment {

    public void BottomDialog(Context context, Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_no_such_money);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        View recharge = dialog.findViewById(R.id.tv_no_money_recharge);
        recharge.setOnClickListener(v -> {
            // The dialog is dismissed before the recharge screen starts, so it is not left behind
            // under that screen.
            dialog.dismiss();
            context.startActivity(new Intent(context, RechargeNewActivity.class));
        });
        dialog.findViewById(R.id.tv_no_money_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
