// Stand-in for RongCloud's io.rong.eventbus.EventBus (RongCloud's SDK is not served): delivers a posted
// event to every registered object's public one-argument methods named onEvent (posting thread),
// onEventMainThread (main thread), onEventBackgroundThread (a background thread when posted from the
// main thread) and onEventAsync (always another thread), matching the parameter type or a supertype.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        // A second registration of the same object is silently skipped here, whereas the kit's
        // EventBus throws when an object is registered twice.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        for (Object s : subscribers) {
            for (Method m : handlers(s.getClass(), event.getClass())) deliver(s, m, event);
        }
    }

    private static List<Method> handlers(Class<?> type, Class<?> eventType) {
        List<Method> out = new ArrayList<>();
        for (Method m : type.getMethods()) {
            if (!m.getName().startsWith("onEvent") || Modifier.isStatic(m.getModifiers())) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length == 1 && params[0].isAssignableFrom(eventType)) out.add(m);
        }
        return out;
    }

    private void deliver(Object subscriber, Method m, Object event) {
        Runnable call = () -> {
            if (!subscribers.contains(subscriber)) return;
            try {
                m.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                // A subscriber's exception is rethrown to the poster here; the kit's EventBus
                // catches it, logs it and posts a SubscriberExceptionEvent instead.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        };
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        switch (m.getName()) {
            case "onEvent":
                call.run();
                break;
            case "onEventMainThread":
                if (onMain) call.run(); else main.post(call);
                break;
            case "onEventBackgroundThread":
                if (onMain) background.execute(call); else call.run();
                break;
            case "onEventAsync":
                background.execute(call);
                break;
            default:
                break;
        }
    }
}
