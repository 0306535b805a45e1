/*
 * Shows the inviter's nickname and message with a cancel option. Accepting closes the dialog and
 * starts a one-to-one RongCallKit call to the inviter.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.caltebex.sns.event.InvitationCallEvent;

import io.rong.callkit.RongCallKit;

/**
 * 通话邀请: a user invites to a voice or video call; accepting calls them.
 */
public class InvitationCallDialog extends CommonDialog {

    public InvitationCallDialog(Context context, InvitationCallEvent event) {
        super(context, event.getNickName(), event.getContent());
        setShowCancel(true);
        setBtnOKText("接受");
        setOnClickOk(v -> {
            dismiss();
            // Media type 2 starts a video call; any other value, for example 1, starts an audio
            // call.
            RongCallKit.startSingleCall(context, event.getUserId(), event.getMediaType() == 2
                    ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO : RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        });
    }
}
