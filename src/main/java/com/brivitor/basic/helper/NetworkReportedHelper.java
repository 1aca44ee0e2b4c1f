/*
 * Builds network diagnostic reports and uploads failure reports, keeping one upload in flight at a
 * time through the shared SingletonHolder.canUpNetwork flag. setHost stores the target that
 * getErrorInfo later probes with tcPing. Ping and then trace on mLoctionDomain run only when the
 * previous step reports "0". The two gather methods either generate a fresh report through
 * getErrorInfo or resend a stored one, clear the flag before subscribing, and set it back in every
 * observer callback. When an upload fails, the report in mUpRequest is written to a file so a
 * later call can pass it in again.
 */
package com.brivitor.basic.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.gc.NetWork;
import com.gc.SoManager;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.bizlibrary.utils.LocationUtile;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

import static com.brivitor.basic.SingletonHolder.APPLICATION;
import static com.brivitor.basic.SingletonHolder.canUpNetwork;

/**
 * 上报工具
 */
public class NetworkReportedHelper {
    /**
     * Set only by setHost and read by getErrorInfo. An empty host skips the TCP probe and leaves
     * its content empty.
     */
    private static String mHost;
    private static int mPort;
    private static String mLoctionDomain;
    /**
     * Holds the last report built or passed in. Observers write it to a report file when an upload
     * fails, so it must be set before the request completes.
     */
    private static String mUpRequest;

    public static void setHost(String host, int port, String loctionDomain) {
        Rlog.d("netWork", "tcPing_域名:" + host);
        Rlog.d("netWork", "tcPing_端口:" + port);
        Rlog.d("netWork", "tcPing_机房域名:" + loctionDomain);
        mHost = host;
        mPort = port;
        mLoctionDomain = loctionDomain;
    }

