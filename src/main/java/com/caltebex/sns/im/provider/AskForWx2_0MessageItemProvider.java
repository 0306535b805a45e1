/*
 * Draws AskForWx2_0Message bubbles in the chat list and opens an order screen when one is tapped.
 * newView inflates one layout holding both a left bubble for received messages and a right bubble
 * for sent ones, and stores their views in a ViewHolder as the view's tag. bindView, which relies
 * on that tag, parses the message JSON, shows the bubble matching the message direction, and fills
 * both bubbles through the orderState branch. onItemClick parses the JSON again for orderId and
 * passes it as an int extra to AskForWxStateActivity2_0, while getContentSummary gives a fixed
 * preview text.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.AskForWx2_0Message;
import com.caltebex.sns.ui.askForWx.AskForWxStateActivity2_0;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀约微信提问消息（2.0），按订单状态展示不同的标题和描述
 */
@ProviderTag(messageContent = AskForWx2_0Message.class)
public class AskForWx2_0MessageItemProvider extends IContainerItemProvider.MessageProvider<AskForWx2_0Message> {
    static String TAG = "SNS--AskForWx2_0MessageItemProvider";

    /**
     * Caches both bubbles' views so bindView can fill them without new lookups; both sides are
     * always written, but only one is visible.
     */
    private class ViewHolder {
        LinearLayout ll_item;
        ConstraintLayout clLeftMessage;
        ImageView ivLeftIcon;
        TextView tvLeftTitle;
        TextView tvLeftDsc;
        TextView tvMessageLeftState;

        ConstraintLayout clRightMessage;
        ImageView ivRightIcon;
        TextView tvRightTitle;
        TextView tvRightDsc;
        TextView tvMessageRightState;
    }

    /**
     * Overwritten on every bindView with the direction of the row bound last, so it is shared by
     * all rows of this provider.
     */
    boolean isSend;


    @Override
    public void bindView(View v, int position, AskForWx2_0Message content, UIMessage message) {
        // The cast depends on newView having stored a ViewHolder as this view's tag.
        ViewHolder holder = (ViewHolder) v.getTag();

        String jsonContent = content.getContent();
        JSONObject jsonObj;
        String title = "", dsc = "", icon = "";
        int orderState = 0;//1同意 2拒绝

        // Reads stop at the first missing or wrongly typed key. For example, without orderId,
        // title, icon and dsc stay empty and orderState stays 0, so the row renders the pending
        // case with the description 价值钻石. The orderId value itself is discarded; only its absence
        // matters here.
        try {
            jsonObj = new JSONObject(jsonContent);
            jsonObj.getString("orderId");
            title = jsonObj.getString("messageTitle");
            icon = jsonObj.getString("messageIcon");
            dsc = jsonObj.getString("messageDsc");
            orderState = jsonObj.getInt("orderState");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //收到 送出
        String receive_state = "收到";
        // Sent messages use the right bubble with the prefix 送出, and received ones use the left
        // bubble with 收到.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.clRightMessage.setVisibility(View.VISIBLE);
            holder.clLeftMessage.setVisibility(View.GONE);
            isSend = true;
            receive_state = "送出";
        } else {
            holder.clRightMessage.setVisibility(View.GONE);
            holder.clLeftMessage.setVisibility(View.VISIBLE);
            isSend = false;
            receive_state = "收到";
        }
        String message_state = "未处理";
        // When an expansion map exists, its status entry replaces 未处理, even when that key is
        // absent and get returns null.
        Map<String, String> expansion = message.getMessage().getExpansion();
        if (expansion != null) {
            message_state = expansion.get("status");
        }

        // 标题前缀只在状态0和未知状态时显示
        String titlePrefix = "";
        // Case 0 loads the remote icon and wraps the amount. For example, dsc 520 on a received
        // message gives 价值520钻石, with 收到 before the title.
        switch (orderState) {
            case 0:
                GlideUtils.loadRounded250X(v.getContext(), icon, holder.ivRightIcon);
                GlideUtils.loadRounded250X(v.getContext(), icon, holder.ivLeftIcon);
                holder.tvRightDsc.setVisibility(View.VISIBLE);
                holder.tvLeftDsc.setVisibility(View.VISIBLE);
                dsc = "价值" + dsc + "钻石";
                titlePrefix = receive_state;
                break;
            // Agreed state: a fixed icon replaces the remote one, dsc is shown as sent, and the
            // title has no prefix.
            case 1:
                holder.ivRightIcon.setImageResource(R.mipmap.icon_agree_wx);
                holder.ivLeftIcon.setImageResource(R.mipmap.icon_agree_wx);
                holder.tvRightDsc.setVisibility(View.VISIBLE);
                holder.tvLeftDsc.setVisibility(View.VISIBLE);
                break;
            // Refused state: the description is hidden and cleared, and the title has no prefix.
            case 2:
                holder.ivRightIcon.setImageResource(R.mipmap.icon_refuse_wx);
                holder.ivLeftIcon.setImageResource(R.mipmap.icon_refuse_wx);
                holder.tvRightDsc.setVisibility(View.GONE);
                holder.tvLeftDsc.setVisibility(View.GONE);
                dsc = "";
                break;
            // Any other state loads the remote icon and clears dsc, but leaves the description's
            // visibility as a previous bind of this reused view set it.
            default:
                GlideUtils.loadRounded250X(v.getContext(), icon, holder.ivRightIcon);
                GlideUtils.loadRounded250X(v.getContext(), icon, holder.ivLeftIcon);
                dsc = "";
                titlePrefix = receive_state;
                break;
        }

        // Both bubbles get the same text, so a later change of direction only needs a visibility
        // switch.
        holder.tvRightTitle.setText(titlePrefix + title);
        holder.tvLeftTitle.setText(titlePrefix + title);
        holder.tvRightDsc.setText(dsc);
        holder.tvLeftDsc.setText(dsc);
        holder.tvMessageLeftState.setText(message_state);
        holder.tvMessageRightState.setText(message_state);
        // The state labels are filled, but then they are always hidden in this provider.
        holder.tvMessageLeftState.setVisibility(View.GONE);
        holder.tvMessageRightState.setVisibility(View.GONE);
    }

