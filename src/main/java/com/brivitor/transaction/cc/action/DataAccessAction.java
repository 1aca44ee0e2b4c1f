/*
 * Serves the data_access action, reading and writing the need-close-drawer flag kept in
 * TransactionGlobalDataHolder. The purpose_name parameter names the value, and operate_name "put"
 * selects a write; any other operate_name, including none, is a read that returns the flag under
 * key_get_item_result. A write stores the key_item_request value, or sends an error result if that
 * value is null. execute returns false in every case; an empty or unknown purpose_name sends no
 * result.
 */
package com.brivitor.transaction.cc.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.global.TransactionGlobalDataHolder;

/**
 * @Description 数据存储相关的item的操作
 */

public class DataAccessAction implements TransactionAction {
    @Override
    public String getActionName() {
        return "data_access";
    }

    @Override
    public boolean execute(CC caller) {
        String purposeName = caller.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }
        String operateName = caller.getParamItem("operate_name");
        boolean isPut = "put".equals(operateName);
        Object itemRequest = caller.getParamItem("key_item_request");
        switch (purposeName) {
            case "need_close_drawer":
                if (isPut) {
                    if (itemRequest != null) {
                        //将是否关闭设置存储到transaction业务单例
                        TransactionGlobalDataHolder.instance()
                                .setNeedCloseDrawer((Boolean) itemRequest);
                        CC.sendCCResult(caller.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(caller.getCallId(), CCResult.error("request item isNeddCloseDrawer is null"));
                    }
                } else {
                    //将是否关闭设置返回给调用者
                    CC.sendCCResult(caller.getCallId(),
                            CCResult.success("key_get_item_result",
                                    Boolean.valueOf(TransactionGlobalDataHolder.instance().isNeedCloseDrawer())));
                }
                break;
            default:
                break;
        }
        return false;
    }
}
