/*
 * Shows how many users the server recommends along with its greeting text. On OK, it sends that
 * text as a private RongIM text message to each user in the list.
 */
package com.caltebex.sns.ui.home;

import android.content.Context;

import com.caltebex.sns.data.http.model.CMDUserChatUpMessageEvent;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.View.dialog.CommonDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 一键搭讪: the server recommends users; one tap sends each of them the greeting.
 */
public class NewRecommendAnchorDialog extends CommonDialog {

    public NewRecommendAnchorDialog(Context context, CMDUserChatUpMessageEvent event) {
        super(context, "为你推荐" + event.getUserList().size() + "位有缘人", event.getTxt());
        setShowCancel(true);
        setBtnOKText("一键搭讪");
        setOnClickOk(v -> {
            for (UserInfo user : event.getUserList()) {
                // Sent with no push text and no callback, so the success toast appears before any
                // send result and a failed send is not reported.
                RongIM.getInstance().sendMessage(Message.obtain(user.getUserId(), Conversation.ConversationType.PRIVATE,
                        TextMessage.obtain(event.getTxt())), null, null, null);
            }
            ToastUtils.showShort("搭讪成功");
            dismiss();
        });
    }
}
