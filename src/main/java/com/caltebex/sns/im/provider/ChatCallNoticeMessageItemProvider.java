/*
 * Shows ChatCallNoticeMessage items through the shared JSON text bubble, with the sender's
 * portrait and no progress indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.ChatCallNoticeMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = ChatCallNoticeMessage.class, showProgress = false, showPortrait = true)
public class ChatCallNoticeMessageItemProvider extends JsonTextItemProvider<ChatCallNoticeMessage> {
}
