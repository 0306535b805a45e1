/*
 * Renders messages whose content string is JSON. newView inflates a title and a content TextView
 * and keeps them in a tag holder. bindView picks the bubble by direction and fills both views
 * through the static helpers text and field, and getContentSummary uses the same text for the
 * conversation list. Both helpers parse the payload again on every call and fall back to a value
 * instead of throwing.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltebex.sns.R;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 文字类通知消息: messages whose content is JSON with a "content" text and an optional "title", shown as
 * a bubble on the sender's side.
 */
public abstract class JsonTextItemProvider<T extends MessageContent> extends IContainerItemProvider.MessageProvider<T> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_text, group, false);
        ViewHolder holder = new ViewHolder();
        holder.tvTitle = view.findViewById(R.id.tv_message_title);
        holder.tvContent = view.findViewById(R.id.tv_message_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, T content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages get the right bubble; every other direction gets the left one.
        holder.tvContent.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        String title = field(content, "title");
        // Visibility is set both ways because the same view can be bound again for another
        // message; an empty or missing title hides the row.
        holder.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.tvTitle.setText(title);
        holder.tvContent.setText(text(content));
    }

    @Override
    public Spannable getContentSummary(T data) {
        return new SpannableString(text(data));
    }

    @Override
    public void onItemClick(View view, int position, T content, UIMessage message) {
    }

    /**
     * The "content" text, or the whole payload when it is not JSON.
     */
    static String text(MessageContent content) {
        String data = String.valueOf(content);
        try {
            // Example: {"title":"Hi","content":"Welcome"} gives Welcome, while valid JSON without
            // a content key gives back the whole JSON text.
            return new JSONObject(data).optString("content", data);
        } catch (JSONException e) {
            return data;
        }
    }

    static String field(MessageContent content, String key) {
        try {
            // A missing key and a non-JSON payload both give an empty string.
            return new JSONObject(String.valueOf(content)).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
    }
}
