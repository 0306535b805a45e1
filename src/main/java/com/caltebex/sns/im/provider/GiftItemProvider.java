/*
 * Renders gift messages from a JSON payload with the keys giftName, price and imgUrl. newView
 * inflates the gift layout and stores a ViewHolder in the view's tag. bindView reads that holder
 * back, fills in the text, price and picture, and picks the right or left gift bubble by message
 * direction. bindView also records that direction in isSend, which getContentSummary reads to word
 * the conversation-list summary, because that method is given no message.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物消息: a gift sent or received, with its picture and price (the content is the gift's JSON).
 */
public abstract class GiftItemProvider<T extends MessageContent> extends IContainerItemProvider.MessageProvider<T> {
    private String TAG = "GiftItemProvider";
    /**
     * Holds the direction of the most recently bound message and is false until the first
     * bindView, so summaries read 收到礼物 until then.
     */
    private boolean isSend;
    @Override
    public void bindView(View v, int position, T content, UIMessage message) {

        // Only newView sets the tag holder, so every view bound here must come from newView.
        ViewHolder holder = (ViewHolder) v.getTag();
        String data = content.toString();
        KLog.i(TAG, content.toString());
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                v.setBackgroundResource(R.drawable.ic_bubble_right_gift);
                holder.contentTv.setText("送出礼物" + jsonObject.getString("giftName"));
                isSend=true;
            }else {
                v.setBackgroundResource(R.drawable.ic_bubble_left_gift);
                holder.contentTv.setText("收到礼物" + jsonObject.getString("giftName"));
                isSend=false;
            }

            // Example: {"giftName":"Rose","price":"10","imgUrl":...} in a sent message gives
            // 送出礼物Rose and 价值10钻石.
            holder.priceTv.setText("价值" + jsonObject.getString("price") + "钻石");
            GlideUtils.load(v.getContext(), jsonObject.getString("imgUrl"), holder.mImageView);
        } catch (JSONException e) {

            // Non-JSON payloads and any missing key end up here; whatever was set before the
            // failing key, such as the bubble background, stays, and only the main text is
            // replaced.
            holder.contentTv.setText("消息无法显示");
        }
    }

    @Override
    public Spannable getContentSummary(T data)
    {
        try {
            String content = data.toString();
            JSONObject jsonObject = new JSONObject(content);
            if(isSend){
                return new SpannableString("送出礼物"+jsonObject.getString("giftName"));
            }else {
                return new SpannableString("收到礼物"+jsonObject.getString("giftName"));
            }

        } catch (JSONException e) {
            // An unparseable payload gets the sending wording without a gift name, whatever the
            // direction.
            return new SpannableString("送出礼物");
        }
    }

    @Override
    public void onItemClick(View view, int position, T content, UIMessage message) {
        return;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        View view = LayoutInflater.from(context).inflate(R.layout.message_item_gift_tmqq_message, group, false);

        ViewHolder holder = new ViewHolder();
        holder.contentTv = view.findViewById(R.id.tv_gift_message);
        holder.mImageView = view.findViewById(R.id.iv_gift_image);
        holder.priceTv = view.findViewById(R.id.tv_gift_price);

        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        TextView contentTv;
        TextView priceTv;
        ImageView mImageView;
    }
}
