/*
 * Drives one cell of the pad grid in a four-per-row layout, showing a PadBean's state as a
 * screenshot, a tip, a status icon or an invalid-pad panel. Binding runs updatePad, then
 * onPadBound, then onPadChanged: views are reset, the name and click target are set, and the
 * status presenter dispatches the pad's status. Later show* callbacks pick the overlay and the
 * click handler. Seven presenters share this item as their view and reach the base class through
 * createComponents. screenShotPending carries state from those callbacks to setPadStatusText.
 */
package com.brivitor.device.biz.padgrid;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.biz.PadNameTruncator;
import com.brivitor.device.biz.padgrid.appupdate.AppUpdateRemind;
import com.brivitor.device.biz.padgrid.control.PadStatusPresenter;
import com.brivitor.device.biz.padgrid.expire.ExpireCouponPresenter;
import com.brivitor.device.biz.padgrid.padupdate.PadUpdateInfo;
import com.brivitor.device.biz.padgrid.presenter.EnterPadClickPresenter;
import com.brivitor.device.biz.padgrid.screenshot.PadScreenshotItem;
import com.brivitor.device.biz.padgrid.timedrenovate.TimedRenovate;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.widget.RoundImageView;

import java.util.Arrays;
import java.util.List;

public class Pad4Item extends PadItemBase {

    /**
     * Root of the inflated item, kept so setStatusIcon can reach Resources; it stays null until
     * initItemViews runs.
     */
    View itemView;
    @BindView(R2.id.screen_shot_iv)
    RoundImageView screenShotIv;
    @BindView(R2.id.iv_mask)
    ImageView ivMask;
    @BindView(R2.id.iv_bg_frame)
    ImageView ivBgFrame;
    @BindView(R2.id.iv_tips)
    ImageView ivTips;
    @BindView(R2.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R2.id.iv_screen_mask)
    ImageView ivScreenMask;
    @BindView(R2.id.tv_tips)
    TextView tvTips;
    @BindView(R2.id.tv_function)
    TextView tvFunction;

    @BindView(R2.id.iv_pad_status)
    RoundImageView ivPadStatus;
    @BindView(R2.id.click_view)
    View clickView;

    @BindView(R2.id.fl_tips)
    FrameLayout flTips;


    @BindView(R2.id.tv_pad_name)
    TextView tvPadName;

    @BindView(R2.id.rlt_pad)
    CardView rltPad;

    @BindView(R2.id.dial_drawer)
    RelativeLayout dialDrawer;
    @BindView(R2.id.tv_pad_close)
    TextView tvPadClose;
    @BindView(R2.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R2.id.pad_invalid)
    RelativeLayout rlPadInvalid;
    @BindView(R2.id.iv_icon_pad_state)
    ImageView ivIconPadState;
    @BindView(R2.id.rl_tips)
    RelativeLayout rlTips;

    /**
     * Adapter entry point; the object must be a PadBean or the cast throws ClassCastException.
     */
    @Override
    public void onUpdateViews(Object o, int position) {
        updatePad((PadBean) o, position);
    }

