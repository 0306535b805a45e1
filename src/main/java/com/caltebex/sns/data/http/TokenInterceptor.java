/*
 * Rewrites each outgoing request to carry the current token under the header HEADER, replacing any
 * value already set under that name.
 */
package com.caltebex.sns.data.http;

import android.text.TextUtils;

import com.caltebex.sns.data.SnsRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in user's token to every request.
 */
public class TokenInterceptor implements Interceptor {
    public static final String HEADER = "xxx-token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read per request, so a login or logout takes effect on the next call; with
        // no token the request goes out unchanged.
        String token = SnsRepository.getInstance().getUserToken();
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header(HEADER, token).build();
        }
        return chain.proceed(request);
    }
}
