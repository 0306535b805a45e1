// Stand-in for lzyzsd JsBridge's callback (not served): the answer handed back to a page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
