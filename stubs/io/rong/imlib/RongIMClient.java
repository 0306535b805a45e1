// Stand-in for RongCloud's IM client (io.rong.imlib.RongIMClient; the SDK and its servers can't be had).
// It talks to the backend stand-in, which relays messages per user: connect trades the IM token for
// the user id, send hands a message over, and a poll thread fetches what was sent to this user.
// The backend's address is the system property "sns.server". Conversations, their messages and
// unread counts are kept in memory for this process. Callbacks arrive on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import io.rong.calllib.CallSignalMessage;
import io.rong.calllib.RongCallClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the SDK client's method names over a much smaller engine: connect, send and upload queue
 * on one background thread, and receiving is a once-a-second poll rather than a held connection.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new LinkedHashMap<>();
    private static OnReceiveMessageListener receiveListener;

    static {
        // the SDK's own message types are known without registering them
        registerMessageType(io.rong.message.TextMessage.class);
        registerMessageType(io.rong.message.ImageMessage.class);
        registerMessageType(io.rong.message.CommandMessage.class);
        registerMessageType(CallSignalMessage.class);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final OkHttpClient http = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new LinkedHashMap<>();
    private volatile String token;
    private volatile String currentUserId;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private Thread poller;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) TYPES.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /**
     * timeLimit is ignored here, while in the SDK it caps how many seconds connect keeps trying
     * before it fails.
     */
    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /**
     * The SDK's logout keeps local history for the next login, but this one drops every stored
     * conversation and unread count and stops the poll thread.
     */
    public void logout() {
        token = null;
        currentUserId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        synchronized (this) {
            conversations.clear();
            unread.clear();
            if (poller != null) poller.interrupt();
            poller = null;
        }
    }

    /**
     * pushContent and pushData are ignored here, while the SDK uses them for push notifications.
     * The SDK also saves the message locally before sending, so onAttached already sees its id and
     * a failed send stays in the conversation. Here the id comes from the relay, and only a sent
     * message is stored.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        if (callback != null) callback.onAttached(message);
        io.execute(() -> {
            try {
                JSONObject data = post("im/send", "targetId", message.getTargetId(),
                        "type", message.getConversationType().getName(), "objectName", message.getObjectName(),
                        "content", Base64.encodeToString(message.getContent().encode(), Base64.NO_WRAP),
                        "expansion", message.getExpansion() == null ? null : new JSONObject(message.getExpansion()).toString());
                message.setMessageId(data.getInt("messageId"));
                message.setSentTime(data.getLong("sentTime"));
                message.setSentStatus(Message.SentStatus.SENT);
                store(message, false);
                main.post(() -> { if (callback != null) callback.onSuccess(message); });
            } catch (Exception e) {
                message.setSentStatus(Message.SentStatus.FAILED);
                main.post(() -> { if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE); });
            }
        });
    }

    /** Uploads a message's picture to the file store, then (on the main thread) goes on; nothing is sent if it fails. */
    public void upload(io.rong.message.ImageMessage image, Runnable then) {
        io.execute(() -> {
            try {
                java.io.File file = new java.io.File(image.getLocalUri().getPath());
                JSONObject data = post("im/upload", "name", file.getName(),
                        "content", Base64.encodeToString(java.nio.file.Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
                image.setRemoteUri(android.net.Uri.parse(data.getString("url")));
                main.post(then);
            } catch (Exception e) {
                android.util.Log.w("RongIMClient", "picture not uploaded: " + e);
            }
        });
    }

    public void getUnreadCount(Conversation.ConversationType[] types, ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            for (Map.Entry<String, Integer> e : unread.entrySet()) {
                for (Conversation.ConversationType t : types) {
                    if (e.getKey().startsWith(t.getName() + ":")) total += e.getValue();
                }
            }
        }
        int count = total;
        main.post(() -> callback.onSuccess(count));
    }

    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = conversations.get(type.getName() + ":" + targetId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * The order is by when each conversation first got a message, newest first, because the map
     * keeps insertion order and each entry is prepended. The SDK sorts by latest activity instead,
     * so here an older conversation with new messages does not move up.
     */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> out = new ArrayList<>();
        for (Map.Entry<String, List<Message>> e : conversations.entrySet()) {
            List<Message> list = e.getValue();
            Message last = list.get(list.size() - 1);
            Conversation c = new Conversation();
            c.setConversationType(last.getConversationType());
            c.setTargetId(last.getTargetId());
            c.setLatestMessage(last);
            c.setSentTime(last.getSentTime());
            Integer n = unread.get(e.getKey());
            c.setUnreadMessageCount(n == null ? 0 : n);
            out.add(0, c);
        }
        return out;
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        unread.remove(type.getName() + ":" + targetId);
    }

    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        unread.remove(type.getName() + ":" + targetId);
        return conversations.remove(type.getName() + ":" + targetId) != null;
    }

    private synchronized void store(Message m, boolean incoming) {
        MessageTag tag = m.getContent() == null ? null : m.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null && (tag.flag() & MessageTag.ISPERSISTED) == 0) return;
        String key = m.getConversationType().getName() + ":" + m.getTargetId();
        List<Message> list = conversations.get(key);
        if (list == null) conversations.put(key, list = new ArrayList<>());
        list.add(m);
        if (incoming && tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
            Integer n = unread.get(key);
            unread.put(key, n == null ? 1 : n + 1);
        }
    }

    private void doConnect(String token, ConnectCallback callback) {
        io.execute(() -> {
            try {
                this.token = token;
                status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
                JSONObject data = post("im/connect");
                currentUserId = data.getString("userId");
                status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                startPolling();
                main.post(() -> {
                    if (callback == null) return;
                    // onDatabaseOpened comes only after the relay accepts the token and always
                    // reports success, whereas the SDK reports its local database first, ahead of
                    // the connection result.
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(currentUserId);
                });
            } catch (Exception e) {
                // Any failure, a network error included, is reported as a wrong token, while the
                // SDK tells these cases apart.
                status = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
                main.post(() -> { if (callback != null) callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT); });
            }
        });
    }

    private synchronized void startPolling() {
        if (poller != null) poller.interrupt();
        poller = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted() && status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                try {
                    fetch();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    // the next poll tries again
                }
            }
        }, "rong-im-poll");
        poller.setDaemon(true);
        poller.start();
    }

    /** Fetches what the relay holds for this user and hands each message to the receive listener. */
    public void fetch() throws IOException, org.json.JSONException {
        JSONArray list = post("im/fetch").getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Class<? extends MessageContent> type = TYPES.get(o.getString("objectName"));
            if (type == null) continue;
            MessageContent content;
            try {
                Constructor<? extends MessageContent> c = type.getConstructor(byte[].class);
                content = c.newInstance((Object) Base64.decode(o.getString("content"), Base64.NO_WRAP));
            } catch (ReflectiveOperationException e) {
                continue;
            }
            Message m = Message.obtain(o.getString("senderUserId"), Conversation.ConversationType.valueOf(o.getString("type").toUpperCase(java.util.Locale.ROOT)), content);
            m.setObjectName(o.getString("objectName"));
            m.setMessageId(o.getInt("messageId"));
            m.setSenderUserId(o.getString("senderUserId"));
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setSentTime(o.getLong("sentTime"));
            JSONObject expansion = o.optJSONObject("expansion");
            if (expansion != null) {
                java.util.HashMap<String, String> map = new java.util.HashMap<>();
                for (java.util.Iterator<String> keys = expansion.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    map.put(k, expansion.getString(k));
                }
                m.setExpansion(map);
            }
            m.setReceivedTime(System.currentTimeMillis());
            if (content instanceof CallSignalMessage) {
                main.post(() -> RongCallClient.getInstance().onSignal(m));
                continue;
            }
            store(m, true);
            int left = list.length() - 1 - i;
            main.post(() -> { if (receiveListener != null) receiveListener.onReceived(m, left); });
        }
    }

    private JSONObject post(String path, String... fields) throws IOException, org.json.JSONException {
        FormBody.Builder body = new FormBody.Builder().add("token", token == null ? "" : token);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            if (fields[i + 1] != null) body.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("sns.server", "http://127.0.0.1:8080/") + path).post(body.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            if (json.getInt("code") != 0) throw new IOException(json.optString("message"));
            return json.optJSONObject("data") == null ? new JSONObject() : json.getJSONObject("data");
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID, CONN_USER_BLOCKED }

        void onChanged(ConnectionStatus status);
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004), RC_CONNECTION_EXIST(34001), RC_CONN_USER_BLOCKED(31009);

        private final int value;

        ConnectionErrorCode(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), RC_NET_UNAVAILABLE(30002, "network unavailable"), NOT_IN_DISCUSSION(21406, "not in discussion"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() { return value; }

        public String getMessage() { return message; }
    }
}
