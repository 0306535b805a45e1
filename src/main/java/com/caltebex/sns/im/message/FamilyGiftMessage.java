/*
 * Carries a family gift as a Rong IM custom message whose payload is a JSON string kept in
 * content. The typed obtain builds that JSON from the gift fields and passes it to the string
 * obtain. Received bytes come back through the byte[] constructor and outgoing bytes leave through
 * encode. The Parcel constructor, writeToParcel and CREATOR move the same string between Android
 * components. The JSON is only built here and is never read back.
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

@MessageTag(value = "TT:FamilyGiftMsg", flag = MessageTag.ISCOUNTED)
public class FamilyGiftMessage extends MessageContent {
    //giftId -> 礼物id
    //giftName -> 礼物名称
    //imgUrl -> 礼物icon
    //svgUrl -> 礼物svg地址
    //count -> 礼物数量
    //price -> 价格
    //remark -> 备注
    //logId
    //giftType -> 礼物类型
    private String TAG = "SNS---FamilyGiftMessage";
    private String content;

    /**
     * Example: obtain(5, "Rose", "a.png", "a.svg", 3, 10, "L9", "normal") stores a JSON object
     * holding those values under the nine keys, with remark always set to the empty string.
     */
    public static FamilyGiftMessage obtain(int giftId, String giftName, String imgUrl, String svgUrl, int count, int price, String logId, String giftType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("giftId", giftId);
            jsonObject.put("giftName", giftName);
            jsonObject.put("imgUrl", imgUrl);
            jsonObject.put("svgUrl", svgUrl);
            jsonObject.put("count", count);
            jsonObject.put("price", price);
            jsonObject.put("remark", "");
            jsonObject.put("logId", logId);
            jsonObject.put("giftType", giftType);
            return obtain(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if a put throws JSONException, in which case callers get null instead of a
        // message and must check for it.
        return null;
    }

    public static FamilyGiftMessage obtain(String content) {
        FamilyGiftMessage model = new FamilyGiftMessage();
        model.setContent(content);
        return model;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public FamilyGiftMessage() {
    }

    public FamilyGiftMessage(byte[] data) {
        if (data == null) {
            KLog.e("SNS---FamilyGiftMessage", "data is null ");
            return;
        }

        String jsonStr = null;
        try {
            // If decoding ever threw, content would stay null, but every Java platform is required
            // to support UTF-8.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.e(TAG, "UnsupportedEncodingException " + e.getMessage());
        }

        content = jsonStr;

    }

    @Override
    public byte[] encode() {
        String contentStr = content;
        // The default charset is UTF-8 on Android, which matches the decoder above, and content
        // must already be set.
        return contentStr.getBytes();
    }

    public FamilyGiftMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }

    public static final Creator<FamilyGiftMessage> CREATOR = new Creator<FamilyGiftMessage>() {

        @Override
        public FamilyGiftMessage createFromParcel(Parcel source) {
            return new FamilyGiftMessage(source);
        }

        @Override
        public FamilyGiftMessage[] newArray(int size) {
            return new FamilyGiftMessage[size];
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
