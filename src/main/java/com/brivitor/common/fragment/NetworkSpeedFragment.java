/*
 * Runs connectivity tests and shows their log in a scrolling text view. configure picks the mode:
 * 0 tests every host from loadHostNames on port 80 with testTelnet, and 1 tests the control and
 * video nodes of a DeviceBean's pads, found through findControlBean and findVideoBean. A click
 * goes through onViewClicked to startCheck, which runs the tests on RFThreadPool. Each test
 * appends to resultBuilder and sends a message, so handleMessage copies the text into the view and
 * scrolls down. The checking flag keeps a second run from starting while one is under way.
 */
package com.brivitor.common.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.SoManager;
import com.gc.new_brivitor.NewPlayer;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.ControlInfoBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.VideoBean;
import com.brivitor.basic.bean.VideoInfoBean;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.common.R;
import com.brivitor.common.R2;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络测速页面
 */
@Deprecated
public class NetworkSpeedFragment extends BaseFragment implements BaseOuterHandler.IMsgCallback {

    @BindView(R2.id.check_network)
    Button checkNetwork;
    @BindView(R2.id.contentScrollView)
    ScrollView mScrollView;


    /**
     * Port used for every server test in mode 0.
     */
    private static final int TEST_PORT = 80;
    /**
     * Time of the last click on the check button, read by the 500 ms debounce in onViewClicked.
     */
    private long lastClickTime;
    private DeviceBean device;
    Spinner padSpinner;
    @BindView(R2.id.spinner_layout)
    LinearLayout spinner_layout;
    @BindView(R2.id.test_Content)
    TextView telnetContent;
    /**
     * 是否正在检测网络
     */
    private boolean checking = false;
    /**
     * Log of the current run: replaced in startCheck, appended to by the worker, and read by
     * handleMessage when an Integer.MAX_VALUE message arrives.
     */
    private StringBuilder resultBuilder;
    /**
     * Hosts tested in mode 0, filled by configure.
     */
    private String[] hostList;
    /**
     * Carries status messages from the worker to handleMessage; it stays null until configure or
     * the first click creates it.
     */
    private BaseOuterHandler<NetworkSpeedFragment> handler;
    private Thread checkThread;
    /**
     * Spinner labels: one name per pad in pad list order, then a final all-pads entry at index
     * padList.size().
     */
    private List<String> padNames;
    /**
     * 0 tests servers and 1 tests pads; any other value runs no test in startCheck.
     */
    private int mode;

    /**
     * Must run before inflateView, which branches on mode and, in mode 1, has initPadSpinner read
     * device's pad list. It also creates the handler that every status message goes through.
     */
    public void configure(int mode, DeviceBean deviceBean) {
        handler = new BaseOuterHandler<>(this);
        this.mode = mode;
        if (mode == 1) {//云手机模式
            this.device = deviceBean;
        }
        if (mode == 0) {//服务器模式
            hostList = loadHostNames();
        }

    }

