// Stand-in for RongCloud IMKit's ConversationFragment (not served): one conversation. It inflates the
// app's layout "rc_fr_conversation", shows the conversation's messages in the ListView "rc_list" through
// the registered message providers (TextMessage as plain text), and sends the text of "rc_edit_text"
// when "rc_send_toggle" is tapped. Target and type come from the activity's rong:// intent.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Message> messages = new ArrayList<>();
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private BaseAdapter adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            reload();
            handler.postDelayed(this, 1000);
        }
    };

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    private int id(String name, String type) {
        return getResources().getIdentifier(name, type, requireContext().getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            String type = uri.getLastPathSegment();
            if (type != null) conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.ROOT));
        }
        return inflater.inflate(id("rc_fr_conversation", "layout"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(id("rc_list", "id"));
        adapter = new MessageAdapter();
        if (list != null) list.setAdapter(adapter);
        EditText edit = view.findViewById(id("rc_edit_text", "id"));
        View send = view.findViewById(id("rc_send_toggle", "id"));
        if (send != null && edit != null) {
            send.setOnClickListener(v -> {
                String text = edit.getText().toString();
                if (TextUtils.isEmpty(text.trim())) return;
                edit.setText("");
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(refresh);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refresh);
    }

    private void reload() {
        if (targetId == null || adapter == null) return;
        List<Message> now = RongIMClient.getInstance().getMessages(conversationType, targetId);
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        if (now.size() != messages.size()) {
            messages.clear();
            messages.addAll(now);
            adapter.notifyDataSetChanged();
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(int position, View convertView, ViewGroup parent) {
            Message m = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(m.getContent().getClass());
            if (provider == null) {
                TextView tv = new TextView(parent.getContext());
                String text = m.getContent() instanceof TextMessage ? ((TextMessage) m.getContent()).getContent() : m.getObjectName();
                tv.setText((m.getMessageDirection() == Message.MessageDirection.SEND ? "我: " : "") + text);
                return tv;
            }
            View v = provider.newView(parent.getContext(), parent);
            UIMessage ui = UIMessage.obtain(m);
            provider.bindView(v, position, ui);
            v.setOnClickListener(view -> provider.onItemClick(view, position, m.getContent(), ui));
            return v;
        }
    }
}
