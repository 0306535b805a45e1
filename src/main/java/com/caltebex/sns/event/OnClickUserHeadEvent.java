package com.caltebex.sns.event;

import io.rong.imlib.model.UserInfo;

/**
 * A user's head picture was tapped in a chat.
 */
public class OnClickUserHeadEvent {
    private final UserInfo userInfo;

    public OnClickUserHeadEvent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
