/*
 * Static values shared across the app: a preference key name, reserved conversation user ids, a
 * shared WeChat API handle, wake-up and install channel fields, and image URL suffixes.
 */
package com.caltebex.sns.app;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constants {

    public static String isAgree = "isAgree";

    public static String KEFU_UID = "kefu";
    public static String SYSTEM_MESSAGE_UID = "system";
    public static String ONLINE_NOTICE_UID = "online_notice";

    public static IWXAPI wx_api;
    public static String wakeUpChannelCode;
    public static String wakeUpBindData;
    public static String installChannelCode;
    public static String installBindData;

    /**
     * Query suffixes appended to image URLs to request a thumbnail of the given width, with
     * interlacing off.
     */
    public static String URL_HEADER = "?imageMogr2/thumbnail/75x/interlace/0";
    public static String URL_PHOTO = "?imageMogr2/thumbnail/720x/interlace/0";
    public static String URL_PHOTO_SMALL = "?imageMogr2/thumbnail/450x/interlace/0";
    public static String URL_INDEX = "?imageMogr2/thumbnail/250x/interlace/0";
    public static String URL_IM_HEADER = "?imageMogr2/thumbnail/150x/interlace/0";
    public static String URL_IM_HEADER_SMALL = "?imageMogr2/thumbnail/75x/interlace/0";

}
