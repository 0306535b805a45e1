/*
 * Maps a notice's action name to what happens next: most actions build an intent for a screen that
 * is started at the end, while chat, customer service, the guard invite and unknown actions act at
 * once and return.
 */
package com.caltebex.sns.utils;

import android.content.Context;
import android.content.Intent;

import com.caltebex.sns.ui.GameActivity.tmqq.ActivityLotteryDialog;
import com.caltebex.sns.ui.init.InitCertificationActivity;
import com.caltebex.sns.ui.me.ShouHu.MyShouHuListActivity;
import com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 消息按钮动作: what the action button of a notice message does. param is "uid,userId" of the user
 * the notice is about.
 */
public class MessageActionUtil {

    public static void MessageActionUtil(Context context, String action, String param) {
        // A null param gives no ids, and a param without a comma leaves userId empty; "12,abc"
        // gives uid "12" and userId "abc".
        String[] ids = param == null ? new String[0] : param.split(",");
        String uid = ids.length > 0 ? ids[0] : "";
        String userId = ids.length > 1 ? ids[1] : "";
        Intent intent = null;
        // A null action falls to the default case and shows the upgrade toast.
        switch (action == null ? "" : action) {
            case "recharge":
                intent = new Intent(context, RechargeNewActivity.class);
                break;
            case "certification":
                intent = new Intent(context, InitCertificationActivity.class);
                break;
            case "lucky":
                intent = new Intent(context, ActivityLotteryDialog.class);
                // The lucky screen receives the numeric uid as toUid.
                intent.putExtra("toUid", Integer.parseInt(uid));
                break;
            case "chat":
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, userId, "");
                return;
            case "kefu":
                OpenQYServiceUtils.getInstance().OpenQY("客服");
                return;
            case "action_shouhu_invite":
                // an invite to guard its sender: the guard purchase for them
                new ShouHuDialog(context, param).show();
                return;
            case "action_shouhu_thank":
                // a guard has begun: the guard lists
                intent = new Intent(context, MyShouHuListActivity.class);
                break;
            default:
                ToastUtils.showShort("请升级到最新版本");
                return;
        }
        // Needed because context may not be an activity; only the cases that break reach here,
        // each with intent set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
