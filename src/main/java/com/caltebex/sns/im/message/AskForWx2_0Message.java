/*
 * Wraps a chat message whose entire payload is one JSON string kept in content. The four-argument
 * obtain builds that JSON from order and display fields. The byte-array constructor and encode
 * turn it into and out of the bytes the messaging library sends. The Parcel constructor, CREATOR
 * and writeToParcel carry it between Android components. Every path reads or writes only content,
 * so the message is always exactly the string it was built or received with.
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
 * The tag value names this type when messages are sent and received, so both ends must register
 * the same string.
 */
@MessageTag(value = "TT:AskForWx2_0Msg", flag = MessageTag.ISCOUNTED)
public class AskForWx2_0Message extends MessageContent {

    private String content;

    public static AskForWx2_0Message obtain(String orderId, String messageIcon, String messageTitle, String messageDsc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
            jsonObject.put("messageTitle", messageTitle);
            jsonObject.put("messageIcon", messageIcon);
            jsonObject.put("messageDsc", messageDsc);
            // Every message built here starts at orderState 0, which the item providers render as
            // the pending state with a price line.
            jsonObject.put("orderState", 0);
            return obtain(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws JSONException, so callers of this overload must handle
        // null.
        return null;
    }

    public static AskForWx2_0Message obtain(String content) {
        AskForWx2_0Message model = new AskForWx2_0Message();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public AskForWx2_0Message() {
    }

    /**
     * Decoding path for received bytes: a null array logs and leaves content null, and other bytes
     * are read as UTF-8 text.
     */
    public AskForWx2_0Message(byte[] data) {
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
     * Sends the stored JSON text back as bytes, mirroring the byte-array constructor.
     */
    @Override
    public byte[] encode() {
        String contentStr = content;
        return contentStr.getBytes();
    }

    public AskForWx2_0Message(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<AskForWx2_0Message> CREATOR = new Creator<AskForWx2_0Message>() {

        @Override
        public AskForWx2_0Message createFromParcel(Parcel source) {
            return new AskForWx2_0Message(source);
        }

        @Override
        public AskForWx2_0Message[] newArray(int size) {
            return new AskForWx2_0Message[size];
        }
    };

    /**
     * Writes content as the only value, matching the single read in the Parcel constructor; any
     * added field must be written and read in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the raw JSON payload, or null if none was set.
     */
    @Override
    public String toString() {
        return content;
    }
}
