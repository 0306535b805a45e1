/*
 * Stores a button notice tied to an order as a single JSON string in content. The seven-argument
 * obtain puts the order id, title, body, button text, button action and two target ids into a
 * JSONObject and wraps its text. The plain-string obtain is used for payloads that are already
 * JSON. The byte-array constructor and encode handle the library's wire bytes, while the Parcel
 * constructor, CREATOR and writeToParcel keep the same one string across parcels.
 */
package com.caltebex.sns.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name the library uses to match incoming messages to this class.
 */
@MessageTag(value = "TT:ChatNotice3Msg", flag = MessageTag.ISCOUNTED)
public class ChatNotice3Message extends MessageContent {

    private String content;

    public static ChatNotice3Message obtain(int orderId, String messageTitle, String messageContent, String btnText, String btnAction, String targetUserId, int targetUid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // orderId is written as a JSON number here, so a reader must parse it as an int and
            // not as a string.
            jsonObject.put("orderId", orderId);
            // Title and body are stored under title and content, the keys a reader must use.
            jsonObject.put("title", messageTitle);
            jsonObject.put("content", messageContent);
            jsonObject.put("btnText", btnText);
            jsonObject.put("btnAction", btnAction);
            jsonObject.put("targetUserId", targetUserId);
            jsonObject.put("targetUid", targetUid);
            return obtain(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only reached after a JSONException from a put; callers get null instead of a message.
        return null;
    }

    public static ChatNotice3Message obtain(String content) {
        ChatNotice3Message model = new ChatNotice3Message();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public ChatNotice3Message() {
    }

    /**
     * Builds the message from received bytes: null input logs and leaves content null, and any
     * other input is taken as UTF-8 text.
     */
    public ChatNotice3Message(byte[] data) {
        if (data == null) {
            KLog.e("UserCardMessage", "data is null ");
            return;
        }

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.e("UserCardMessage", "UnsupportedEncodingException " + e.getMessage());
        }

        content = jsonStr;

    }

    /**
     * Returns the stored JSON text as bytes, the reverse of the byte-array constructor.
     */
    @Override
    public byte[] encode() {
        String contentStr = content;
        return contentStr.getBytes();
    }

    public ChatNotice3Message(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<ChatNotice3Message> CREATOR = new Creator<ChatNotice3Message>() {

        @Override
        public ChatNotice3Message createFromParcel(Parcel source) {
            return new ChatNotice3Message(source);
        }

        @Override
        public ChatNotice3Message[] newArray(int size) {
            return new ChatNotice3Message[size];
        }
    };

    /**
     * Exactly one string is written, matching the one read in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives back the JSON payload unchanged.
     */
    @Override
    public String toString() {
        return content;
    }
}
