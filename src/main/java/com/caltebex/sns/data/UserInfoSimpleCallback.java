/*
 * Lets SnsRepository.getUserInfoSimple hand its result back to the caller asynchronously.
 */
package com.caltebex.sns.data;

import com.caltebex.sns.data.http.model.UserInfoSimple;

/**
 * Answer of SnsRepository.getUserInfoSimple.
 */
public interface UserInfoSimpleCallback {
    void onGotUserInfoSimple(UserInfoSimple userInfoSimple);
}
