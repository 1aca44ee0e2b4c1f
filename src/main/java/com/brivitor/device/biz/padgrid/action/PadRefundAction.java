/*
 * Opens the refund flow for a pad by its code, choosing between two launches based on the pad's
 * refund status.
 */
package com.brivitor.device.biz.padgrid.action;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.helper.PadCallback;

public class PadRefundAction extends BaseHandler {

    public PadRefundAction(PadCallback padCallback) {
        super(padCallback);
    }

    @Override
    public void handlePad(PadBean bean) {
        if (null == bean) {
            return;
        }
        // A refund status of -2 uses the for-result launch, passing false and 100; any other
        // status, such as 0, uses the plain launch, passing true.
        if (-2 == bean.getRefundStatus()) {
            GlobalJumpUtil.launchSuperVipRefundForResult(context, bean.getPadCode(), false, 100);
        } else {
            GlobalJumpUtil.launchSuperVipRefund(context, bean.getPadCode(), true);
        }
    }
}
