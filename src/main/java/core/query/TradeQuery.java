/*
 * Queries a payment order's status at a remote gateway and reduces the answer to JSON text with
 * resultCode and resultMsg. queryTrade runs prepareRequest on a worker thread. prepareRequest
 * reads the order fields from the request JSON and fills and RSA-signs a SignedParams. sendRequest
 * then posts it and stores the mapped outcome in the result field, which the worker returns
 * through the future. Both fields stay set on the instance, so a later call on the same instance
 * returns Error.
 */
package core.query;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import core.query.EntityMap.ContentEntity;
import core.query.EntityMap.SignedParams;
import core.query.codec.DateUtils;
import core.query.codec.HttpUtils;
import core.query.codec.RsaSigner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeQuery {

    private Future<String> future;
    private String result;

    /**
     * Gateway code 10000 returns the whole response object as JSON text, which sendRequest parses
     * again; any other code returns only its sub_msg text.
     */
    private String parseResponse(JSONObject jsonObject) {
        String content;
        JSONObject optJSONObject = jsonObject.optJSONObject("ysepay_online_trade_query_response");
        String optString = optJSONObject.optString("code");
        if ("10000".equals(optString)) {
            content = optJSONObject.toString();
        } else {
            content = optJSONObject.optString("sub_msg");
        }
        return content;
    }

    private void sendRequest(String url, SignedParams txMap) {
        String query = HttpUtils.request(url, txMap.buildQuery(true, false));

        try {
            JSONObject jsonObject = new JSONObject(query);
            String parseRes = parseResponse(jsonObject);
            JSONObject optJSONObject = jsonObject.optJSONObject("ysepay_online_trade_query_response");
            com.alibaba.fastjson.JSONObject r;
            com.alibaba.fastjson.JSONObject orderResultInfo = null;
            // Result codes: 88 for a gateway failure carrying sub_msg, 00 for TRADE_SUCCESS, 50
            // for WAIT_BUYER_PAY, and 11 for any other or empty trade status.
            if (!"10000".equals(optJSONObject.optString("code"))) {
                orderResultInfo = new com.alibaba.fastjson.JSONObject();
                orderResultInfo.put("resultCode", "88");
                orderResultInfo.put("resultMsg", parseRes);
                r = orderResultInfo;
            } else {
                JSONObject resp = new JSONObject(parseRes);
                String trade_status = resp.optString("trade_status");
                if (!TextUtils.isEmpty(trade_status) && "TRADE_SUCCESS".equals(trade_status)) {
                    orderResultInfo = new com.alibaba.fastjson.JSONObject();
                    orderResultInfo.put("resultCode", "00");
                    orderResultInfo.put("resultMsg", "支付成功");
                    r = orderResultInfo;
                } else if (!TextUtils.isEmpty(trade_status) && "WAIT_BUYER_PAY".equals(trade_status)) {
                    orderResultInfo = new com.alibaba.fastjson.JSONObject();
                    orderResultInfo.put("resultCode", "50");
                    orderResultInfo.put("resultMsg", "取消支付");
                    r = orderResultInfo;
                } else {
                    orderResultInfo = new com.alibaba.fastjson.JSONObject();
                    orderResultInfo.put("resultCode", "11");
                    orderResultInfo.put("resultMsg", "支付失败");
                    r = orderResultInfo;
                }
            }
            result = JSON.toJSONString(r);
        } catch (JSONException e) {
            e.printStackTrace();
            com.alibaba.fastjson.JSONObject r = new com.alibaba.fastjson.JSONObject();
            r.put("resultCode", "99");
            r.put("resultMsg", "解析异常");
            result = JSON.toJSONString(r);
        }
    }

    public String queryTrade(final String request) {
        // A query starts only when none has been submitted or the last one was cancelled;
        // otherwise control falls through to Error.
        if (future == null || future.isCancelled()) {
            try {
                future = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        prepareRequest(request);
                        // prepareRequest runs on this thread and sets result before it returns
                        // normally, so the loop usually ends on its first check; each wait lasts
                        // up to four seconds on the callable's own monitor.
                        while (null == result) {
                            synchronized (this) {
                                wait(4000);
                            }
                        }
                        return result;
                    }
                });

                // get blocks the caller until the worker returns; an interruption or a failure in
                // the worker is printed, and the method returns Error.
                return future.get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return MessageUtils.identity("Error");
    }

    public void prepareRequest(String request) {
        // The request JSON supplies out_trade_no, trade_no, partner_id and password_partner_pacs12
        // through QueryParam.
        QueryParam param = new Gson().fromJson(request, QueryParam.class);
        ContentEntity contentEntity = new ContentEntity();
        contentEntity.out_trade_no = param.out_trade_no;
        contentEntity.shopdate = DateUtils.format("yyyyMMdd");
        contentEntity.trade_no = param.trade_no;
        String bizContent = new Gson().toJson(contentEntity);
        String gateway_post_url = "https://search.ysepay.com/gateway.do";
        // The key file is named after the partner, so partner id P1 gives P1.pfx, opened with the
        // partner password.
        String public_key_path = param.partner_id + ".pfx";
        SignedParams txMap = new SignedParams();
        txMap.setValue("method", "ysepay.online.trade.query");
        txMap.setValue("partner_id", param.partner_id);
        txMap.setValue("timestamp", DateUtils.format("yyyy-MM-dd HH:mm:ss"));
        txMap.setValue("charset", "GBK");
        txMap.setValue("sign_type", "RSA");
        txMap.setValue("version", "3.0");
        txMap.setValue("biz_content", bizContent);
        try {
            // Signs the sorted non-empty fields other than sign, so notify_url and return_url,
            // never set here, are left out of both the signature and the query sent by
            // buildQuery(true, false).
            String sign = RsaSigner.sign(txMap.getSignContent(), "GBK", public_key_path, param.password_partner_pacs12);
            txMap.setValue("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
            // sendRequest still runs after a signing failure, and its outcome replaces this Error
            // value.
            result = MessageUtils.identity("Error");
        }
        sendRequest(gateway_post_url, txMap);
    }
}
