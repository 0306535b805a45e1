/*
 * Lets SnsRepository.getConversationInfo hand its result back to the caller asynchronously.
 */
package com.caltebex.sns.data;

import com.caltebex.sns.data.http.model.ConversationInfo;

/**
 * Answer of SnsRepository.getConversationInfo.
 */
public interface ConversationCallback {
    void onGotConversationInfo(ConversationInfo conversationInfo);
}
