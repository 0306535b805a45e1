/*
 * Conversation settings screen whose one action removes the conversation named by the intent
 * extras from the RongIM list.
 */
package com.caltebex.sns.ui.im;

import android.os.Bundle;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 聊天设置: the settings of one conversation (extras mTargetId, convType): delete it.
 */
public class ConversationOperationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_operation);
        initTitle("聊天设置");
        findViewById(R.id.tv_clear_messages).setOnClickListener(v -> {
            // convType is upper-cased to match the enum constant names, so "private" becomes
            // PRIVATE; the toast appears at once without waiting for the result of the removal.
            RongIM.getInstance().removeConversation(Conversation.ConversationType.valueOf(getIntent().getStringExtra("convType").toUpperCase()),
                    getIntent().getStringExtra("mTargetId"), null);
            ToastUtils.showShort("已删除聊天");
        });
    }
}
