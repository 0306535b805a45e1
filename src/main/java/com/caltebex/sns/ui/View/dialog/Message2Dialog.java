package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.caltebex.sns.event.Dialog2Event;
import com.caltebex.sns.ui.utils.PageOpenUtil;

/**
 * 服务器消息弹窗2: a notice from the server, JSON with "title", "content" and optionally a page
 * ("url") that its button opens.
 */
public class Message2Dialog extends CommonDialog {

    public Message2Dialog(Context context, Dialog2Event event) {
        super(context, Message1Dialog.field(event.getData(), "title"), Message1Dialog.field(event.getData(), "content"));
        String url = Message1Dialog.field(event.getData(), "url");
        setOnClickOk(v -> {
            dismiss();
            if (!url.isEmpty()) {
                PageOpenUtil.open(url, getTitle());
            }
        });
    }
}
