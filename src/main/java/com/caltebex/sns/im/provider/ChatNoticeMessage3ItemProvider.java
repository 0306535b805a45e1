/*
 * Renders a notice message with a portrait, whose JSON content supplies a title, a body and an
 * optional action button. newView inflates the row and tags it with a ViewHolder that bindView
 * later reads back. bindView parses the JSON and sets only the non-empty texts. It then picks the
 * bubble side and the button row's visibility from the message direction and the button text, and
 * wires the button to MessageActionUtil. getContentSummary reuses the JSON to return the body
 * alone, or a fixed text when parsing fails.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.im.message.ChatNotice3Message;
import com.caltebex.sns.utils.MessageActionUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :会话通知
 */
@ProviderTag(messageContent = ChatNotice3Message.class, showReadState = true, showPortrait = true, showProgress = false)
public class ChatNoticeMessage3ItemProvider extends IContainerItemProvider.MessageProvider<ChatNotice3Message> {
    private String TAG="SNS--ChatNoticeMessage3ItemProvider";
    @Override
    public void bindView(View v, int position, ChatNotice3Message content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        String data = content.getContent();
        try {
            // Declared final because the click listener below still needs the context after
            // bindView returns.
            final Context context = holder.tvContent.getContext();
            JSONObject jsonObject = new JSONObject(data);
            KLog.i(TAG, "jsonObject:" + jsonObject.toString());
            // getString and getInt throw when a key is missing or targetUid is not numeric, so
            // such a message goes straight to the catch, where only the body text is replaced.
            String title = jsonObject.getString("title");
            String contentString = jsonObject.getString("content");
            String btnText = jsonObject.getString("btnText");
            String userId= jsonObject.getString("targetUserId");
            String action= jsonObject.getString("btnAction");
            final int uid= jsonObject.getInt("targetUid");
            final String targetUserId=userId;
            KLog.i(TAG,"targetUid:"+uid+",action:"+action);
            // An empty string leaves the TextView unchanged, so an empty field keeps whatever text
            // the view already held.
            if (!TextUtils.isEmpty(title)) {
                holder.tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(contentString)) {
                holder.tvContent.setText(contentString);
            }
            if (!TextUtils.isEmpty(btnText)) {
                holder.tvAction.setText(btnText);
            }
            // Outgoing messages, or messages with no button text, get the right-hand bubble and a
            // hidden action row. For example, a received message with btnText "Open" gets the left
            // bubble and a visible button.
            if(message.getMessageDirection() == Message.MessageDirection.SEND||TextUtils.isEmpty(btnText)){
                v.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                holder.llAction.setVisibility(View.GONE);
            }else{
                v.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                holder.llAction.setVisibility(View.VISIBLE);
            }
            holder.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // The target is sent as "uid,userId"; for example, 42 and "u7" give "42,u7".
                    MessageActionUtil.MessageActionUtil(context, action, uid + "," + targetUserId);
                }
            });

        } catch (JSONException e) {
            holder.tvContent.setText("该消息无法显示，请更新版本");
        }

    }

    @Override
    public Spannable getContentSummary(ChatNotice3Message data) {
        try {
            String content = data.getContent();
            JSONObject jsonObject = new JSONObject(content);
            String title = jsonObject.getString("title");
            // A missing title or btnText key also sends the summary to the fixed fallback, even
            // though only the body is returned.
            String contentString = jsonObject.getString("content");
            String btnText = jsonObject.getString("btnText");
            return new SpannableString(contentString);
        } catch (JSONException e) {
            return new SpannableString("该消息无法显示");
        }
    }

    @Override
    public void onItemClick(View view, int position, ChatNotice3Message content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_notice3, group, false);

        ViewHolder holder = new ViewHolder();
        holder.llItem = view.findViewById(R.id.ll_item);
        holder.tvTitle = view.findViewById(R.id.tv_title);
        holder.tvContent = view.findViewById(R.id.tv_content);
        holder.tvAction = view.findViewById(R.id.tv_action);
        // llAction is the row that bindView hides or shows, depending on direction and button
        // text.
        holder.llAction = view.findViewById(R.id.ll_action);

        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        LinearLayout llItem;
        TextView tvTitle;
        TextView tvContent;
        TextView tvAction;
        LinearLayout llAction;
    }
}
