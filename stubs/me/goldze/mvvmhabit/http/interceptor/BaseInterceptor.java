// Stand-in for MVVMHabit's BaseInterceptor (me.goldze.mvvmhabit), which no registry serves: adds fixed headers.
package me.goldze.mvvmhabit.http.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseInterceptor implements Interceptor {
    private final Map<String, String> headers;

    public BaseInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) builder.header(h.getKey(), h.getValue());
        }
        return chain.proceed(builder.build());
    }
}
