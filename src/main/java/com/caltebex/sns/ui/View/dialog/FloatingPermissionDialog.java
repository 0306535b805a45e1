package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

/**
 * 悬浮窗权限: asks the user to let the app draw over other apps; the listener opens the setting.
 */
public class FloatingPermissionDialog extends CommonDialog {

    public FloatingPermissionDialog(Context context, CommitOnListener listener) {
        super(context, "开启悬浮窗权限", "开启悬浮窗权限后，才能在通话时最小化窗口");
        setShowCancel(true);
        setBtnOKText("去开启");
        setOnClickOk(v -> listener.onClick());
    }

    public interface CommitOnListener {
        void onClick();
    }
}
