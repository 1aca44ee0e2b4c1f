/*
 * Asks the host to refresh the pad list. The bean is never read, and nothing happens unless both
 * the host and the fragment are set.
 */
package com.brivitor.device.biz.padgrid.action;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.device.biz.padgrid.handler.base.BaseHandler;
import com.brivitor.device.helper.PadCallback;

public class PadRefreshAction extends BaseHandler {

    public PadRefreshAction(PadCallback padCallback) {
        super(padCallback);
    }

    @Override
    public void handlePad(PadBean bean) {
        if (host == null) {
            return;
        }
       if(fragment ==null){
           return;
       }
        host.padRefresh();
    }
}
