// Stand-in for AndroidVideoCache (not served): no local caching proxy runs, so a video is played from its own URL.
package com.danikula.videocache;

public class HttpProxyCacheServer {
    public String getProxyUrl(String url) {
        return url;
    }
}
