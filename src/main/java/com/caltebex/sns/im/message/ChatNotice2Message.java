/*
 * Holds a notice message as one JSON string in content. The six-argument obtain stores title,
 * body, button text, button action and two target ids under fixed keys, and the single-string
 * obtain wraps text that is already JSON. The byte-array constructor and encode move that string
 * to and from the library's wire bytes, while the Parcel constructor, CREATOR and writeToParcel
 * copy it between components. No method parses the JSON again; readers of getContent do that
 * themselves.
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
 * The tag string identifies this type to the messaging library on both sides, so it must not
 * change independently on one end.
 */
@MessageTag(value = "TT:ChatNotice2Msg", flag = MessageTag.ISCOUNTED)
public class ChatNotice2Message extends MessageContent {

    private String content;

    public static ChatNotice2Message obtain(String messageTitle, String messageContent, String btnText, String btnAction, String targetUserId, int targetUid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The title and body go under the keys title and content, not the parameter names, so
            // readers must look for those keys.
            jsonObject.put("title", messageTitle);
            jsonObject.put("content", messageContent);
            jsonObject.put("btnText", btnText);
            jsonObject.put("btnAction", btnAction);
            jsonObject.put("targetUserId", targetUserId);
            // targetUid is stored as a JSON number, while targetUserId stays a string, so readers
            // need the matching typed getters.
            jsonObject.put("targetUid", targetUid);
            return obtain(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only if a put throws JSONException.
        return null;
    }

    public static ChatNotice2Message obtain(String content) {
        ChatNotice2Message model = new ChatNotice2Message();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public ChatNotice2Message() {
    }

    /**
     * A null array logs and leaves content null; otherwise the bytes are read as UTF-8.
     */
    public ChatNotice2Message(byte[] data) {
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
        return contentStr.getBytes();
    }

    public ChatNotice2Message(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<ChatNotice2Message> CREATOR = new Creator<ChatNotice2Message>() {

        @Override
        public ChatNotice2Message createFromParcel(Parcel source) {
            return new ChatNotice2Message(source);
        }

        @Override
        public ChatNotice2Message[] newArray(int size) {
            return new ChatNotice2Message[size];
        }
    };

    /**
     * The single written value must match the single read in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives the raw JSON text.
     */
    @Override
    public String toString() {
        return content;
    }
}
