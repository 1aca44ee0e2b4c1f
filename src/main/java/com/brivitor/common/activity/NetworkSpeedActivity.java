/*
 * Runs network connectivity checks from one screen and shows the results as a growing text log.
 * With type 0 it connects to each play host taken from the shared host list. With type 1 it asks
 * the presenter for device data, which arrives in showDevice; that builds a popup pad selector,
 * and the checks then cover the control and video nodes of the chosen pad or of every pad. The
 * checks run on a pool thread that appends to a shared StringBuilder and sends handler messages
 * back to handleMessage, which updates the log, the button text or a toast. The testing flag stops
 * a second run from starting while one is in progress.
 */
package com.brivitor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.new_brivitor.NewPlayer;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.adapter.DeviceSelectAdapter;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.ControlInfoBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.VideoBean;
import com.brivitor.basic.bean.VideoInfoBean;
import com.brivitor.basic.helper.PadLevelHelper;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;
import com.brivitor.common.R;
import com.brivitor.common.R2;
import com.brivitor.common.presenter.BaseNetworkSpeedPresenter;
import com.brivitor.common.presenter.NetworkSpeedPresenter;
import com.brivitor.common.view.DeviceView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.viewanno.LaunchActivity;

import java.util.Iterator;
import java.util.List;

/**
 * @Desc 网络测速页面
 */