    /**
     * The preview is the same for every message and does not read the content.
     */
    @Override
    public Spannable getContentSummary(AskForWx2_0Message data) {
        return new SpannableString("[查看微信]消息");
    }

    @Override
    public void onItemClick(View view, int position, AskForWx2_0Message content, UIMessage message) {
        Context context = view.getContext();
        String jsonContent = content.getContent();
        JSONObject jsonObj;
        String orderId = "";
        try {
            jsonObj = new JSONObject(jsonContent);
            orderId = jsonObj.getString("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to 0 when orderId is missing, empty, or the text null; any other text goes
        // through Integer.parseInt, so 123 becomes 123.
        int intOrderId = 0;
        if (!TextUtils.isEmpty(orderId) && !orderId.equals("null")) {
            intOrderId = Integer.parseInt(orderId);
        }
        Intent intent = new Intent(context, AskForWxStateActivity2_0.class);
        // The order id is sent under the extra key intOrderId as an int.
        intent.putExtra("intOrderId", intOrderId);
        context.startActivity(intent);
    }

    /**
     * Inflates the shared bubble layout with both sides and caches their views for bindView.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ask_for_wx_message, group, false);
        ViewHolder holder = new ViewHolder();
        holder.ll_item = v.findViewById(R.id.cl_item);
        holder.clLeftMessage = v.findViewById(R.id.cl_left_message);
        holder.ivLeftIcon = v.findViewById(R.id.iv_left_icon);
        holder.tvLeftTitle = v.findViewById(R.id.tv_left_title);
        holder.tvLeftDsc = v.findViewById(R.id.tv_left_dsc);
        holder.tvMessageLeftState = v.findViewById(R.id.tv_message_left_state);

        holder.clRightMessage = v.findViewById(R.id.cl_right_message);
        holder.ivRightIcon = v.findViewById(R.id.iv_right_icon);
        holder.tvRightTitle = v.findViewById(R.id.tv_right_title);
        holder.tvRightDsc = v.findViewById(R.id.tv_right_dsc);
        holder.tvMessageRightState = v.findViewById(R.id.tv_message_right_state);

        // This tag is what bindView casts back to a ViewHolder.
        v.setTag(holder);
        return v;
    }
}
