/*
 * Carries an uninterpreted string as a Rong IM custom message tagged TT:MatchInfoMsg. content is
 * sent through encode and rebuilt from received UTF-8 bytes by the byte[] constructor.
 * writeToParcel, the Parcel constructor and CREATOR pass it between Android components. Whatever
 * structure the string has is defined by its senders and readers elsewhere.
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
 * ISCOUNTED asks the SDK to persist these messages and include them in unread counts.
 */
@MessageTag(value = "TT:MatchInfoMsg", flag = MessageTag.ISCOUNTED)
public class MatchInfoMessage extends MessageContent {

    private String content;

    public static MatchInfoMessage obtain(String content) {
        MatchInfoMessage model = new MatchInfoMessage();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public MatchInfoMessage() {
    }

    public MatchInfoMessage(byte[] data) {
        // Null data is logged and content stays null, so toString and getContent return null.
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

    @Override
    public byte[] encode() {
        String contentStr = content;
        // content must be set first, and the platform charset on Android is UTF-8, matching the
        // decoder.
        return contentStr.getBytes();
    }

    public MatchInfoMessage(Parcel in) {
        // Reads the one string that writeToParcel wrote.
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<MatchInfoMessage> CREATOR = new Creator<MatchInfoMessage>() {

        @Override
        public MatchInfoMessage createFromParcel(Parcel source) {
            return new MatchInfoMessage(source);
        }

        @Override
        public MatchInfoMessage[] newArray(int size) {
            return new MatchInfoMessage[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return content;
    }
}
