/*
 * Sets up the RongCloud IM SDK through a lazily created singleton. init must run first. It keeps
 * the application context, then sets the push channels and initialises the SDK. After that it
 * creates the user-info provider, registers the custom message types with their display providers,
 * and swaps in the app's extension module. Last, it configures the conversation list and portrait
 * clicks and installs the receive listener. connectIM, getConnectStatus and logout only delegate
 * to the SDK and report back through callbacks or return values.
 */
package com.caltebex.sns.im;

import android.content.Context;
import android.view.View;

import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.common.ResultCallback;
import com.caltebex.sns.event.OnClickUserHeadEvent;
import com.caltebex.sns.im.message.AskForWx2_0Message;
import com.caltebex.sns.im.message.AskForWxMessage;
import com.caltebex.sns.im.message.ChatCallNoticeMessage;
import com.caltebex.sns.im.message.ChatNotice2Message;
import com.caltebex.sns.im.message.ChatNotice3Message;
import com.caltebex.sns.im.message.ChatNoticeMessage;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.im.message.FamilyInvitationMessage;
import com.caltebex.sns.im.message.FamilyNoticeMessage;
import com.caltebex.sns.im.message.FamilyWelcomeMessage;
import com.caltebex.sns.im.message.FreeTextMessage;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.im.message.MatchInfoMessage;
import com.caltebex.sns.im.message.OnlineNoticeMessage;
import com.caltebex.sns.im.message.OpenUrlMessage;
import com.caltebex.sns.im.message.System2Message;
import com.caltebex.sns.im.message.SystemMessage;
import com.caltebex.sns.im.message.TmqqGiftMessage;
import com.caltebex.sns.im.provider.AskForWx2_0MessageItemProvider;
import com.caltebex.sns.im.provider.AskForWxMessageItemProvider;
import com.caltebex.sns.im.provider.ChatCallNoticeMessageItemProvider;
import com.caltebex.sns.im.provider.ChatNoticeMessage2ItemProvider;
import com.caltebex.sns.im.provider.ChatNoticeMessage3ItemProvider;
import com.caltebex.sns.im.provider.ChatNoticeMessageItemProvider;
import com.caltebex.sns.im.provider.FamilyGiftMessageItemProvider;
import com.caltebex.sns.im.provider.FamilyInvitationMessageItemProvider;
import com.caltebex.sns.im.provider.FamilyNoticeMessageItemProvider;
import com.caltebex.sns.im.provider.FamilyWelcomeMessageItemProvider;
import com.caltebex.sns.im.provider.FreeTextMessageItemProvider;
import com.caltebex.sns.im.provider.GiftMessageItemProvider;
import com.caltebex.sns.im.provider.MatchInfoMessageItemProvider;
import com.caltebex.sns.im.provider.OnlineNoticeItemProvider;
import com.caltebex.sns.im.provider.OpenUrlMessageItemProvider;
import com.caltebex.sns.im.provider.SystemMessageItem2Provider;
import com.caltebex.sns.im.provider.SystemMessageItemProvider;
import com.caltebex.sns.im.provider.TmqqGiftMessageItemProvider;
import com.caltebex.sns.ui.message.MyPrivateConversationProvider;

