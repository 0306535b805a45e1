package com.caltebex.sns.ui.im;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.caltebex.sns.R;

/**
 * 会话: the private chat, opened by the IM kit's rong://…/conversation/private link; it holds
 * SnsConversationFragment.
 */
public class ConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_conversation, new SnsConversationFragment()).commitNow();
        }
    }
}
