// Stand-in for RongCloud IMKit's ConversationListFragment (not served): the user's conversations, newest
// first, each row drawn by the conversation template the app registered; a tap opens the conversation.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Lists the client's conversations in a plain ListView, with every row built by the registered
 * conversation template. It reloads them from RongIMClient once a second between onResume and
 * onPause, where IMKit's fragment refreshes on message events.
 */
public class ConversationListFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Conversation> conversations = new ArrayList<>();
    private BaseAdapter adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            conversations.clear();
            conversations.addAll(RongIMClient.getInstance().getConversationList());
            adapter.notifyDataSetChanged();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversations.size();
            }

            @Override
            public Object getItem(int position) {
                return conversations.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public View getView(int position, View convertView, ViewGroup parent) {
                IContainerItemProvider.ConversationProvider provider = RongIM.getInstance().getConversationTemplate();
                View v = convertView != null ? convertView : provider.newView(parent.getContext(), parent);
                provider.bindView(v, position, conversations.get(position));
                return v;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = conversations.get(position);
            IContainerItemProvider.ConversationProvider<?> provider = RongIM.getInstance().getConversationTemplate();
            RongIM.getInstance().startConversation(requireContext(), c.getConversationType(), c.getTargetId(), provider.getTitle(c.getTargetId()));
        });
        return list;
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
}
