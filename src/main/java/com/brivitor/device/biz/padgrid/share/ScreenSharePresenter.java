/*
 * Drives sharing a cloud phone's screen to WeChat as a mini-program card, and stopping that share.
 * showScreenShareDialog opens a dialog whose callbacks ask ShareTokenModel for a share token, or
 * to cancel it after a confirmation; the model answers through handleShareToken,
 * onShareTokenError, onCancelShareSuccess or showToast. A received token is counted and sent to
 * WeChat on a pool thread. A "shareScreen" broadcast, registered in onCreate and removed in
 * onDestroy, closes the dialog and flags the pad list for refresh.
 */
package com.brivitor.device.biz.padgrid.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.AppBuildConfig;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.uiutil.DialogUtil;
import com.brivitor.device.R;
import com.brivitor.device.bean.ShareTokenBean;
import com.brivitor.device.dialog.ScreenShareDialog;
import com.brivitor.device.view.impl.PadGridListFragment;
import com.brivitor.device.view.impl.PadListFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;

public class ScreenSharePresenter extends BaseFragBizPresenter {

    /**
     * Fixed parts of the mini-program card; shareToWeChat appends the share token to the path
     * prefix, so token "abc" gives a path ending in "shareToken=abc".
     */
    private static final String miniProgramWebUrl = "http://www.qq.com";
    private static final String miniProgramUserName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    private static final String miniProgramPathPrefix = "/pages/main/watch/watch?shareToken=";
    /**
     * Kept so the broadcast receiver, an error of code 2 and a successful cancel can dismiss the
     * dialog opened last; each showScreenShareDialog call replaces it.
     */
    private ScreenShareDialog shareDialog;
    private BasicDialog confirmDialog;
    /**
     * Last token passed to shareToWeChat, read only for the log line in ShareReceiver.
     */
    private String shareToken;
    /**
     * Set only when registration happened, so onDestroy never unregisters a receiver that was not
     * registered, e.g. when the host had no activity in onCreate.
     */
    private boolean receiverRegistered = false;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected ShareTokenModel createBizModel() {
        return new ShareTokenModel();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration needs the host's activity; if it is null the receiver is skipped and the
        // flag stays false.
        if (((BaseMvpFragment2) mHostFragment).getActivity() != null){
            IntentFilter filter = new IntentFilter();
            filter.addAction("shareScreen");
            ((BaseMvpFragment2) mHostFragment).getActivity().registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        if (receiverRegistered && ((BaseMvpFragment2) mHostFragment).getActivity() != null){
            ((BaseMvpFragment2) mHostFragment).getActivity().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Returns without a dialog if the host fragment is gone or padBean is null; the pad's current
     * share state is passed to the dialog as its argument.
     */
    public void showScreenShareDialog(final PadBean padBean){
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) return;
        if (padBean == null) return;

        shareDialog = new ScreenShareDialog();
        shareDialog.setShareCallback(new ScreenShareDialog.ScreenShareCallback() {

            @Override
            public void onScreenShare() {
                // Fast repeated taps are dropped, so one tap sends one token request.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The token is requested only when the WeChat package is installed, since the
                // share goes through the WeChat SDK; otherwise a toast is shown.
                if (ApkUtil.isApkInstalled(mContext, "com.tencent.mm")) {
                    if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
                        return;
                    if (mModel != null && padBean != null) {
                        ((ShareTokenModel) mModel).requestShareToken(padBean);
                    }
                } else {
                    ToastHelper.show("当前并未安装微信客户端");
                }
            }

            @Override
            public void onCloseScreenShare() {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Cancelling is not sent directly: a non-cancelable confirmation dialog calls
                // cancelShare only from its OK button.
                NewCommonDialog dialog = new NewCommonDialog();
                dialog.isContentCenter(true);
                dialog.setCancelable(false);
                dialog.setOkClickeListener(() -> cancelShare(padBean));

                DialogUtil.openDialog(((BaseMvpFragment2) mHostFragment).getActivity(), dialog,
                        dialog.getArgumentsBundle("关闭分享",
                                "关闭后云手机所有分享链接将在1分钟后失效，他人将无法观看您的屏幕画面", "关闭", "取消"));
            }

            private void cancelShare(PadBean padBean){
                if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
                    return;
                }
                if (mModel != null && padBean != null){
                    ((ShareTokenModel) mModel).cancelShareToken(padBean);
                }
            }

        });
        ((BaseMvpFragment2) mHostFragment).openDialog((BaseMvpFragment2) mHostFragment, shareDialog,shareDialog.buildArguments(padBean.getIsShareScreen()));
    }

    /**
     * Called by the model on success. The statistics and WeChat send are queued before the host
     * check, and reportShareStatistics repeats that check on the pool thread.
     */
    public void handleShareToken(ShareTokenBean shareTokenBean,PadBean padBean) {
        RFThreadPool.runInPool(() -> reportShareStatistics(padBean, shareTokenBean));

        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) return;

        // Stores a per-pad flag under "PAUSE_SHARE" plus the pad code, e.g. pad code P1 gives key
        // PAUSE_SHAREP1: 0 stores true, 3 stores false, other values leave it unchanged.
        if (shareTokenBean.getIsPause() == 0){
            CCSPUtil.put(mContext, "PAUSE_SHARE" + padBean.getPadCode(), true);
        }else if (shareTokenBean.getIsPause() == 3){
            CCSPUtil.put(mContext, "PAUSE_SHARE" + padBean.getPadCode(), false);
        }
    }

