/*
 * Packs a single string into a Rong IM custom message of type TT:FamilyWelcomeMsg. encode produces
 * the bytes for sending, and the byte[] constructor turns received bytes back into the string
 * using UTF-8. writeToParcel, the Parcel constructor and CREATOR move it between Android
 * components. Only content is carried, and its format is set by callers.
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
 * The tag string is what the SDK uses to route received messages to this class, so senders must
 * use the same value.
 */
@MessageTag(value = "TT:FamilyWelcomeMsg", flag = MessageTag.ISCOUNTED)
public class FamilyWelcomeMessage extends MessageContent {

    private String content;

    public static FamilyWelcomeMessage obtain(String content) {
        FamilyWelcomeMessage model = new FamilyWelcomeMessage();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public FamilyWelcomeMessage() {
    }

    public FamilyWelcomeMessage(byte[] data) {
        if (data == null) {
            // Returning early on null data keeps content null.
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
        return contentStr.getBytes();
    }

    public FamilyWelcomeMessage(Parcel in) {
        // Must read exactly what writeToParcel writes, which is one string in the same position.
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<FamilyWelcomeMessage> CREATOR = new Creator<FamilyWelcomeMessage>() {

        @Override
        public FamilyWelcomeMessage createFromParcel(Parcel source) {
            return new FamilyWelcomeMessage(source);
        }

        @Override
        public FamilyWelcomeMessage[] newArray(int size) {
            return new FamilyWelcomeMessage[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return content;
    }
}
