package com.caltebex.sns.common;

/**
 * Log tags shared by the app.
 */
public class LogTag {
    public static final String COMMON = "SNS--COMMON";
    public static final String API = "SNS--API";
    public static final String IM = "SNS--IM";
    public static final String FILE = "SNS--FILE";
}