import io.rong.eventbus.EventBus;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class IMManager {
    /**
     * volatile pairs with the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    private volatile static IMManager instance;
    /**
     * Package-private and null until initInfoProvider runs during init.
     */
    IMInfoProvider imInfoProvider ;
    /**
     * Holds the application context, not the one passed in, so an Activity given to init is not
     * retained here. The setup steps themselves still receive the caller's context as given.
     */
    private Context context;

    private IMManager() {
    }

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                // The second null test under the lock stops two threads that both passed the first
                // test from each creating an instance.
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * context must be non-null. The push config is handed over before RongIM.init, and every
     * registration comes after it. Calling init again repeats every step, including all
     * registrations.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        initPush();
        initRongIM(context);
        initInfoProvider(context);
        initMessageAndTemplate();
        initExtensionModules(context);
        initConversation();
        initOnReceiveMessage(context);
    }

    private void initPush() {
        // Turns on the HW, Mi and MeiZu offline channels; HW takes no credentials here, and the
        // other two take an id and a key each.
        PushConfig config = new PushConfig.Builder()
                .enableHWPush(true)//设置 HW 离线消息通道
                .enableMiPush("YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")//设置小米离线消息通道
                .enableMeiZuPush("YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY")//设置魅族离线消息通道
                .build();
        RongPushClient.setPushConfig(config);
    }

    private void initRongIM(Context context) {
        RongIM.init(context, "YOUR_RONG_APP_KEY", true);
    }

    private void initInfoProvider(Context context) {
        imInfoProvider = new IMInfoProvider();
        // The provider is set up right after the SDK init and before any message types are
        // registered.
        imInfoProvider.init(context);
    }
    /**
     * Only the first DefaultExtensionModule found is unregistered, because the loop breaks on it.
     * If the list is null, nothing is removed. The app's own module is registered in every case.
     */
    private void initExtensionModules(Context context){
        //replace the default extension module with the app's own
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if(moduleList != null){
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }

        SnsExtensionModule extensionModule = new SnsExtensionModule(context);
        RongExtensionManager.getInstance().registerExtensionModule(extensionModule);
    }

    private void initMessageAndTemplate() {
        // Registers 18 message types and then 18 item providers, one for each type in the same
        // order. Adding a message type means adding both a type line here and a provider line
        // below.
        RongIM.registerMessageType(GiftMessage.class);
        RongIM.registerMessageType(OnlineNoticeMessage.class);
        RongIM.registerMessageType(ChatNoticeMessage.class);
        RongIM.registerMessageType(SystemMessage.class);
        RongIM.registerMessageType(FreeTextMessage.class);
        RongIM.registerMessageType(MatchInfoMessage.class);
        RongIM.registerMessageType(System2Message.class);
        RongIM.registerMessageType(ChatCallNoticeMessage.class);
        RongIM.registerMessageType(FamilyGiftMessage.class);
        RongIM.registerMessageType(FamilyInvitationMessage.class);
        RongIM.registerMessageType(FamilyNoticeMessage.class);
        RongIM.registerMessageType(FamilyWelcomeMessage.class);
        RongIM.registerMessageType(OpenUrlMessage.class);
        RongIM.registerMessageType(AskForWxMessage.class);
        RongIM.registerMessageType(AskForWx2_0Message.class);
        RongIM.registerMessageType(TmqqGiftMessage.class);
        RongIM.registerMessageType(ChatNotice2Message.class);
        RongIM.registerMessageType(ChatNotice3Message.class);

        RongIM.registerMessageTemplate(new GiftMessageItemProvider());
        RongIM.registerMessageTemplate(new OnlineNoticeItemProvider());
        RongIM.registerMessageTemplate(new ChatNoticeMessageItemProvider());
        RongIM.registerMessageTemplate(new SystemMessageItemProvider());
        RongIM.registerMessageTemplate(new FreeTextMessageItemProvider());
        RongIM.registerMessageTemplate(new MatchInfoMessageItemProvider());
        RongIM.registerMessageTemplate(new SystemMessageItem2Provider());
        RongIM.registerMessageTemplate(new ChatCallNoticeMessageItemProvider());
        RongIM.registerMessageTemplate(new FamilyGiftMessageItemProvider());
        RongIM.registerMessageTemplate(new FamilyInvitationMessageItemProvider());
        RongIM.registerMessageTemplate(new FamilyNoticeMessageItemProvider());
        RongIM.registerMessageTemplate(new FamilyWelcomeMessageItemProvider());
        RongIM.registerMessageTemplate(new OpenUrlMessageItemProvider());
        RongIM.registerMessageTemplate(new AskForWxMessageItemProvider());
        RongIM.registerMessageTemplate(new AskForWx2_0MessageItemProvider());
        RongIM.registerMessageTemplate(new TmqqGiftMessageItemProvider());
        RongIM.registerMessageTemplate(new ChatNoticeMessage2ItemProvider());
        RongIM.registerMessageTemplate(new ChatNoticeMessage3ItemProvider());

        // Switches recorded voice messages to the SDK's high-quality type.
        RongIM.getInstance().setVoiceMessageType(RongIM.VoiceMessageType.HighQuality);
    }

    /**
     * timeLimit is passed to the SDK unchanged. callback may be null. Success is reported from
     * onDatabaseOpened with the SDK's current user id, for any database open status. Every connect
     * error becomes onFail(1), and the actual code only appears in the log.
     */
    public void connectIM(String token, int timeLimit, final ResultCallback<String> callback) {
        RongIM.connect(token, timeLimit, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                KLog.e(LogTag.IM, "connect error - code:" + errorCode.getValue());
                if (callback != null) {
                    callback.onFail(1);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                if (callback != null) {
                    callback.onSuccess(RongIMClient.getInstance().getCurrentUserId());
                }
            }
        });
    }

    private void initConversation() {
        RongIM.getInstance().enableNewComingMessageIcon(true);// 显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);// 显示未读消息数目
        // Installs the app's own template for private conversations in the conversation list.
        RongIM.getInstance().registerConversationTemplate(new MyPrivateConversationProvider());

        // Of the five callbacks, only the portrait click does anything. It posts
        // OnClickUserHeadEvent for every conversation type except SYSTEM, and returns true in all
        // cases, SYSTEM included. The other four return false.
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                if (conversationType != Conversation.ConversationType.SYSTEM) {
                    EventBus.getDefault().post(new OnClickUserHeadEvent(userInfo));
                }
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    private void initOnReceiveMessage(Context context) {
        // The listener is built with the caller's context, not the stored application context.
        RongIM.setOnReceiveMessageListener(new SnsReceiveMessageListener(context));
    }

    /**
     * Returns the SDK's current connection status as is; nothing is cached here.
     */
    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus(){
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    public void logout(){
        RongIM.getInstance().logout();
    }

    private void initOnReceivedCallListener(Context context) {
    }
}