@LaunchActivity(activityName = "NetworkSpeedActivity")
public class NetworkSpeedActivity extends BaseMvpActivity2
        implements DeviceView, BaseOuterHandler.IMsgCallback {
    /**
     * Port used when a host string has no ":port" part, so a bare "host" is tested on port 80.
     */
    private static final int DEFAULT_PORT = 80;
    @BindView(R2.id.check_network)
    Button checkNetwork;
    @BindView(R2.id.telnet_content)
    TextView telnetContent;
    @BindView(R2.id.spinner_layout)
    LinearLayout spinner_layout;
    @BindView(R2.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R2.id.ll_no_pad)
    LinearLayout mLlNoPad;

    /**
     * Time of the last check-button press. A press within 500 ms of the previous one does not
     * start a test.
     */
    private long lastClickTime;
    /**
     * Created on the first check-button press, with this activity as its message callback. Until
     * then sendHandlerMessage and scrollToBottom do nothing.
     */
    private BaseOuterHandler<NetworkSpeedActivity> handler;
    /**
     * Set by startNetworkTest and cleared by the worker when it finishes or bails out, and also by
     * onDestroy. It is written on the pool thread and read on the UI thread.
     */
    private boolean testing = false;
    /**
     * "host" or "host:port" strings from getPlayHosts. Filled only for type 0.
     */
    private String[] serverHosts;
    /**
     * Replaced at the start of every run. The worker appends to it, and each MAX_VALUE message
     * renders its whole contents into telnetContent.
     */
    private StringBuilder logBuilder;
    private Thread testThread;

    // 设备选择
    @BindView(R2.id.ll_select_device)
    LinearLayout mSelectDeviceView;
    @BindView(R2.id.tv_select_device_name)
    TextView mSelectDeviceName;
    @BindView(R2.id.iv_select_device_level)
    ImageView mSelectDeviceLevel;
    /**
     * Popup, its inflated content, its list and its adapter. All four are built together in
     * setupDeviceSelector and stay null when there are no pads.
     */
    private PopupWindow devicePopup;
    private View selectView;
    private RecyclerView deviceRecyclerView;
    private DeviceSelectAdapter deviceAdapter;

    /**
     * Device data delivered by the presenter through showDevice. It holds the pad, control and
     * video lists that the find methods search by code.
     */
    private DeviceBean deviceBean;
    /**
     * Read from the "type" extra: 0 tests the play hosts, 1 tests the device nodes.
     */
    private int testType;
    private List<String> hostList;

    /**
     * Builds the pad selector popup when the device data has at least one pad, and otherwise
     * switches to the no-pad layout. It also makes the selector row and the check button visible,
     * because type 1 only shows them once data has arrived.
     */
    public void setupDeviceSelector() {
        if (deviceBean != null && deviceBean.getPadList() != null &&
                deviceBean.getPadList().size() != 0) {
            spinner_layout.setVisibility(View.VISIBLE);
            checkNetwork.setVisibility(View.VISIBLE);
            selectView = LayoutInflater.from(this).inflate(R.layout.common_list_device_select, null, false);
            deviceRecyclerView = selectView.findViewById(R.id.list);
            deviceAdapter = new DeviceSelectAdapter(this, deviceBean.getPadList());
            // The adapter gets an extra "all" entry. The height below counts one row for it, and
            // the worker treats the last adapter position as "test every pad".
            deviceAdapter.setIsNeedAll(true);
            deviceRecyclerView.setAdapter(deviceAdapter);
            deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            deviceAdapter.setDeviceSelectListener(new DeviceSelectAdapter.DeviceSelectListener() {
                @Override
                public void onSelectPosition(int position) {
                    // Updates the header from the adapter's new selection before closing the
                    // popup.
                    refreshSelectedDevice();
                    devicePopup.dismiss();
                }
            });
            int roomHeight = 0;
            // Height is row height × min(pads + 1, 5) plus two paddings. For example, 3 pads give
            // 4 rows, while 7 pads give 8 entries but are capped at 5 rows and the list scrolls.
            if (deviceBean.getPadList().size() + 1 > 5) {// 超过5项时,弹窗高度只按5项计算
                roomHeight = (getResources().getDimensionPixelSize(R.dimen.px_135) * 5) + (getResources().getDimensionPixelSize(R.dimen.padding_larger) * 2);
            } else {
                roomHeight = (getResources().getDimensionPixelSize(R.dimen.px_135) * (deviceBean.getPadList().size() + 1)) + (getResources().getDimensionPixelSize(R.dimen.padding_larger) * 2);
            }
            // Full width, the computed height, and true for the focusable flag.
            devicePopup = new PopupWindow(selectView, ViewGroup.LayoutParams.MATCH_PARENT,//宽和高
                    roomHeight,
                    true);
            // Fills the header for the adapter's initial selection.
            refreshSelectedDevice();
        } else {
            showNoPadLayout();
        }
    }

    /**
     * Shows the selected pad's truncated name and grade icon in the header, or the "all phones"
     * text with the icon hidden. It does nothing until the adapter and a non-empty pad list exist.
     */
    private void refreshSelectedDevice() {
        if (deviceAdapter == null || deviceBean == null || deviceBean.getPadList() == null ||
                deviceBean.getPadList().size() == 0) {
            return;
        }
        int position = deviceAdapter.getSelectPosition();
        // A position at or beyond the pad count is the extra "all" entry and goes to the else
        // branch.
        if (deviceBean.getPadList().size() > position) {
            PadBean padBean = deviceBean.getPadList().get(position);
            String padName = padBean.getPadName();
            // 名称按宽度截断: 半角字符计1, 其它字符计2, 最多16
            if(padName != null) {
                // Characters from ' ' to 'z' weigh 1 and all others weigh 2. The text is reset
                // each time the running weight is still at most 16, so the longest prefix that
                // fits stays displayed. Example: 10 ASCII letters followed by CJK characters reach
                // weights 12, 14 and 16, so 13 characters are shown and the next one (18) is
                // dropped. A null or empty name leaves the previous text.
                int count = 0;
                for(int i = 0; i < padName.length(); i++) {
                    char c = padName.charAt(i);
                    if(c >= ' ' && c <= 'z') {
                        count ++;
                    }else {
                        count += 2;
                    }
                    if(count <= 16) {
                        String name = padName.substring(0, i + 1);
                        mSelectDeviceName.setText(name);
                    }
                }
            }
            // Maps grade strings "1" to "6" to indexes 0 to 5. Any other grade leaves -1: no case
            // below matches, so the previous icon stays but is still made visible.
            String level = padBean.getPadGrade();
            int server = -1;
            switch (level) {
                case "1": // vip
                    server = 0;
                    break;
                case "2": // 体验
                    server = 1;
                    break;
                case "3": // 超级vip
                    server = 2;
                    break;
                case "4": // 游戏加速
                    server = 3;
                    break;
                case "5": // g会员
                    server = 4;
                    break;
                case "6":
                    server = 5;
                    break;
            }
            switch (server) {
                case 0:
                    // 普通vip应该根据padType来展示
                    mSelectDeviceLevel.setImageResource(PadLevelHelper.getVipPadIconWithText(padBean.getPadType()));
                    break;
                case 1:
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_experience);
                    break;
                case 2:
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_super_vip);
                    break;
                case 3:
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_game);
                    break;
                case 4:
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_gvip);
                    break;
                case 5:
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_kvip);
                    break;
            }
            mSelectDeviceLevel.setVisibility(View.VISIBLE);
        } else {
            mSelectDeviceName.setText("全部云手机");
            mSelectDeviceLevel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the launch intent. onCreate reads "type" with a default of 0.
     */
    public static Intent createIntent(Context context, int type, DeviceBean deviceBean) {
        Intent intent = new Intent(context, NetworkSpeedActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", deviceBean);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_fragment_network_speed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("网络检测");
        // A missing extra gives type 0.
        testType = getIntent().getIntExtra("type", 0);
        if (testType == 0) {
            // Type 0 needs no device selection, so the selector row is hidden and the host list is
            // read once up front.
            spinner_layout.setVisibility(View.GONE);
            checkNetwork.setVisibility(View.VISIBLE);
            serverHosts = getPlayHosts();
        } else if (testType == 1) {
            // Type 1 waits for the presenter, which answers through showDevice or showEmpty.
            if (mPresenter != null) {
                ((BaseNetworkSpeedPresenter)mPresenter).loadNetworkSpeed();
            }
        }
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Subclasses can override this to supply another BaseNetworkSpeedPresenter. onCreate casts
     * mPresenter to that type.
     */
    protected BaseNetworkSpeedPresenter createPresenter() {
        return new NetworkSpeedPresenter();
    }

    public void initTitleBar(String name) {
        ((TextView) findViewById(R.id.title)).setText(name);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Clears the flag and removes all pending messages and posted runnables from the handler. If a
     * test thread is recorded, it logs that thread's state, interrupts it when it is alive, and
     * drops the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        testing = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (testThread != null && testThread.isAlive()) {
            Rlog.d(this.getClass().getName(), "thread.name=" + testThread.getName() + "\t\tthread.id=" + testThread.getId() + "\t\tthread.state=" + testThread.getState());
            try {
                testThread.interrupt();
            } catch (Exception e) {
                Rlog.d(this.getClass().getSimpleName(), e.toString());
            } finally {
                testThread = null;
            }
        } else if (testThread != null) {
            Rlog.d(this.getClass().getName(), "thread.name=" + testThread.getName() + "\t\tthread.id=" + testThread.getId() + "\t\tthread.state=" + testThread.getState());
            testThread = null;
        }
    }

    @OnClick({R2.id.check_network, R2.id.ll_select_device})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.check_network) {
            // The button text is set to the in-progress message before the debounce check, so even
            // an ignored double press updates it. The handler is created here so that it exists
            // before startNetworkTest posts to it.
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "正在检测"));
            } else {
                handler = new BaseOuterHandler<NetworkSpeedActivity>(this);
                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "正在检测"));
            }
            // An ignored press still moves lastClickTime forward, so a steady stream of taps less
            // than 500 ms apart keeps being ignored.
            if (System.currentTimeMillis() - lastClickTime < 500) {
                lastClickTime = System.currentTimeMillis();
                return;
            }
            lastClickTime = System.currentTimeMillis();
            startNetworkTest();
        }else if (id == R.id.ll_select_device) {// 点击设备选择弹窗
            // Shows the popup under the selector row only after setupDeviceSelector has built it,
            // and not again while it is open.
            if (devicePopup != null && !devicePopup.isShowing()) {
                devicePopup.showAsDropDown(mSelectDeviceView, 0, 0);
            }
        }
    }

    /**
     * Starts one run unless one is already active, in which case it only shows a toast.
     * synchronized makes the check and the setting of testing atomic between callers. The work
     * itself runs on RFThreadPool and reports progress only through logBuilder and handler
     * messages.
     */
    public synchronized void startNetworkTest() {
        if (testing) {
            ToastHelper.show("尚未完成网络检测,请稍后...");
            return;
        }
        // Clears the old log on screen and starts a fresh buffer, so the first render shows only
        // the start line.
        telnetContent.setText("");
        testing = true;
        logBuilder = new StringBuilder();
        logBuilder.append("开始连接...\n");
        if (handler != null) {
            handler.sendEmptyMessage(Integer.MAX_VALUE);
        } else {
            Rlog.d(this.getClass().getSimpleName(), "168:mHandler==null");
        }
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (testType == 0) {
                    for (int i = 0; i < serverHosts.length; i++) {
                        logBuilder.append("尝试连接服务器").append(i + 1).append("\n");
                        if (handler != null) {
                            handler.sendEmptyMessage(Integer.MAX_VALUE);
                        }
                        Rlog.d("checkNetWork", "尝试连接服务器:" + serverHosts[i]);
                        // Splits "host:8080" into host and 8080. A string without ':' uses
                        // DEFAULT_PORT.
                        String[] hostAndPort = serverHosts[i].split(":");
                        testTelnet(hostAndPort[0], hostAndPort.length > 1 ? Integer.parseInt(hostAndPort[1]) : DEFAULT_PORT);
                    }
                    // After all hosts are tried, clears the flag and sets the button text for a
                    // retry.
                    testing = false;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                    } else {
                        Rlog.d(this.getClass().getSimpleName(), "183:mHandler==null");
                    }
                } else if (testType == 1) {
                    // Without an adapter there is no device data to test, so it only clears the
                    // flag.
                    if (deviceAdapter == null) {
                        testing = false;
                        return;
                    }
                    int index = deviceAdapter.getSelectPosition();
                    // The last adapter position is the extra "all" entry, which tests every pad in
                    // list order.
                    if (index == deviceAdapter.getItemCount() - 1) {
                        List<PadBean> padList = deviceBean.getPadList();
                        for (PadBean padBean : padList) {
                            String controlCode = padBean.getControlCode();
                            String videoCode = padBean.getVideoCode();
                            // A pad without a control or video code is logged as failed and
                            // skipped.
                            if (controlCode == null || videoCode == null) {
                                logBuilder.append("测试云手机:").append(padBean.getPadName()).append("\n").append("连接失败!\n");
                                sendHandlerMessage(Integer.MAX_VALUE);
                                if (padList.indexOf(padBean) == padList.size()) {
                                    testing = false;
                                }
                                continue;
                            }
                            ControlBean controlBean = findControlBean(controlCode);
                            VideoBean videoBean = findVideoBean(videoCode);
                            // The codes must also resolve to entries in the device's control and
                            // video lists; otherwise the pad is logged as failed and skipped.
                            if (videoBean == null || controlBean == null) {
                                logBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n")
                                        .append("连接失败!\n");
                                sendHandlerMessage(Integer.MAX_VALUE);
                                if (padList.indexOf(padBean) == padList.size()) {
                                    testing = false;
                                }
                                continue;
                            }
                            logBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n");
                            sendHandlerMessage(Integer.MAX_VALUE);
                            // When the pad's control protocol is "2.0", only the control nodes are
                            // tested and the video node loop is skipped.
                            boolean isCreatedControlNodeAndVideoNode = "2.0".equals(padBean.getControlProtocol());
                            for (int i = 0; i < controlBean.getControlInfoList().size(); i++) {
                                ControlInfoBean controlNodeBean = controlBean.getControlInfoList().get(i);
                                // The node label is appended first; testControlConnection then
                                // appends the result and a blank line.
                                logBuilder.append("测试控制节点").append(i + 1).append(":");
                                testControlConnection(isCreatedControlNodeAndVideoNode, controlNodeBean.getControlIp(), controlNodeBean.getControlPort());
                            }
                            if (!isCreatedControlNodeAndVideoNode) {
                                for (int j = 0; j < videoBean.getVideoInfoList().size(); j++) {
                                    VideoInfoBean videoNodeBean = videoBean.getVideoInfoList().get(j);
                                    logBuilder.append("测试视频节点").append(j + 1).append(":");
                                    testVideoConnection(videoNodeBean.getVideoProtocol(), videoNodeBean.getVideoDomain(), videoNodeBean.getVideoPort(),
                                            videoNodeBean.getVideoContext());
                                }
                            }
                        }
                        testing = false;
                    } else {
                        // getPadAt returns null for an out-of-range position, in which case the
                        // worker returns without clearing the flag or resetting the button.
                        PadBean padBean = getPadAt(index);
                        if (padBean == null) {
                            return;
                        }

                        String controlCode = padBean.getControlCode();
                        String videoCode = padBean.getVideoCode();
                        if (controlCode == null || videoCode == null) {
                            logBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n")
                                    .append("连接失败!\n");
                            sendHandlerMessage(Integer.MAX_VALUE);
                            testing = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }
                            return;
                        }

                        ControlBean controlBean = findControlBean(controlCode);
                        VideoBean videoBean = findVideoBean(videoCode);
                        // These are the pads that own the control code and the video code. If both
                        // are found but belong to different pads, the data is inconsistent, so the
                        // run stops with an error line.
                        PadBean controlBinderPadBean = null;
                        PadBean videoBinderPadBean = null;
                        if (controlBean != null) {
                            controlBinderPadBean = findPadBean(1, controlBean.getControlCode());
                        }
                        if (videoBean != null) {
                            videoBinderPadBean = findPadBean(0, videoBean.getVideoCode());
                        }
                        if (controlBinderPadBean != null && videoBinderPadBean != null && !controlBinderPadBean.getPadCode().equals(videoBinderPadBean.getPadCode())) {
                            logBuilder.append("测试云手机信息异常!\n");
                            sendHandlerMessage(Integer.MAX_VALUE);
                            testing = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }
                            return;
                        }

                        // A missing video entry fails the pad. A missing control entry is
                        // tolerated, and only the control loop is skipped.
                        if (videoBean == null) {
                            logBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n")
                                    .append("连接失败!\n");
                            sendHandlerMessage(Integer.MAX_VALUE);
                            testing = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }
                            return;
                        }

                        logBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n");
                        sendHandlerMessage(Integer.MAX_VALUE);
                        // The "2.0" check reads the protocol of the pad bound to the control code,
                        // not directly the selected pad. It is false when no such pad was found.
                        boolean isCreatedControlNodeAndVideoNode = controlBinderPadBean != null && "2.0".equals(controlBinderPadBean.getControlProtocol());
                        if (controlBean != null) {
                            for (int i = 0; i < controlBean.getControlInfoList().size(); i++) {
                                ControlInfoBean controlNodeBean = controlBean.getControlInfoList().get(i);
                                logBuilder.append("测试控制节点").append(i + 1).append(":");
                                testControlConnection(isCreatedControlNodeAndVideoNode, controlNodeBean.getControlIp(), controlNodeBean.getControlPort());
                            }
                        }
                        if (!isCreatedControlNodeAndVideoNode) {
                            for (int j = 0; j < videoBean.getVideoInfoList().size(); j++) {
                                VideoInfoBean videoNodeBean = videoBean.getVideoInfoList().get(j);
                                logBuilder.append("测试视频节点").append(j + 1).append(":");
                                testVideoConnection(videoNodeBean.getVideoProtocol(), videoNodeBean.getVideoDomain(), videoNodeBean.getVideoPort(),
                                        videoNodeBean.getVideoContext());
                            }
                        }
                        testing = false;
                    }
                    // Both type-1 branches that finish normally reset the button text here.
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                    } else {
                        Rlog.d(this.getClass().getSimpleName(), "215:mHandler==null");
                    }
                }
            }
        });
    }

    /**
     * Does nothing until the handler exists. The worker thread uses it for every log update.
     */
    public void sendHandlerMessage(Integer what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Linear scan of the control list that returns the first entry with an equal code. It returns
     * null for a null code or when nothing matches.
     */
    public ControlBean findControlBean(String code) {
        if (code == null) {
            return null;
        }
        for (ControlBean controlBean : deviceBean.getControlList()) {
            if (code.equals(controlBean.getControlCode())) {
                return controlBean;
            }
        }
        return null;
    }

    /**
     * Role 1 matches a pad's control code and role 0 matches its video code. Any other role
     * matches nothing and yields null. The first matching pad in list order wins.
     */
    public PadBean findPadBean(int deviceNodeRoleType, String code) {
        PadBean result = null;

        for (Iterator<PadBean> iterator = this.deviceBean.getPadList().iterator(); iterator.hasNext(); ) {
            PadBean padBean = iterator.next();
            if ((deviceNodeRoleType != 1 || !code.equals(padBean.getControlCode())) && (deviceNodeRoleType != 0 || !code.equals(padBean.getVideoCode()))) {
                continue;
            }
            result = padBean;
            break;
        }
        return result;
    }

    /**
     * Logs the code and the list size, then returns the first video entry whose code equals the
     * given code, or null.
     */
    public VideoBean findVideoBean(String code) {
        VideoBean result = null;
        List<VideoBean> videoList = deviceBean.getVideoList();
        Rlog.d("networkSpeed", "videoCode:" + code + ":size" + deviceBean.getVideoList().size());

        for (Iterator<VideoBean> iterator = videoList.iterator(); iterator.hasNext(); ) {
            VideoBean videoBean = iterator.next();
            Rlog.d("networkSpeed", "getVideoCode:" + videoBean.getVideoCode());
            if (code.equals(videoBean.getVideoCode())) {
                result = videoBean;
                break;
            }
        }
        return result;
    }

    /**
     * Returns null for negative positions and for positions at or past the pad count. For example,
     * with 3 pads position 3, the "all" entry, gives null.
     */
    public PadBean getPadAt(int selectedPosition) {
        return selectedPosition > -1 && deviceBean != null && deviceBean.getPadList() != null && selectedPosition < deviceBean.getPadList().size()
                ? deviceBean.getPadList().get(selectedPosition) : null;
    }

    /**
     * Runs the native video test only when the protocol and domain are not the empty string and
     * the context is not blank. A result of 0 is logged as success, and any other value is logged
     * as failure with that code. Failed preconditions log a failure without a code.
     */
    private void testVideoConnection(String videoProtocol, String videoDomain, int videoPort, String videoContext) {
        if (!"".trim().equals(videoProtocol) && !"".trim().equals(videoDomain) && !"".equals(videoContext.trim())) {
            int rt = NewPlayer.javaConnectVideoTest(videoProtocol, videoDomain, videoPort, videoContext);
            if (rt != 0) {
                logBuilder.append("连接失败!").append("\t错误码:").append(rt);
            } else {
                logBuilder.append("连接成功!");
            }
        } else {
            logBuilder.append("连接失败!");
        }
        // Each result ends with a blank line and triggers a re-render of the whole log.
        logBuilder.append("\n\n");
        sendHandlerMessage(Integer.MAX_VALUE);
    }

    /**
     * Runs the native telnet check against host and port. 0 means connected, and any other value
     * is appended as the error code.
     */
    public void testTelnet(String host, int port) {
        int rt = NewPlayer.javaTelnet(host, port);
        if (rt != 0) {
            logBuilder.append("连接失败!").append("\t错误码:").append(rt);
        } else {
            logBuilder.append("连接成功!");
        }
        logBuilder.append("\n\n");
        sendHandlerMessage(Integer.MAX_VALUE);
    }

    /**
     * When the device data has no control list, it sends the toast code and returns without
     * appending a result, so the node label is left on the log line without a result.
     */
    public void testControlConnection(boolean isCreatedControlNodeAndVideoNode, String controlIp, int controlPort) {
        if (deviceBean == null || deviceBean.getControlList() == null || deviceBean.getControlList().size() == 0 ||
                (deviceBean.getPadList() == null && deviceBean.getPadList().size() == 0)) {
            sendHandlerMessage(1073741823);
            return;
        }
        Rlog.d("networkSpeed", "addr:" + controlIp);
        Rlog.d("networkSpeed", "port:" + controlPort);
        // A blank IP is logged as a data error and the native call is skipped.
        if (!"".equals(controlIp.trim())) {
            int rt = NewPlayer.javaConnectControlTest(controlIp, controlPort);
            if (rt != 0) {
                logBuilder.append("连接失败!").append("\t错误码:").append(rt);
            } else {
                logBuilder.append("连接成功!");
            }
        } else {
            logBuilder.append("连接失败!\t数据异常");
        }

        logBuilder.append("\n\n");
        sendHandlerMessage(Integer.MAX_VALUE);
    }

    @Override
    public void handleMessage(Message msg) {
        // Three codes are handled: MIN_VALUE carries new button text, 1073741823 shows the
        // empty-control-data toast, and MAX_VALUE re-renders the log and scrolls to the end.
        switch (msg.what) {
            case Integer.MIN_VALUE:
                // String.valueOf turns a null payload into the text "null" rather than throwing.
                String data = String.valueOf(msg.obj);
                checkNetwork.setText(data);
                break;
            case 1073741823:
                ToastHelper.show("控制节点数据为空，无法测试");
                break;
            case Integer.MAX_VALUE:
                if (telnetContent != null && logBuilder != null) {
                    telnetContent.setText(logBuilder.toString());
                }
                if (mScrollView != null && telnetContent != null) {
                    scrollToBottom(mScrollView, telnetContent);
                }
                break;
            default:
        }
    }

    public void scrollToBottom(final ScrollView scrollView, final View target) {
        if (handler == null) {
            return;
        }

        // The scroll is posted to the handler instead of running inline, so the measured heights
        // are read in a later message. The offset is content height minus viewport height, clamped
        // at 0: 1200 and 800 give 400, while 500 and 800 give 0.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView == null || target == null) {
                    return;
                }
                int offset = target.getMeasuredHeight() - scrollView.getMeasuredHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scrollView.scrollTo(0, offset);
            }
        });
    }

    public String[] getPlayHosts() {
        String[] allHost = null;
        try {
            List<ArrayMap<String, String>> hostList = SingletonHolder.HOST_LIST;
            allHost = new String[hostList.size()];
            for (int i = 0; i < hostList.size(); i++) {
                String url = String.valueOf(hostList.get(i).get("play"));
                url = url.substring(url.lastIndexOf('/') + 1, url.length());
                allHost[i] = url;
            }
        } catch (Exception e) {
            Rlog.e("BriviTorApp", "getPlayUrl:" + e.toString());
        }
        return allHost;
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    /**
     * Presenter callback with the loaded data. It stores the data and builds the selector, and
     * setupDeviceSelector handles the no-pad case itself.
     */
    @Override
    public void showDevice(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        setupDeviceSelector();
    }

    /**
     * Presenter callback when there is no device data.
     */
    @Override
    public void showEmpty() {
        showNoPadLayout();
    }

    /**
     * Hides the check button and the selector row and shows the empty-state view, so no test can
     * be started.
     */
    private void showNoPadLayout() {
        checkNetwork.setVisibility(View.GONE);
        spinner_layout.setVisibility(View.GONE);
        mLlNoPad.setVisibility(View.VISIBLE);
    }
}
