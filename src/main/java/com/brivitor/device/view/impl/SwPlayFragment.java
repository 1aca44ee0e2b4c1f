/*
 * Hosts the remote-device playback screen and hands almost every feature to a presenter created as
 * a field, so this fragment mainly routes clicks and callbacks between them. The holder passed to
 * the constructor carries pad, device and control data that every step reads through dataHolder().
 * Startup runs inflateView, which loads the holder data and picks the normal or professional UI
 * from the mount state and the saved mode. Playback always follows the same order: stopPlay,
 * initPlayer(-1), then connect only if isInitPlayerSuccess(); the controller reports back through
 * onPlayerConnected or onPlayerConnectFault. Shared state here is the mode flag, the screen
 * direction and the pad-switched flag.
 */
package com.brivitor.device.view.impl;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.biz.play.NetworkDelayHelper;
import com.brivitor.device.biz.play.PadControlHelper;
import com.brivitor.device.biz.play.PlayDataHolder;
import com.brivitor.device.biz.play.PlayLayoutHelper;
import com.brivitor.device.biz.play.PlayUtils;
import com.brivitor.device.biz.play.advertisement.AdvertisementPresenter;
import com.brivitor.device.biz.play.control.ControlPresenter;
import com.brivitor.device.biz.play.demotimer.DemoTimerPresenter;
import com.brivitor.device.biz.play.disconnect.DisconnectPresenter;
import com.brivitor.device.biz.play.floatmenu.MenuPresenter;
import com.brivitor.device.biz.play.floatview.FloatViewPresenter;
import com.brivitor.device.biz.play.menu.FunctionDialogPresenter;
import com.brivitor.device.biz.play.mount.MountStatePresenter;
import com.brivitor.device.biz.play.normalmode.NormalModePresenter;
import com.brivitor.device.biz.play.padlist.PadListPresenter;
import com.brivitor.device.biz.play.quality.QualityPresenter;
import com.brivitor.device.biz.play.quickcut.QuickCutPresenter;
import com.brivitor.device.biz.play.reboot.RebootPresenter;
import com.brivitor.device.biz.play.share.ScreenSharePresenter;
import com.brivitor.device.biz.play.sharenumber.ShareNumberPresenter;
import com.brivitor.device.biz.play.switchline.SwitchLinePresenter;
import com.brivitor.device.helper.PadStartupListener;
import com.brivitor.device.helper.sensor.SensorHelper;
import com.brivitor.device.presenter.DeviceViewPresenter;
import com.brivitor.device.presenter2.DeviceViewPresenterImpl;
import com.brivitor.device.view.BasePadView;
import com.brivitor.device.widget.DevicePlayLayout;
import com.brivitor.device.widget.MirrorLinearLayout;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The lint check is suppressed because the only constructor takes a PlayDataHolder argument.
 */
@SuppressLint("ValidFragment")
public class SwPlayFragment extends BaseMvpFragment2 implements BasePadView {

    /**
     * Log tag used when the loading animation is hidden in onPadReady.
     */
    private static final String TAG = "SwPlayFragment";
    @BindView(2131428500)
    TextView tvCurrentPadName;
    public @BindView(2131427942)
    ImageView mMaskPlay;
    public @BindView(2131428302)
    MirrorLinearLayout mTopPane;
    public @BindView(2131427423)
    LinearLayout mBottomPane;
    @BindView(2131428084)
    LinearLayout mRightPanel;
    public @BindView(2131428251)
    SurfaceView mCameraSurfaceView;
    public @BindView(2131427545)
    RelativeLayout mDropMenuTip;
    public @BindView(2131427546)
    TextView mDropPlayTip;
    public @BindView(2131427504)
    TextView mContinuePlayTip;
    public @BindView(2131427822)
    LinearLayout mLayoutVideoQuality;
    public @BindView(2131428602)
    TextView mTvVideoQuality;
    public @BindView(2131427937)
    View mLoadingView;
    public @BindView(2131428192)
    SimpleDraweeView sdvLoadGifView;
    public @BindView(2131427395)
    View mAdvertisementView;
    public @BindView(2131427934)
    RelativeLayout mIvDelVoive;
    public @BindView(2131427933)
    RelativeLayout mIvAddVoice;
    public @BindView(2131428564)
    TextView tvLoadingTime;//显示加载时间
    @BindView(2131428706)
    public RelativeLayout displayLayout;
    public @BindView(2131428701)
    View vLine;
    public @BindView(2131428560)
    TextView tvLineInfo;
    //textview 显示广告信息
    @BindView(2131428276)
    TextView mTextViewAdvertise;
    public
    @BindView(2131427685)
    ImageView ivAddVoice;
    public
    @BindView(2131427706)
    ImageView ivDelVoice;
    public
    @BindView(2131427751)
    ImageView ivProfessionalBack;
    public
    @BindView(2131427752)
    ImageView ivProfessionalChange;
    public
    @BindView(2131427754)
    ImageView ivProfessionalHome;
    @BindView(2131428052)
    public LinearLayout mProfessionalBack;
    @BindView(2131428054)
    public LinearLayout mProfessionalHome;
    @BindView(2131427753)
    public ImageView mIvProfessionalExit;

