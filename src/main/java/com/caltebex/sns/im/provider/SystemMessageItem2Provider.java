/*
 * Shows System2Message items with the shared JSON text layout, centered across the chat, without
 * portrait or progress indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.System2Message;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = System2Message.class, showProgress = false, showPortrait = false, centerInHorizontal = true)
public class SystemMessageItem2Provider extends JsonTextItemProvider<System2Message> {
}
