/*
 * Lets the user share a PadBean's screen as a WeChat mini-program card, or cancel an existing
 * share. Tapping the share image first checks that WeChat is installed, then asks the presenter
 * for a token. getShareTokenSuccess records statistics and sends the card from a pool thread, and
 * a later "shareScreen" broadcast closes the activity. Cancelling goes through a confirm dialog to
 * deleteShareProgram, and getCancelTokenSuccess closes the activity. Both closing paths set
 * GlobalUtil.needRefreshPadList, and every path reads the padBean taken from the start intent in
 * onCreate.
 */
package com.brivitor.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.dialog.BasicDialog;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.R;
import com.brivitor.device.bean.ShareTokenBean;
import com.brivitor.device.presenter.WeChatSharePresenter;
import com.brivitor.device.presenter2.ShareTokenPresenter;
import com.brivitor.device.view.ShareTokenView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.viewanno.LaunchActivity;

import java.io.IOException;

@LaunchActivity(activityName = "WeChatShareProgramActivity")
public class WeChatShareProgramActivity extends BaseMvpActivity implements ShareTokenView {
    /**
     * Extra key under which getStartIntent stores the PadBean and onCreate reads it back.
     */
    public static final String PAD_BEAN = "pad_bean";
    @BindView(2131427412)
    ImageView mBackButton;
    @BindView(2131428295)
    TextView mTitleView;
    @BindView(2131427782)
    ImageView ivShareMiniProgram;
    @BindView(2131428644)
    TextView tvShareCancel;
    // 获取到的云机bean
    private PadBean padBean;
    /**
     * Written by shareToWeChat and read only by the masked log line in ShareScreenReceiver.
     */
    private String shareToken;
    // 接收分享成功的广播
    private ShareScreenReceiver receiver;
    private IntentFilter intentFilter;
    /**
     * Copied once from padBean in onCreate; 0 hides the cancel button and any other value shows
     * it.
     */
    private int isShareScreen;
    private BasicDialog cancelDialog;
    // 申请分享秘钥时提示去续费界面
    private BasicDialog failDialog;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public static Intent getStartIntent(Context context, PadBean padBean) {
        Intent intent = new Intent(context, WeChatShareProgramActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable(PAD_BEAN, padBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_share_program;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be started through getStartIntent with a PadBean, because the next
        // line dereferences it.
        padBean = (PadBean) getIntent().getSerializableExtra(PAD_BEAN);
        isShareScreen = padBean.getIsShareScreen();

        receiver = new WeChatShareProgramActivity.ShareScreenReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("shareScreen");
        // Registered here and unregistered in onDestroy, so the receiver is active only while the
        // activity exists.
        registerReceiver(receiver, intentFilter);

        //功能区
        mTitleView.setText(getResources().getString(R.string.device_share_screen));
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                onBackPressed();
            }
        });

        ivShareMiniProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // No token is requested unless the WeChat package is present; otherwise only a
                // toast is shown.
                if (ApkUtil.isApkInstalled(mContext, "com.tencent.mm")) {
                    if (mPresenter != null) {
                        ((WeChatSharePresenter) mPresenter).
                                createShareProgram(padBean.getUserPadId());
                    }
                } else {
                    ToastHelper.show("当前并未安装微信客户端");
                }
            }
        });

        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (cancelDialog == null) {
                    cancelDialog = new BasicDialog();
                }
                // The dialog is created once and reused, and its OK action triggers
                // deleteShareProgram, whose result arrives in getCancelTokenSuccess or
                // getCancelTokenFail.
                cancelDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        if (mPresenter != null) {
                            ((WeChatSharePresenter) mPresenter).
                                    deleteShareProgram(padBean.getUserPadId());
                        }
                    }
                });
                openDialog(cancelDialog, cancelDialog.getArgumentsBundle(11,
                        getResources().getString(R.string.device_hint), getResources()
                                .getString(R.string.device_prompt_cancel_share_screen), null, null,
                        "确定", "取消"));
            }
        });
        // Must run after isShareScreen is read above, because it sets the cancel button's
        // visibility from that value.
        updateCancelButton();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Returns a ShareTokenPresenter, which must be usable as a WeChatSharePresenter because the
     * click handlers cast mPresenter to that type.
     */
    protected WeChatSharePresenter createPresenter() {
        return new ShareTokenPresenter();
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat(String shareToken, String url) {
        // Logs only whether a token exists and masks its value.
        Rlog.d("miniProgram", "shareToWeChat  shareToken  :" + (shareToken == null ? "null" : "***"));
        Rlog.d("miniProgram", "shareToWeChat  url  :" + url);
        this.shareToken = shareToken;
        IWXAPI api = GlobalDataHolder.instance().getWxapi();
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        //兼容低版本的网页链接
        miniProgram.webpageUrl = "http://www.qq.com";
        miniProgram.userName = "YOUR_MINI_PROGRAM_USERNAME";
        // The token travels as a query parameter on the mini-program page path, e.g. token abc
        // gives a path ending in watch?shareToken=abc.
        miniProgram.path = "/pages/main/watch/watch?shareToken=" + shareToken;
        //正式版:0，测试版:1，体验版:2
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        //标题
        msg.title = "云莓专业版";
        msg.description = "您的另一台云手机";
        // If the thumbnail cannot be read, the error is logged and the card is still sent, without
        // a thumbnail.
        try {
            byte[] bytes = LocalImageHelper.getFile(url);
            msg.thumbData = bytes;
        } catch (IOException e) {
            Rlog.d("miniProgram", "e :" + e.toString());
            SystemPrintUtil.out(e.getMessage());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Example: at 1234 ms this yields "cloudBerry1234", giving each request a transaction id
        // tied to the current millisecond.
        req.transaction = buildTransactionId("cloudBerry");
        req.message = msg;
        // 0  分享到微信好友  WXSceneSession  1     分享到微信朋友圈   WXSceneTimeline
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Runs on the pool thread started in getShareTokenSuccess; the activity closes only when
        // the "shareScreen" broadcast arrives, not here.
        api.sendReq(req);
    }


    /**
     * A null type yields the bare millisecond count; otherwise the count is appended to the type.
     */
    private static String buildTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //***************************WeChat Share******************************//
    class ShareScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Rlog.d("miniProgram", "shareToWeChat  ReceiveBroadCast  成功回调:" + (shareToken == null ? "null" : "***"));
            // Any "shareScreen" broadcast closes the screen and sets the refresh flag, without
            // checking the intent's contents.
            finish();
            GlobalUtil.needRefreshPadList = true;
        }
    }

    /**
     * 更新取消按钮
     */
    private void updateCancelButton() {
        if (isShareScreen == 0) {
            tvShareCancel.setVisibility(View.GONE);
        } else {
            tvShareCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getShareTokenSuccess(ShareTokenBean shareTokenBean) {
        // Statistics and the WeChat request run off the UI thread, while the pause flag below is
        // written at once on the calling thread.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject().fluentPut("padCode", padBean.getPadCode());
                StatisticsHelper.statisticsStatInfo("userSharingCount", params);
                // 分享到微信
                shareToWeChat(shareTokenBean.getShareToken(), shareTokenBean.getShareImageUrl());
            }
        });
        // 按返回的暂停状态记录本地的暂停分享标记
        if (shareTokenBean.getIsPause() == 0) {
            // The key is per device, e.g. padCode P1 gives PAUSE_SHAREP1; isPause 0 stores true, 3
            // stores false, and any other value leaves the stored flag unchanged.
            CCSPUtil.put(mContext, "PAUSE_SHARE" + padBean.getPadCode(), true);
        } else if (shareTokenBean.getIsPause() == 3) {
            CCSPUtil.put(mContext, "PAUSE_SHARE" + padBean.getPadCode(), false);
        }
    }


    @Override
    public void getShareTokenFail(int code, String msg) {
        // Code 2 opens a dialog whose OK starts the renewal purchase flow; any other code only
        // shows msg as a toast.
        if (code == 2) {
            if (failDialog == null) {
                failDialog = new BasicDialog();
            }
            failDialog.setOkClickeListener(() -> launchRenewPay());
            FragmentUtil.openDialog(getSupportFragmentManager(), failDialog, failDialog.getArgumentsBundle(11,
                    getResources().getString(R.string.device_hint), msg, null, null, "确定", "取消"));
        } else {
            ToastHelper.show(msg);
        }
    }

    /**
     * 启动续费页面
     */
    private void launchRenewPay() {
        StatisticsHelper.statisticsStatInfo("WeChatShareToReNewPayProcess", null);
        // Passes the device's type, code and name, plus a fixed source tag for this failure path.
        GlobalJumpUtil.launchPurchase(mContext, padBean.getPadType(), padBean.getPadCode(), padBean.getPadName(), "WeChatShareGetShareTokenFail");
    }


    @Override
    public void getCancelTokenSuccess(String msg) {
        // Records the cancel keyed by padCode, then closes the screen and sets the refresh flag,
        // as the broadcast receiver does after a share.
        JSONObject params = new JSONObject().fluentPut("padCode", padBean.getPadCode());
        StatisticsHelper.statisticsStatInfo("cancelSharingCount", params);
        ToastHelper.show(msg);
        finish();
        GlobalUtil.needRefreshPadList = true;
    }

    @Override
    public void getCancelTokenFail(String msg) {
        // A failed cancel only shows the message, and the activity stays open.
        ToastHelper.show(msg);
    }
}
