/*
 * Drives screen sharing for the pad shown in SwPlayFragment. It opens ScreenShareDialog and, from
 * that dialog's buttons, asks ScreenShareModel either for a share token or to cancel sharing, then
 * acts on the model's callbacks. A token result is counted in statistics and sent as a
 * mini-program card through the WeChat SDK on a pool thread. A cancel clears the share flag in the
 * host's data holder and in the cached pad list. A receiver for the "shareScreen" broadcast is
 * registered on the host activity in onCreate and unregistered in onDestroy; onDestroy also
 * dismisses both dialogs.
 */
package com.brivitor.device.biz.play.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.DeviceBean;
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
import com.brivitor.device.presenter.DeviceViewPresenter;
import com.brivitor.device.bean.ShareTokenBean;
import com.brivitor.device.dialog.ScreenShareDialog;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;

public class ScreenSharePresenter extends BaseFragBizPresenter {
    private ScreenShareDialog shareDialog;
    private BasicDialog basicDialog;
    private ShareStatusReceiver shareReceiver;
    /**
     * Overwritten with the latest token each time shareToWeChat builds a message.
     */
    private String shareToken;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createModel();
    }

    /**
     * getBizModel delegates here, so a subclass can override this method to supply a different
     * model.
     */
    protected ScreenShareModel createModel() {
        return new ScreenShareModel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IntentFilter filter = new IntentFilter();
        filter.addAction("shareScreen");
        shareReceiver = new ShareStatusReceiver();
        // Registration needs the host activity. If the fragment has no activity yet, the receiver
        // is created but not registered.
        if (((SwPlayFragment) mHostFragment).getActivity() != null)
            ((SwPlayFragment) mHostFragment).getActivity().registerReceiver(shareReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (basicDialog != null) {
            basicDialog.dismiss();
            basicDialog = null;
        }
        // Unregistering uses the same activity. Clearing the field afterwards stops a second
        // onDestroy from unregistering the receiver again.
        if (shareReceiver != null && ((SwPlayFragment) mHostFragment).getActivity() != null) {
            ((SwPlayFragment) mHostFragment).getActivity().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
        super.onDestroy();
    }

    public void showShareDialog() {
        // Nothing opens while the switch-line dialog is showing, or while no pad code is known,
        // because both share requests depend on the current pad.
        if (((SwPlayFragment) mHostFragment).isSwitchLineDialogShowing()) {
            return;
        }
        if (((SwPlayFragment) mHostFragment).dataHolder().mPadCode == null) {
            return;
        }
        // A new dialog is built on each call and replaces the field, so onDestroy and the receiver
        // only ever see the most recent one.
        shareDialog = new ScreenShareDialog();
        shareDialog.setShareCallback(new ScreenShareDialog.ScreenShareCallback() {

            @Override
            public void onScreenShare() {
                // Ignores rapid repeat taps, so a single tap sends only one token request.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A token is requested only when the WeChat package is installed. Otherwise a
                // toast is shown and no request is sent.
                if (ApkUtil.isApkInstalled(mContext, "com.tencent.mm")) {
                    if (mModel != null) {
                        ((ScreenShareModel) mModel).requestShareToken(((SwPlayFragment) mHostFragment).dataHolder().userPadId);
                    }
                } else {
                    ToastHelper.show("当前并未安装微信客户端");
                }
            }

            @Override
            public void onCloseScreenShare() {
                if (((SwPlayFragment) mHostFragment).isSwitchLineDialogShowing()) {
                    return;
                }
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Cancelling asks for confirmation first. The dialog can't be dismissed with back,
                // and only its OK button calls cancelShare.
                NewCommonDialog dialog = new NewCommonDialog();
                dialog.isContentCenter(true);
                dialog.setCancelable(false);
                dialog.setOkClickeListener(() -> cancelShare());

                DialogUtil.openDialog(((SwPlayFragment) mHostFragment).getActivity(), dialog,
                        dialog.getArgumentsBundle("关闭分享",
                                "关闭后云手机所有分享链接将在1分钟后失效，他人将无法观看您的屏幕画面",
                                "关闭", "取消"));
            }

            private void cancelShare() {
                if (mModel != null) {
                    ((ScreenShareModel) mModel).cancelShareToken(((SwPlayFragment) mHostFragment).dataHolder().userPadId);
                }
            }
        });

        ((SwPlayFragment) mHostFragment).openDialog((BaseMvpFragment2<DeviceViewPresenter>) mHostFragment, shareDialog,
                shareDialog.buildArguments(((SwPlayFragment) mHostFragment).dataHolder().isShareScreen));
    }

    private class ShareStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Rlog.d("miniProgram", "control shareToWeChat  ReceiveBroadCast  成功回调");
            // A "shareScreen" broadcast triggers three steps: the share dialog closes, the host
            // updates the share status shown in its other dialogs, and the pad list is flagged for
            // refresh.
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            ((SwPlayFragment) mHostFragment).updateOtherDialogShareStatus();
            GlobalUtil.needRefreshPadList = true;
        }
    }

    /**
     * Called by the model once a token arrives. The statistics report and the share message run on
     * RFThreadPool, while the pause flag is stored straight away on the calling thread.
     */
    void handleShareToken(ShareTokenBean bean) {
        RFThreadPool.runInPool(() -> reportShareCount(bean));

        // The key is "PAUSE_SHARE" plus the pad code, so each pad keeps its own flag. isPause 0
        // stores true and 3 stores false; any other value leaves the stored flag unchanged.
        if (bean.getIsPause() == 0) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode, true);
        } else if (bean.getIsPause() == 3) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode, false);
        }
    }

    private void reportShareCount(ShareTokenBean bean) {
        // This runs later on a pool thread, so the host is checked again here. If the host is
        // gone, neither the statistics nor the share message are sent.
        if (!isHostSurvival()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject = jsonObject.fluentPut("padCode", ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
        StatisticsHelper.statisticsStatInfo("userSharingCount", jsonObject);
        shareToWeChat(bean.getShareToken(), bean.getShareImageUrl());
    }

    void showShareError(int errorCode, String errorMsg) {
        // Only code 2 opens a dialog, and even then nothing is shown while the switch-line dialog
        // is up. The dialog's OK button starts the purchase flow. Every other code, including
        // -9999 from logout, just shows errorMsg as a toast.
        if (errorCode == 2) {
            if (((SwPlayFragment) mHostFragment).isSwitchLineDialogShowing()) {
                return;
            }
            // The share dialog is dismissed only if it is attached, so the hint dialog takes its
            // place instead of stacking on top of it.
            if (shareDialog != null && shareDialog.isAdded()) {
                shareDialog.dismiss();
            }

            // One BasicDialog instance is reused across errors, and its OK listener is set again
            // on each call.
            if (basicDialog == null)
                basicDialog = new BasicDialog();
            basicDialog.setOkClickeListener(() -> launchRenewPurchase());
            DialogUtil.openDialog(((SwPlayFragment) mHostFragment).getActivity(), basicDialog,
                    basicDialog.getArgumentsBundle(11,
                            ((SwPlayFragment) mHostFragment).getResources().getString(R.string.device_hint),
                            errorMsg, null, null,
                            "确定", "取消"));

        } else {
            ToastHelper.show(errorMsg);
        }
    }

    /**
     * Records a renewal statistic for the pad, then opens purchase with the pad's type, code and
     * name, plus a tag naming the token failure as the source.
     */
    private void launchRenewPurchase() {
        JSONObject jsonObject = new JSONObject();
        jsonObject = jsonObject.fluentPut("padCode", ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
        StatisticsHelper.statisticsStatInfo("WeChatShareToReNewPayProcess", jsonObject);
        GlobalJumpUtil.launchPurchase(mContext,
                ((SwPlayFragment) mHostFragment).dataHolder().mPadType,
                ((SwPlayFragment) mHostFragment).dataHolder().mPadCode,
                ((SwPlayFragment) mHostFragment).dataHolder().padName,
                "WeChatShareGetShareTokenFail");
    }

    /**
     * Called after the server confirms the cancellation. The steps run in this order: statistics,
     * dismissing the dialog, a toast with the server message, setting isShareScreen to 0 in the
     * data holder and in the cached pad, and finally hiding the host's other dialogs.
     */
    void onShareCancelled(String msg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject = jsonObject.fluentPut("padCode", ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
        StatisticsHelper.statisticsStatInfo("cancelSharingCount", jsonObject);
        Rlog.d("miniProgram", "control cancel share success");
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        ToastHelper.show(msg);
        ((SwPlayFragment) mHostFragment).dataHolder().isShareScreen = 0;
        updateShareState(0);
        ((SwPlayFragment) mHostFragment).hideOtherDialogsByCancelShare();

    }

    void showToast(String msg) {
        ToastHelper.show(msg);
    }

    /**
     * Builds a mini-program message whose path carries the token as a shareToken query parameter,
     * uses url as the thumbnail source, and sends it to a chat through the shared IWXAPI held by
     * GlobalDataHolder.
     */
    private void shareToWeChat(String shareToken, String url) {
        Rlog.d("miniProgram", "control shareToWeChat  shareToken");
        Rlog.d("miniProgram", "control shareToWeChat  url  :" + url);
        String text = "您的另一台云手机";
        this.shareToken = shareToken;
        IWXAPI api = GlobalDataHolder.instance().getWxapi();

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = "/pages/main/watch/watch?shareToken=" + shareToken;
        miniProgramObj.miniprogramType = 0;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "示例专业版";
        msg.description = text;
        // If the thumbnail can't be read, the error is logged and the message is still sent, just
        // without thumbData.
        try {
            msg.thumbData = LocalImageHelper.getFile(url);
        } catch (IOException e) {
            Rlog.d("miniProgram", "control e :" + e.toString());
            SystemPrintUtil.out(e.getMessage());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "exampleApp" followed by the current milliseconds; for example,
        // 1234 ms gives "exampleApp1234".
        req.transaction = generateTransaction("exampleApp");
        req.message = msg;
        req.scene = 0;
        api.sendReq(req);
    }

    /**
     * Both watcher-count views are hidden every time, before any checks run. The method stops
     * without further change when deviceBean is null, the pad list is null or empty, or the pad
     * code is empty. Otherwise only the first pad whose code matches mPadCode gets isShare.
     */
    private void updateShareState(int isShare) {
        ((SwPlayFragment) mHostFragment).mNormalWatchNum.setVisibility(View.GONE);
        ((SwPlayFragment) mHostFragment).mProfessionalWatchNum.setVisibility(View.GONE);
        DeviceBean deviceBean = ((SwPlayFragment) mHostFragment).dataHolder().deviceBean;
        if (deviceBean != null) {
            if (deviceBean.getPadList() == null || deviceBean.getPadList().size() == 0
                    || TextUtils.isEmpty(((SwPlayFragment) mHostFragment).dataHolder().mPadCode)) {
                return;
            }
            for (PadBean pad : deviceBean.getPadList()) {
                if (TextUtils.equals(((SwPlayFragment) mHostFragment).dataHolder().mPadCode, pad.getPadCode())) {
                    pad.setIsShareScreen(isShare);
                    return;
                }
            }
        }
    }

    /**
     * The ternary covers the whole concatenation: a null type returns only the milliseconds, and
     * any other type returns the type followed by the milliseconds.
     */
    private static String generateTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

}
