package com.caltebex.sns.data.http.model;

/**
 * 访客: a user who looked at the signed-in user's profile, and when.
 */
public class UserInfoVisit extends UserInfo {
    private String visitTime;

    public String getVisitTime() {
        return visitTime;
    }
}
