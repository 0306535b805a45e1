// Stand-in for RongCloud's io.rong.imlib.model.MessageContent (not served): the body of a message,
// sent as the bytes encode() returns and rebuilt through the type's (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
