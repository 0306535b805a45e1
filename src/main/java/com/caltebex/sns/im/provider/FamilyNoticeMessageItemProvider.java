/*
 * Shows FamilyNoticeMessage items with the shared JSON text layout, centered across the chat,
 * without portrait or progress indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.FamilyNoticeMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = FamilyNoticeMessage.class, showProgress = false, showPortrait = false, centerInHorizontal = true)
public class FamilyNoticeMessageItemProvider extends JsonTextItemProvider<FamilyNoticeMessage> {
}
