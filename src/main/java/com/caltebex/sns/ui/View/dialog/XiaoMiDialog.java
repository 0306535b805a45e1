package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import io.rong.imkit.utils.PermissionUtil;

/**
 * 小米后台弹出权限: MIUI needs the "show in background" permission for calls and notices to appear.
 */
public class XiaoMiDialog extends CommonDialog {

    public XiaoMiDialog(Context context) {
        super(context, "权限提示", "为了及时收到来电和消息，请在设置中允许本应用“后台弹出界面”");
        setShowCancel(true);
        setBtnOKText("去设置");
        setOnClickOk(v -> {
            dismiss();
            PermissionUtil.gotoPermission(context);
        });
    }
}
