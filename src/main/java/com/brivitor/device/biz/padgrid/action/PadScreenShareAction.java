/*
 * Passes the tapped pad to the host's screen-share handling unchecked, even when it is null; it
 * does nothing without a host.
 */
package com.brivitor.device.biz.padgrid.action;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.helper.PadCallback;

public class PadScreenShareAction extends BaseHandler {

    public PadScreenShareAction(PadCallback padCallback) {
        super(padCallback);
    }

    @Override
    public void handlePad(PadBean bean) {
        if (host != null) {
            host.padScreenShare(bean);
        }
    }
}
