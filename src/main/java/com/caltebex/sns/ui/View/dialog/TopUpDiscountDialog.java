package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.caltebex.sns.ui.utils.PageOpenUtil;

/**
 * 充值优惠: a recharge offer; its button opens the offer's page.
 */
public class TopUpDiscountDialog extends CommonDialog {

    public TopUpDiscountDialog(Context context, String url, String desc) {
        super(context, "充值优惠", desc);
        setShowCancel(true);
        setBtnOKText("去看看");
        setOnClickOk(v -> {
            dismiss();
            PageOpenUtil.open(url, "充值优惠");
        });
    }
}
