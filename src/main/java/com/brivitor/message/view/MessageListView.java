package com.brivitor.message.view;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.message.bean.MessageInformationBean;
import com.brivitor.message.bean.NoticeMsgListBean;
import com.brivitor.message.presenter.NoticeListPresenter;

import java.util.List;

/**
 * 消息列表view接口
 */
public interface MessageListView extends IBaseView<NoticeListPresenter> {
    //显示错误信息
    void showErrorMessage(String resultInfo);

    //域名轮询
    void rollPollingServer(String rollPollingMessage);

    //请求失败
    void showRequestFailure(JSONObject resultInfo);

    //加载列表
    void showNoticeList(List<NoticeMsgListBean> noticeListBean);

    //列表为空
    void showLoadFailure(String message);

    //显示错误吐司
    void showToast(String message);

    //刷新列表
    void refreshNoticeList(List<NoticeMsgListBean> noticeListBean);

    //显示活动消息
    void showInformationList(List<MessageInformationBean> informationList);

    //显示错误消息
    void showErrorToast(JSONObject result);

    //刷新成功
    void onNoticeUpdated(JSONObject result);

    //会话过期
    void onSessionInvalid(String message);
}
