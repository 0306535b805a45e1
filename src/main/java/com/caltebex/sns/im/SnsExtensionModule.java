package com.caltebex.sns.im;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.IPluginModule;
import io.rong.imkit.RongExtension;
import io.rong.imlib.model.Conversation;

/**
 * 聊天输入栏模块: the app's own input-bar module. The chat screen has its own gift, picture and call
 * buttons, so the "+" panel offers no plug-ins.
 */
public class SnsExtensionModule implements IExtensionModule {
    private final Context context;

    public SnsExtensionModule(Context context) {
        this.context = context.getApplicationContext();
    }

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