    public static void gatherControlFail(int errorCode, String padCode, String upRequest) {
        Rlog.d("netWork", "错误码:" + errorCode + "能否上传" + SingletonHolder.canUpNetwork);

        // The upload flag and the network test load check must both hold; otherwise the call is
        // dropped and nothing is saved.
        if (SingletonHolder.canUpNetwork && SoManager.getInstance().isLoadNetworkTestSoSuccess()) {

            if (!SingletonHolder.canUpNetwork) {
                return;
            }
            // Cleared before the request so that other calls are ignored until a callback restores
            // it. Every callback path must set it back, or no later upload can start.
            SingletonHolder.canUpNetwork = false;
            long curTime = System.currentTimeMillis();
            Rlog.d("netWork", "开始调用gatherControlFail:");
            Rlog.d("netWork", "现在的时间" + curTime);

            // On success the saved network report file is emptied. On failure or an error code,
            // the pending report is written to the control report file for a later retry.
            BaseJSONObserver disposableObserver = new BaseJSONObserver("gatherControlFail") {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.clearInfoForFile(LocationUtile.getInstance(APPLICATION).NETWORK_REPORT_PATH);
                    Rlog.d("netWork", "json：" + jsonObject.toString());
                }

                @Override
                public void onFail(ErrorBean errorBean) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.writeTextToFile(mUpRequest,
                            LocationUtile.getInstance(APPLICATION).CONTROL_REPORT_PATH
                    );
                    Rlog.d("netWork", "json：" + errorBean.toString());
                }

                @Override
                public void onErrorCode(JSONObject jsonObject) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.writeTextToFile(mUpRequest,
                            LocationUtile.getInstance(APPLICATION).CONTROL_REPORT_PATH
                    );
                    Rlog.d("netWork", "json：" + jsonObject.toString());
                }
            };

            //为空时生成新上报内容，否则上报旧内容
            if (TextUtils.isEmpty(upRequest)) {
                // A fresh report is built here on the calling thread, running the tcPing, ping and
                // trace probes before the request is made. getErrorInfo also stores the result in
                // mUpRequest for the callbacks.
                DataManager.instance().gatherControlFail(getErrorInfo(errorCode, null, padCode), curTime).subscribe(disposableObserver);
            } else {
                // A stored report is resent unchanged and kept in mUpRequest, so a failed retry
                // saves it again.
                mUpRequest = upRequest;
                DataManager.instance().gatherControlFail(upRequest, curTime).subscribe(disposableObserver);
            }

        }
    }

    /**
     * Follows the same gate and retry flow as gatherControlFail, but failed reports go back to the
     * network report file. An errorCode of 0 with no stored report sends nothing.
     */
    public static void gatherRequestFail(int errorCode, String padCode, String upRequest) {

        if (SingletonHolder.canUpNetwork && SoManager.getInstance().isLoadNetworkTestSoSuccess()) {
            SingletonHolder.canUpNetwork = false;
            long curTime = System.currentTimeMillis();
            Rlog.d("netWork", "开始调用gatherRequestFail:");
            Rlog.d("netWork", "现在的时间" + curTime);
            BaseJSONObserver disposableObserver = new BaseJSONObserver("gatherRequestFail") {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.clearInfoForFile(LocationUtile.getInstance(APPLICATION).NETWORK_REPORT_PATH);
                    Rlog.d("netWork", "json：" + jsonObject.toString());
                }

                @Override
                public void onFail(ErrorBean errorBean) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.writeTextToFile(mUpRequest,
                            LocationUtile.getInstance(APPLICATION).NETWORK_REPORT_PATH
                    );
                    Rlog.d("netWork", "json：" + errorBean.getErrorMsg());
                }

                @Override
                public void onErrorCode(JSONObject jsonObject) {
                    SingletonHolder.canUpNetwork = true;
                    FileUtils.writeTextToFile(mUpRequest,
                            LocationUtile.getInstance(APPLICATION).NETWORK_REPORT_PATH
                    );
                    Rlog.d("netWork", "json：" + jsonObject.toString());
                }
            };

            //为空时生成新上报内容，否则上报旧内容
            if (TextUtils.isEmpty(upRequest)) {
                Rlog.d("netWork", "新上报内容_responseCode:" + errorCode);
                // Code 0 produces no report, so the flag cleared above is restored here directly;
                // without this, no later upload could start.
                if (errorCode != 0) {
                    DataManager.instance().gatherRequestFail(getErrorInfo(errorCode, padCode, null), curTime).subscribe(disposableObserver);
                } else {
                    // 未发起上报，释放上报标志
                    SingletonHolder.canUpNetwork = true;
                }
            } else {
                mUpRequest = upRequest;
                Rlog.d("netWork", "旧上报内容");
                DataManager.instance().gatherRequestFail(upRequest, curTime).subscribe(disposableObserver);
            }

        }

    }

    /**
     * Collects device and account fields and the probe results into one JSON string. The probes
     * run in sequence: tcPing to mHost:mPort when a host is set, then ping to mLoctionDomain only
     * if the tcPing result is "0", then trace only if the ping result is also "0". Fields for
     * skipped steps stay null. The result is stored in mUpRequest as well as returned, and it
     * stays an empty string if a put throws.
     */
    private static String getErrorInfo(int errorCode, String requestUrl, String padCode) {
        Rlog.d("netWork", "getErrorInfo:" + errorCode);
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String imei = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
        String mobileMAC = PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION);
        String simOperator = PhoneMessageUtil.getPhoneSimOperator(SingletonHolder.APPLICATION);
        String currentNetworkType = AbstractNetworkHelper.getCurrentNetworkType(SingletonHolder.APPLICATION);
        String deviceUnique = PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION);

        Rlog.d("netWork", "开始获取");
        String tcpingContent = "";
        String tcpingOk = "";
        String pingContent = null;
        String pingOk = null;
        String traceContent = null;


        if (!TextUtils.isEmpty(mHost)) {
            tcpingContent = NetWork.tcPing(mHost, mPort);
        }
        Rlog.d("netWork", "tcPing_mHost:" + mHost + "mPort:" + mPort);
        // parseTcPing is still called when no host was set, with the empty content.
        tcpingOk = NetWork.parseTcPing(tcpingContent);
        Rlog.d("netWork", "tcpingOk:" + tcpingOk);
        if ("0".equals(tcpingOk)) {
            Rlog.d("netWork", "开始获取pingContent");
            pingContent = NetWork.getPingContent(mLoctionDomain);
            pingOk = NetWork.parsePing(pingContent);

            if ("0".equals(pingOk)) {
                Rlog.d("netWork", "开始获取TraceContent");
                traceContent = NetWork.getTraceContent(mLoctionDomain);
                Rlog.d("netWork", "traceContent：" + traceContent);
            }
            Rlog.d("netWork", "pingContent：" + pingContent);
        }

        String errorInfoJson = "";
        JSONObject error = new JSONObject();
        try {
            error.put("errorCode", errorCode);
            error.put("userId", userId);
            error.put("source", AppBuildConfig.CHANNEL_ID);
            error.put("clientType", "android");
            error.put("clientVersion", AppBuildConfig.VERSION_NAME);
            error.put("imei", imei);
            error.put("mac", mobileMAC);
            error.put("networkOperator", simOperator);
            error.put("networkType", currentNetworkType);
            // requestUrl and padCode are added only when they are non-null, so a null value leaves
            // the key out entirely.
            if (requestUrl != null) {
                error.put("requestUrl", requestUrl);
            }
            error.put("cuid", deviceUnique);
            if (padCode != null) {
                error.put("padCode", padCode);
            }

            error.put("tcpingOk", tcpingOk);
            error.put("tcpingContent", tcpingContent);
            error.put("pingOk", pingOk);
            error.put("pingContent", pingContent);
            // traceOk is set to "1" only on the path where the trace ran; otherwise the key is
            // absent.
            if ("0".equals(pingOk)) {
                error.put("traceOk", "1");
            }
            error.put("traceContent", traceContent);

            errorInfoJson = String.valueOf(error);
            // The map is cleared after serialization, since only the string is used from here on.
            error.clear();
        } catch (JSONException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        mUpRequest = errorInfoJson;
        Rlog.d("netWork", "生成的json串为:" + errorInfoJson);
        return errorInfoJson;
    }

    /**
     * Builds a delay report for one IdcDomainInfo but does not send it. It pings the domain name
     * and puts the first four values from parsePingResult into ls, mt, at and mxt, so that array
     * must have at least four entries. A null domainInfo throws at once. As with getErrorInfo, the
     * result also replaces mUpRequest.
     */
    public static String getNetworkDelayInfo(IdcDomainInfo domainInfo) {
        Rlog.d("netWork", "getNetworkDelayInfo:" + domainInfo.getIdcDomainName());

        String errorInfoJson = "";
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String deviceUnique = PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION);
        String imei = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
        String mobileMAC = PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION);

        Rlog.d("netWork", "开始获取");

        String pingContent = "";

        Rlog.d("netWork", "开始获取ping");

        pingContent = NetWork.ping(domainInfo.getIdcDomainName());


        Rlog.d("netWork", "pingContent：" + pingContent);
        String[] pingResult = NetWork.parsePingResult(pingContent);


        JSONObject error = new JSONObject();
        try {
            error.put("bty", "APP_NET_DELAY");
            error.put("md", android.os.Build.MODEL);
            error.put("sv", "android");
            error.put("src", AppBuildConfig.CHANNEL_ID);
            error.put("ver", AppBuildConfig.VERSION_NAME);
            error.put("nw", UMeng_Util.getCurrentNetworkType());
            error.put("cop", UMeng_Util.getSimOperatorInfo(SingletonHolder.APPLICATION));
            error.put("uid", userId);
            error.put("cuid", deviceUnique);
            error.put("ct", System.currentTimeMillis());
            error.put("icd", domainInfo.getIdcCode());
            error.put("ls", pingResult[0]);
            error.put("mt", pingResult[1]);
            error.put("at", pingResult[2]);
            error.put("mxt", pingResult[3]);
            error.put("imei", imei);
            error.put("mac", mobileMAC);

            errorInfoJson = String.valueOf(error);
            error.clear();
        } catch (JSONException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        mUpRequest = errorInfoJson;
        Rlog.d("netWork", "生成的json串为:" + errorInfoJson);
        return errorInfoJson;

    }

}
