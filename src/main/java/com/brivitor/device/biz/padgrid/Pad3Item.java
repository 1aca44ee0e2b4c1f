/*
 * Binds one cloud phone record to a card in a three-column grid and switches the card between its
 * states: live screenshot, loading, fault, deep restart, maintenance, disabled, recycled and
 * authorization ended. Each bind runs updatePad, which clears the old screenshot and calls
 * onPadBound. onPadBound resets the shared views in onPadChanged, hands the record to the status
 * presenter, then fills in the name, icon, remaining time and click listeners. Seven component
 * objects, each built with this item, do the network and presenter work and call back into the
 * show and set methods here. The pad, position and listener fields come from PadItemBase.
 * initItemViews must run before onSetViews, which sizes the card from screen width.
 */
package com.brivitor.device.biz.padgrid;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.device.R;
import com.brivitor.device.biz.PadNameTruncator;
import com.brivitor.device.biz.padgrid.expire.ExpireCouponPresenter;
import com.brivitor.device.biz.padgrid.control.PadStatusPresenter;
import com.brivitor.device.biz.padgrid.padupdate.PadUpdateInfo;
import com.brivitor.device.biz.padgrid.presenter.EnterPadClickPresenter;
import com.brivitor.device.biz.padgrid.screenshot.PadScreenshotItem;
import com.brivitor.device.biz.padgrid.timedrenovate.TimedRenovate;
import com.brivitor.device.biz.padgrid.appupdate.AppUpdateRemind;
import com.brivitor.device.helper.PadResourceHelper;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.widget.RoundImageView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Card for one pad. Most methods change the same small set of views (ivTips, tvTips, tvFunction,
 * screenShotIv, ivScreenMask), so each state method either resets them first through onReset or
 * onPadChanged, or overwrites all of them.
 */
public class Pad3Item extends PadItemBase {

    /**
     * All seven component fields are created once in the constructor and passed this item.
     * createComponents returns these same instances.
     */
    private PadScreenshotItem screenshotItem;
    private PadStatusPresenter statusPresenter;
    private ExpireCouponPresenter expirePresenter;
    private PadUpdateInfo updateInfo;
    private TimedRenovate timedRenovate;
    private EnterPadClickPresenter enterPresenter;
    private AppUpdateRemind appUpdateRemind;

    @BindView(2131428149)
    CardView rltPad;

    @BindView(R.id.tv_pad_name)
    TextView tvPadName;

    @BindView(R.id.temp)
    LinearLayout temp;

    @BindView(2131428291)
    TextView time;

    @BindView(R.id.tv_pad_remain_time)
    TextView tvPadRemainTime;

    @BindView(R.id.tv_remind)
    TextView tvRemind;