    /**
     * For pads A and B the labels are A, B, all-pads, so a selected position equal to the item
     * count minus one means testing every pad.
     */
    public void initPadSpinner() {
        padNames = new ArrayList<>();
        for (int i = 0; i < device.getPadList().size(); i++) {
            PadBean padBean = device.getPadList().get(i);
            padNames.add(padBean.getPadName());
        }
        padNames.add("全部云手机");
        ArrayAdapter adapter = new ArrayAdapter(mContext,
                R.layout.common_item_spinner_dropdown, padNames);
        adapter.setDropDownViewResource(R.layout.common_item_spinner_dropdown);
        // padSpinner has no @BindView and the layout holds no spinner, so it stays null unless set
        // elsewhere; the mode 1 branch of startCheck then runs no test.
        if (padSpinner != null) {
            padSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoManager.getInstance().initPlayers();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.common_fragment_network_speed;
    }

    @Override
    protected void inflateView(View view) {
        // Mode 0 hides the pad selector; mode 1 shows it and fills it.
        if (mode == 0) {
            spinner_layout.setVisibility(View.GONE);
        }
        if (mode == 1) {
            spinner_layout.setVisibility(View.VISIBLE);
            initPadSpinner();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing checking and all pending handler messages (log updates, button text, the scroll
        // runnable) keeps queued work from reaching the views after destroy.
        checking = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (checkThread != null && checkThread.isAlive()) {
            Rlog.d(getClass().getName(), "thread.name=" + checkThread.getName() + "\t\tthread.id=" + checkThread.getId() + "\t\tthread.state=" + checkThread.getState());
            try {
                checkThread.interrupt();
            } catch (Exception e) {
                Rlog.d(getClass().getSimpleName(), e.toString());
            } finally {
                checkThread = null;
            }
        } else if (checkThread != null) {
            Rlog.d(getClass().getName(), "thread.name=" + checkThread.getName() + "\t\tthread.id=" + checkThread.getId() + "\t\tthread.state=" + checkThread.getState());
            checkThread = null;
        }
    }

    @OnClick(R2.id.check_network)
    public void onViewClicked(View view) {
        // The button text switches to the checking label before the debounce, so even an ignored
        // click updates it.
        if (view.getId() == R.id.check_network) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "正在检测"));
            } else {
                handler = new BaseOuterHandler<>(this);
                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "正在检测"));
            }
            // With clicks at 1000 ms and 1300 ms the gap is 300, so the second click is ignored.
            // lastClickTime still moves to 1300, so a third click at 1700 (gap 400) is ignored
            // too.
            long currentTime = System.currentTimeMillis();
            long timerInterval = currentTime - lastClickTime;
            if (timerInterval < 500) {
                lastClickTime = System.currentTimeMillis();
                return;
            }
            lastClickTime = System.currentTimeMillis();
            startCheck();

        }
    }

    /**
     * synchronized together with the checking flag, so a call made while a run is in progress only
     * shows a toast. The worker clears the flag when a branch ends, which lets the next run start.
     */
    public synchronized void startCheck() {
        if (checking) {
            ToastHelper.show("尚未完成网络检测,请稍后...");
            return;
        }
        // Clears the previous log and shows the starting line at once, before the worker begins.
        telnetContent.setText("");
        checking = true;
        resultBuilder = new StringBuilder();
        resultBuilder.append("开始连接...\n");
        if (handler != null) {
            handler.sendEmptyMessage(Integer.MAX_VALUE);
        } else {
            Rlog.d(getClass().getSimpleName(), "168:mHandler==null");
        }
        // The tests wait on network calls, so they run on the pool; results reach the view only
        // through handler messages.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (mode == 0) {//测试服务器
                    // Each host gets a heading line, a refresh, then one telnet test whose result
                    // testTelnet appends.
                    for (int i = 0; i < hostList.length; i++) {
                        resultBuilder.append("尝试连接服务器").append(i + 1).append("\n");
                        if (handler != null) {
                            handler.sendEmptyMessage(Integer.MAX_VALUE);
                        }
                        Rlog.d("checkNetWork", "尝试连接服务器:" + hostList[i]);
                        testTelnet(hostList[i], TEST_PORT);
                    }
                    // The flag is cleared before the button text changes back to retest, so the
                    // next click can start a run.
                    checking = false;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                    } else {
                        Rlog.d(getClass().getSimpleName(), "183:mHandler==null");
                    }
                } else if (mode == 1) {//测试云手机
                    if (padSpinner == null) {
                        checking = false;
                        return;
                    }
                    int position = padSpinner.getSelectedItemPosition();

                    // The last spinner item is the all-pads entry added by initPadSpinner.
                    if (position == padSpinner.getAdapter().getCount() - 1) {//全部
                        List<PadBean> pads = device.getPadList();
                        for (PadBean padBean : pads) {

                            String controlCode = padBean.getControlCode();
                            String videoCode = padBean.getVideoCode();

                            //videoCode或者controlCode 为null
                            if (controlCode == null || videoCode == null) {
                                resultBuilder.append("测试云手机:").append(padBean.getPadName()).append("\n连接失败!\n");
                                sendStatus(Integer.MAX_VALUE);
                                if (pads.indexOf(padBean) == pads.size()) {
                                    checking = false;
                                }
                                continue;
                            }

                            // A pad is tested only if both its control entry and its video entry
                            // exist in the device lists. Otherwise a failure line is logged and
                            // the loop moves to the next pad.
                            ControlBean controlBean = findControlBean(controlCode);
                            VideoBean videoBean = findVideoBean(videoCode);
                            // ContorlBean 或者 VideoBean 为null
                            if (videoBean == null || controlBean == null) {
                                resultBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n连接失败!\n");
                                sendStatus(Integer.MAX_VALUE);
                                if (pads.indexOf(padBean) == pads.size()) {
                                    checking = false;
                                }
                                continue;
                            }

                            resultBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n");


                            sendStatus(Integer.MAX_VALUE);
                            // For a pad whose control protocol is 2.0, only the control nodes are
                            // tested and its video nodes are skipped below.
                            boolean protocol2 = "2.0".equals(padBean.getControlProtocol());
                            for (int j = 0; j < controlBean.getControlInfoList().size(); j++) {
                                ControlInfoBean controlInfoBean = controlBean.getControlInfoList().get(j);
                                resultBuilder.append("测试控制节点").append(j + 1).append(":");
                                testControlConnection(protocol2, controlInfoBean.getControlIp(),
                                        controlInfoBean.getControlPort());
                            }
                            if (!protocol2) {
                                for (int l = 0; l < videoBean.getVideoInfoList().size(); l++) {
                                    VideoInfoBean videoInfoBean = videoBean.getVideoInfoList().get(l);
                                    resultBuilder.append("测试视频节点").append(l + 1).append(":");
                                    testVideoConnection(videoInfoBean.getVideoProtocol(), videoInfoBean.getVideoDomain(),
                                            videoInfoBean.getVideoPort(),
                                            videoInfoBean.getVideoContext());
                                }
                            }
                        }
                        checking = false;

                    } else {
                        // Single pad: position indexes the pad list directly. getPadAt gives null
                        // for a position outside it, and the worker returns there.
                        PadBean padBean = getPadAt(position);
                        if (padBean == null) return;
                        String controlCode = padBean.getControlCode();
                        String videoCode = padBean.getVideoCode();
                        if (controlCode == null || videoCode == null) {
                            resultBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n").append("连接失败!\n");
                            sendStatus(Integer.MAX_VALUE);

                            checking = false;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                            }

                            return;
                        }
                        ControlBean controlBean = findControlBean(controlCode);
                        VideoBean videoBean = findVideoBean(videoCode);
                        // Reverse lookups check that the control entry and the video entry point
                        // back to pads with the same pad code. If they resolve to different pads,
                        // the run stops with an anomaly line.
                        PadBean controlPad = null;
                        PadBean videoPad = null;
                        if (controlBean != null) {
                            controlPad = findPadByCode(1, controlBean.getControlCode());
                        }
                        if (videoBean != null) {
                            videoPad = findPadByCode(0, videoBean.getVideoCode());
                        }
                        if (controlPad != null && videoPad != null) {
                            if (!controlPad.getPadCode().equals(videoPad.getPadCode())) {
                                resultBuilder.append("测试云手机信息异常!\n");
                                sendStatus(Integer.MAX_VALUE);
                                checking = false;
                                if (handler != null) {
                                    handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                                }
                                return;
                            }
                        } else {
                            // When either reverse lookup fails, the pad is still tested unless no
                            // video entry exists at all.
                            if (videoBean == null) {
                                resultBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n").append("连接失败!\n");
                                sendStatus(Integer.MAX_VALUE);

                                checking = false;
                                if (handler != null) {
                                    handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                                }
                                return;
                            }
                        }

                        resultBuilder.append("测试云手机:").append(padBean.getPadName()).append("(").append(padBean.getPadCode()).append(")\n");
                        sendStatus(Integer.MAX_VALUE);
                        // Here protocol2 comes from the pad found through the control entry. It is
                        // false when that lookup failed, and the video nodes are then tested.
                        boolean protocol2 = controlPad != null && "2.0".equals(controlPad.getControlProtocol());
                        if (controlBean != null) {
                            for (int j = 0; j < controlBean.getControlInfoList().size(); j++) {
                                ControlInfoBean controlInfoBean = controlBean.getControlInfoList().get(j);
                                resultBuilder.append("测试控制节点").append(j + 1).append(":");
                                testControlConnection(protocol2, controlInfoBean.getControlIp(),
                                        controlInfoBean.getControlPort());
                            }
                        }

                        // videoBean is non-null here, since the null case returned above.
                        if (!protocol2)
                            for (int l = 0; l < videoBean.getVideoInfoList().size(); l++) {
                                VideoInfoBean videoInfoBean = videoBean.getVideoInfoList().get(l);
                                resultBuilder.append("测试视频节点").append(l + 1).append(":");
                                testVideoConnection(videoInfoBean.getVideoProtocol(), videoInfoBean.getVideoDomain(),
                                        videoInfoBean.getVideoPort(),
                                        videoInfoBean.getVideoContext());
                            }
                        checking = false;
                    }
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(Integer.MIN_VALUE, "重新检测"));
                    } else {
                        Rlog.d(getClass().getSimpleName(), "215:mHandler==null");
                    }
                    return;
                }
            }
        });

    }

    /**
     * Sends an empty message with the given code; it does nothing while the handler is null.
     */
    public void sendStatus(Integer key) {
        if (handler != null)
            handler.sendEmptyMessage(key);
    }


    /**
     * 根据指定的controlCode来找到第一个匹配的{@linkplain ControlBean}
     *
     * @param controlCode the controlCode of ControlBean
     * @return if find control,return a ControlBean or return null
     */
    public ControlBean findControlBean(String controlCode) {
        // Linear scan of the device control list that returns the first match or null. controlCode
        // must be non-null, as the callers check.
        ControlBean controlBean = null;
        for (ControlBean controlBean1 : device.getControlList()) {
            if (controlCode.equals(controlBean1.getControlCode())) {
                controlBean = controlBean1;
                break;
            }
        }
        return controlBean;
    }

    /**
     * 根据padCode在指定的code参数来找到第一个匹配的{@linkplain PadBean}
     * type为1时 padCode的code参数是controlCode
     * type为0时 padCode的code参数是videoCode
     *
     * @param type     the ControlBean or VideoBean
     * @param padCode0 the controlCode of ControlBean or videoCode of VideoBean
     * @return if find pad,return a PadBean or return null
     */
    public PadBean findPadByCode(int type, String padCode0) {
        // Type 1 matches each pad's control code and type 0 its video code; any other type, or a
        // null code, gives null.
        PadBean padBean = null;
        if (padCode0 == null) return null;
        for (PadBean p : device.getPadList()) {
            if ((type == 1 && padCode0.equals(p.getControlCode())) || (type == 0 && padCode0.equals(p.getVideoCode()))) {
                padBean = p;
                break;
            }
        }

        return padBean;
    }

    /**
     * 根据指定的videoCode来找到第一个匹配的{@linkplain VideoBean}
     *
     * @param videoCode the videoCode of VideoBean
     * @return if find video,return a VideoBean or return null
     */
    public VideoBean findVideoBean(String videoCode) {

        // Gives null for a null code; otherwise returns the first video entry with an equal code,
        // logging each entry it compares.
        VideoBean videoBean = null;
        if (videoCode == null) return null;
        List<VideoBean> list = device.getVideoList();
        Rlog.d("networkSpeed", "videoCode:" + videoCode + ":size" + device.getVideoList().size());
        for (VideoBean videoBean1 : list) {
            Rlog.d("networkSpeed", "getVideoCode:" + videoBean1.getVideoCode());
            if (videoCode.equals(videoBean1.getVideoCode())) {
                videoBean = videoBean1;
                break;
            }
        }
        return videoBean;
    }

    /**
     * 根据index找到云手机
     *
     * @param index the index of PadBean in PadList
     * @return if padList is not in index return null,else return the PadBean
     */
    public PadBean getPadAt(int index) {
        // Valid indexes run from 0 to padList.size() minus 1. The spinner's all-pads position, -1
        // for no selection, or a missing device or list give null.
        PadBean padBean = null;
        if (index > -1 && device != null && device.getPadList() != null && index < device.getPadList().size()) {
            padBean = device.getPadList().get(index);
        }
        return padBean;
    }


    /**
     * 测试连接视频
     *
     * @param videoProtocol  the video protocol
     * @param videoDomain    the domain or ip
     * @param videoTestPort  the port that can be connect
     * @param videoParameter the parameter
     */
    private void testVideoConnection(String videoProtocol, String videoDomain, int videoTestPort, String videoParameter) {
        // An empty protocol or domain, or a parameter that is blank after trimming, is logged as a
        // failure without calling the test. Otherwise a status of 0 means success, and any other
        // value is logged as the error code.
        if ("".trim().equals(videoProtocol) || "".trim().equals(videoDomain) || "".equals(videoParameter.trim())) {
            resultBuilder.append("连接失败!");
        } else {
            int status = NewPlayer.javaConnectVideoTest(videoProtocol, videoDomain, videoTestPort, videoParameter);
            if (status != 0) {
                resultBuilder.append("连接失败!\t错误码:").append(status);
            } else {
                resultBuilder.append("连接成功!");
            }


        }
        // Each test ends its entry with a blank line and a log refresh, so each result shows as
        // soon as it is known.
        resultBuilder.append("\n\n");
        sendStatus(Integer.MAX_VALUE);
    }

    /**
     * 测试服务器指定端口能否连通
     *
     * @param hose the destination host
     * @param port the port for Telnet
     */
    public void testTelnet(String hose, int port) {

        // Status 0 from the telnet call means success; any other value is logged as its error
        // code.
        int status = NewPlayer.javaTelnet(hose, port);
        if (status == 0) {
            resultBuilder.append("连接成功!");
        } else {
            resultBuilder.append("连接失败!\t错误码:").append(status);
        }
        resultBuilder.append("\n\n");
        sendStatus(Integer.MAX_VALUE);
    }


    /**
     * 测试control节点能否连通
     *
     * @param addr controlIp
     * @param port controlPort
     */
    public void testControlConnection(boolean protocol2, String addr, int port) {

        // Nodes are tested only when the device has a non-empty control list. Otherwise nothing is
        // appended, and code 1073741823 makes handleMessage show the empty-control toast.
        if (device != null && device.getControlList() != null && device.getControlList().size() != 0 && (device
                .getPadList() != null || device.getPadList().size() != 0)) {
            Rlog.d("networkSpeed", "addr:" + addr);
            Rlog.d("networkSpeed", "port:" + port);
            // An address that is blank after trimming is logged as a data error without a
            // connection attempt.
            if ("".equals(addr.trim())) {
                resultBuilder.append("连接失败!\t数据异常");
            } else {
                int status = NewPlayer.javaConnectControlTest(addr, port);
                if (status != 0) {
                    resultBuilder.append("连接失败!\t错误码:").append(status);
                } else {
                    resultBuilder.append("连接成功!");
                }
            }
            resultBuilder.append("\n\n");
            sendStatus(Integer.MAX_VALUE);

        } else {

            sendStatus(1073741823);

        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Integer.MIN_VALUE sets the button text from msg.obj, 1073741823 shows the empty-control
        // toast, and Integer.MAX_VALUE copies the log into the text view and scrolls; other codes
        // are ignored.
        switch (msg.what) {
            case Integer.MIN_VALUE://更新按钮文字

                String text = String.valueOf(msg.obj);
                checkNetwork.setText(text);
                break;
            case 1073741823://控制节点数据为空
                ToastHelper.show("控制节点数据为空，无法测试");
                break;
            case Integer.MAX_VALUE://show log
                // The whole builder is copied each time, so the view always shows the full log so
                // far.
                if (telnetContent != null && resultBuilder != null) {
                    telnetContent.setText(resultBuilder.toString());
                }
                if (mScrollView != null && telnetContent != null) {
                    scrollToBottom(mScrollView, telnetContent);
                }
                break;
        }
    }


    /**
     * Sent through the handler, so it runs after the current message; it stops if the fragment is
     * no longer alive.
     */
    public void scrollToBottom(final ScrollView scrollView, final View view) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!LifeCycleChecker.isFragmentSurvival(NetworkSpeedFragment.this)) {
                    return;
                }
                if (scrollView == null || view == null) {
                    return;
                }
                // Lines up the bottom of the content with the bottom of the scroll view. Content
                // 1200 px tall in an 800 px view gives 400; content shorter than the view gives a
                // negative offset, clamped to 0.
                int offset = view.getMeasuredHeight() - scrollView.getMeasuredHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scrollView.scrollTo(0, offset);
            }
        });
    }


    /**
     * Takes each host entry's play value and keeps the text after its last slash: x/y/z gives z,
     * and a value with no slash stays whole because lastIndexOf returns -1. A missing play key
     * becomes the string null through String.valueOf. An exception is logged, and the array built
     * so far, or null, is returned.
     */
    public String[] loadHostNames() {
        String[] hostList = null;
        try {
            List<ArrayMap<String, String>> list = SingletonHolder.HOST_LIST;
            hostList = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String url = String.valueOf(list.get(i).get("play"));
                int index = url.lastIndexOf('/');
                hostList[i] = url.substring(index + 1, url.length());
            }
        } catch (Exception e) {
            Rlog.e("BriviTorApp", "getPlayUrl:" + e.toString());
        }
        return hostList;
    }

}
