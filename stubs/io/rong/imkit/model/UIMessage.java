// Stand-in for RongCloud IMKit's UIMessage (not served): a message as a row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Forwards each getter to the wrapped Message, keeping none of the row state IMKit's UIMessage
 * holds.
 */
public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() { return message; }
    public MessageContent getContent() { return message.getContent(); }
    public Message.MessageDirection getMessageDirection() { return message.getMessageDirection(); }
    public String getSenderUserId() { return message.getSenderUserId(); }
    public String getTargetId() { return message.getTargetId(); }
    public int getMessageId() { return message.getMessageId(); }
    public long getSentTime() { return message.getSentTime(); }
    public String getObjectName() { return message.getObjectName(); }
    public Message.SentStatus getSentStatus() { return message.getSentStatus(); }
}
