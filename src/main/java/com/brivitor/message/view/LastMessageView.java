/*
 * Callbacks that a LastMessagePresenter uses to hand the view the latest message, an error text,
 * or a tip text.
 */
package com.brivitor.message.view;

import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.message.bean.LastMessage;
import com.brivitor.message.presenter.LastMessagePresenter;

/**
 * 最新一条消息view接口
 */
public interface LastMessageView extends IBaseView<LastMessagePresenter> {
    void showLastMessage(LastMessage lastMessage);
    void showLastMessageError(String message);
    void showLastMessageTip(String message);
}
