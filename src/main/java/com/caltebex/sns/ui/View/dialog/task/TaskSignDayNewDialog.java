/*
 * Prompts for today's sign-in; the OK button calls the sign-in service with the current time, and
 * only a successful answer shows a toast and closes the dialog.
 */
package com.caltebex.sns.ui.View.dialog.task;

import android.content.Context;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.ui.View.dialog.CommonDialog;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 每日签到: signs the user in for today.
 */
public class TaskSignDayNewDialog extends CommonDialog {

    public TaskSignDayNewDialog(Context context) {
        super(context, "每日签到", "今天还没有签到哦");
        setShowCancel(true);
        setBtnOKText("签到");
        // The dialog closes only inside the success callback, so it stays open until the server
        // confirms the sign-in.
        setOnClickOk(v -> SnsRepository.getInstance().execute(
                SnsRepository.getInstance().getUserService().triggerSignIn(System.currentTimeMillis()),
                (HttpSuccessCallBack<TaskMsg>) data -> {
                    ToastUtils.showShort("签到成功");
                    dismiss();
                }));
    }
}
