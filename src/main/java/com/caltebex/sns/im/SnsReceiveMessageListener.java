package com.caltebex.sns.im;

import android.content.Context;

import com.caltebex.sns.data.http.model.CMDUserChatUpMessageEvent;
import com.caltebex.sns.event.*;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

/**
 * 收到消息: hands every incoming message to the screens, as IMMessageEvent on the greenrobot bus and as
 * the Message itself on the IM kit's bus. A server command (its name is the event's class name, its
 * data the event as JSON) becomes that event, posted on the bus its handlers listen on: the kit's bus
 * for the handlers reached by name only, greenrobot's for the @Subscribe ones.
 */
public class SnsReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    private static final Map<String, Class<?>> COMMANDS = new HashMap<>();
    private static final List<Class<?>> ON_KIT_BUS = Arrays.asList(LogoutMessageEvent.class, BalanceNoticeEvent.class,
            Balance2NoticeEvent.class, FirstMesgEvent.class);

    static {
        for (Class<?> type : new Class<?>[]{DialogEvent.class, Dialog2Event.class, RedDialogEvent.class, TaskRedDialogEvent.class,
                AppUpgradeEvent.class, SuiLiaoInviEvent.class, RechargeCallInEvent.class, InvitationCallEvent.class,
                CMDUserChatUpMessageEvent.class, CertificationEvent.class, OpenUrlEvent.class, LuckDrawEventBean.class,
                FirstFragmentEvent.class, LogoutMessageEvent.class, AdvMainFlyingEvent.class, UpdateFriendlyEvent.class,
                RechargeMessageEvent.class, BalanceNoticeEvent.class, Balance2NoticeEvent.class, FirstMesgEvent.class,
                DiceNumBean.class, CallMessageEvent.class, CallCommentEvent.class, PaySuccessEvent.class, CloseVideoEvent.class, CutCameraEvent.class, RechargeEvent.class}) {
            COMMANDS.put(type.getSimpleName(), type);
        }
    }

    private final Context context;

    public SnsReceiveMessageListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean onReceived(Message message, int left) {
        if (message.getContent() instanceof CommandMessage) {
            CommandMessage command = (CommandMessage) message.getContent();
            Class<?> type = COMMANDS.get(command.getName());
            if (type != null) {
                Object event = new Gson().fromJson(command.getData(), type);
                if (ON_KIT_BUS.contains(type)) {
                    io.rong.eventbus.EventBus.getDefault().post(event);
                } else {
                    EventBus.getDefault().post(event);
                }
            }
            return true;
        }
        EventBus.getDefault().post(new IMMessageEvent(message));
        io.rong.eventbus.EventBus.getDefault().post(message);
        return false;
    }
}
