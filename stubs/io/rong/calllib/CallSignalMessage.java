// Stand-in for RongCloud's call signalling (not served): invite, accept and hang-up of a call travel as
// this message through the IM relay; the call library takes them, they are not shown in a chat.
package io.rong.calllib;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VCSignal", flag = MessageTag.NONE)
public class CallSignalMessage extends MessageContent {
    final String kind;
    final String callId;
    final int mediaType;

    CallSignalMessage(String kind, String callId, int mediaType) {
        this.kind = kind;
        this.callId = callId;
        this.mediaType = mediaType;
    }

    public CallSignalMessage(byte[] bytes) {
        JSONObject o;
        try {
            o = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            o = new JSONObject();
        }
        kind = o.optString("kind");
        callId = o.optString("callId");
        mediaType = o.optInt("mediaType");
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("kind", kind).put("callId", callId).put("mediaType", mediaType).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<CallSignalMessage> CREATOR = new Creator<CallSignalMessage>() {
        @Override
        public CallSignalMessage createFromParcel(Parcel in) {
            return new CallSignalMessage(in.createByteArray());
        }

        @Override
        public CallSignalMessage[] newArray(int size) {
            return new CallSignalMessage[size];
        }
    };
}
