/*
 * Binds one pad record into a grid card and switches the card between a live screenshot preview
 * and several blocking states, such as fault, maintenance, expired, forbidden, recycled and
 * authorization ended. updatePad clears the reused screenshot, and then onPadBound resets the
 * views through onPadChanged. It then lets renewStateHelper dispatch the status to the matching
 * show method, fills in the name, icon and remaining time, and wires the click listeners. The
 * inherited pad, position and listener fields, getAnimator() and the seven helper components built
 * with this item are the shared state. Callbacks that carry a pad code or id are dropped when it
 * no longer matches the bound pad.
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
import com.brivitor.basic.helper.SettingUtil;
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
 * Card for one grid cell. The view fields are injected from device_item_2_pad before onSetViews or
 * any bind runs, so every method here assumes they are non-null.
 */
public class Pad2Item extends PadItemBase {
    /**
     * Root view of the item, kept in initItemViews. onSetViews resizes it, and
     * updateRemainTimeColor reads resources through it, so initItemViews must run before either of
     * them.
     */
    View itemView;
    @BindView(R2.id.click_view)
    View clickView;
    @BindView(R2.id.rlt_pad)
    CardView rltPad;
    @BindView(R2.id.iv_mask)
    ImageView ivMask;
    @BindView(R2.id.pad_notice_view)
    RelativeLayout padNoticeView;
    @BindView(R2.id.tv_notice_btn)
    TextView tvNoticeBtn;
    @BindView(R2.id.tv_expire_notice)
    TextView tvExpireNotice;
    @BindView(R2.id.iv_close_expire_notice)
    ImageView ivCloseExpireNotice;
    @BindView(R2.id.temp)
    LinearLayout temp;
    @BindView(R2.id.icon_pad_state)
    ImageView iconPadState;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.screen_shot_iv)
    RoundImageView screenShotIv;
    @BindView(R2.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R2.id.tv_pad_auth_state)
    TextView tvPadAuthState;
    @BindView(R2.id.pad_detail_view)
    LinearLayout mPadDetailView;
    @BindView(R2.id.tv_renew)
    TextView tvRenew;
    @BindView(R2.id.fl_renew)
    FrameLayout flRenew;
    @BindView(R2.id.fab_setting)
    FloatingActionButton fabSetting;
    @BindView(R2.id.dial_drawer)
    RelativeLayout dialDrawer;
    @BindView(R2.id.iv_icon_pad_state)
    ImageView ivIconPadState;
    @BindView(R2.id.tv_remind)
    TextView tvRemind;
    @BindView(R2.id.rlPadInvalid)
    RelativeLayout rlPadInvalid;
    @BindView(R2.id.fl_tips)
    FrameLayout flTips;
    @BindView(R2.id.iv_tips)
    ImageView ivTips;
    @BindView(R2.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R2.id.tv_tips)
    TextView tvTips;
    @BindView(R2.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R2.id.tv_function)
    TextView tvFunction;
    @BindView(R2.id.tv_pad_close)
    TextView tvPadClose;
    @BindView(R2.id.tv_forbid_reason)
    TextView tvForbidReason;
    @BindView(R2.id.tv_hint_share_screen)
    TextView tvHintShareScreen;
    @BindView(R2.id.rlTips)
    RelativeLayout rlTips;
    @BindView(R2.id.iv_top)
    ImageView ivTop;
    @BindView(R2.id.img_bg_frame)
    ImageView ivBgFrame;
    @BindView(R2.id.tv_pad_name)
    TextView tvPadName;
    @BindView(R2.id.iv_screen_mask)
    ImageView ivScreenMask;
    @BindView(R2.id.tv_pad_remain_time)
    TextView tvPadRemainTime;

    /**
     * Each helper gets this item at construction. createComponents returns them in a fixed order.
     */
    private PadScreenshotItem screenshotHelper = new PadScreenshotItem(this);
    private PadStatusPresenter renewStateHelper = new PadStatusPresenter(this);
    private ExpireCouponPresenter onlineHelper = new ExpireCouponPresenter(this);
    private PadUpdateInfo authHelper = new PadUpdateInfo(this);
    private TimedRenovate timeHelper = new TimedRenovate(this);
    /**
     * Takes card taps, the selected pad and the enabled flag for controls. showRenew is the only
     * state here that enables controls. Every blocking state disables them.
     */
    private EnterPadClickPresenter menuHelper = new EnterPadClickPresenter(this);
    private AppUpdateRemind sessionHelper = new AppUpdateRemind(this);

    @Override
    public void onUpdateViews(Object data, int position) {
        // The grid passes untyped data, so anything that is not a PadBean fails this cast with a
        // ClassCastException.
        updatePad((PadBean) data, position);
    }

    public Pad2Item(PadGridView view) {
        super(view);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.device_item_2_pad;
    }

    @Override
    public void initItemViews(View view) {
        super.initItemViews(view);
        itemView = view;
    }

    @Override
    public void onSetViews() {
        // Setting the outline shadow colour needs API 28 or later. On older devices the CardView
        // keeps its default shadow.
        if (Build.VERSION.SDK_INT >= 28) {
            rltPad.setOutlineAmbientShadowColor(0xff697279);
            rltPad.setOutlineSpotShadowColor(0xff697279);
        }
        int screenWidth = DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION);
        // Half the screen width minus 24dp. For example, a 1080px screen at density 3 gives 24dp =
        // 72px, so (1080 - 72) / 2 = 504px per card.
        int px = (screenWidth - DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 24f)) / 2;
        // Height is 1.78 times the width, truncated by the int cast. For example, 504 * 1.78 =
        // 897.12, which becomes 897px.
        int cardHeight = (int) (px * 1.78);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The outer item is 24dp taller than the card. With the numbers above that is 897 + 72 =
        // 969px.
        layoutParams.height = cardHeight + DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 24f);
        itemView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams maskParams = rltPad.getLayoutParams();
        maskParams.height = cardHeight;
        rltPad.setLayoutParams(maskParams);


        ViewGroup.LayoutParams layoutParams1 = padNoticeView.getLayoutParams();
        // Integer division runs before the multiply. A width of 505 gives 505 / 4 = 126, then 126
        // * 3 = 378, rather than 378.75.
        layoutParams1.height = px / 4 * 3;
        padNoticeView.setLayoutParams(layoutParams1);
    }

    @Override
    public void updatePad(PadBean bean, int position) {
        super.updatePad(bean, position);
        // Item views are reused across pads, so any screenshot from the previous pad is cleared
        // and hidden here. Only showScreenshot makes it visible again.
        screenShotIv.setImageBitmap(null);
        screenShotIv.setVisibility(View.GONE);
        ivScreenMask.setVisibility(View.GONE);
        onPadBound(bean);
    }

    @Override
    List<PadItemComponent> createComponents() {
        // Arrays.asList gives a fixed-size list, so callers can iterate it or replace items but
        // cannot add or remove components.
        return Arrays.asList(
                menuHelper,
                onlineHelper,
                renewStateHelper,
                screenshotHelper,
                timeHelper,
                sessionHelper,
                authHelper);
    }

    @Override
    void onPadBound(PadBean item) {
        // Runs first so each later step starts from the default layout: hidden reason, remind and
        // invalid panels, a visible detail view, and stopped animations.
        onPadChanged(item);
        renewStateHelper.applyGrantStatus(item);
        renewStateHelper.dispatchPadStatus(item);
        tvPadName.setText(PadNameTruncator.truncatePadName(item));
        iconPadState.setImageResource(PadResourceHelper.getPadIconRes(item));
        updateRemainTimeColor(item);
        updateRemainTime(item);
        // The share-screen hint appears only when the grant status is not "2" and isShareScreen is
        // non-zero. For example, grant "1" with isShareScreen 1 shows it, and grant "2" hides it
        // whatever the flag says.
        tvHintShareScreen.setVisibility(!TextUtils.equals("2", item.getPadGrantStatus())
                && item.getIsShareScreen() != 0 ? View.VISIBLE : View.GONE);
        // Despite the name, this asks onlineHelper for the bind reminder using the listener's
        // timing values. It does nothing when no listener is attached.
        showLoading();
        // The lambda captures this bind's item, but onItemClick reads position from the field at
        // click time.
        clickView.setOnClickListener(view -> onItemClick(item, view));
        // The settings listener set here can be replaced by a toast-only listener in
        // showOrHideRenewalButton, so this line must stay before that call.
        fabSetting.setOnClickListener(this::onSettingClick);
        timeHelper.checkAbnormalPad(item);
        // This check depends on rlPadInvalid already being shown, which only happens in showRecycled
        // and showAuthTerminated. That makes its result depend on what ran before this bind.
        showOrHideRenewalButton(item);
        updateRenewText(item);
        flRenew.setOnClickListener(this::onRenewClick);
    }

    private void onItemClick(PadBean item, View view) {
        Rlog.d("click_pad", "onClick_" + item.getPadCode());
        // Logs the pad code and forwards the tap with the current position to menuHelper.
        menuHelper.onPadClick(item, position);
    }

    private void onSettingClick(View view) {
        // Debounced, so repeated taps within ClickUtil's window are ignored before the item is
        // handed to the listener as the pending pad.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.setPendingPad(this);
        }
    }

    private void onRenewClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Uses the pad field, the pad bound at click time, not the item from when the listener was
        // set.
        rechargePad(pad, false, true, "HomeClickItemRenew");
    }

    @Override
    void onPadChanged(PadBean item) {
        menuHelper.setSelectedPad(item);
        tvForbidReason.setVisibility(View.GONE);
        tvRemind.setVisibility(View.GONE);
        rlPadInvalid.setVisibility(View.GONE);
        ivBgFrame.setVisibility(View.GONE);
        mPadDetailView.setVisibility(View.VISIBLE);
        rlTips.setVisibility(View.VISIBLE);
        ivTips.setOnClickListener(this::onClickProxy);
        // getAnimator() is null-checked here because this runs on every bind. The animator stops
        // loading and rotation and hides the mask for the previous state.
        if (null != getAnimator()) {
            getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
            getAnimator().hideMask(ivMask, ivBgFrame);
            getAnimator().stopRotate(ivTips, ivRotate);
        }
        // Clears the tip icon so a previous pad's state image does not linger. Later showTips
        // calls with drawable 0 leave it blank.
        ivTips.setImageDrawable(null);
    }

    private void onClickProxy(View view) {
        // Tapping the tip icon acts like tapping the card until setCode or showMalfunction
        // installs a different ivTips listener.
        clickView.performClick();
    }

    @Override
    public void showRenew(PadBean item) {
        Rlog.d("PadBean", "inflate,other");
        // Starts screenshot loading only when no screenshot is showing, so an already visible
        // preview stays in place during the refresh.
        if (screenShotIv.getVisibility() != View.VISIBLE) {
            setIconSize(44, 44);
            showTips(0, "正在获取云手机截图", "");
            refreshScreenshot();
        }
        menuHelper.setControlEnabled(true);
    }

    @Override
    public void showFault(PadBean item) {
        if (!isSamePad(item)) {
            return;
        }
        onReset();
        screenShotIv.setVisibility(View.GONE);
        String padCode = item.getPadCode();
        // Looks up a stored value under padCode + "_", defaulting to "0". The malfunction view
        // appears only when that value is "0" and the pad's renewal flag is "1". For example, a
        // stored "1" or a renewal flag of "0" leads to the abnormal view.
        if ("0".equals(CCSPUtil.get(SingletonHolder.APPLICATION, padCode + "_", "0")) && "1".equals(item.getIsShowPadRenewalBtn())) {

            // 展示换机
            showMalfunction(item);
        } else {
            showAbnormal(item);
            // 展示联系客服
        }
        menuHelper.setControlEnabled(false);
    }

    @Override
    public void showMaintenance(PadBean item) {
        if (!isSamePad(item)) {
            return;
        }
        onReset();
        screenShotIv.setVisibility(View.GONE);
        // Large state pictures use a 96x66dp tip icon. The loading and malfunction states use
        // 44x44dp.
        setIconSize(96, 66);
        showTips(R.drawable.device_icon_depth_restart_pad, "深度重启中，请稍候片刻~", "");
        menuHelper.setControlEnabled(false);
    }

    @Override
    public void showExpired(PadBean item) {
        if (!isSamePad(item)) {
            return;
        }
        onReset();
        screenShotIv.setVisibility(View.GONE);
        setIconSize(96, 66);
        showTips(R.drawable.device_icon_maintain_pad_2, "本台云手机正在维护中", "");
        String remindSwitch = item.getRemindSwitch();
        String remindMessage = "";
        // The message stays empty when no listener is attached.
        if (listener != null) {
            remindMessage = listener.getDevice().getRemindMessage();
        }
        // tvRemind was hidden in onPadChanged. It is shown again only when remindSwitch is "1",
        // and a null message is shown as empty text.
        if (tvRemind != null && "1".equals(remindSwitch)) {
            tvRemind.setVisibility(View.VISIBLE);
            if (remindMessage == null) {
                remindMessage = "";
            }
            tvRemind.setText(remindMessage);
        }
        menuHelper.setControlEnabled(false);
    }

    @Override
    public void showGrant(PadBean item) {
        if (!isSamePad(item)) {
            return;
        }
        // Unlike the other blocking states, this one resets the screenshot area through
        // updateScreenMask without calling onReset first.
        updateScreenMask(item);
        screenShotIv.setVisibility(View.GONE);
        setIconSize(96, 66);
        showTips(R.drawable.device_icon_forbid_pad_2, "云手机已被禁用", "");
        // The forbid reason stays hidden, as onPadChanged left it, unless the remark is non-empty.
        if (!TextUtils.isEmpty(item.getRemark())) {
            tvForbidReason.setText(item.getRemark());
            tvForbidReason.setVisibility(View.VISIBLE);
        }
        menuHelper.setControlEnabled(false);
    }

    @Override
    public void refresh() {
        padNoticeView.setVisibility(View.GONE);
    }

    @Override
    public void setPadStatusText(int padStatus, String msg) {
        ViewGroup.LayoutParams layoutParams = tvNoticeBtn.getLayoutParams();
        // padStatus is a drawable resource id. The gift background gets an 87dp width and 20dp
        // left padding. Any other background gets 78dp and no padding.
        if (padStatus == R.drawable.device_notice_btn_gift_bg) {
            layoutParams.width = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 87);
            tvNoticeBtn.setPadding(DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 20), 0, 0, 0);
        } else {
            layoutParams.width = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 78);
            tvNoticeBtn.setPadding(0, 0, 0, 0);
        }
        tvNoticeBtn.setLayoutParams(layoutParams);
        tvNoticeBtn.setBackgroundResource(padStatus);
        tvNoticeBtn.setText(msg);
        tvNoticeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        // The shortfall text comes from the bound pad field's leftTime, not from the arguments.
        tvExpireNotice.setText(String.format("时长不足：%s", pad.getLeftTime()));
        tvNoticeBtn.setOnClickListener(this::onNoticeButtonClick);
        ivCloseExpireNotice.setOnClickListener(this::onExpireNoticeClose);
        padNoticeView.setVisibility(View.VISIBLE);
    }

    private void onNoticeButtonClick(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        onlineHelper.onNoticeClickedAndRecord();
    }

    private void onExpireNoticeClose(View view) {
        // Closing only tells onlineHelper. Nothing here hides padNoticeView. refresh() is what
        // hides it.
        onlineHelper.markPadNoticed();
    }

    @Override
    public void showLoading() {
        if (listener != null) {
            onlineHelper.showBindRemind(
                    pad,
                    listener.getRefreshTime(),
                    listener.getLastClickTime(),
                    listener.getEnterTime(),
                    listener.getStartTime(),
                    listener.getPadCount());
        }
    }

    @Override
    public void onBind() {
        if (pad != null) {
            // pad is null before the first bind, so only a bound card rechecks through timeHelper.
            timeHelper.checkAbnormalPad(pad);
        }
    }

    @Override
    public void setRenovateTime(long time) {
        timeHelper.setRenovateTime(time);
    }

    @Override
    public void requestPadInfo(String userPadId) {
        // Only a request for the pad bound right now reaches authHelper. Requests for a pad the
        // card has since moved away from are dropped.
        if (pad != null && TextUtils.equals(pad.getUserPadId(), userPadId)) {
            authHelper.requestPadInfo(userPadId);
        }
    }

    @Override
    public void onUnbind() {
        // Clears the renovate time set through setRenovateTime when the card is unbound.
        timeHelper.resetRenovateTime();
    }

    @Override
    public void showScreenshot(String padCode, Bitmap bitmap) {
        // A null or recycled bitmap is ignored, because Android throws when it draws a recycled
        // bitmap.
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        screenShotIv.setVisibility(View.VISIBLE);
        ivScreenMask.setVisibility(View.VISIBLE);
        screenShotIv.setImageBitmap(bitmap);

    }

    @Override
    public void onReset() {
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        // Works on the pad field, so it resets the screenshot area for whatever pad is bound now.
        updateScreenMask(pad);
    }

    @Override
    public void setAuthStateText(String text, boolean isShow) {
        tvPadAuthState.setText(text);
        tvPadAuthState.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecycled(String padCode) {
        FileLogger.log2File("TO PLAY: set pad recycle");
        updateScreenMask(pad);
        refresh();
        tvHintShareScreen.setVisibility(View.GONE);
        mPadDetailView.setVisibility(View.GONE);
        rlTips.setVisibility(View.GONE);
        // Making this panel visible is what later makes showOrHideRenewalButton take its early
        // return.
        rlPadInvalid.setVisibility(View.VISIBLE);
        ivIconPadState.setImageResource(R.drawable.device_icon_pad_recycle);
        tvTipTitle.setText("云手机已被回收");
        tvTipContent.setText("因剩余时间不足，云手机已被回收，为保障你的数据安全，所有数据将被清空。");
        tvPadClose.setText("随风而去吧");
        tvPadClose.setOnClickListener(view -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            // The close action uses the padCode passed into this call, together with the pad and
            // position fields as they are at click time.
            handlePadCode(pad, padCode, position);
        });
        // INVISIBLE rather than GONE, so the renew slot keeps its space in the layout.
        flRenew.setVisibility(View.INVISIBLE);

        fabSetting.setOnClickListener(view -> {
            ToastHelper.show("该设备无法展示控制面板");
        });
        menuHelper.setControlEnabled(false);
    }

    @Override
    public void onEnterResult(long result, boolean canDo) {
        menuHelper.onEnterResult(result, canDo);
    }

    @Override
    public void getPadUpdateInfo(String userPadId, boolean isInHome) {
        authHelper.getPadUpdateInfo(userPadId, isInHome);
    }

    @Override
    public void setPadStatus(int times) {
        menuHelper.enterPadAsync(times);
    }

    @Override
    public void checkUpdate(String padCode, long timeStamp) {
        sessionHelper.checkUpdate(padCode, timeStamp);
    }

    @Override
    public void setCode(String padCode) {
        // Ignores codes for any pad other than the one bound now.
        if (null == pad || !TextUtils.equals(pad.getPadCode(), padCode)) {
            return;
        }
        getAnimator().stopRotate(ivTips, ivRotate);
        setIconSize(44, 44);
        showTips(R.drawable.device_icon_malfunction_pad, "检测到你的云手机出现异常，是\n否更换一台新的云手机", "");
        // The tip icon now starts the replacement flow instead of forwarding to the card tap.
        ivTips.setOnClickListener(view -> onRefreshClick(padCode, view));
        getAnimator().showMask(ivBgFrame, ivMask);
    }

    private void onRefreshClick(String padCode, View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Checked again at click time, because the card may have been rebound to another pad since
        // setCode ran.
        if (null == pad || !TextUtils.equals(pad.getPadCode(), padCode)) {
            return;
        }
        tvTips.setText("请稍后，更换云手机中");
        tvFunction.setVisibility(View.GONE);
        renewStateHelper.renewPad(pad.getPadCode());
    }

    @Override
    public void onChangePadResult(String padCode, String resultCode) {
        getAnimator().stopRotate(ivTips, ivRotate);
        // Only result code "0" closes the pad. Any other result code just stops the rotation.
        if ("0".equals(resultCode)) {
            // The rotation is stopped first in every case, so a failed replacement leaves the tip
            // icon static.
            handlePadClose(pad, padCode);
        }
    }

    @Override
    public void hideLoading() {
        // Cancels timeHelper's countdown. No view is changed here.
        timeHelper.cancelCountDown();
    }

    @Override
    public void requestScreenshot(String padCode, String imgUrl) {
        screenshotHelper.requestScreenshot(padCode, imgUrl);
    }

    @Override
    public void showAuthTerminated(String padCode) {
        FileLogger.log2File("TO PLAY: set Pad Authority Terminate");
        updateScreenMask(pad);
        refresh();
        tvHintShareScreen.setVisibility(View.GONE);
        rlTips.setVisibility(View.GONE);
        mPadDetailView.setVisibility(View.GONE);
        rlPadInvalid.setVisibility(View.VISIBLE);
        ivIconPadState.setImageResource(R.drawable.device_icon_pad_terminate);
        tvTipTitle.setText("云手机授权关系中止");
        tvTipContent.setText("因授权关系中止，你无法再控制该云手机。");
        tvPadClose.setText("关闭");
        tvPadClose.setOnClickListener(view -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            handlePadCode(pad, padCode, position);
        });
        flRenew.setVisibility(View.INVISIBLE);
        fabSetting.setOnClickListener(view -> {
            ToastHelper.show("该设备无法展示控制面板");
        });
        menuHelper.setControlEnabled(false);
    }

    private void showOrHideRenewalButton(PadBean item) {
        //显示续费按钮规则
        if (item != null) {
            // In this case the renew slot is hidden and the settings button only shows a toast.
            // The method returns before any grant or grade checks.
            if (rlPadInvalid != null && rlPadInvalid.isShown()) {
                Rlog.d("pad2Item", "showOrHideRenewalBtn  10");
                flRenew.setVisibility(View.INVISIBLE);
                fabSetting.setOnClickListener(view -> {
                    ToastHelper.show("该设备无法展示控制面板");
                });
                return;
            }

            // 授权状态为"2"时隐藏续费按钮
            if ("2".equals(item.getPadGrantStatus())) {
                Rlog.d("pad2Item", "showOrHideRenewalBtn  9");
                flRenew.setVisibility(View.INVISIBLE);
                setEnabled(false);
            } else {
                String padGrade = item.getPadGrade();
                boolean finished = "2".equals(padGrade);
                boolean valid = "1".equals(padGrade);
                boolean gift = "5".equals(padGrade);
                boolean spread = "6".equals(padGrade);
                boolean permanent = "3".equals(padGrade);
                boolean experience = "4".equals(padGrade);
                Rlog.d("pad2Item", "showOrHideRenewalBtn, , v=" + valid + ", g=" + gift + ", s=" + permanent
                        + ", e=" + finished + ", t=" + experience);
                // Grades "1", "2", "5" and "6" show the renew slot, and grade "3" hides it. Grade
                // "4" matches no branch, so the slot keeps the visibility set by the previous bind
                // on this reused view. Any other grade hides the slot and blocks the settings
                // panel.
                if (finished || valid || gift || spread) {
                    flRenew.setVisibility(View.VISIBLE);
                } else if (permanent) {
                    flRenew.setVisibility(View.INVISIBLE);
                } else if (!experience) {
                    flRenew.setVisibility(View.INVISIBLE);
                    fabSetting.setOnClickListener(view -> {
                        ToastHelper.show("该设备无法展示控制面板");
                    });
                }
                setEnabled(false);
            }
        } else {
            // A null item hides renewal and blocks the settings panel.
            Rlog.d("pad2Item", "showOrHideRenewalBtn  1");
            flRenew.setVisibility(View.INVISIBLE);
            fabSetting.setOnClickListener(view -> {
                ToastHelper.show("该设备无法展示控制面板");
            });
        }
    }

    private void updateScreenMask(PadBean item) {
        // Shows the preview tip only when the maintenance status is not 1, the pad status is not 0
        // and the depth-restart status is not 1. Otherwise the tip text stays visible and the
        // screenshot is hidden. The screenshot mask is hidden in both cases.
        if (item != null && item.getMaintStatus() != 1 && item.getPadStatus() != 0
                && item.getDepthRestartStatus() != 1) {
            showTips(R.drawable.device_icon_wifi_preview, "已设置WIFI下接受预览", "");
            screenShotIv.setImageDrawable(null);
        } else {
            tvTips.setVisibility(View.VISIBLE);
            screenShotIv.setVisibility(View.GONE);
        }
        ivScreenMask.setVisibility(View.GONE);
    }

    private void setIconSize(int width, int height) {
        ViewGroup.LayoutParams params = ivTips.getLayoutParams();
        // Converts the dp arguments to pixels for the current display, so the same values scale
        // across screens.
        params.width = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, width);
        params.height = DpToPxUtil.dip2px(SingletonHolder.APPLICATION, height);
        ivTips.setLayoutParams(params);
    }

    private void showTips(int drawable, String contentString, String functionString) {
        ivTips.setVisibility(View.VISIBLE);
        // A drawable of 0 leaves the current icon untouched, which after onPadChanged means blank.
        if (drawable != 0) {
            ivTips.setImageResource(drawable);
        }
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(contentString);
        // An empty functionString hides the function button. Only showAbnormal passes a label, so
        // it is the only state that shows the button.
        boolean hasFunction = !"".equals(functionString);
        if (null != tvFunction) {
            tvFunction.setVisibility(hasFunction ? View.VISIBLE : View.GONE);
            if (hasFunction) {
                tvFunction.setText(functionString);
            }
        }
    }

    private void updateRemainTime(PadBean item) {
        String s1 = item.getLeftTime();
        String status = item.getRecoveryStatus();
        // A recovery status of "0" shows the expired text and skips the time calculation.
        if (!TextUtils.isEmpty(status) && "0".equals(status)) {
            tvPadRemainTime.setText("云手机已过期");
            return;
        }

        if ("2".equals(item.getPadGrantStatus())) {
            // For granted pads the remaining time is grantEndTime minus the listener's refresh
            // time. For example, 10000 - 4000 gives 6000, which is passed to TimeUtil.getShowData.
            // Without a listener, now stays 0 and the raw end time is formatted.
            long endTime = item.getGrantEndTime();
            long now = 0;
            if (listener != null) {
                now = listener.getRefreshTime();
            }
            long diff = endTime - now;
            String showData = TimeUtil.getShowData(diff);
            tvPadRemainTime.setText(showData);
        } else {
            // Every other pad shows its leftTime string as given.
            tvPadRemainTime.setText(s1);
        }

    }

    private void updateRemainTimeColor(PadBean item) {
        int remainColorRes = R.color.basic_white;
        int leftOnlineTime = item.getLeftOnlineTime();
        // Three or fewer, including zero and negative values, turns the text yellow. Otherwise it
        // is white.
        if (leftOnlineTime <= 3) {
            remainColorRes = R.color.basic_brivitor_gradual_yellow_r;
        }
        tvPadRemainTime.setTextColor(
                itemView.getResources().getColor(remainColorRes));
    }

    @Override
    public void setEnabled(boolean b) {
    }

    private void refreshScreenshot() {
        // When the stored networkSetting is true and the device is not on WiFi, loading is skipped
        // and the "fetching screenshot" tip stays. Otherwise the animator starts the loading
        // spinner.
        boolean networkSetting = (boolean) CCSPUtil.get(SingletonHolder.APPLICATION,
                "networkSetting", false);
        if (networkSetting && !AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION)) {
            return;
        }
        getAnimator().startLoading(ivRotate, ivTips, screenShotIv);
    }

    @Override
    public int getGrade() {
        // The sample size used when the screenshot is decoded comes from the user's setting.
        return SettingUtil.getReadScreenshotSampleSize();
    }


    private void showMalfunction(PadBean item) {
        getAnimator().stopLoading(ivRotate, ivScreenMask, screenShotIv);
        setIconSize(44, 44);
        showTips(R.drawable.device_icon_malfunction_pad, "检测到你的云手机出现异常，是\n否更换一台新的云手机", "");
        // Debounced. It swaps the tip text, hides the mask, starts the rotation and requests the
        // replacement for the captured item's code. onChangePadResult stops the rotation when the
        // result arrives.
        ivTips.setOnClickListener(view -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            tvTips.setText("请稍后，更换云手机中");
            getAnimator().hideMask(ivMask, ivBgFrame);
            getAnimator().startRotate(ivTips, ivRotate);
            renewStateHelper.renewPad(item.getPadCode());
        });
        getAnimator().showMask(ivBgFrame, ivMask);
        menuHelper.setControlEnabled(false);
    }

    private void showAbnormal(PadBean item) {
        setIconSize(96, 66);
        showTips(R.drawable.device_icon_pad_abnormal, "检测到你的云手机出现异常", "联系客服");
        // The function button loads the pad detail for the captured item's code, passing null as
        // the second argument.
        tvFunction.setOnClickListener(view -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            renewStateHelper.loadPadDetail(item.getPadCode(), null);
        });
    }

    private void updateRenewText(PadBean item) {
        // Grade "6", grade "2", or an iOS pad with grade "1" gets the plain renew label. Every
        // other case, such as an Android pad with grade "1", gets the upgrade-and-renew label.
        if ("6".equals(item.getPadGrade()) || ("IOS".equals(item.getPadType()) && "1".equals(item.getPadGrade()))) {
            tvRenew.setText("续费");
        } else if ("2".equals(item.getPadGrade())) {
            tvRenew.setText("续费");
        } else {
            tvRenew.setText("升级续费");
        }
    }
}
