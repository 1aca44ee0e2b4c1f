/*
 * Hosts a remote cloud-phone playback session. It reads the chosen pad and its group data from the
 * launch intent, matches them against the current device in DeviceGlobalDataHolder, builds a
 * PlayDataHolder and installs a SwPlayFragment into fragmentContainer. A CloudGameBean extra with
 * pad grade "4" takes a shorter path instead. The decoder is hard when PlayUtils reports support
 * and soft otherwise. A PadSplashHelper overlay follows the fragment's startup callbacks, volume
 * keys and a two-press back gesture go to the fragment, and an accelerometer callback relays
 * screen direction to it.
 */
package com.brivitor.device.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.brivitor.basic.bean.CloudGameBean;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.NetworkReportedHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseActivity;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.biz.play.PlayDataHolder;
import com.brivitor.device.biz.play.PlayUtils;
import com.brivitor.device.dialog.EnterDialog;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.helper.MediaPermissionHelper;
import com.brivitor.device.helper.PadStartupListener;
import com.brivitor.device.helper.PadSplashHelper;
import com.brivitor.device.helper.StatusBarHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.AccelerometerListener;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.shouzhiyun.play.SWRuntime;
import com.viewanno.LaunchActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@LaunchActivity(activityName = "PlayActivity")
public class PlayActivity extends BaseActivity implements PadStartupListener {
	/**
	 * Keys for the extras that getStartIntent writes and initPlayData reads. PLAY_DEMO is the key
	 * onCreate checks for a CloudGameBean.
	 */
	public static final String PAD_TAG = "pad";
	public static final String PAD_GROUP_BEAN_TAG = "padGroupBean";
	public static final String PAD_LIST_GROUP_TAG = "padListGroup";
	public static final String PAD_MOUNT_TIME = "mountTime";
	public static final String PLAY_QUALITY_TAG = "play_quality";
	public static final String CONTROL_CODE_LIST = "controlCodeList";
	public static final String PLAY_DEMO = "cloud_phone_bean";
	/**
	 * Quality levels. GRADE_LEVEL_ORDINARY is the default when no saved choice exists.
	 */
	public static final int GRADE_LEVEL_AUTO = 0;
	public static final int GRADE_LEVEL_HD = 1;
	public static final int GRADE_LEVEL_ORDINARY = 2;
	public static final int GRADE_LEVEL_HS = 3;
	public static final int GRADE_LEVEL_LS = 4;

	/**
	 * Decoder mode stored in PlayDataHolder.
	 */
	public static final int DECODER_SOFT = 1;
	public static final int DECODER_HARD = 2;

	@BindView(R2.id.play_container)
    FrameLayout playContainer;

	public enum Delayed {
		SMOOTH, SLOW, BLOCK
	}

	private SwPlayFragment playFragment;

	/**
	 * Time of the last back press that showed the hint toast. A second press within 3000 ms of it
	 * starts the exit.
	 */
	long lastBackPressTime;
	private DeviceBean deviceBean;
	//手机横竖屏标识
	private int screenDirection = 0;
	/**
	 * Created eagerly and set to null only in onDestroy. onBackPressed and onPause check it for
	 * null before use.
	 */
	private EnterDialog enterDialog = new EnterDialog();

	private List<GroupBean> padGroupList;
	private GroupBean padGroupBean;
	private int playQuality;
	private long mountTime;

	private PadBean padBean;
	private List<String> controlCodes;
	private ControlBean controlBean;

	/**
	 * Created in initPlayData for every pad, but attached there only for iOS-type pads. It stays
	 * null on the cloud-game path.
	 */
	private PadSplashHelper controlHelper;
	private boolean started;

