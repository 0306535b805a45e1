package com.caltebex.sns.ui.View.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caltebex.sns.event.AppUpgradeEvent;

/**
 * 版本更新: offers the new version; its button opens where to get it.
 */
public class AppUpgradeDialog extends CommonDialog {

    public AppUpgradeDialog(Context context, AppUpgradeEvent event) {
        super(context, event.getTitle(), event.getContent());
        setShowCancel(true);
        setBtnOKText("立即更新");
        setOnClickOk(v -> {
            dismiss();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.getUrl())));
        });
    }
}
