// Stand-in for RongCloud IMKit's IExtensionModule (not served): a module of the chat input bar.
package io.rong.imkit;

import java.util.List;

import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    void onInit(String appKey);

    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