	/**
	 * Packs the arguments for initPlayData. The beans and the group list go in a Bundle as
	 * Serializable, the control codes as a String array, and quality and mount time as plain
	 * extras. controlCodes must be non-null because its size is read, and padGroupList must be a
	 * Serializable List.
	 */
	public static Intent getStartIntent(Context context, PadBean padBean, int playQuality, List<GroupBean> padGroupList
			, GroupBean padGroupBean, long mountTime, List<String> controlCodes) {
		Intent intent = new Intent(context, PlayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PAD_TAG, padBean);
		bundle.putSerializable(PAD_LIST_GROUP_TAG, (Serializable) padGroupList);
		bundle.putSerializable(PAD_GROUP_BEAN_TAG, padGroupBean);
		String[] controlCodeStr = new String[controlCodes.size()];
		controlCodes.toArray(controlCodeStr);
		bundle.putStringArray(CONTROL_CODE_LIST, controlCodeStr);
		intent.putExtras(bundle);
		intent.putExtra(PLAY_QUALITY_TAG, playQuality);
		intent.putExtra(PAD_MOUNT_TIME, mountTime);
		Rlog.d("playDemo", "主营");
		return intent;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.device_activity_play;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Clears the media permission state before a new session; onDestroy clears it again.
        MediaPermissionHelper.reset();
		StatusBarHelper.applyStatusBarPadding(this, playContainer);
		// The play SDK runtime is initialised, with the SDK directory from PlayUtils, before any
		// fragment is created.
		SWRuntime.getInstance().init(this.getApplication(), null, 1, true, PlayUtils.getSdkDirectory());
		// 加载上次保存的清晰度设置
		playQuality = (int) CCSPUtil.get(mContext, CCSPUtil.get(mContext, "userId", 0) + "radioGroupChecked", GRADE_LEVEL_ORDINARY);

		Bundle bundle = getIntent().getExtras();
		CloudGameBean bean = null;
		// The extras may be absent, in which case bean stays null and the pad path runs.
		if (null != bundle) {
			Rlog.d("playDemo", "bundle != null");
			bean = (CloudGameBean) bundle.getSerializable(PLAY_DEMO);
		}

		// Only a CloudGameBean whose pad grade is the string "4" takes the cloud-game path, with
		// the stored quality copied into it and RESULT_OK set for the caller. Every other case,
		// including no bean, goes to initPlayData.
		if (bean != null && "4".equals(bean.getPadGrade())) {
			Rlog.d("playDemo", "pad grade:" + bean.getPadGrade());
			bean.setPlayQuality(playQuality);
			startWithCloudGame(bean);
			setResult(RESULT_OK);
		} else {
			initPlayData();
		}
	}

	/**
	 * Chooses the decoder the same way as the pad path. A null bean ends the activity with a
	 * device-error toast.
	 */
	private void startWithCloudGame(CloudGameBean cloudGameBean) {
		if (cloudGameBean == null) {
			ToastHelper.show("设备异常", screenDirection);
			finish();
			return;
		}
		//判断是否支持硬解码
		if (PlayUtils.isHardDecoderSupported(this)) {
			Rlog.d("playDemo", "goHardDecoder");
			startFragmentForCloudGame(cloudGameBean, DECODER_HARD);
		} else {
			Rlog.d("playDemo", "goSoftDecoder");
			startFragmentForCloudGame(cloudGameBean, DECODER_SOFT);
		}
	}

