/*
 * Draws one row of the conversation list for the chat library: newView inflates the row and keeps
 * its views in a ViewHolder stored as the view's tag, and bindView fills that holder from a
 * Conversation. The peer's name and head come from the library's cached user info through getTitle
 * and getPortraitUri, so a user not yet cached shows as the bare target id with the default
 * picture. The last message is summarised as its own text, or by the summary of the provider
 * registered for its content type.
 */
package com.caltebex.sns.ui.message;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 会话列表的一行: the peer's head and name, the last message, its time and the unread count.
 */
public class MyPrivateConversationProvider implements IContainerItemProvider.ConversationProvider<Conversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversation, group, false);
        // Looking the views up once here lets bindView, which runs on every reuse of the row, skip
        // findViewById.
        ViewHolder holder = new ViewHolder();
        holder.ivHead = view.findViewById(R.id.iv_conversation_head);
        holder.tvName = view.findViewById(R.id.tv_conversation_name);
        holder.tvContent = view.findViewById(R.id.tv_conversation_content);
        holder.tvTime = view.findViewById(R.id.tv_conversation_time);
        holder.tvUnread = view.findViewById(R.id.tv_conversation_unread);
        view.setTag(holder);
        return view;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bindView(View v, int position, Conversation conversation) {
        // The tag is set only in newView, so v must be a view this provider created.
        ViewHolder holder = (ViewHolder) v.getTag();
        String targetId = conversation.getTargetId();
        holder.tvName.setText(getTitle(targetId));
        Uri portrait = getPortraitUri(targetId);
        // A missing portrait goes to Glide as null, and loadRounded then shows the logo in its
        // place.
        GlideUtils.loadRounded(v.getContext(), portrait == null ? null : portrait.toString(), holder.ivHead);
        Message last = conversation.getLatestMessage();
        CharSequence summary = "";
        if (last != null && last.getContent() instanceof TextMessage) {
            summary = ((TextMessage) last.getContent()).getContent();
        } else if (last != null) {
            // Other message types get their summary from the provider the library registered for
            // that content class; an unregistered type leaves the line empty.
            IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(last.getContent().getClass());
            summary = provider == null ? "" : provider.getContentSummary(last.getContent());
        }
        holder.tvContent.setText(summary);
        holder.tvTime.setText(DateFormat.format("MM-dd HH:mm", conversation.getSentTime()));
        int unread = conversation.getUnreadMessageCount();
        holder.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.tvUnread.setText(String.valueOf(unread));
    }

    @Override
    public String getTitle(String id) {
        UserInfo info = RongIM.getInstance().getUserInfoFromCache(id);
        return info == null ? id : info.getName();
    }

    @Override
    public Uri getPortraitUri(String id) {
        UserInfo info = RongIM.getInstance().getUserInfoFromCache(id);
        return info == null ? null : info.getPortraitUri();
    }

    private static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnread;
    }
}