    /**
     * Runs on the pool thread; counts the share by pad code, then builds and sends the WeChat
     * request.
     */
    private void reportShareStatistics(PadBean padBean, ShareTokenBean shareTokenBean) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;
        //统计
        StatisticsHelper.statisticsStatInfo("userSharingCount", new JSONObject().fluentPut("padCode", padBean.getPadCode()));
        //分享
        shareToWeChat(shareTokenBean.getShareToken(), shareTokenBean.getShareImageUrl());
    }

    /**
     * Code 2 closes the share dialog and offers the purchase flow through showConfirmDialog; any
     * other code, including the -9999 the model passes on logout, shows the message as a toast.
     */
    public void onShareTokenError(int code, String mStatusMessage,PadBean padBean) {
        if (code != 2) {
            ToastHelper.show(mStatusMessage);
        } else {
            if (shareDialog != null && shareDialog.isAdded()) {
                shareDialog.dismiss();
            }
            showConfirmDialog(mStatusMessage,padBean);
        }
    }

    /**
     * After a cancel, a grid host refreshes through padCancelTokenSuccess and a list host reloads
     * this pad by its user pad id; other hosts only get the statistics, dismissal and toast.
     */
    public void onCancelShareSuccess(String data,PadBean padBean) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;
        if (mHostFragment instanceof PadGridListFragment){
            ((PadGridListFragment) mHostFragment).padCancelTokenSuccess();
        }
        if (mHostFragment instanceof PadListFragment){
            ((PadListFragment) mHostFragment).getPadInfoByUserPadId(padBean.getUserPadId());
        }
        //统计
        StatisticsHelper.statisticsStatInfo("cancelSharingCount", new JSONObject().fluentPut("padCode", padBean.getPadCode()));

        if (shareDialog != null){
            shareDialog.dismiss();
        }
        ToastHelper.show(data);
    }

    public void showToast(String mStatusMessage) {
        ToastHelper.show(mStatusMessage);
    }

    /**
     * The dialog object is reused across errors, but its OK listener is set again each time, so it
     * launches the purchase for the latest pad.
     */
    private void showConfirmDialog(String mStatusMessage,PadBean padBean) {
        if (confirmDialog == null) {
            confirmDialog = new BasicDialog();
        }
        confirmDialog.setOkClickeListener(() -> launchRenewPurchase(padBean));
        DialogUtil.openDialog(((BaseMvpFragment2) mHostFragment).getActivity(), confirmDialog,
              confirmDialog.getArgumentsBundle(11,
                    ((BaseMvpFragment2) mHostFragment).getResources().getString(R.string.device_hint), mStatusMessage, null, null, "确定", "取消"));
    }

    private void launchRenewPurchase(PadBean padBean) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment))
            return;
        //统计
        StatisticsHelper.statisticsStatInfo("WeChatShareToReNewPayProcess", null);
        GlobalJumpUtil.launchPurchase(mContext, padBean.getPadType(),
                padBean.getPadCode(), padBean.getPadName(), "WeChatShareGetShareTokenFail");
    }

    private ShareReceiver receiver = new ShareReceiver();

    /**
     * Handles the "shareScreen" broadcast: closes the share dialog and sets the global flag so the
     * pad list reloads.
     */
    private class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Rlog.d("miniProgram","shareToWeChat  ScreenShareReceiver  成功回调:"+shareToken);
            if (shareDialog != null){
                shareDialog.dismiss();
            }
            GlobalUtil.needRefreshPadList = true;
        }
    }





    /**
     * Builds a mini-program card whose path carries the token and sends it to a WeChat chat
     * through the shared IWXAPI from GlobalDataHolder.
     */
    private void shareToWeChat(String shareToken, String url) {
        Rlog.d("miniProgram","shareToWeChat  shareToken  :"+shareToken);
        Rlog.d("miniProgram","shareToWeChat  url  :"+url);
        this.shareToken = shareToken;
        IWXAPI mWxApi = GlobalDataHolder.instance().getWxapi();
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = miniProgramWebUrl;
        miniProgramObj.userName = miniProgramUserName;     // 小程序原始id
        miniProgramObj.path = miniProgramPathPrefix + shareToken;
        // Debug builds target mini-program type 2 and release builds type 0, per the comment
        // below.
        if (AppBuildConfig.DEBUG)
            miniProgramObj.miniprogramType = 2;
        else
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2


        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "云手机";                   // 小程序消息title
        msg.description = "您的另一台云手机";           // 小程序消息desc
        try {
            // Thumbnail bytes come from the image URL; on IOException the error is logged and the
            // message is sent without a thumbnail.
            msg.thumbData = LocalImageHelper.getFile(url);
        } catch (IOException e) {
            Rlog.d("miniProgram","e :"+e.toString());
            SystemPrintUtil.out(e.getMessage());
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "cloudPhone" followed by the current milliseconds with no
        // separator, e.g. 1234 gives "cloudPhone1234".
        req.transaction = generateTransactionId("cloudPhone");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }

    private static String generateTransactionId(String id) {
        return id==null? String.valueOf(System.currentTimeMillis()) : id + System.currentTimeMillis();
    }

}