	/**
	 * Resolves what the pad path needs from the intent and the current device, then starts
	 * playback. It returns early through finish() when the device or its pad list is missing, or
	 * when the pad's mount status fails the check below.
	 */
	private void initPlayData() {
		padBean = (PadBean) getIntent().getSerializableExtra(PAD_TAG);
		deviceBean = DeviceGlobalDataHolder.getInstance().getCurrentDevice();
		padGroupBean = (GroupBean) getIntent().getSerializableExtra(PAD_GROUP_BEAN_TAG);
		padGroupList = (List<GroupBean>) getIntent().getSerializableExtra(PAD_LIST_GROUP_TAG);
		mountTime = getIntent().getLongExtra(PAD_MOUNT_TIME, 0);

		// Control codes are optional; without them, controlCodes stays null and is passed on as
		// null.
		if (null != getIntent().getStringArrayExtra(CONTROL_CODE_LIST)) {
			controlCodes = Arrays.asList(getIntent().getStringArrayExtra(CONTROL_CODE_LIST));
		}

		if (deviceBean == null || deviceBean.getPadList() == null) {
			ToastHelper.show("设备异常", screenDirection);
			finish();
			return;
		}

		// Replaces the intent's pad with the device's copy that has the same pad code, so later
		// reads use current device data. If several entries match, the last one wins.
		for (PadBean padBeanList : deviceBean.getPadList()) {
			if (padBeanList != null && padBeanList.getPadCode().equals(padBean.getPadCode())) {
				padBean = padBeanList;
			}
		}

		// Example: mount status 1 with mountTime 0 stops here. Mount status 2, a null status or
		// any non-zero mountTime continues.
		if (padBean != null && padBean.getMountStatus() != null && padBean.getMountStatus() != 2 && mountTime == 0) {
			ToastHelper.show("连接云手机失败，请重连或联系客服。错误码:2106004", screenDirection);
			finish();
			return;
		}

		// Picks the control entry whose code equals the pad's; TextUtils.equals treats two nulls
		// as equal. The last match wins.
		for(ControlBean controlBean : deviceBean.getControlList()) {
			if (controlBean != null && TextUtils.equals(controlBean.getControlCode(), padBean.getControlCode())) {
				this.controlBean = controlBean;
			}
		}
		controlHelper = new PadSplashHelper(this);
		// Only iOS-type pads show the overlay at once; other pads wait for padStartupBegin.
		if ("IOS".equals(padBean.getPadType())) {
			controlHelper.attachTo((ViewGroup) findViewById(R.id.fl_content));
			controlHelper.startup();
		}
		Rlog.d("padNet", "Controls().size():" + deviceBean.getControlList().size());

		// Playback starts only for a logged-in user. Otherwise the activity stays open with no
		// fragment.
		if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
			String padCode = padBean.getPadCode();
			int adPlayTime = padBean.getAdPlayTime();
			String uploadServer = padBean.getUploadServer();
			String padGrantStatus = padBean.getPadGrantStatus();
			String padName = padBean.getPadName();
			String idcCode = padBean.getIdcCode();




			/*****************控制协议2.0******************/
			if ("2.0".equals(padBean.getControlProtocol())) {
				//判断是否支持硬解码
				if (PlayUtils.isHardDecoderSupported(this)) {
					// The two branches differ only in the decoder constant.
					Rlog.d("playDXVA", "goHardDecoder");
					startPlayFragment(deviceBean, padGroupList,uploadServer,
							padCode,
							padGroupBean,
							adPlayTime,
							padGrantStatus,
							mountTime,
							padName,
							DECODER_HARD,
							idcCode
					);
				} else {
					Rlog.d("playDXVA", "goSoftDecoder");
					startPlayFragment(deviceBean, padGroupList, uploadServer,
							padCode,
							padGroupBean,
							adPlayTime,
							padGrantStatus,
							mountTime,
							padName,
							DECODER_SOFT,
							idcCode
					);
				}
			} else {
				// Any protocol other than "2.0" closes the activity, and the protocol value is
				// written to the file log.
				finish();
				ToastHelper.show("控制协议异常，请联系客服");
				FileLogger.log2File("TO PLAY: onEnterControlClick control protocol:" + padBean.getControlProtocol());
			}
			/*****************控制协议2.0******************/
			if (controlBean != null && padBean != null && controlBean.getControlInfoList() != null && controlBean.getControlInfoList().size() > 0) {
				// Only the first control endpoint is used, together with the pad's IDC domain
				// name, as the network reporting host.
				NetworkReportedHelper.setHost(controlBean.getControlInfoList().get(0).getControlIp(), controlBean.getControlInfoList().get(0).getControlPort(), padBean.getIdcDomainName());
				Rlog.d("padNet", "控制IP:" + controlBean.getControlInfoList().get(0).getControlIp());
				Rlog.d("padNet", "控制端口:" + controlBean.getControlInfoList().get(0).getControlPort());
				Rlog.d("padNet", "机房域名:" + padBean.getIdcDomainName());
			}
		}
	}

	/**
	 * synchronized on the activity, so two starts cannot interleave their fragment setup. The
	 * orientation is locked to portrait before the fragment is built.
	 */
	@SuppressLint("SourceLockedOrientationActivity")
	private synchronized void startPlayFragment(DeviceBean deviceBean, List<GroupBean> groupBeans,String uploadServer,
													 String padCode,
													 GroupBean groupBean,
													 int adPlayTime,
													 String padGrantStatus,
													 long mountTime,
													 String padName,
													 int decoder,
													 String idcCode
	) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// A grant status of "2" forces isShareScreen to 0; any other status uses the pad's own
		// value.
		int isShareScreen = "2".equals(padGrantStatus) ? 0 : padBean.getIsShareScreen();
		PlayDataHolder holder = new PlayDataHolder(deviceBean, groupBeans,uploadServer,
				padCode,
				groupBean, adPlayTime,
				playQuality,
				padBean.getPadType(),
				padGrantStatus,
				isShareScreen,
				padBean.getUserPadId(),
				padBean.getMountStatus(),
				mountTime,
				padName,
				decoder,
				padBean.getPadGrade(),
				controlCodes,
				idcCode
		);

		// The holder combines the arguments with padBean fields, the stored playQuality and
		// controlCodes.
		this.playFragment = new SwPlayFragment(holder);

		// Through this listener the fragment calls padStartupBegin and padStartupComplete on this
		// activity.
		playFragment.setOnPadStartupListener(this);

		FragmentUtil.setupActivityFragment(this, R.id.fragmentContainer, playFragment);
	}

	@SuppressLint("SourceLockedOrientationActivity")
	private synchronized void  startFragmentForCloudGame(CloudGameBean cloudGameBean, int decoder) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.playFragment = new SwPlayFragment(new PlayDataHolder(cloudGameBean, decoder));
		playFragment.setOnPadStartupListener(this);
		FragmentUtil.setupActivityFragment(this, R.id.fragmentContainer, playFragment);
	}

	private ControlBean findControlByCode(String controlCode, List<ControlBean> controls) {
		for(ControlBean control : controls) {
			if (controlCode.equals(control.getControlCode())) {
				return control;
			}
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		Rlog.d("playActivity", "onBackPressed exitTime = " + lastBackPressTime);
		if (System.currentTimeMillis() - lastBackPressTime > 3000L) {

			ToastHelper.show("再按一次返回云手机列表", screenDirection);
			if (controlHelper == null || !controlHelper.isAttached()) {
				if (null != playFragment) {
					playFragment.showFloatView();
				}
			}
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// enterDialog is null only after onDestroy.
			if(enterDialog == null)
				return;

			enterDialog.setOkClickeListener(new EnterDialog.OkClickListener() {
				@Override
				public void onOkClicked() {
					if(playFragment!=null){
                        playFragment.finish();
					}
				}
			});


			// When the stored flag is true, the fragment finishes at once. Otherwise the confirm
			// dialog opens, and its OK does the same.
			boolean exitDialog = (boolean) CCSPUtil.get(mContext, "dialogplay_exit", false);
			if (exitDialog) {
                if(playFragment!=null){
                    playFragment.finish();
                }
			} else {
				openDialog(enterDialog, enterDialog.getArgumentsBundle("返回云手机列表", "返回云手机列表，云手机会不锁屏持续运行", "确定", "play_exit"));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AccelerometerListener.newInstance().removeScreenChangedCallBack(screenChangedCallBack);
		screenChangedCallBack = null;
		Rlog.d("momInfo", "playActivity_onDestroy");
		MediaPermissionHelper.reset();
		if(controlHelper != null) {
			controlHelper.destroy();
			controlHelper = null;
		}
		enterDialog = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Rlog.d("onKeyDwn", "onKeyDown");
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP: {
				if (null != playFragment) {
					playFragment.onClickVolumeUp();
				}
				break;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				if (null != playFragment) {
					playFragment.onClickVolumeDown();
				}
				break;
			}
			default:
				return super.onKeyDown(keyCode, event);
		}
		// Volume keys are passed to the cloud phone and return true, so the system volume is not
		// changed.
		return true;
	}

	/**
	 *	屏幕横竖切换监听处理
	 */
	AccelerometerListener.ScreenChangedCallBack screenChangedCallBack = new AccelerometerListener.ScreenChangedCallBack() {
		@Override
		public void directionChangedCallBack(int direction) {
			screenDirection = direction;
			if (null != playFragment){
				playFragment.setPopupViewDirection(direction);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		if (null != screenChangedCallBack){
			AccelerometerListener.newInstance().start(getApplicationContext());
			AccelerometerListener.newInstance().addScreenChangedCallBack(screenChangedCallBack);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops sensor updates while paused and dismisses the exit dialog so that it does not stay
		// up over a paused activity.
		AccelerometerListener.newInstance().stop();
		if (enterDialog != null)
			enterDialog.dismiss();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
        MediaPermissionHelper.refreshRequesting(hasFocus);
	}

	@Override
	public void padStartupBegin() {
		if(controlHelper != null) {
			controlHelper.stop();
			controlHelper.setBackground();
			controlHelper.attachTo((ViewGroup) findViewById(R.id.fl_content));
			controlHelper.startup();
		}
	}

	@Override
	public void padStartupComplete(boolean startupStatus) {
		if(controlHelper != null) {
			controlHelper.setDataLoaded(startupStatus);
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (controlHelper != null) {
			controlHelper.stop();
		}
	}
}
