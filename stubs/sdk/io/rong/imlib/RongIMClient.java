// Stand-in for Rong Cloud IMLib's RongIMClient (io.rong.imlib, not served), whose IM server can't be
// reached: it keeps the connection state, and each token's (each user's) conversations and their
// messages, in memory, and answers each call from them at once.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static RongIMClient instance;

    /**
     * Only two of the SDK's error codes exist here.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String token);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    /** Each token's conversations; "" holds those made while not connected. */
    private final Map<String, Map<String, Conversation>> stores = new HashMap<>();
    private ConnectionStatusListener statusListener;
    private String token;
    private long lastTime;
    /** Told whenever a conversation is added, changed or removed. */
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        getInstance().statusListener = listener;
    }

    /** Connects with the token the app's server issued; an empty token is refused. */
    public static void connect(String token, ConnectCallback callback) {
        RongIMClient client = getInstance();
        if (token == null || token.isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        // Any non-empty token is accepted, so onTokenIncorrect comes only for a null or empty one,
        // while the SDK has its server check the token.
        client.token = token;
        client.status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public boolean isConnected() {
        return token != null;
    }

    /** Ends the connection; kicked tells the app the account signed in on another client. */
    public void disconnect(boolean kicked) {
        token = null;
        status(kicked ? ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void status(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
    }

    /** A time after every earlier one, so messages keep their order within a millisecond. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private Map<String, Conversation> conversations() {
        String user = token == null ? "" : token;
        Map<String, Conversation> conversations = stores.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            stores.put(user, conversations);
        }
        return conversations;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    public Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        Conversation conversation = conversations().get(key(type, targetId));
        if (conversation == null && create) {
            conversation = new Conversation();
            conversation.setConversationType(type);
            conversation.setTargetId(targetId);
            conversation.setSentTime(now());
            conversations().put(key(type, targetId), conversation);
            changed();
        }
        return conversation;
    }

    /** Pinned ones first, then the latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>(conversations().values());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        callback.onSuccess(list);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        callback.onSuccess(conversation(type, targetId, false));
    }

    /** The latest count messages, oldest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        Conversation conversation = conversation(type, targetId, false);
        List<Message> messages = conversation == null ? new ArrayList<Message>() : conversation.getMessages();
        callback.onSuccess(new ArrayList<>(messages.subList(Math.max(0, messages.size() - count), messages.size())));
    }

    /** Stores the message in its conversation; sending needs the connection. */
    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        Conversation conversation = conversation(message.getConversationType(), message.getTargetId(), true);
        // The sent time comes from this device's clock, not from a server as in the SDK.
        message.setSentTime(now());
        conversation.getMessages().add(message);
        conversation.setSentTime(message.getSentTime());
        changed();
        if (callback != null) {
            callback.onAttached(message);
            if (isConnected()) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            conversation.getMessages().clear();
            changed();
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Drops the messages sent up to the time, as the server's history does. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long time, OperationCallback callback) {
        Conversation conversation = conversation(type, targetId, false);
        if (conversation != null) {
            // Messages are dropped from the local list here, while the SDK's call clears only the
            // server's copy.
            for (Iterator<Message> it = conversation.getMessages().iterator(); it.hasNext(); ) {
                if (it.next().getSentTime() <= time) {
                    it.remove();
                }
            }
            changed();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        // Removing the entry also drops the conversation's messages, which the SDK keeps when it
        // only takes a conversation off the list.
        boolean removed = conversations().remove(key(type, targetId)) != null;
        changed();
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        conversation(type, targetId, true).setTop(isTop);
        changed();
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation conversation = conversation(type, targetId, false);
        callback.onSuccess(conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY
                : conversation.getNotificationStatus());
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        conversation(type, targetId, true).setNotificationStatus(status);
        changed();
        if (callback != null) {
            callback.onSuccess(status);
        }
    }
}
