/*
 * Shows GiftMessage items with the shared gift bubble, with read state shown and no progress
 * indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.GiftMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = GiftMessage.class, showProgress = false, showReadState = true)
public class GiftMessageItemProvider extends GiftItemProvider<GiftMessage> {
}
