package com.brivitor.device.biz.play.switchline;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

/**
 * Model of the line switch; the line measurements it runs are disposed with the presenter.
 */
public class SwitchLineBizModel extends BaseFragBizModel<SwitchLinePresenter> {
}
