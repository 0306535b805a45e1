/*
 * Wraps one greeting string as an object with a plain getter and setter.
 */
package com.caltebex.sns.data.http.model;

/**
 * A greeting text.
 */
public class ChatUpText {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
