/*
 * Creates a game home fragment for CC callers and passes later events to the last fragment it
 * created. purpose_name selects the step. get_tao_game_fragment builds a new
 * WebTaoGameHomeFragment for BriviTorURL.HOST_TAO_GAME, stores it, and returns it under
 * key_get_tao_game_result. The activity-result and login-success purposes reach only that stored
 * instance, and they do nothing until a fragment has been requested.
 */
package com.brivitor.webview.component.action;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.webview.helper.tsy.TsyChromeClient;
import com.brivitor.webview.view.impl.WebTaoGameHomeFragment;

public class TaoGameFragmentAction implements Action {
    /**
     * Replaced on every get_tao_game_fragment call, so forwarded events go to the most recently
     * created fragment.
     */
    WebTaoGameHomeFragment homeFragment;

    @Override
    public boolean run(CC call) {
        String purpose = (String) call.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purpose)) {
            return false;
        }
        switch (purpose) {
            case "get_tao_game_fragment":
                //获取
                homeFragment = WebTaoGameHomeFragment.newInstance(BriviTorURL.HOST_TAO_GAME);
                CC.sendCCResult(call.getCallId(), CCResult
                        .success("key_get_tao_game_result", homeFragment));
                break;
            case "tsy_web_chrome_client_result":
                //ActivityResult事件
                if (homeFragment != null) {
                    // request_code and result_code are unboxed directly, so both must be present
                    // as non-null Integers.
                    int requestcode = (Integer) call.getParamItem("request_code");
                    int resultcode = (Integer) call.getParamItem("result_code");
                    Intent data = (Intent) call.getParamItem("data");
                    TsyChromeClient chromeClient = homeFragment.getTsyWebChromeClient();
                    if (chromeClient != null) {
                        chromeClient.handleActivityResult(requestcode, resultcode, data);
                    }
                }
                break;
            case "call_HTML_login_success":
                //webView页面处理登录成功操作
                if (homeFragment != null) {
                    homeFragment.callHTMLLoginSuccess();
                }
                break;
            case "tao_game_login_out":
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public String getName() {
        // action名称
        return "tao_game_fragment";
    }
}
