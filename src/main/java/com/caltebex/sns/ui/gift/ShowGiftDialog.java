/*
 * Bottom-sheet dialog that shows the user's diamond balance and the gift list, where a tap gives
 * one gift to targetId. Giving takes two steps. First the server call giveGift charges for the
 * gift. Then its answer is wrapped in a GiftMessage and sent through RongIM to the same target in
 * the given conversation type. The dialog closes only after the message is sent. Server errors go
 * through onPayError, which a subclass shares. show() fills in the owner activity that the
 * recharge sheet needs. loadGifts and addGift are the hooks a subclass uses to list other gifts.
 */
package com.caltebex.sns.ui.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.GifBean;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.recharge.ShowNoSuchMoneyFragment;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 送礼物: the gift list with the sender's diamonds; a tap gives the gift (paid on the server) and
 * sends it as a gift message to the other user. Too few diamonds (7005) opens the recharge sheet.
 */
public class ShowGiftDialog extends Dialog {
    protected final String targetId;
    protected final Conversation.ConversationType conversationType;
    protected LinearLayout llGifts;

    public ShowGiftDialog(Context context, String targetId, Conversation.ConversationType conversationType) {
        super(context);
        this.targetId = targetId;
        this.conversationType = conversationType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_gift);
        // Set after setContentView so the window spans the screen width and sits at the bottom
        // like a sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        llGifts = findViewById(R.id.ll_gifts);
        TextView tvBalance = findViewById(R.id.tv_balance);
        // The balance and the gift list are fetched by separate requests, so either may arrive
        // first.
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis()),
                (HttpSuccessCallBack<UserBalance>) balance -> tvBalance.setText("钻石：" + balance.getDiamonds()));
        loadGifts();
    }

    protected void loadGifts() {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getSystemService().giftList(System.currentTimeMillis()),
                (HttpSuccessCallBack<List<Gift>>) gifts -> {
                    for (Gift gift : gifts) {
                        // Each row's click listener captures its own Gift, so a tap gives the gift
                        // of the row that was tapped.
                        addGift(gift.getImgUrl(), gift.getName(), gift.getPrice()).setOnClickListener(v -> give(gift));
                    }
                });
    }

    /** A row of the list: the gift's picture, name and price in diamonds. */
    protected View addGift(String imgUrl, String name, int price) {
        // Inflated with llGifts as the parent but not attached, so the layout params come from the
        // list; the row is added by hand below.
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_gift, llGifts, false);
        GlideUtils.loadDefault(getContext(), imgUrl, row.findViewById(R.id.iv_gift));
        ((TextView) row.findViewById(R.id.tv_gift_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_gift_price)).setText(price + "钻石");
        llGifts.addView(row);
        return row;
    }

    private void give(Gift gift) {
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getIMService().giveGift(targetId, gift.getId()), new HttpCallBack<GifBean>() {
            @Override
            public void onSuccess(GifBean bean) {
                // The quantity is fixed at 1 and the kind at "ordinary"; the message also carries
                // the server's log id for this gift.
                GiftMessage giftMessage = GiftMessage.obtain(bean.getGiftId(), bean.getGiftName(), bean.getGiftUrl(), bean.getGiftSvgUrl(), 1, bean.getGiftPrice(), bean.getLogId(), "ordinary");
                Message message = Message.obtain(targetId, conversationType, giftMessage);
                // The server has already charged for the gift at this point, so a send error only
                // shows a retry toast and leaves the dialog open.
                RongIM.getInstance().sendMessage(message, "收到礼物", "[礼物]" + bean.getGiftName(), new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUtils.showShort("赠送礼物成功！");
                        dismiss();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort("赠送礼物失败，请重试");
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                onPayError(code, message);
            }
        });
    }

    /** The server's answer to a payment; too few diamonds (7005) opens the recharge sheet. */
    protected void onPayError(int code, String message) {
        ToastUtils.showLong(message);
        // The recharge sheet is opened with the owner activity, so without one only the toast
        // appears; any other error code also just shows the toast.
        if (code == 7005 && getOwnerActivity() != null) {
            dismiss();
            new ShowNoSuchMoneyFragment().BottomDialog(getContext(), getOwnerActivity());
        }
    }

    @Override
    public void show() {
        // a dialog's context wraps the activity it was made with
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        // Walks down the ContextWrapper chain until it reaches an Activity or a context that is
        // not a wrapper; for example, a themed wrapper around an activity yields that activity. An
        // owner that was set earlier is kept.
        if (getOwnerActivity() == null && context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        super.show();
    }
}
