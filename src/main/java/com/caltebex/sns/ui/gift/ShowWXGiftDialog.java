/*
 * Reuses the gift sheet to pay for asking toUid for a WeChat id. loadGifts lists the 2.0 service's
 * gifts, and a tap calls askForCode with the chosen gift and the user. On success, the order id
 * and the gift's picture, name and price go to the OnCommitResult set by the caller. The dialog
 * itself stays open and sends no message. Payment errors go through the parent's onPayError.
 */
package com.caltebex.sns.ui.gift;

import android.content.Context;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AskForWXResultBean;
import com.caltebex.sns.data.http.model.WXGifBean;

import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * 索要微信: the gifts one of which pays for asking a user for their WeChat id; the chosen one buys
 * the order on the server, and its result goes to the caller, who sends the request message.
 */
public class ShowWXGiftDialog extends ShowGiftDialog {
    private final int toUid;
    private OnCommitResult commitResult;

    public ShowWXGiftDialog(Context context, int toUid, Conversation.ConversationType conversationType) {
        // The parent's targetId is null here; only the parent's give() reads it, and this class's
        // rows call ask() instead.
        super(context, null, conversationType);
        this.toUid = toUid;
    }

    public void setCommitResult(OnCommitResult commitResult) {
        this.commitResult = commitResult;
    }

    @Override
    protected void loadGifts() {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getWeiXin2_0Service().getGiftList(System.currentTimeMillis()),
                (HttpSuccessCallBack<List<WXGifBean>>) gifts -> {
                    for (WXGifBean gift : gifts) {
                        addGift(gift.getImgUrl(), gift.getName(), gift.getPrice()).setOnClickListener(v -> ask(gift));
                    }
                });
    }

    private void ask(WXGifBean gift) {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getWeiXinService().askForCode(gift.getId(), toUid), new HttpCallBack<AskForWXResultBean>() {
            @Override
            public void onSuccess(AskForWXResultBean result) {
                // If no listener has been set, the result of the paid order is dropped.
                if (commitResult != null) {
                    commitResult.onResult(result.getOrderId(), gift.getImgUrl(), gift.getName(), gift.getPrice());
                }
            }

            @Override
            public void onError(int code, String message) {
                onPayError(code, message);
            }
        });
    }

    public interface OnCommitResult {
        void onResult(String orderId, String messageIcon, String messageTitle, int messageDsc);
    }
}
