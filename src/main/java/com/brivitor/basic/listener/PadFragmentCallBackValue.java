/*
 * Single callback that passes an unread message count to its listener.
 */
package com.brivitor.basic.listener;

/**
 * PadFragment 相关信息回调值
 */
public interface PadFragmentCallBackValue {
    void sendUnreadMessage(int unreadCount);
}
