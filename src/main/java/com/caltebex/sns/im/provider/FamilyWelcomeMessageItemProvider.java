/*
 * Shows FamilyWelcomeMessage items with the shared JSON text layout, centered across the chat,
 * without portrait or progress indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.FamilyWelcomeMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = FamilyWelcomeMessage.class, showProgress = false, showPortrait = false, centerInHorizontal = true)
public class FamilyWelcomeMessageItemProvider extends JsonTextItemProvider<FamilyWelcomeMessage> {
}
