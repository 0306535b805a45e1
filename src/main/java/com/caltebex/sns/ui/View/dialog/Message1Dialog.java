/*
 * Shows a title and content read from a JSON string; the OK button only closes the dialog.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器消息弹窗: a notice from the server, JSON with "title" and "content".
 */
public class Message1Dialog extends CommonDialog {

    public Message1Dialog(Context context, String data) {
        super(context, field(data, "title"), field(data, "content"));
        setOnClickOk(v -> dismiss());
    }

    /**
     * A missing key gives "" through optString, and malformed or null JSON is caught and also
     * gives "", so the dialog still opens, just empty.
     */
    static String field(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}
