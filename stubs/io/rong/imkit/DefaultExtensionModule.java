// Stand-in for RongCloud IMKit's DefaultExtensionModule (not served): the kit's own input-bar module, with no plug-ins.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
