/*
 * Reads or writes the shared access token held by AccessTokenHolder for CC callers. The
 * purpose_name parameter selects the data item, and only tao_access_token_bean is handled. When
 * operate_name is put, a TaoAccessTokenBean from key_item_request is stored. Any other
 * operate_name reads the current token back under key_get_item_result.
 */
package com.brivitor.webview.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.bean.TaoAccessTokenBean;
import com.brivitor.webview.token.AccessTokenHolder;

/**
 * Viz：替换组件数据，注意组件本身的生命周期<br></>
 */

public class DataAccessAction implements Action {
    @Override
    public boolean run(CC call) {
        //获取指令
        String purpose = (String) call.getParamItem("purpose_name");
        // A missing or empty purpose returns false without sending a result. An unrecognised
        // purpose does the same.
        if (TextUtils.isEmpty(purpose)) {
            return false;
        }
        // Only the exact string put counts as a write. A null or any other operate_name is treated
        // as a read.
        boolean isPut = "put".equals((String) call.getParamItem("operate_name"));
        Object ItemRequest = call.getParamItem("key_item_request");
        switch (purpose) {
            case "tao_access_token_bean":
                // 写入或读取access token
                if (isPut) {
                    // A null request item, or one that is not a bean, gets an error result and is
                    // not stored.
                    if (ItemRequest != null && ItemRequest instanceof TaoAccessTokenBean) {
                        AccessTokenHolder.getInstance().setAccessToken(((TaoAccessTokenBean) ItemRequest));
                        CC.sendCCResult(call.getCallId(), CCResult.success());
                    } else {
                        CC.sendCCResult(call.getCallId(), CCResult.error("request item userInfo is null"));
                    }
                } else {
                    CC.sendCCResult(call.getCallId(), CCResult.
                            success("key_get_item_result", AccessTokenHolder.getInstance().getAccessToken()));
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public String getName() {
        return "data_access";
    }
}
