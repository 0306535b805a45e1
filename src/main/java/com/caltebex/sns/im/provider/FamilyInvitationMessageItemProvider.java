/*
 * Shows FamilyInvitationMessage items through the shared JSON text bubble, with the sender's
 * portrait and no progress indicator.
 */
package com.caltebex.sns.im.provider;

import com.caltebex.sns.im.message.FamilyInvitationMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = FamilyInvitationMessage.class, showProgress = false, showPortrait = true)
public class FamilyInvitationMessageItemProvider extends JsonTextItemProvider<FamilyInvitationMessage> {
}
