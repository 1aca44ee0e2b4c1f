/*
 * Declares loads of the customer version, the service notice and the service queue for a phone
 * number, each reporting its result to a MessageCenterView.
 */
package com.brivitor.message.presenter;

import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.message.view.MessageCenterView;

/**
 * @desc : 服务公告
 */

public abstract class ServiceNoticePresenter extends AbsPresenter<MessageCenterView>{

    public abstract void loadCustomerVersion();

    public abstract void loadServiceNotice();

    public abstract void loadServiceQueue(String unRegistryPhone);
}
