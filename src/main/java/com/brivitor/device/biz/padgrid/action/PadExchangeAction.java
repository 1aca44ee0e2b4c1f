/*
 * Sends a tapped pad to the exchange screen. Null beans are ignored, and a pad whose grade is "2"
 * gets a toast refusing the exchange. Any other grade opens the exchange page with the pad's code,
 * grade and type.
 */
package com.brivitor.device.biz.padgrid.action;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.helper.PadCallback;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PadExchangeAction extends BaseHandler {
    public PadExchangeAction(PadCallback padCallback) {
        super(padCallback);
    }

    @Override
    public void handlePad(PadBean bean) {
        if (bean == null) {
            return;
        }
        if ("2".equals(bean.getPadGrade())) {
            ToastHelper.show("体验云手机无法兑换");
        } else {
            GlobalJumpUtil.launchPadExchange(context, bean.getPadCode(), bean.getPadGrade(), bean.getPadType());
        }
    }
}
