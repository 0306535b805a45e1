// Stand-in for Qiyu customer service (not served): told when the unread count of the service chat changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
