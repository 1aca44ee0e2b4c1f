/*
 * Receives WeChat Pay results and rebroadcasts them inside the app. onCreate and onNewIntent hand
 * each incoming intent to the WeChat API, which calls back onResp. For pay responses, the WeChat
 * error code is reduced to a number in the "rf_data_ex_pay_result" extra of a package-limited
 * "rf_action_ex_pay_result" broadcast, and then the activity finishes.
 */
package com.brivitor.business.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private static final String logTag = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq req) {
    }
    /**
     * 微信调用后，这里都为onResp
     */
    @Override
    public void onResp(BaseResp resp) {
        Rlog.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        // Responses of any other type are ignored and do not finish the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            intent.setAction("rf_action_ex_pay_result");
            intent.setPackage(getPackageName());
            // pay result: 1 success, 3 cancelled, 2 failed
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra("rf_data_ex_pay_result", 1);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                intent.putExtra("rf_data_ex_pay_result", 3);
            } else {
                // Every code other than success and user cancel, for example a general error, is
                // reported as 2.
                intent.putExtra("rf_data_ex_pay_result", 2);
            }
            sendBroadcast(intent);
            finish();
        }
    }
}
