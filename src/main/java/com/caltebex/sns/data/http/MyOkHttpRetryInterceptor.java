package com.caltebex.sns.data.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tries a request again, up to MAX_RETRY more times, while it fails or is not answered with a 2xx.
 */
public class MyOkHttpRetryInterceptor implements Interceptor {
    private static final int MAX_RETRY = 2;

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException last = null;
        for (int i = 0; i <= MAX_RETRY; i++) {
            try {
                Response response = chain.proceed(chain.request());
                if (response.isSuccessful() || i == MAX_RETRY) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
