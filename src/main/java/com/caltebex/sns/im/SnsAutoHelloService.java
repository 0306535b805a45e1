/*
 * Greets recommended users from a repeating loop on the main-thread Handler. startAutoHello posts
 * the first tick, and each tick posts the next while requesting the current userListV3 page. The
 * reply greets at most one user not greeted before. stopAutoHello sets stop and removes the
 * pending tick, and greet checks stop too, so a reply that arrives later sends nothing.
 */
package com.caltebex.sns.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caltebex.sns.data.AutoRecordDao;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.event.AutoChatEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 爱情丘比特: while on, greets one recommended user every GREET_INTERVAL_MS with one of the user's
 * greeting texts, reports each outcome and posts the running count as AutoChatEvent.
 */
public class SnsAutoHelloService {
    public static final long GREET_INTERVAL_MS = 30 * 1000;
    private static final SnsAutoHelloService INSTANCE = new SnsAutoHelloService();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the user ids already messaged and is never cleared, so each user gets at most one
     * greeting while the process lives, even across a stop and a restart.
     */
    private final Set<String> greeted = new HashSet<>();
    private final Random random = new Random();
    private Context context;
    /**
     * Starts true so that the first startAutoHello gets past its guard.
     */
    private boolean stop = true;
    private int count;
    /**
     * Advanced only when a reply holds no new user.
     */
    private int page = 1;

    private final Runnable greetNext = new Runnable() {
        @Override
        public void run() {
            if (stop) {
                return;
            }
            SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserListService().userListV3((int) (System.currentTimeMillis() / 1000), page),
                    (HttpSuccessCallBack<Page<UserInfo>>) data -> greet(data.getList(), data.getTotalPage()));
            // Reschedules without waiting for the reply, so a slow reply can arrive after the next
            // request has already gone out.
            handler.postDelayed(this, GREET_INTERVAL_MS);
        }
    };

    public static SnsAutoHelloService getInstance() {
        return INSTANCE;
    }

    public boolean isStop() {
        return stop;
    }

    public void startAutoHello(Context context) {
        this.context = context.getApplicationContext();
        // Already running: posting again would put two ticks in the queue and double the rate.
        if (!stop) {
            return;
        }
        stop = false;
        handler.post(greetNext);
    }

    public void stopAutoHello() {
        stop = true;
        handler.removeCallbacks(greetNext);
    }

    private void greet(List<UserInfo> users, int totalPage) {
        // The texts are read on every reply, so edits apply at the next greeting; an empty list
        // skips the tick.
        List<String> texts = AutoRecordDao.getInstance().getHelloTxtList(context);
        if (stop || users == null || texts.isEmpty()) {
            return;
        }
        for (UserInfo user : users) {
            if (greeted.add(user.getUserId())) {
                String text = texts.get(random.nextInt(texts.size()));
                Message message = Message.obtain(user.getUserId(), Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message m) {
                    }

                    @Override
                    public void onSuccess(Message m) {
                        // Counts successful sends only and is never reset, so a restart continues
                        // from the last value.
                        count++;
                        SnsRepository.getInstance().execute(SnsRepository.getInstance().getAutoHelloService().reportSuccess(user.getUserId()));
                        EventBus.getDefault().post(new AutoChatEvent(count, false));
                    }

                    @Override
                    public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                        SnsRepository.getInstance().execute(SnsRepository.getInstance().getAutoHelloService().reportFail(user.getUserId()));
                    }
                });
                // Sends one greeting per reply; the page is kept, so the next tick scans it again.
                return;
            }
        }
        // With totalPage 3, page 2 becomes 3 and page 3 wraps to 1; a totalPage of 0 also gives 1.
        page = page < totalPage ? page + 1 : 1;
    }
}
