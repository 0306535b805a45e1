/*
 * Shows OnlineNoticeMessage items with the shared JSON text layout, centered across the chat,
 * without portrait or progress indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.OnlineNoticeMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = OnlineNoticeMessage.class, showProgress = false, showPortrait = false, centerInHorizontal = true)
public class OnlineNoticeItemProvider extends JsonTextItemProvider<OnlineNoticeMessage> {
}
