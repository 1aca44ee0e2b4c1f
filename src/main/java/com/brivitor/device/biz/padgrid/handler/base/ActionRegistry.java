/*
 * Maps action type strings to pad-grid handler instances, each built with the same PadCallback.
 * register fills the map, get looks a handler up by type and clear empties it.
 */
package com.brivitor.device.biz.padgrid.handler.base;

import com.brivitor.device.biz.padgrid.action.PadExchangeAction;
import com.brivitor.device.biz.padgrid.action.PadGrantPresenter;
import com.brivitor.device.biz.padgrid.action.PadInfoPresenter;
import com.brivitor.device.biz.padgrid.action.PadRebootAction;
import com.brivitor.device.biz.padgrid.action.PadRefreshAction;
import com.brivitor.device.biz.padgrid.action.PadRefundAction;
import com.brivitor.device.biz.padgrid.action.PadRenamePresenter;
import com.brivitor.device.biz.padgrid.action.PadResetAction;
import com.brivitor.device.biz.padgrid.action.PadScreenShareAction;
import com.brivitor.device.biz.padgrid.action.PadUploadManageAction;
import com.brivitor.device.helper.PadCallback;

import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {

    /**
     * get returns null for an unknown type, before register runs and after clear.
     */
    private Map<String, BaseHandler> handlers = new HashMap<>();

    /**
     * 注册
     *
     * @param padCallback padgrid 回调
     */
    public void register(PadCallback padCallback) {
        handlers.put("reboot", new PadRebootAction(padCallback));//重启
        handlers.put("recovery", new PadResetAction(padCallback));//重置
        handlers.put("upload", new PadUploadManageAction(padCallback));//上传管理
        handlers.put("refresh", new PadRefreshAction(padCallback));//刷新
        handlers.put("auth", new PadGrantPresenter(padCallback));//授权
        handlers.put("modify", new PadRenamePresenter(padCallback));//rename
        handlers.put("refund", new PadRefundAction(padCallback));//refund
        handlers.put("bean", new PadExchangeAction(padCallback));//bean
        handlers.put("screen", new PadScreenShareAction(padCallback));//screen 传屏
        handlers.put("newPhone", new PadInfoPresenter(padCallback));//Info
    }

    /**
     * 根据Action类型获取
     *
     * @param type handler类型
     * @return handler实例
     */
    public BaseHandler get(String type) {
        return handlers.get(type);
    }

    /**
     * Only drops the map entries; handlers are not released here.
     */
    public void clear() {
        handlers.clear();
    }

}