    public Pad4Item(PadGridView adapter) {
        super(adapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_item_4_pad;
    }

    @Override
    public void initItemViews(View view) {
        super.initItemViews(view);
        this.itemView = view;
    }

    /**
     * Sizes the card from the screen width: a quarter of the width left after subtracting 36dp,
     * then a height of 1.78 times that. Example: a 1080px screen at 3x density gives (1080 − 108)
     * / 4 = 243, so the height is (int) 432.54 = 432px. The shadow colours are set only on API 28
     * and later, where those setters exist.
     */
    @Override
    public void onSetViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rltPad.setOutlineAmbientShadowColor(0xFF697279);
            rltPad.setOutlineSpotShadowColor(0xFF697279);
        }
        int leftRightMargin = (int) (DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION) - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 36)) / 4;
        int height = (int) (leftRightMargin * 1.78);
        ViewGroup.LayoutParams relParams = rltPad.getLayoutParams();
        relParams.height = height;
        rltPad.setLayoutParams(relParams);
    }

    @Override
    public void updatePad(PadBean pad, int position) {
        super.updatePad(pad, position);
        // Clears any screenshot left by the pad this view showed before, so the new pad never
        // shows an old image while its own screenshot loads.
        screenShotIv.setImageBitmap(null);
        screenShotIv.setVisibility(View.GONE);
        ivScreenMask.setVisibility(View.GONE);
        onPadBound(pad);
    }

    /**
     * Set by showRenew, showFault and showMaintenance, and cleared for each newly bound pad in
     * onPadChanged. setPadStatusText swaps in the renew icon only while this is true.
     */
    private boolean screenShotPending;

    @Override
    public void showRenew(PadBean pad) {
        screenShotPending = true;
        Rlog.d("PadBean", "inflate,other  ");
        // Runs only when no screenshot is visible yet: a placeholder tip is shown and loading may
        // start. A screenshot already on screen is left as it is.
        if (screenShotIv.getVisibility() != View.VISIBLE) {//没有截图
            setTipSize(22, 22);
            showTip(0, "正在获取云手机截图", "");
            checkNetworkShot();
        }
        stateHelper.setControlEnabled(true);
    }

    @Override
    public void showFault(final PadBean pad) {
        if (!isSamePad(pad)) return;
        onReset();
        screenShotPending = true;
        screenShotIv.setVisibility(View.GONE);
        String padCode = pad.getPadCode();
        // The replace path needs two things. The stored preference under padCode + "_" must equal
        // "0", which is also the default when nothing is stored, and the pad's flag must equal
        // "1". For example, a pad with flag "1" and no stored key goes to showFault2, while flag
        // "0" goes to showCustomServer.
        boolean isShowRenewBtn = "0".equals(CCSPUtil.get(SingletonHolder.APPLICATION, padCode + "_", "0"))
                && "1".equals(pad.getIsShowPadRenewalBtn());
        if (isShowRenewBtn) {
            showFault2(pad);
        } else {
            showCustomServer(pad);
        }
        stateHelper.setControlEnabled(false);
    }

    /**
     * Starts the loading animation unless the "networkSetting" preference is true and the device
     * is not on WiFi. When the preference is false or absent, loading always starts.
     */
    private void checkNetworkShot() {
        //先判断缓存是否在WiFi网络下才使用截图
        if ((Boolean) CCSPUtil.get(SingletonHolder.APPLICATION, "networkSetting", false)) {
            // 非WiFi网络
            if (!AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION)) {
                return;
            }
        }
        getAnimator().startLoading(ivRotate, ivTips, screenShotIv);
    }

    private void showFault2(PadBean pad) {
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        setStatusIcon(R.drawable.device_icon_mini_fault);
        clickView.setOnClickListener(v -> onFaultClick(pad, v));
        stateHelper.setControlEnabled(false);
    }

    /**
     * Fast double taps are dropped. Otherwise the tip text changes, the mask is hidden and the
     * rotation starts before the replace request is sent with this pad's code.
     */
    private void onFaultClick(PadBean pad, View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        tvTips.setText("请稍后，更换云手机中");
        getAnimator().hideMask(ivMask, ivBgFrame);
        getAnimator().startRotate(ivTips, ivRotate);
        replacePresenter.renewPad(pad.getPadCode());
    }

    private void showCustomServer(PadBean pad) {
        clickView.setOnClickListener(this::onCustomServerClick);
        setStatusIcon(R.drawable.device_icon_mini_custom_server);
    }

    private void onCustomServerClick(View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        clearSelection();
    }

    @Override
    public void showMaintenance(final PadBean pad) {
        if (!isSamePad(pad)) return;
        onReset();
        screenShotPending = true;
        screenShotIv.setVisibility(View.GONE);
        setTipSize(46, 27);
        showTip(R.drawable.device_icon_depth_restart_pad, "深度重启中，请稍候片刻~", "");
        stateHelper.setControlEnabled(false);
    }

    @Override
    public void showExpired(PadBean pad) {
        if (!isSamePad(pad)) return;
        onReset();
        screenShotIv.setVisibility(View.GONE);
        setStatusIcon(R.drawable.device_icon_mini_repaired);
        stateHelper.setControlEnabled(false);
    }


    @Override
    public void showGrant(PadBean pad) {
        if (!isSamePad(pad)) return;
        onReset();
        screenShotIv.setVisibility(View.GONE);
        setStatusIcon(R.drawable.device_icon_mini_forbid);
        stateHelper.setControlEnabled(false);
    }

    /**
     * The arguments are not read; the result depends only on screenShotPending. When the flag is
     * set, the view is reset to its preview state, and the renew icon and click handler replace
     * whatever the state callback had shown.
     */
    @Override
    public void setPadStatusText(int padStatus, String padCode) {

        if (screenShotPending) {
            onReset();
            setStatusIcon(R.drawable.device_icon_mini_renew);
            clickView.setOnClickListener(this::onRenewClick);
        }
    }

    private void onRenewClick(View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        renewPresenter.onNoticeClicked();
    }

    /**
     * Asks the expire presenter for a notice, passing the listener's refresh time and last-click
     * time. It does nothing while no listener is set.
     */
    @Override
    public void showLoading() {
        if (listener != null) {
            renewPresenter.showExpireNotice(pad, listener.getRefreshTime(), listener.getLastClickTime());
        }
    }

    @Override
    public void onBind() {
        if (pad != null) {
            timerPresenter.checkAbnormalPad(pad);
        }
    }

    @Override
    public void setRenovateTime(final long time) {
        timerPresenter.setRenovateTime(time);
    }

    /**
     * Forwarded only when the id matches the bound pad; requests for any other pad are dropped.
     */
    @Override
    public void requestPadInfo(String userPadId) {
        if (pad != null && TextUtils.equals(pad.getUserPadId(), userPadId)) {
            statusPresenter.requestPadInfo(userPadId);
        }
    }

    @Override
    public void onUnbind() {
        timerPresenter.resetRenovateTime();
    }

    /**
     * A null or recycled bitmap is ignored, which leaves the loading animation running. Otherwise
     * loading stops and both the screenshot and its mask become visible.
     */
    @Override
    public void showScreenshot(String padCode, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        screenShotIv.setVisibility(View.VISIBLE);
        ivScreenMask.setVisibility(View.VISIBLE);
        screenShotIv.setImageBitmap(bitmap);
    }

    /**
     * Stops loading and falls back to the preview state that showPreview chooses for the current
     * pad.
     */
    @Override
    public void onReset() {
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        showPreview(pad);
    }

    /**
     * Replaces the tips area with the invalid-pad panel. Its button passes the pad, the code and
     * the current position to handlePadCode.
     */
    @Override
    public void showRecycled(String padCode) {
        FileLogger.log2File("TO PLAY: set pad recycle");
        showPreview(pad);
        ivPadStatus.setVisibility(View.GONE);
        rlTips.setVisibility(View.GONE);
        rlPadInvalid.setVisibility(View.VISIBLE);
        ivIconPadState.setImageResource(R.drawable.device_icon_pad_recycle);
        tvTipTitle.setText("云手机已被回收");
        tvPadClose.setText("随风而去吧");
        tvPadClose.setOnClickListener(v -> onRecycleClick(padCode, v));
        stateHelper.setControlEnabled(false);
    }

    private void onRecycleClick(String padCode, View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        handlePadCode(pad, padCode, position);
    }

    @Override
    public void onEnterResult(long result, boolean canDo) {
        stateHelper.onEnterResult(result, canDo);
    }

    @Override
    public void getPadUpdateInfo(String userPadId, boolean isInHome) {
        statusPresenter.getPadUpdateInfo(userPadId, isInHome);
    }

    @Override
    public void setPadStatus(int padStatus) {
        stateHelper.enterPadAsync(padStatus);
    }

    @Override
    public void checkUpdate(String padCode, long timeStamp) {
        expirePresenter.checkUpdate(padCode, timeStamp);
    }

    /**
     * Acts only while the bound pad's code matches. The replace tip, the mask and the ivTips click
     * handler are installed here.
     */
    @Override
    public void setCode(String padCode) {
        if (pad == null || !TextUtils.equals(pad.getPadCode(), padCode)) return;
        getAnimator().stopRotate(ivTips, ivRotate);
        setTipSize(22, 22);
        showTip(R.drawable.device_icon_malfunction_pad, "检测到你的云手机出现异常，是\n否更换一台新的云手机", "");
        ivTips.setOnClickListener(v -> onReplaceClick(padCode, v));
        getAnimator().showMask(ivBgFrame, ivMask);
    }

    /**
     * The pad code is checked again at click time, because the view may have been rebound to
     * another pad since setCode ran.
     */
    private void onReplaceClick(String padCode, View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        if (pad == null || !TextUtils.equals(pad.getPadCode(), padCode)) return;
        tvTips.setText("请稍后，更换云手机中");
        tvFunction.setVisibility(View.GONE);
        replacePresenter.renewPad(pad.getPadCode());
    }

    @Override
    public void onChangePadResult(final String padCode, String resultCode) {
        getAnimator().stopRotate(ivTips, ivRotate);
        // Only the result code "0" closes the pad; any other value just stops the rotation.
        if ("0".equals(resultCode)) {
            handlePadClose(pad, padCode);
        }
    }

    @Override
    public void hideLoading() {
        timerPresenter.cancelCountDown();
    }

    @Override
    public void requestScreenshot(final String padCode, final String imgUrl) {
        screenShotPresenter.requestScreenshot(padCode, imgUrl);

    }

    /**
     * Shows the same panel as showRecycled with a different icon and text. The call to refresh()
     * reaches a method whose body is empty in this class.
     */
    @Override
    public void showAuthTerminated(String padCode) {
        FileLogger.log2File("TO PLAY: set Pad Authority Terminate");
        showPreview(pad);
        refresh();
        ivPadStatus.setVisibility(View.GONE);
        rlTips.setVisibility(View.GONE);
        rlPadInvalid.setVisibility(View.VISIBLE);
        ivIconPadState.setImageResource(R.drawable.device_icon_pad_terminate);
        tvTipTitle.setText("云手机授权关系中止");
        tvPadClose.setText("关闭");
        tvPadClose.setOnClickListener(v -> onAuthCloseClick(padCode, v));
        stateHelper.setControlEnabled(false);
    }

    private void onAuthCloseClick(String padCode, View v) {
        if (ClickUtil.isFastDoubleClick()) return;
        handlePadCode(pad, padCode, position);
    }

    @Override
    public void setEnabled(boolean enable) {

    }

    @Override
    public void setAuthStateText(String text, boolean isShow) {

    }

    private ExpireCouponPresenter renewPresenter = new ExpireCouponPresenter(this);
    private PadStatusPresenter replacePresenter = new PadStatusPresenter(this);
    private PadScreenshotItem screenShotPresenter = new PadScreenshotItem(this);
    private PadUpdateInfo statusPresenter = new PadUpdateInfo(this);
    private TimedRenovate timerPresenter = new TimedRenovate(this);
    private EnterPadClickPresenter stateHelper = new EnterPadClickPresenter(this);
    private AppUpdateRemind expirePresenter = new AppUpdateRemind(this);

    @Override
    public void refresh() {

    }


    /**
     * The preview state applies when the pad exists and none of these holds: maintStatus == 1,
     * padStatus == 0 or depthRestartStatus == 1. In that case the WiFi preview tip shows and the
     * screenshot drawable is cleared. Otherwise, including a null pad, only the tip text is shown
     * and the screenshot is hidden. The screenshot mask is hidden in both cases.
     */
    private void showPreview(PadBean pad) {
        if (pad != null && pad.getMaintStatus() != 1 && pad.getPadStatus() != 0 && pad.getDepthRestartStatus() != 1) {
            showTip(R.drawable.device_icon_wifi_preview, "已设置WIFI下接受预览", "");
            screenShotIv.setImageDrawable(null);
        } else {
            tvTips.setVisibility(View.VISIBLE);
            screenShotIv.setVisibility(View.GONE);
        }
        ivScreenMask.setVisibility(View.GONE);
    }

    /**
     * The arguments are in dp and are converted to pixels for the current density.
     */
    private void setTipSize(int width, int height) {
        ViewGroup.LayoutParams relParams = ivTips.getLayoutParams();
        relParams.width = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, width);

        relParams.height = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, height);
        ivTips.setLayoutParams(relParams);
    }

    /**
     * A resId of 0 keeps the current image, and an empty function string hides tvFunction instead
     * of showing blank text.
     */
    private void showTip(@DrawableRes int resId, String tip, String function) {
        ivTips.setVisibility(View.VISIBLE);
        if (resId != 0) {
            ivTips.setImageResource(resId);
        }
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(tip);
        boolean isFunction = !"".equals(function);
        if (tvFunction != null) {
            tvFunction.setVisibility(!isFunction ? View.GONE : View.VISIBLE);
            if (isFunction) {
                tvFunction.setText(function);
            }
        }
    }

    /**
     * The list is handed to the base class in this order; each presenter in it was built with this
     * item as its view.
     */
    @Override
    List<PadItemComponent> createComponents() {
        return Arrays.asList(stateHelper, renewPresenter, replacePresenter,
                screenShotPresenter, timerPresenter, expirePresenter, statusPresenter);
    }

    /**
     * Order matters: onPadChanged resets the views and the selected pad before the status
     * presenter dispatches, so anything the presenter calls back draws on a clean view.
     */
    @Override
    void onPadBound(PadBean pad) {
        onPadChanged(pad);
        clickView.setOnClickListener(v -> onItemClick(pad, v));
        tvPadName.setText(PadNameTruncator.truncatePadName(pad));
        replacePresenter.applyGrantStatus(pad);
        replacePresenter.dispatchPadStatus(pad);
        showLoading();
        timerPresenter.checkAbnormalPad(pad);
    }

    /**
     * The stateHelper receives the pad captured at bind time together with the current position.
     */
    private void onItemClick(PadBean pad, View v) {
        stateHelper.onPadClick(pad, position);
    }

    @Override
    void onPadChanged(PadBean pad) {
        stateHelper.setSelectedPad(pad);
        rlTips.setVisibility(View.VISIBLE);
        screenShotPending = false;
        ivPadStatus.setVisibility(View.GONE);
        rlPadInvalid.setVisibility(View.GONE);
        ivBgFrame.setVisibility(View.GONE);
        // The animator calls are skipped when getAnimator() returns null.
        if (getAnimator() != null) {
            getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
            getAnimator().hideMask(ivMask, ivBgFrame);
            getAnimator().stopRotate(ivTips, ivRotate);
        }
        // Tapping the tip icon forwards to clickView, so it runs whichever handler the state
        // callbacks last set there, until setCode replaces this listener.
        ivTips.setOnClickListener(this::onClickView);
        ivTips.setImageDrawable(null);
    }

    private void onClickView(View v) {
        clickView.performClick();
    }

    /**
     * Needs itemView, set in initItemViews, to load the drawable.
     */
    private void setStatusIcon(@DrawableRes int resId) {
        ivPadStatus.setVisibility(View.VISIBLE);
        Drawable drawable = itemView.getResources().getDrawable(resId);
        ivPadStatus.setImageDrawable(drawable);
    }
}