    @BindView(2131427958)
    LinearLayout mDodeNormal;
    @BindView(2131428053)
    public LinearLayout mLayoutRecentTask;
    @BindView(2131427878)
    public LinearLayout mLLKeyboardProfessional;
    @BindView(2131427891)
    public LinearLayout mLLMoreProfessional;
    @BindView(2131427907)
    public LinearLayout mLLRebootProfessional;
    //顶部滑动列表
    @BindView(2131427631)
    HorizontalScrollView mHsvTopMenu;
    //右侧按钮列表
    @BindView(2131428255)
    ScrollView mSvRightMenu;
    @BindView(2131428582)
    TextView mTvNetworkSpeed;

    // 通用模式观看次数
    @BindView(2131428585)
    public TextView mNormalWatchNum;
    public @BindView(2131427588)
    FrameLayout flMountLoading;
    //专业模式观看次数
    @BindView(2131428607)
    public TextView mProfessionalWatchNum;
    @BindView(2131428050)
    public RelativeLayout mPlayContainer;
    @BindView(2131427543)
    public DevicePlayLayout devicePlayLayout;

    @BindView(2131428128)
    public RelativeLayout rlNetSwitchTip;//网络环境变化提示。


    /**
     * 正常模式还是专业模式
     */
    private boolean normalMode = true;

    /**
     * Last orientation passed to setPopupViewDirection, 0 until then; showDefaultFunctionDialog
     * forwards it to the dialog presenter.
     */
    private int direction;//屏幕方向

    /**
     * Optional observer, read into a local and null-checked before each use; it gets
     * padStartupBegin only for IOS pads and padStartupComplete(true) after each successful
     * connect.
     */
    private
    PadStartupListener padStartupListener;

    /**
     * Set when the user picks a different pad and cleared by the next onPadReady, so the
     * switched-pad toast shows once per switch.
     */
    private boolean padSwitched = false; // 切换云手机的时候为true

    /**
     * Feature helpers are built with the fragment; only those listed in getLifeCyclePresenters
     * receive lifecycle callbacks, and networkDelayHelper is not one of them.
     */
    private NetworkDelayHelper networkDelayHelper = new NetworkDelayHelper();
    private ScreenSharePresenter screenSharePresenter = new ScreenSharePresenter();
    private ShareNumberPresenter shareNumberPresenter = new ShareNumberPresenter();
    private SwitchLinePresenter lineSwitchPresenter = new SwitchLinePresenter();
    private AdvertisementPresenter advertisementPresenter = new AdvertisementPresenter();
    private MountStatePresenter mountStatePresenter = new MountStatePresenter();
    private NormalModePresenter normalModePresenter = new NormalModePresenter();
    private QualityPresenter qualityPresenter = new QualityPresenter();
    private ControlPresenter controlPresenter = new ControlPresenter();
    private FunctionDialogPresenter functionDialogPresenter = new FunctionDialogPresenter();
    private DemoTimerPresenter demoTimerPresenter = new DemoTimerPresenter();
    private MenuPresenter menuPresenter = new MenuPresenter();
    private FloatViewPresenter floatViewPresenter = new FloatViewPresenter();
    private RebootPresenter rebootPresenter = new RebootPresenter();
    private DisconnectPresenter disconnectPresenter = new DisconnectPresenter();
    private PadListPresenter deviceSwitchPresenter = new PadListPresenter();
    private QuickCutPresenter screenSizePresenter = new QuickCutPresenter();


