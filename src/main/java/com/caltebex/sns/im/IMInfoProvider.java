package com.caltebex.sns.im;

import android.content.Context;
import android.net.Uri;

import com.caltebex.sns.data.SnsRepository;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 聊天用户信息: tells the IM kit the name and head picture of a user, fetched through SnsRepository
 * and put into the kit's cache when they arrive.
 */
public class IMInfoProvider {

    public void init(Context context) {
        RongIM.setUserInfoProvider(userId -> {
            SnsRepository.getInstance().getUserInfoSimple(userId, info -> {
                if (info != null) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, info.getNickName(),
                            info.getHeadImgUrl() == null ? null : Uri.parse(info.getHeadImgUrl())));
                }
            });
            return null;
        }, true);
    }
}
