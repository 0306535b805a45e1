/*
 * Shows the inviter's nickname and message. Accepting closes the dialog and opens a private RongIM
 * conversation with the inviter's userId, titled with their nickname.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.caltebex.sns.event.SuiLiaoInviEvent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 随聊邀请: a user invites to chat; accepting opens the chat with them.
 */
public class SuiLiaoDialog extends CommonDialog {

    public SuiLiaoDialog(Context context, SuiLiaoInviEvent event) {
        super(context, event.getNickName(), event.getContent());
        setShowCancel(true);
        setBtnOKText("去聊天");
        setOnClickOk(v -> {
            dismiss();
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, event.getUserId(), event.getNickName());
        });
    }
}
