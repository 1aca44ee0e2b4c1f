package core;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.model.HttpResult;

import io.reactivex.functions.Consumer;

/**
 * Stand-in for the ysepay payment SDK: the order goes to the pay server (the app's default host,
 * PAY_PATH), and its answer, never this class, says whether it was paid. Answer codes as in the
 * trade query: "00" paid, "50" waiting for the buyer, anything else not paid; "99" when the
 * server could not be reached or read.
 */
public class PayImp {
    public static final String PAY_PATH = "/ysepay/pay";

    public interface PayCallback {
        void onResult(String resultCode, String resultMsg);
    }

    public static void PayUseWx(Activity activity, RequestEntity entity, final PayCallback callback) {
        NetworkManager.getInstance().post()
                .url(PAY_PATH)
                .addParam("channel", entity.getChannel())
                .addParam("payInfo", entity.getPayInfo())
                .addParam("tradeNo", entity.getTradeNo())
                .addParam("outTradeNo", entity.getOutTradeNo())
                .execute()
                .subscribe(new Consumer<HttpResult<String>>() {
                    @Override
                    public void accept(HttpResult<String> result) {
                        // Starts as unknown; only an answer carrying a resultCode replaces it.
                        String code = "99";
                        String msg = "支付结果未知";
                        // A transport error leaves "99"; the data is read only when the request
                        // went through.
                        if (result.getError() == null) {
                            try {
                                JSONObject json = JSON.parseObject(result.getData());
                                // An answer without resultCode is also treated as unknown.
                                // resultMsg is taken as sent, even when it is null.
                                if (json != null && json.getString("resultCode") != null) {
                                    code = json.getString("resultCode");
                                    msg = json.getString("resultMsg");
                                }
                            } catch (Exception ignored) {
                                // an unreadable answer stays "99"
                            }
                        }
                        // A null callback is allowed; the result is then dropped.
                        if (callback != null) {
                            callback.onResult(code, msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (callback != null) {
                            // An error the stream itself reports also gives "99", with the
                            // throwable's message as the text, which may be null.
                            callback.onResult("99", throwable.getMessage());
                        }
                    }
                });
    }
}
