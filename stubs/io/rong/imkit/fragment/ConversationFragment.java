// Stand-in for RongCloud IMKit's ConversationFragment (not served): one conversation. It inflates the
// app's layout "rc_fr_conversation", shows the conversation's messages in the ListView "rc_list" through
// the registered message providers (TextMessage as plain text, ImageMessage as its picture), and sends the text of "rc_edit_text"
// when "rc_send_toggle" is tapped. Target and type come from the activity's rong:// intent. As the
// app's customised kit does, it holds the input bar (mRongExtension) and the name-card views for its
// subclass, and takes messages posted on the kit's event bus.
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
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Message> messages = new ArrayList<>();
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    protected String mTargetId;
    protected io.rong.imkit.RongExtension mRongExtension;
    protected View ll_card, iv_pay_user, clGuard;
    protected android.widget.ImageView iv_head, ivGuardHead, ivGuardIcon;
    protected TextView tvAge, tvName, tvAddress, tvDesc, tvOpenState;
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
        return mTargetId;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    private int id(String name, String type) {
        return getResources().getIdentifier(name, type, requireContext().getPackageName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.rong.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        io.rong.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A message the app sent itself and posted on the kit's bus: shown at once. */
    public void onEventMainThread(Message message) {
        reload();
    }

    /**
     * Empty in this stub, as is onEmoticonToggleClick: no voice is recorded and no emoji board
     * opens, where the kit's fragment does both.
     */
    public void onVoiceInputToggleTouch(View v, android.view.MotionEvent event) {
    }

    public void onEmoticonToggleClick(View v, ViewGroup extInputBoard) {
    }

    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text.trim())) return;
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, conversationType, TextMessage.obtain(text)), null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri != null) {
            mTargetId = uri.getQueryParameter("targetId");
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
        mRongExtension = view.findViewById(id("rc_extension", "id"));
        ll_card = view.findViewById(id("ll_card", "id"));
        iv_pay_user = view.findViewById(id("iv_pay_user", "id"));
        clGuard = view.findViewById(id("cl_guard", "id"));
        iv_head = view.findViewById(id("iv_head", "id"));
        ivGuardHead = view.findViewById(id("iv_guard_head", "id"));
        ivGuardIcon = view.findViewById(id("iv_guard_icon", "id"));
        tvAge = view.findViewById(id("tv_age", "id"));
        tvName = view.findViewById(id("tv_name", "id"));
        tvAddress = view.findViewById(id("tv_address", "id"));
        tvDesc = view.findViewById(id("tv_desc", "id"));
        tvOpenState = view.findViewById(id("tv_open_state", "id"));
        EditText edit = view.findViewById(id("rc_edit_text", "id"));
        View send = view.findViewById(id("rc_send_toggle", "id"));
        if (send != null && edit != null) {
            send.setOnClickListener(v -> {
                String text = edit.getText().toString();
                edit.setText("");
                onSendToggleClick(v, text);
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

    /**
     * Messages are polled here, once a second from refresh and on each bus message. The list is
     * redrawn only when their count changes, so a message replaced in place keeps its old view.
     * The kit's fragment updates as each message arrives.
     */
    private void reload() {
        if (!isAdded()) return;
        if (mTargetId == null || adapter == null) return;
        List<Message> now = RongIMClient.getInstance().getMessages(conversationType, mTargetId);
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, mTargetId);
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
            if (provider == null && m.getContent() instanceof ImageMessage) {
                // a picture: the sender's own file, else the address it was uploaded to
                ImageMessage image = (ImageMessage) m.getContent();
                android.widget.ImageView picture = new android.widget.ImageView(parent.getContext());
                int size = (int) (120 * parent.getResources().getDisplayMetrics().density);
                picture.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
                com.bumptech.glide.Glide.with(picture).load(image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri()).into(picture);
                return picture;
            }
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
