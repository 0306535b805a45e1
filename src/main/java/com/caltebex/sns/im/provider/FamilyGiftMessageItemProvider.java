/*
 * Shows FamilyGiftMessage items with the shared gift bubble, with read state shown and no progress
 * indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.FamilyGiftMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = FamilyGiftMessage.class, showProgress = false, showReadState = true)
public class FamilyGiftMessageItemProvider extends GiftItemProvider<FamilyGiftMessage> {
}
