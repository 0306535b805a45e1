package com.caltebex.sns.data.http.model;

import java.util.List;

/**
 * 一键搭讪: the users and the greeting a server command hands over.
 */
public class CMDUserChatUpMessageEvent {
    private List<UserInfo> userList;
    private String txt;

    public List<UserInfo> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
