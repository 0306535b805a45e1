/*
 * Shows FreeTextMessage items through the shared JSON text bubble, with portrait shown and no
 * progress indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.FreeTextMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = FreeTextMessage.class, showProgress = false, showPortrait = true)
public class FreeTextMessageItemProvider extends JsonTextItemProvider<FreeTextMessage> {
}