    /**
     * Supplied by the constructor; read through dataHolder(), which falls back to a new default
     * holder when this is null.
     */
    private PlayDataHolder playDataHolder;

    /**
     * Routes through createPresenter so a subclass can swap the main presenter by overriding that
     * one method.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public SwPlayFragment(PlayDataHolder playDataHolder) {
        super();
        this.playDataHolder = playDataHolder;
    }


    /**
     * These presenters receive the fragment lifecycle callbacks in list order.
     */
    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        // A newly added presenter field gets no lifecycle callbacks unless it is also added to
        // this list, and its position sets when it is called.
        return Arrays.asList(screenSharePresenter,
                shareNumberPresenter,
                lineSwitchPresenter,
                advertisementPresenter,
                mountStatePresenter,
                normalModePresenter,
                qualityPresenter,
                controlPresenter,
                functionDialogPresenter,
                demoTimerPresenter,
                menuPresenter,
                floatViewPresenter,
                rebootPresenter,
                disconnectPresenter,
                deviceSwitchPresenter,
                screenSizePresenter
        );
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_play_sw;
    }

    /**
     * Default main presenter; overridable hook used by initPresenter.
     */
    protected DeviceViewPresenter createPresenter() {
        return new DeviceViewPresenterImpl();
    }

    /**
     * mContext is set before anything else because applyPlayMode, reached through applyMountState,
     * reads the saved mode with it.
     */
    @Override
    public void inflateView(View view) {
        mContext = getActivity();
        //获取到数据然后展示里面的内容
        dataHolder().initData(getActivity());
        applyMountState();
    }


    /**
     * Sensor tracking is stopped before it is destroyed, and both happen before the base class
     * tears the fragment down.
     */
    @Override
    public void onDestroy() {
        SensorHelper.getInstance().stop();
        SensorHelper.getInstance().destroy();
        super.onDestroy();
    }

    /**
     * An unmounted pad goes straight to applyPlayMode(false); a mounted one goes through
     * handleMountSuccess, which passes true and also notifies the control presenter. The virtual
     * key layout is applied in both cases.
     */
    private void applyMountState() {
        if (!mountStatePresenter.isMountSuccess()) {
            applyPlayMode(false);
        } else {
            handleMountSuccess();
        }
        PlayLayoutHelper.applyVirtualKeyLayout(getContext(), devicePlayLayout, mTopPane);
    }

    /**
     * Public so the mount flow can switch to the mounted state after startup; the play mode is
     * applied before the control presenter hears of the success.
     */
    public void handleMountSuccess() {
        applyPlayMode(true);
        controlPresenter.onMountSuccess();
    }

    /**
     * The flag is handed unchanged to the mount-state and quality presenters. The mode comes from
     * the PAD_USE_MODE preference with default 0 and is forced to 0 in demo mode; only 1 picks
     * professional. For example, a stored 1 outside demo gives the professional UI and no menu
     * timer, while a stored 2 gives the normal UI.
     */
    private void applyPlayMode(boolean isNetDetectUseful) {
        mountStatePresenter.updateMountState(isNetDetectUseful);
        qualityPresenter.onMountStateChanged(isNetDetectUseful);
        setScreenShareStatus();

        // 演示模式下固定为正常模式
        int mode = demoTimerPresenter.isDemoMode() ? 0 : (int) CCSPUtil.get(mContext, "PAD_USE_MODE", 0);
        if (mode == 1) {
            // 专业模式
            normalMode = false;
            menuPresenter.initProfessionalMode();
            showProfessionalModeUi();
        } else {
            // 正常模式
            normalMode = true;
            showNormalModeUi();
        }
        // The auto-hide menu timer runs only in normal mode; professional mode leaves the menu up.
        if (normalMode) {
            restartMenuTimer(); //启动自动隐藏计时（基础隐藏功能逻辑）
        }

        // The pad name label is updated only when both the view and the name exist; otherwise it
        // keeps its previous text.
        String padName = dataHolder().padName;
        if (null != tvCurrentPadName && padName != null) {
            tvCurrentPadName.setText(padName);
        }
    }


    /**
     * One handler for every bound clickable view, dispatched by view id.
     */
    @OnClick({2131427861, 2131427934, 2131427933, 2131427958, 2131427942, 2131428053, 2131428054, 2131428052,
            2131427878, 2131427891, 2131427702, 2131428651, 2131427932, 2131427589})
    public void onViewClicked(View view) {
        // Professional home is handled before the debounce check, so rapid repeated presses all
        // reach the control presenter.
        if (view.getId() == R.id.professional_home) {
            // 专业模式home点击不需要进行连续点击限定
            controlPresenter.pressHome();
            return;
        }

        // Every other click is dropped when ClickUtil.isFastDoubleClick(100) reports a repeat.
        if (ClickUtil.isFastDoubleClick(100)) {
            return;
        }
        if (view.getId() == R.id.mask_play) {
            hideControls();
        } else if (view.getId() == R.id.professional_back) {
            controlPresenter.pressBack();
        } else if (view.getId() == R.id.mode_normal_llt) {
            switchToNormalMode();
        } else if (view.getId() == R.id.llt_voice_add) {
            onClickVolumeUp();
        } else if (view.getId() == R.id.llt_voice_del) {
            onClickVolumeDown();
        } else if (view.getId() == R.id.ll_exit_control) {
            onClickExitControl();
        } else if (view.getId() == R.id.professional_change) {
            controlPresenter.pressRecentTasks();
        } else if (view.getId() == R.id.llt_padName) {
            onClickSwitchPad();
        } else if (view.getId() == R.id.ll_keyboard_professional) {
            controlPresenter.showKeyboard();
        } else if (view.getId() == R.id.ll_more_professional) {
            // 更多-专业模式
            onClickProfessionalMore();
        } else if (view.getId() == R.id.tv_switch_line) {
            switchLine();
        } else if (view.getId() == R.id.iv_close_net_tip) {
            lineSwitchPresenter.cancelSwitchTip();
        } else if (view.getId() == R.id.fl_pad_line) {
            onClickShowPadLine();
        }
    }

    /**
     * The function dialog is closed only in normal mode, while the menu is hidden in both modes.
     */
    private void hideControls() {
        Rlog.d("menu", "hidePlayerButtonView");
        if (normalMode) {
            hideFunctionDialog();
        }
        menuPresenter.hideMenu();
    }

    /**
     * Saves 0 under PAD_USE_MODE so later applyPlayMode calls also pick normal mode, then shows
     * the float view and restarts the hide timer before refreshing the views.
     */
    private void switchToNormalMode() {
        normalMode = true;
        CCSPUtil.put(mContext, "PAD_USE_MODE", 0);
        showFloatView();
        restartMenuTimer();
        showNormalModeUi();
    }

    public void onClickVolumeUp() {
        controlPresenter.volumeUp();
    }

    public void onClickVolumeDown() {
        controlPresenter.volumeDown();
    }

    /**
     * Exit handling is left to PlayUtils, which gets this fragment, the context and the pad grade.
     */
    public void onClickExitControl() {
        PlayUtils.handleExitPlay(this, mContext, dataHolder().mPadGrade);
    }

    /**
     * Ignored while the line-switch dialog is open; with no device bean loaded yet it only shows a
     * retry toast and opens no list.
     */
    public void onClickSwitchPad() {
        if (isSwitchLineDialogShowing()) return;
        if (dataHolder().deviceBean != null) {
            deviceSwitchPresenter.showDialog();
        } else {
            ToastHelper.show("稍后再试");
        }
    }

    /**
     * Same guard as pad switching: nothing opens while the line-switch dialog is showing. The
     * current mount state is passed to the dialog.
     */
    public void onClickProfessionalMore() {
        if (isSwitchLineDialogShowing()) return;
        functionDialogPresenter.showProfessionalMoreDialog(mountStatePresenter.getMountState());
    }

    /**
     * The pending line is made current before playback stops, so the fresh initPlayer(-1) picks it
     * up. connect runs only if init succeeded, but the check timer is started either way.
     */
    private void switchLine() {
        lineSwitchPresenter.switchToPendingLine();

        stopPlay(false);
        initPlayer(-1);
        if (isInitPlayerSuccess()) {
            connect();
        }

        lineSwitchPresenter.startCheckTimer(true);
    }

    public void onClickShowPadLine() {
        lineSwitchPresenter.showLineDialog(controlPresenter.getControlNodeIndex());
    }

    /**
     * The quality presenter is told first, then a ControlBean is looked up: pad grade "4" uses the
     * cloud-game bean, any other grade searches the device bean by pad code. The result, null
     * included, is stored on the holder, where intLineSwitch reads it later.
     */
    public void initPlayer(int controlNodeIndex) {
        qualityPresenter.onInitPlayer(true);
        ControlBean controlBean;
        //分为云手机和云游戏
        if (!"4".equals(dataHolder().mPadGrade)) {
            controlBean = PadControlHelper.findControlForPad(dataHolder().deviceBean, dataHolder().mPadCode);
        } else {
            controlBean = PadControlHelper.findControlForGame(dataHolder().mCloudGameBean);
        }
        dataHolder().mControlBean = controlBean;
        // A null bean, a null info list and an empty list all count as failure: a toast, a
        // statistics report with status "3", then the whole activity finishes.
        if (controlBean == null || controlBean.getControlInfoList() == null || controlBean.getControlInfoList().size() == 0) {
            ToastHelper.show("控制信息为空，连接失败！");
            PlayUtils.reportPlayStatistics(getActivity(), dataHolder().mPadCode, "3", dataHolder().mPadGrade, "", "控制信息为空，连接失败！");
            finish();
        } else {
            controlPresenter.initPlayer(controlNodeIndex);
        }
    }

    /**
     * Callers check isInitPlayerSuccess before calling this.
     */
    public void connect() {
        controlPresenter.connect();
    }

    /**
     * onPadReady runs first so the loading view is hidden before the line switch is confirmed or
     * the startup listener is told.
     */
    public void onPlayerConnected(boolean switching) {
        onPadReady();

        if (switching) {
            lineSwitchPresenter.confirmSwitch();
        }

        PadStartupListener listener = padStartupListener;
        if (listener != null) {
            listener.padStartupComplete(true);
        }
    }

    /**
     * A fault is reported to the line presenter only during a line switch; any other fault is not
     * handled in this class.
     */
    public void onPlayerConnectFault(boolean switching, int cause) {
        if (switching) {
            lineSwitchPresenter.onLineError(cause);
        }
    }

    public int getControlNodeIndex() {
        return controlPresenter.getControlNodeIndex();
    }

    /**
     * The control presenter is told to continue before the stop, re-init and connect sequence that
     * line switching also uses.
     */
    public void onContinueControl() {
        controlPresenter.continueControl();
        stopPlay(false);
        initPlayer(-1);
        if (isInitPlayerSuccess()) {
            connect();
        }
    }

    /**
     * The switching flag is passed to the control presenter unchanged, and advertising is stopped
     * in every case.
     */
    public void stopPlay(boolean switching) {
        controlPresenter.stopPlay(switching);
        advertisementPresenter.stopAdvertisement();
    }

    /**
     * Picking the pad already playing does nothing; TextUtils.equals also treats two null codes as
     * equal. Otherwise playback stops before the holder is replaced, the control node index is
     * reset to 0, and the mode is reapplied with the current net-detect flag, which also refreshes
     * the pad name. The player is then rebuilt and connected.
     */
    public void onDialogClickSelectPad(PadBean padBean) {
        if (TextUtils.equals(padBean.getPadCode(), dataHolder().mPadCode)) return;

        stopPlay(false);
        padSwitched = true;
        dataHolder().updateData(padBean);
        controlPresenter.onPadChanged();
        lineSwitchPresenter.resetSwitch();
        if ("IOS".equals(padBean.getPadType())) {
            PadStartupListener listener = padStartupListener;
            if (listener != null) {
                listener.padStartupBegin();
            }
        }
        controlPresenter.setControlNodeIndex(0);

        applyPlayMode(mountStatePresenter.isNetDetectUseful());

        initPlayer(-1);
        if (isInitPlayerSuccess()) {
            connect();
        }
    }

    public void onDialogClickKeyboard() {
        controlPresenter.showKeyboard();
    }

    /**
     * Home closes the function dialog first; back and recent tasks below leave it open, and all
     * three restart the menu timer.
     */
    public void onDialogClickHome() {
        hideFunctionDialog();
        controlPresenter.pressHome();
        restartMenuTimer();
    }

    public void onDialogClickBack() {
        controlPresenter.pressBack();
        restartMenuTimer();
    }

    public void onDialogClickRecentTasks() {
        controlPresenter.pressRecentTasks();
        restartMenuTimer();
    }

    public void onDialogClickScreenShare() {
        screenSharePresenter.showShareDialog();
    }

    /**
     * Saves 1 under PAD_USE_MODE so applyPlayMode restores professional mode on later calls.
     */
    public void onDialogClickProfessionalMode() {
        normalMode = false;
        CCSPUtil.put(mContext, "PAD_USE_MODE", 1);
        menuPresenter.switchToProfessionalMode();
        showProfessionalModeUi();
    }

    public void onDialogClickReboot() {
        rebootPresenter.reboot();
    }

    public void onDialogClickQuality() {
        qualityPresenter.showQualityDialog();
    }

    /**
     * The dialog gets the current direction, mount state, mode flag and selected line name, so it
     * reflects the state at the moment it opens.
     */
    public void showDefaultFunctionDialog() {
        functionDialogPresenter.showDefaultFunctionDialog(getActivity(), direction, mountStatePresenter.getMountState(),
                normalMode, lineSwitchPresenter.getSelectedLineName()
        );
    }

    public void hideFunctionDialog() {
        functionDialogPresenter.hideFunctionDialog();
    }

    public void setShareScreenState(int state) {
        functionDialogPresenter.setShareScreenState(state);
    }

    public void setScreenShareStatus() {
        functionDialogPresenter.setScreenShareStatus();
    }

    public void updateOtherDialogShareStatus() {
        functionDialogPresenter.updateOtherDialogShareStatus();
    }

    public void hideOtherDialogsByCancelShare() {
        functionDialogPresenter.hideOtherDialogsByCancelShare();
    }

    public void setDialogFps(long frameSec) {
        functionDialogPresenter.setDialogFps(frameSec);
    }

    /**
     * A single speed sample goes to the menu, the delay label (with the current line name), the
     * function dialog and the line list, which refreshes its lines from it.
     */
    public void setNetworkSpeed(int npSpeed) {
        menuPresenter.setNetworkSpeed(npSpeed);
        networkDelayHelper.updateDelayView(this, npSpeed, mTvNetworkSpeed, getCurrLineName());

        functionDialogPresenter.setNetworkSpeed(npSpeed);

        lineSwitchPresenter.refreshLines(npSpeed);
    }

    public void restartMenuTimer() {
        menuPresenter.restartMenuTimer();
    }

    public void onStopPlay() {
        menuPresenter.onStopPlay();
    }

    public void updateScreenSize(int width, int height) {
        menuPresenter.updateScreenSize(width, height);
        screenSizePresenter.updateScreenSize(width, height);
    }

    public float[] getFloatViewPosition() {
        return menuPresenter.getFloatViewPosition();
    }

    public void showFloatView() {
        menuPresenter.showFloatView();
    }

    public void onFunctionDialogsDismiss() {
        menuPresenter.onFunctionDialogsDismiss();
    }

    /**
     * Dialogs are dismissed and playback stopped with switching set to true before the host
     * activity finishes.
     */
    public void finish() {
        deviceSwitchPresenter.dismissDialog();
        functionDialogPresenter.dismissAll();
        stopPlay(true);
        super.finishActivity();
    }

    public void quickCutSwitch(boolean quick) {
        screenSizePresenter.setQuickCutEnabled(quick);
    }

    public void cutLastDevice() {
        deviceSwitchPresenter.onSwitchLineRequested();
    }

    public void cutNextDevice() {
        deviceSwitchPresenter.onSwitchLineHidden();
    }

    /**
     * Returns the constructor-supplied holder, or a new default PlayDataHolder when it is null.
     */
    public PlayDataHolder dataHolder() {
        return playDataHolder == null ? new PlayDataHolder() : playDataHolder;
    }

    public boolean isSwitchLineDialogShowing() {
        return lineSwitchPresenter.isSwitchDialogShowing();
    }

    public int getDirection() {
        return direction;
    }

    public String getCurrLineName() {
        return lineSwitchPresenter.getSelectedLineName();
    }

    /**
     * The player is marked as failed before reporting and finishing, so isInitPlayerSuccess
     * returns the failure from then on.
     */
    public void onInitLinesFailed(String msg) {
        setPlayerInitResult(false);
        PlayUtils.reportPlayStatistics(getActivity(), dataHolder().mPadCode, "3", dataHolder().mPadGrade, "", msg);
        finish();
    }

    public void setVideoQuality(int quality) {
        controlPresenter.setVideoQuality(quality);
    }

    public boolean isStartFlag() {
        return controlPresenter.isStartFlag();
    }

    public boolean isInitPlayerSuccess() {
        return controlPresenter.isInitPlayerSuccess();
    }

    public void setPlayerInitResult(boolean isSuccess) {
        controlPresenter.setPlayerInitResult(isSuccess);
    }

    public void updateShareNumber(int shareNumber) {
        shareNumberPresenter.updateShareNumber(shareNumber);
    }

    public void handleControlFailed(int code) {
        lineSwitchPresenter.onControlChanged(code);
    }

    public void toastQualityChanged(int quality) {
        qualityPresenter.toastQualityChanged(quality);
    }

    public void startAdvertisement() {
        advertisementPresenter.startAdvertisement();
    }

    /**
     * Reads the ControlBean that initPlayer stored on the holder, so it depends on initPlayer
     * having run first.
     */
    public String[] intLineSwitch(int controlNodeIndex, int currentLineIndex) {
        return lineSwitchPresenter.tryConnectLine(dataHolder().mControlBean, controlNodeIndex, currentLineIndex);
    }

    /**
     * 初始化
     */
    public void onInitPlayDemoTimer() {
        demoTimerPresenter.startDemoTimer();
    }

    /**
     * true means normal mode and false means professional mode.
     */
    public boolean getControlMode() {
        return normalMode;
    }

    public Integer getMountState() {
        return mountStatePresenter.getMountState();
    }

    public void sendClipboardText2Sdk(final String text) {
        controlPresenter.sendClipboardText(text);
    }

    public boolean isPlayerNotReadyForScreenShare(int controlNodeIndex) {
        return controlPresenter.isPlayerNotReadyForScreenShare(controlNodeIndex);
    }

    public void onDisconnectedByNoAction() {
        disconnectPresenter.onDisconnectedByNoAction();
    }

    /**
     * Stores the direction for later dialogs, then pushes it to the menu, quick-cut and
     * function-dialog presenters; the last also gets the pad grade.
     */
    public void setPopupViewDirection(int direction) {
        Rlog.d("screen direction", direction + "");
        this.direction = direction;
        menuPresenter.setPopupViewDirection(direction);
        screenSizePresenter.applyDirection(direction);
        functionDialogPresenter.setPopupViewDirection(direction, dataHolder().mPadGrade);
    }

    public void setOnPadStartupListener(PadStartupListener listener) {
        padStartupListener = listener;
    }

    /**
     * Starts true and is cleared by the first onPadReady.
     */
    boolean initialLoading = true;

    /**
     * Leaves normalMode to its callers and only refreshes the float view, the mode view, the share
     * status and the quick-cut layout.
     */
    private void showNormalModeUi() {
        floatViewPresenter.showNormalMode();
        normalModePresenter.refreshModeView();
        setScreenShareStatus();
        Rlog.d("DeviceListSwitchPresenter", "显示默认模式的界面");
        screenSizePresenter.updateQuickViewLayout();
    }

    /**
     * Unlike the normal path, this also sets the flag itself and refreshes the professional
     * quality view.
     */
    private void showProfessionalModeUi() {
        normalMode = false;
        floatViewPresenter.showProfessionalMode();
        normalModePresenter.refreshModeView();
        setScreenShareStatus();
        qualityPresenter.updateProfessionalQualityView();
        Rlog.d("DeviceListSwitchPresenter", "显示专业模式界面");
        screenSizePresenter.updateQuickViewLayout();
    }

    /**
     * Runs on every successful connect: the pad-switch toast shows once, and the loading view is
     * hidden only if it is not already gone.
     */
    private void onPadReady() {
        if (padSwitched) {
            padSwitched = false;
            ToastHelper.show("已切换至云手机：" + dataHolder().padName);
        }

        if (mLoadingView.getVisibility() != View.GONE) {
            mLoadingView.setVisibility(View.GONE);
            Rlog.d(TAG, "关闭加载动画:");
        }

        if (initialLoading) {
            initialLoading = false;
        }

    }


}