    @BindView(R.id.fl_tips)
    FrameLayout flTips;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.tv_function)
    TextView tvFunction;

    @BindView(R.id.iv_tips)
    ImageView ivTips;

    @BindView(R.id.iv_rotate)
    ImageView ivRotate;

    @BindView(R.id.iv_screen_mask)
    ImageView ivScreenMask;

    @BindView(R.id.screenShotIv)
    RoundImageView screenShotIv;

    @BindView(R.id.tv_forbid_reason)
    TextView tvForbidReason;

    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(2131428009)
    RelativeLayout rlPadInvalid;

    @BindView(R.id.tv_hint_share_screen)
    TextView tvHintShareScreen;

    @BindView(2131427652)
    ImageView iconPadState;

    @BindView(R.id.click_view)
    View clickView;

    /**
     * Not bound by annotation. initItemViews sets it, and onSetViews and setRemainTimeColor read
     * it, so they must not run before initItemViews.
     */
    View itemView;

    @BindView(R.id.tv_pad_auth_state)
    TextView tvPadAuthState;


    @BindView(R.id.fab_setting)
    FloatingActionButton fabSetting;

    @BindView(R.id.tv_pad_close)
    TextView tvPadClose;

    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;

    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;

    @BindView(R.id.iv_icon_pad_state)
    ImageView ivIconPadState;


    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;

    @BindView(2131428005)
    LinearLayout mPadDetailView;

    @BindView(R.id.iv_mask)
    ImageView ivMask;
    @BindView(R.id.iv_bg_frame)
    ImageView ivBgFrame;

    @BindView(2131427525)
    RelativeLayout dialDrawer;

    @BindView(R.id.tv_notice_btn)
    TextView tvNoticeBtn;
    @BindView(R.id.tv_expire_notice)
    TextView tvExpireNotice;
    @BindView(R.id.iv_close_expire_notice)
    ImageView ivCloseExpireNotice;
    @BindView(2131428017)
    RelativeLayout padNoticeView;


    public Pad3Item(PadGridView listener) {
        super(listener);
        screenshotItem = new PadScreenshotItem(this);
        statusPresenter = new PadStatusPresenter(this);
        expirePresenter = new ExpireCouponPresenter(this);
        updateInfo = new PadUpdateInfo(this);
        timedRenovate = new TimedRenovate(this);
        enterPresenter = new EnterPadClickPresenter(this);
        appUpdateRemind = new AppUpdateRemind(this);
    }

    @Override
    public void onUpdateViews(Object item, int position) {
        // The adapter item must be a PadBean. Any other type throws ClassCastException here.
        PadBean padInfo = (PadBean) item;
        updatePad(padInfo, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_item_3_pad;
    }

    @Override
    public void initItemViews(View itemView) {
        super.initItemViews(itemView);
        this.itemView = itemView;
    }

    @Override
    public void onSetViews() {
        // The outline shadow colour setters exist only from API 28. Without this guard, older
        // devices would fail on the call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            rltPad.setOutlineAmbientShadowColor(0xff697279);
            rltPad.setOutlineSpotShadowColor(0xff697279);
        }

        // Card height is one third of the screen width less 30dp of padding, times 1.78. Example:
        // 1080px width at density 3 gives padding 90, realWidth 990, rvWidth 330 and height
        // (int)587.4 = 587. The item adds 48px (16dp) for a height of 635. The notice is 330/4*3 =
        // 82*3 = 246, because the integer division runs first.
        int width = DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION);
        int padding = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 30);
        int realWidth = width-padding;
        int rvWidth = realWidth/3;
        int height = (int) (rvWidth*1.78);

        int paddingHeight = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 16);
        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        itemParams.height = height+paddingHeight;
        itemView.setLayoutParams(itemParams);

        ViewGroup.LayoutParams params = rltPad.getLayoutParams();
        params.height = height;
        rltPad.setLayoutParams(params);

        ViewGroup.LayoutParams padNoticeParams = padNoticeView.getLayoutParams();
        // Dividing before multiplying drops the remainder of rvWidth/4, so the notice can be a few
        // pixels shorter than three quarters.
        padNoticeParams.height = rvWidth/4*3;
        padNoticeView.setLayoutParams(padNoticeParams);
    }

    @Override
    public void updatePad(PadBean padBean, int position) {
        super.updatePad(padBean, position);

        // Clears any bitmap from the pad bound before, so a reused card shows no old image before
        // showScreenshot delivers a new one.
        screenShotIv.setImageBitmap(null);
        screenShotIv.setVisibility(View.GONE);
        ivScreenMask.setVisibility(View.GONE);
        onPadBound(padBean);

    }

    @Override
    public void showRenew(PadBean pad) {
        Rlog.d("PadBean", "inflate,other");
        // Loading starts only while no screenshot is visible. Calling this again after a
        // screenshot has arrived only re-enables control and leaves the image on screen.
        if (screenShotIv.getVisibility() != View.VISIBLE) {
            setTipsSize(29, 29);
            // Resource id 0 keeps the current tips image. After onPadChanged that image is null,
            // so only the text shows.
            showTips(0, "正在获取云手机截图", "");
            refreshScreenshot();
        }
        enterPresenter.setControlEnabled(true);
    }

    @Override
    public void showFault(PadBean pad) {
        // Status callbacks for a pad other than the one now bound are ignored, because the card
        // may have been rebound while a request was in flight.
        if (!isSamePad(pad)) {
            return;
        }
        onReset();
        screenShotIv.setVisibility(View.GONE);
        String padCode = pad.getPadCode();
        // Reads a preference keyed by the pad code plus "_", with a default of "0". The change-pad
        // prompt appears only when that stored value is the string "0" and the pad allows renewal
        // ("1"). Every other case shows the contact-service prompt.
        Object mChooseAbnormalVal = CCSPUtil.get(SingletonHolder.APPLICATION, padCode + "_", "0");
        if ("0".equals(mChooseAbnormalVal) && "1".equals(pad.getIsShowPadRenewalBtn())) {
            showAbnormal(pad);
        } else {
            showAbnormalWithService(pad);
        }
        enterPresenter.setControlEnabled(false);
    }

    @Override
    public void showMaintenance(PadBean pad) {
        if (!isSamePad(pad)) {
            return;
        }
        onReset();
        screenShotIv.setVisibility(View.GONE);
        // Arguments are width then height in dp, so this is a 63x38 landscape icon. The fault and
        // loading prompts use 29x29.
        setTipsSize(63, 38);
        showTips(R.drawable.device_icon_depth_restart_pad, "深度重启中，请稍候片刻~", "");
        enterPresenter.setControlEnabled(false);
    }

    @Override
    public void showExpired(PadBean pad) {
        if (!isSamePad(pad)) {
            return;
        }
        onReset();
        screenShotIv.setVisibility(View.GONE);
        setTipsSize(63, 38);
        showTips(R.drawable.device_icon_maintain_pad_2, "本台云手机正在维护中", "");
        // The remind line appears only when the pad's switch is "1". A null message shows as empty
        // text. onPadChanged hides the line again on the next bind.
        String isRemindSwitchOn = pad.getRemindSwitch();
        String remindMessage = "";
        if (listener != null) {
            remindMessage = listener.getDevice().getRemindMessage();
        }
        if (tvRemind != null && "1".equals(isRemindSwitchOn)) {
            tvRemind.setVisibility(View.VISIBLE);
            tvRemind.setText(remindMessage == null ? "" : remindMessage);
        }
        enterPresenter.setControlEnabled(false);
    }

    @Override
    public void showGrant(PadBean pad) {
        if (!isSamePad(pad)) {
            return;
        }
        // Unlike the other state methods, this calls showNormalState directly instead of onReset,
        // so the loading animation is not stopped here.
        showNormalState(pad);
        screenShotIv.setVisibility(View.GONE);
        setTipsSize(63, 38);
        showTips(R.drawable.device_icon_forbid_pad_2, "云手机已被禁用", "");
        // The disable reason appears only for a non-empty remark. onPadChanged hides it again on
        // rebind.
        if (!TextUtils.isEmpty(pad.getRemark())) {
            tvForbidReason.setText(pad.getRemark());
            tvForbidReason.setVisibility(View.VISIBLE);
        }
        enterPresenter.setControlEnabled(false);
    }

    @Override
    public void refresh() {
        // Only hides the expiry notice banner. The other views stay as they are.
        padNoticeView.setVisibility(View.GONE);
    }

    @Override
    public void setPadStatusText(int bgId, String text) {
        ViewGroup.LayoutParams params = tvNoticeBtn.getLayoutParams();
        // The gift background gets a wider button (58dp) and 13dp of left padding. Every other
        // background gets 52dp and no padding. Both cases set the params again, so a gift style
        // from an earlier call does not stay.
        if(bgId == R.drawable.device_notice_btn_gift_bg){
            params.width = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 58);
            tvNoticeBtn.setPadding(DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 13), 0, 0, 0);
        } else {
            params.width = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 52);
            tvNoticeBtn.setPadding(0, 0, 0, 0);
        }
        tvNoticeBtn.setLayoutParams(params);
        tvNoticeBtn.setBackgroundResource(bgId);
        tvNoticeBtn.setText(text);
        tvNoticeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
        tvExpireNotice.setText(String.format("时长不足：%s", pad.getLeftTime()));
        // The listeners are assigned on each call, replacing any set before, so repeated calls
        // leave one handler per button.
        tvNoticeBtn.setOnClickListener(this::onNoticeButtonClick);
        ivCloseExpireNotice.setOnClickListener(this::onNoticeCloseClick);
        padNoticeView.setVisibility(View.VISIBLE);
    }

    private void onNoticeButtonClick(View v) {
        // Taps in quick succession are dropped, so the notice action and its record run once per
        // burst.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        expirePresenter.onNoticeClickedAndRecord();
    }

    private void onNoticeCloseClick(View v) {
        expirePresenter.markPadNoticed();
    }

    @Override
    public void showLoading() {
        // Needs the listener for refresh, click, enter and start times and the pad count. With no
        // listener the expiry reminder is skipped without notice. onPadBound calls this on every
        // bind.
        if (listener != null) {
            expirePresenter.showBindRemind(pad, listener.getRefreshTime(), listener.getLastClickTime(),
                    listener.getEnterTime(), listener.getStartTime()
                    ,listener.getPadCount());
        }
    }

    @Override
    public void setAuthStateText(String text, boolean isShow) {

    }

    @Override
    public void onBind() {
        // Guards the case of a bind callback arriving before any pad has been set.
        if (pad != null) {
            timedRenovate.checkAbnormalPad(pad);
        }
    }

    @Override
    public void setRenovateTime(long time) {
        timedRenovate.setRenovateTime(time);
    }

    @Override
    public void requestPadInfo(String userPadId) {
        // Requests only for the pad now bound, matched by user pad id. A stale id from a recycled
        // card is ignored.
        if (pad != null && TextUtils.equals(pad.getUserPadId(), userPadId)) {
            updateInfo.requestPadInfo(userPadId);
        }
    }

    @Override
    public void onUnbind() {
        timedRenovate.resetRenovateTime();
    }

    @Override
    public void showScreenshot(String padCode, Bitmap bitmap) {
        // A recycled bitmap would throw when the view draws it, so null and recycled bitmaps are
        // skipped and the loading state stays up.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Stops the loading animation before the image is shown, so the spinner does not keep
        // running over the screenshot.
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        screenShotIv.setVisibility(View.VISIBLE);
        ivScreenMask.setVisibility(View.VISIBLE);
        screenShotIv.setImageBitmap(bitmap);
    }

    @Override
    public void onReset() {
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        // Stops loading and returns the tips area to its default for the current pad. The fault,
        // maintenance and expired paths call this first.
        showNormalState(this.pad);
    }

    @Override
    public void showRecycled(String padCode) {
        // Replaces the detail and tips areas with the invalid panel. Control is disabled, so taps
        // no longer enter the pad.
        FileLogger.log2File("TO PLAY: set pad recycle");
        showNormalState(this.pad);
        refresh();
        tvHintShareScreen.setVisibility(View.GONE);
        mPadDetailView.setVisibility(View.GONE);
        rlTips.setVisibility(View.GONE);
        rlPadInvalid.setVisibility(View.VISIBLE);
        ivIconPadState.setImageResource(R.drawable.device_icon_pad_recycle);
        tvTipTitle.setText("云手机已被回收");
        tvTipContent.setText("因剩余时间不足，云手机已被回收，为保障你的数据安全，所有数据将被清空。");
        tvPadClose.setText("随风而去吧");
        // Captures the padCode argument, not the pad field, so the close action uses the code this
        // state was shown for even if the card is rebound later.
        tvPadClose.setOnClickListener(v -> onCloseClick(padCode, v));
        fabSetting.setOnClickListener(Pad3Item::showUnavailableRecycle);
        enterPresenter.setControlEnabled(false);
    }

    private void onCloseClick(String padCode, View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        handlePadCode(pad, padCode, this.position);
    }

    private static void showUnavailableRecycle(View v) {
        ToastHelper.show("该设备无法展示控制面板");
    }


    @Override
    public void onEnterResult(long result, boolean canDo) {
        enterPresenter.onEnterResult(result, canDo);
    }

    @Override
    public void getPadUpdateInfo(String userPadId, boolean isInHome) {
        updateInfo.getPadUpdateInfo(userPadId, isInHome);
    }

    @Override
    public void setPadStatus(int methodType) {
        enterPresenter.enterPadAsync(methodType);
    }

    @Override
    public void checkUpdate(String padCode, long timeStamp) {
        appUpdateRemind.checkUpdate(padCode,timeStamp);
    }

    @Override
    public void setCode(String padCode) {
        // Acts only if the code still matches the bound pad. It stops any rotation, shows the
        // change-pad prompt with its mask, and replaces the tips tap listener set in onPadChanged.
        if (pad != null && TextUtils.equals(pad.getPadCode(), padCode)) {
            getAnimator().stopRotate(ivTips, ivRotate);
            setTipsSize(29, 29);
            showTips(R.drawable.device_icon_malfunction_pad, "检测到你的云手机出现异常，是\n否更换一台新的云手机", "");
            ivTips.setOnClickListener(v -> onChangePadClick(padCode, v));
            getAnimator().showMask(ivBgFrame, ivMask);
        }
    }

    private void onChangePadClick(String padCode, View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The code is checked again at tap time because the card may have been rebound between
        // showing the prompt and the tap.
        if (pad != null && TextUtils.equals(pad.getPadCode(), padCode)) {
            tvTips.setText("请稍后，更换云手机中");
            tvFunction.setVisibility(View.GONE);
            statusPresenter.renewPad(pad.getPadCode());
        }
    }

    @Override
    public void onChangePadResult(String padCode, String resultCode) {
        // The rotation started by the change-pad click is stopped on every result, whatever the
        // result code.
        getAnimator().stopRotate(ivTips, ivRotate);
        // Only result code "0" closes the pad. Any other result code just stops the rotation and leaves the
        // prompt as it is.
        if ("0".equals(resultCode)) {
            handlePadClose(pad, padCode);
        }
    }

    @Override
    public void hideLoading() {
        // Cancels the countdown in timedRenovate. No views change.
        timedRenovate.cancelCountDown();
    }

    @Override
    public void requestScreenshot(String padCode, String imgUrl) {
        screenshotItem.requestScreenshot(padCode, imgUrl);
    }

    @Override
    public void showAuthTerminated(String padCode) {
        // Follows the same steps as showRecycled, with the authorization-ended icon and text and
        // its own close handler.
        FileLogger.log2File("TO PLAY: set Pad Authority Terminate");
        showNormalState(this.pad);
        refresh();
        tvHintShareScreen.setVisibility(View.GONE);
        rlTips.setVisibility(View.GONE);
        mPadDetailView.setVisibility(View.GONE);
        rlPadInvalid.setVisibility(View.VISIBLE);
        ivIconPadState.setImageResource(R.drawable.device_icon_pad_terminate);
        tvTipTitle.setText("云手机授权关系中止");
        tvTipContent.setText("因授权关系中止，你无法再控制该云手机。");
        tvPadClose.setText("关闭");
        tvPadClose.setOnClickListener(v -> onCloseAuthClick(padCode, v));
        fabSetting.setOnClickListener(Pad3Item::showUnavailableTerminate);
        enterPresenter.setControlEnabled(false);
    }

    private void onCloseAuthClick(String padCode, View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        handlePadCode(pad, padCode, this.position);
    }

    private static void showUnavailableTerminate(View v) {
        ToastHelper.show("该设备无法展示控制面板");
    }

    private void showOrHideRenewalBtn(final PadBean pad) {
        if (pad != null) {
            // isShown is true only if the view and all its ancestors are visible, so this branch
            // holds while the recycled or authorization-ended panel is up.
            if (rlPadInvalid != null && rlPadInvalid.isShown()) {
                Rlog.d("pad3Item", "showOrHideRenewalBtn  10");
                fabSetting.setOnClickListener(Pad3Item::showUnavailableExpired);
            } else if ("2".equals(pad.getPadGrantStatus())) {
                Rlog.d("pad3Item", "showOrHideRenewalBtn  9");
                setEnabled(false);
            } else {
                String padGrade = pad.getPadGrade();
                boolean finished = "2".equals(padGrade);
                boolean valid = "1".equals(padGrade);
                boolean gift = "5".equals(padGrade);
                boolean spread = "6".equals(padGrade);
                boolean permanent = "3".equals(padGrade);
                boolean experience = "4".equals(padGrade);
                Rlog.d("pad3Item", "showOrHideRenewalBtn, , v=" + valid + ", g=" + gift + ", s=" + permanent + ", e=" + finished + ", t=" + experience);
                // Grades "1" to "6" are the known set. Any other grade, including null, gets the
                // unavailable toast on the settings button, replacing the onFabClick listener set
                // in onPadBound.
                if (!finished && !valid && !gift && !spread && !permanent && !experience) {
                    fabSetting.setOnClickListener(Pad3Item::showUnavailableRenew);
                }
                setEnabled(false);
            }
        } else {
            Rlog.d("pad3Item", "showOrHideRenewalBtn  1");
            fabSetting.setOnClickListener(Pad3Item::showUnavailableDefault);
        }
    }

    private static void showUnavailableExpired(View v) {
        ToastHelper.show("该设备无法展示控制面板");
    }

    private static void showUnavailableRenew(View v) {
        ToastHelper.show("该设备无法展示控制面板");
    }

    private static void showUnavailableDefault(View v) {
        ToastHelper.show("该设备无法展示控制面板");
    }

    private void showNormalState(PadBean pad) {
        // The preview tip shows only when all three hold: maintenance status not 1, pad status not
        // 0 and deep restart status not 1. A null pad or any failed check takes the else branch,
        // which shows the tips text and hides the screenshot.
        if (pad != null && pad.getMaintStatus() != 1 && pad.getPadStatus() != 0 && pad.getDepthRestartStatus() != 1) {
            showTips(R.drawable.device_icon_wifi_preview, "已设置WIFI下接受预览", "");
            // This branch clears the image but leaves screenShotIv's visibility unchanged.
            screenShotIv.setImageDrawable(null);
        } else {
            tvTips.setVisibility(View.VISIBLE);
            screenShotIv.setVisibility(View.GONE);
        }
        ivScreenMask.setVisibility(View.GONE);
    }

    /**
     * The parameter names aside, the first value sets width and the second height, both converted
     * from dp.
     */
    private void setTipsSize(int unitV, int unitH) {
        ViewGroup.LayoutParams params = ivTips.getLayoutParams();
        params.width = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, unitV);
        params.height = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, unitH);
        ivTips.setLayoutParams(params);
    }

    private void showTips(int resId, String content, String functionMsg) {
        ivTips.setVisibility(View.VISIBLE);
        // Id 0 means keep the current image. The callers use it for the loading text.
        if (resId != 0) {
            ivTips.setImageResource(resId);
        }
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(content);
        // Only the exact empty string hides the function button. A null message counts as present
        // and shows the button with no text.
        boolean shouldFunction = !"".equals(functionMsg);
        if (tvFunction != null) {
            tvFunction.setVisibility(shouldFunction ? View.VISIBLE : View.GONE);
            if (shouldFunction) {
                tvFunction.setText(functionMsg);
            }
        }
    }

    private void showRemainTime(PadBean pad) {
        String label = pad.getLeftTime();
        String recoveryStatus = pad.getRecoveryStatus();
        // A recovery status of "0" overrides everything with the expired text.
        if (!TextUtils.isEmpty(recoveryStatus) && "0".equals(recoveryStatus)) {
            tvPadRemainTime.setText("云手机已过期");
        } else {
            if ("2".equals(pad.getPadGrantStatus())) {
                // Shared pads show the grant end time less the listener's refresh time, or less 0
                // with no listener, formatted by TimeUtil. Other pads show the server's leftTime
                // string as it is.
                label = TimeUtil.getShowData(pad.getGrantEndTime() - (listener != null ? listener.getRefreshTime() : 0));
                tvPadRemainTime.setText(label);
            } else {
                tvPadRemainTime.setText(label);
            }
        }
    }

    private void setRemainTimeColor(PadBean pad) {
        int color = R.color.basic_brivitor_gradual_yellow_r;
        // Values of 3 or less stay yellow as a warning, for example 3 gives yellow and 4 gives
        // white.
        if (pad.getLeftOnlineTime() > 3) {
            color = R.color.basic_white;
        }
        tvPadRemainTime.setTextColor(itemView.getResources().getColor(color));
    }

    private void refreshScreenshot() {
        // The preference holds a Boolean with a default of false. The loading animation is skipped
        // only when preview is limited to WIFI and the device is not on WIFI.
        Boolean networkSetting = (Boolean) CCSPUtil.get(SingletonHolder.APPLICATION, "networkSetting", false);

        if (!(networkSetting && !AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION))) {
            getAnimator().startLoading(ivRotate, ivTips, screenShotIv);
        }
    }

    private void showAbnormal(PadBean pad) {
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        setTipsSize(29, 29);
        showTips(R.drawable.device_icon_malfunction_pad, "检测到你的云手机出现异常，是\n否更换一台新的云手机", "");
        getAnimator().showMask(ivBgFrame, ivMask);
        // The listener keeps the pad object from this fault call, not the pad field at tap time.
        ivTips.setOnClickListener(v -> onChangeAbnormalClick(pad, v));

        enterPresenter.setControlEnabled(false);
    }

    private void onChangeAbnormalClick(PadBean pad, View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        tvTips.setText("请稍后，更换云手机中");
        // Hides the mask and starts the rotation before renewPad. onChangePadResult stops the
        // rotation when the result arrives.
        getAnimator().hideMask(ivMask, ivBgFrame);
        getAnimator().startRotate(ivTips, ivRotate);
        statusPresenter.renewPad(pad.getPadCode());
    }

    private void showAbnormalWithService(PadBean pad) {
        setTipsSize(63, 38);
        // "联系客服" is passed as the function message, so tvFunction becomes visible. The next line
        // gives it its click action.
        showTips(R.drawable.device_icon_pad_abnormal, "检测到你的云手机出现异常", "联系客服");
        tvFunction.setOnClickListener(v -> onServiceClick(pad, v));
    }

    private void onServiceClick(PadBean pad, View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Loads the pad detail with null as the second argument, only after the double-tap guard
        // passes.
        statusPresenter.loadPadDetail(pad.getPadCode(), null);
    }

    @Override
    List<PadItemComponent> createComponents() {
        // Arrays.asList returns a fixed-size list backed by these seven instances, in this order.
        return Arrays.asList(
                enterPresenter,
                expirePresenter,
                statusPresenter,
                screenshotItem,
                timedRenovate,
                appUpdateRemind,
                updateInfo
        );
    }

    @Override
    void onPadBound(final PadBean pad) {
        // Resets the shared views before the status presenter runs, so whatever state is shown
        // starts from a clean card.
        onPadChanged(pad);
        statusPresenter.applyGrantStatus(pad);
        statusPresenter.dispatchPadStatus(pad);

        tvPadName.setText(PadNameTruncator.truncatePadName(pad));
        iconPadState.setImageResource(PadResourceHelper.getPadIconRes(pad));

        // Colour is set before the text. Both read the same pad.
        setRemainTimeColor(pad);
        showRemainTime(pad);

        // The share hint is hidden for granted pads ("2") or when isShareScreen is 0. Otherwise it
        // is shown.
        tvHintShareScreen.setVisibility(TextUtils.equals("2", pad.getPadGrantStatus()) || pad.getIsShareScreen() == 0 ? View.GONE : View.VISIBLE);
        //显示到期提示

        showLoading();

        clickView.setOnClickListener(v -> onPadClick(pad, v));
        // The settings button gets its normal handler here. showOrHideRenewalBtn runs last so it
        // can replace it with a toast.
        fabSetting.setOnClickListener(v -> onFabClick(v));
        timedRenovate.checkAbnormalPad(pad);
        showOrHideRenewalBtn(pad);
    }

    private void onPadClick(PadBean pad, View v) {
        // Uses the pad captured at bind time and the current position field. There is no
        // double-tap guard here.
        enterPresenter.onPadClick(pad, position);
    }

    private void onFabClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (listener != null) {
            // Hands this card to the grid as the pending pad. Nothing else happens here.
            listener.setPendingPad(this);
        }
    }

    @Override
    void onPadChanged(PadBean pad) {
        enterPresenter.setSelectedPad(pad);
        //隐藏提示信息
        tvRemind.setVisibility(View.GONE);
        tvForbidReason.setVisibility(View.GONE);
        rlPadInvalid.setVisibility(View.GONE);
        mPadDetailView.setVisibility(View.VISIBLE);
        rlTips.setVisibility(View.VISIBLE);
        ivTips.setOnClickListener(v -> onTipsClick(v));
        ivBgFrame.setVisibility(View.GONE);
        // getAnimator may be null here, so the animator calls are guarded. The other methods call
        // it without a check.
        if (getAnimator() != null) {
            getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
            getAnimator().hideMask(ivMask, ivBgFrame);
            getAnimator().stopRotate(ivTips, ivRotate);
        }
        // Clearing the image means a later showTips with id 0 shows text alone.
        ivTips.setImageDrawable(null);

    }

    private void onTipsClick(View v) {
        // Forwards a tips tap to the card's main click view, which runs onPadClick as set in
        // onPadBound.
        clickView.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
    }
}
