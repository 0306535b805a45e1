// Stand-in for Qiyu customer service (not served): who the customer is.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
