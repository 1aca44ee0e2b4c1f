/*
 * Chooses and switches the network line the play screen uses to reach the pad's control node,
 * picking among a control entry's "cmccLine", "cuLine" and "ctLine" addresses or, with an empty
 * line name, the entry's own ip and port. On view creation it records in switchLineAvailable
 * whether both the matching IDC domain entry and every control entry carry all three valid lines,
 * then loads the IDC's line addresses. A line can be chosen from the manual PadLineDialog, from a
 * timed non-modal tip, or from a modal SwitchLineDialog after a connection error; each path sets
 * selectedLine and the switching flag. confirmSwitch or onLineError then closes the attempt and
 * reports it, and only success stores the line name for the pad. A CheckTimer marks the helper's
 * check as due after 3 minutes, 1 hour or 20 minutes, chosen from a stored no-operation counter.
 */
package com.brivitor.device.biz.play.switchline;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.ControlInfoBean;
import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.LineUtil;
import com.brivitor.device.R;
import com.brivitor.device.bean.ExSwitchLineBean;
import com.brivitor.device.bean.SwitchLineBean;
import com.brivitor.device.biz.play.PadControlHelper;
import com.brivitor.device.dialog.PadLineDialog;
import com.brivitor.device.dialog.SwitchLineDialog;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Arrays;
import java.util.List;

public class SwitchLinePresenter extends BaseFragBizPresenter {
    /**
     * Set when a switch is requested and cleared by confirmSwitch, onLineError or resetSwitch;
     * confirmSwitch and onLineError do nothing while it is false.
     */
    private boolean switching = false;
    /**
     * These four addresses are filled by loadIdcLines from the matching IDC entry, and each is
     * null when its address is invalid or no entry matched; resetIdcLines nulls all of them.
     */
    private String defaultLine;
    private String cmccLine;
    private String cuLine;
    private String ctLine;
    /**
     * Set only by checkSwitchDataCorrect when the matching IDC entry has all three valid lines; it
     * is sent in the lineSwitching report.
     */
    private String idcId;
    /**
     * Null until initSelectedLine loads the saved choice or a dialog sets one; its line name is
     * used as the key for address lookup and for storage.
     */
    private SwitchLineBean selectedLine;
    /**
     * Gates onControlChanged and is passed to refreshLines; it is true only when both the IDC data
     * and the control data passed checkSwitchDataCorrect.
     */
    private boolean switchLineAvailable = false;
    private TipTimer tipTimer;
    private CheckTimer checkTimer;
    /**
     * Created once on first use and reused, whereas switchLineDialog is recreated for every error
     * that needs the modal dialog.
     */
    private PadLineDialog padLineDialog;
    private SwitchLineDialog switchLineDialog;
    private SwitchLineHelper switchLineHelper = new SwitchLineHelper();

    @Override
    protected BaseFragBizModel getBizModel() {
        // Goes through the overridable factory below so a subclass can supply a different
        // SwitchLineBizModel.
        return createSwitchModel();
    }

    protected SwitchLineBizModel createSwitchModel(){
        return new SwitchLineBizModel();
    }


    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View contentView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, contentView, savedInstanceState);
        // The setup is skipped only when the host already has a cloud game bean and its pad grade
        // is "4"; then the helper stays unattached, switchLineAvailable stays false and no IDC
        // lines are loaded.
        if (((SwPlayFragment) mHostFragment).dataHolder().mCloudGameBean == null || !"4".equals(((SwPlayFragment) mHostFragment).dataHolder().mPadGrade)) {
            switchLineHelper.attach((SwPlayFragment) mHostFragment, this);
            // checkSwitchDataCorrect may set defaultLine without validating it, but resetIdcLines
            // then clears it and loadIdcLines sets it again only if it is a valid line, so the
            // last call decides its value.
            checkSwitchDataCorrect();
            resetIdcLines();
            loadIdcLines();
        }
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled so that no onFinish runs against a destroyed host; each
        // onFinish also checks isHostSurvival as a second guard.
        switchLineHelper.release();
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
        super.onDestroy();
    }

    public boolean isSwitchDialogShowing() {
        // isResumed is true only while the dialog is attached and resumed, so a dialog that was
        // created but dismissed counts as not showing.
        return switchLineDialog != null && switchLineDialog.isResumed();
    }

    /**
     * 切换到指定的线路
     */
    public void switchToPendingLine() {
        // Takes the best line that showSwitchDialog stored in tvLineInfo's tag and makes it the
        // selection; this only sets state and shows a toast, and it does not stop or restart the
        // player.
        switching = true;
        ((SwPlayFragment) mHostFragment).rlNetSwitchTip.setVisibility(View.GONE);
        // Cancelling prevents the tip timer's onFinish from restarting the check timer and
        // clearing the tag after the user has accepted.
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        // The tag may already be null if the tip timer finished or cancelSwitchTip ran; in that
        // case the current selection is kept.
        if (((SwPlayFragment) mHostFragment).tvLineInfo.getTag() instanceof SwitchLineBean) {
            setSelectedLine((SwitchLineBean) ((SwPlayFragment) mHostFragment).tvLineInfo.getTag());
            ((SwPlayFragment) mHostFragment).tvLineInfo.setTag(null);
        }
        ToastHelper.show("正在为您切换网络");
    }

    /**
     * 取消等待弹窗，恢复轮询
     */
    public void cancelSwitchTip() {
        ((SwPlayFragment) mHostFragment).rlNetSwitchTip.setVisibility(View.GONE);
        ((SwPlayFragment) mHostFragment).tvLineInfo.setTag(null);
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        // false counts the dismissed tip as a round with no operation, which advances the stored
        // counter inside startCheckTimer.
        startCheckTimer(false);
    }

    public void resetSwitch() {
        // Unlike the other methods, this one checks the tip view for null before hiding it.
        if (((SwPlayFragment) mHostFragment).rlNetSwitchTip != null) {
            ((SwPlayFragment) mHostFragment).rlNetSwitchTip.setVisibility(View.GONE);
        }
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        // true gives the 20 minute interval and resets a stored counter of exactly 1.
        startCheckTimer(true);
        checkSwitchDataCorrect();
        resetIdcLines();
        loadIdcLines();
        switchLineHelper.reset();
        // Clearing selectedLine makes the next tryConnectLine reload the saved line from storage
        // and check it again.
        selectedLine = null;
        switching = false;
    }

    public void confirmSwitch() {
        if (switching && selectedLine != null) {
            String tip = String.format("已切换线路：%s", com.brivitor.device.helper.SwitchLineHelper.getInstance().getLineName(selectedLine.getLineName()));
            ToastHelper.show(tip);
            // The report runs before saveCurrentLine, so its "currentLine" field still reads the
            // previously stored line and not the new one.
            reportLineChange(true, 0);
            saveCurrentLine();
            switching = false;
        }
    }

    public void onLineError(int errorCode) {
        if (switching) {
            // No save happens on failure, so the stored line stays the last one that worked.
            reportLineChange(false, errorCode);
            switching = false;
        }
    }

    /**
     * Returns three slots: [0] is "0" on success with host in [1] and port in [2], "1" when no
     * named line is selected, and "2" when the selected line's address is invalid. For example, a
     * selected "cuLine" with a valid cuLine address gives {"0", host, port}.
     */
    public String[] tryConnectLine(ControlBean controlBean, int position, int errorCode) {
        initSelectedLine(position);
        String[] s = new String[3];
        String selectedLineName = selectedLine == null ? "" : selectedLine.getLineName();
        // An empty line name returns "1" with slots 1 and 2 left null and sends no switching
        // report.
        if (TextUtils.isEmpty(selectedLineName)) {
            s[0] = "1";
            return s;
        }
        String address[] = resolveLineAddress(controlBean, position);
        String controlIp = address[0];
        // resolveLineAddress encodes an unresolved port as "-1", so parseInt yields -1 and the
        // check below catches it.
        int controlPort = Integer.parseInt(address[1]);
        if (controlIp == null || controlPort == -1) {
            // An error code of -1 is not shown to the user; a fixed code is shown in its place.
            if (errorCode == -1) {
                ToastHelper.show("连接云手机失败，请重连或联系客服。错误码:3101001", ((SwPlayFragment) mHostFragment).getDirection());
            } else {
                ToastHelper.show("连接云手机失败，请重连或联系客服。错误码:" + errorCode, ((SwPlayFragment) mHostFragment).getDirection());
            }
            ((SwPlayFragment) mHostFragment).onInitLinesFailed("控制节点三线地址" + selectedLine.getLineName() + "错误");
            s[0] = "2";
            return s;
        }

        String linkAddress = controlIp + "-" + controlPort;
        // The link address is reported as "host-port" before the caller connects.
        reportLineSwitching(linkAddress);
        s[0] = "0";
        s[1] = controlIp;
        s[2] = String.valueOf(controlPort);
        return s;
    }

    public void showLineDialog(int position) {
        // The dialog and its listener are created once; later calls reuse them and only refresh
        // the lines shown.
        if (padLineDialog == null) {
            padLineDialog = new PadLineDialog();
            padLineDialog.setOnLineSelectedListener((switchLineBean) -> {
                switchAndConnect(switchLineBean);
            });
        }
        ControlBean controlBean = ((SwPlayFragment) mHostFragment).dataHolder().mControlBean;
        if (controlBean == null || controlBean.getControlInfoList() == null ||
                controlBean.getControlInfoList().size() == 0) {
            ToastHelper.show("无可切换的线路");
            return;
        }
        // position must be a valid index into the control list, or get throws.
        ControlInfoBean currentControlInfo = controlBean.getControlInfoList().get(position);
        if (TextUtils.isEmpty(currentControlInfo.getCmccLine()) && TextUtils.isEmpty(currentControlInfo.getCtLine())
                && TextUtils.isEmpty(currentControlInfo.getCuLine())) {
            ToastHelper.show("无可切换的线路");
            return;
        }
        // The IDC lines are reloaded because resetSwitch or resetIdcLines may have cleared them
        // since the last load.
        loadIdcLines();
        List<ExSwitchLineBean> lines = com.brivitor.device.helper.SwitchLineHelper.getInstance().buildSwitchLines(currentControlInfo, defaultLine, ctLine, cmccLine, cuLine);
        padLineDialog.showLines(((SwPlayFragment) mHostFragment).getFragmentManager(),
                lines, ((SwPlayFragment) mHostFragment).dataHolder().mPadCode, selectedLine != null ? selectedLine.getLineName() : "");
        ((SwPlayFragment) mHostFragment).hideFunctionDialog();
    }

    /**
     * This is the manual path: it stops the player, reinitialises it with -1, connects only if
     * initialisation succeeded, and then starts the 20 minute check whether or not the connection
     * was attempted.
     */
    private void switchAndConnect(SwitchLineBean bean) {
        switching = true;
        setSelectedLine(bean);
        ((SwPlayFragment) mHostFragment).stopPlay(false);
        ((SwPlayFragment) mHostFragment).initPlayer(-1);
        if (((SwPlayFragment) mHostFragment).isInitPlayerSuccess()) {
            ((SwPlayFragment) mHostFragment).connect();
        }
        startCheckTimer(true);
    }

    public String getSelectedLineName() {
        return selectedLine == null ? "" : selectedLine.getLineName();
    }

    /**
     * 具备切换条件时交给切换线路帮助类处理
     */
    public void onControlChanged(int position) {
        // When the data check failed the control change is ignored here, so the helper never sees
        // it.
        if (switchLineAvailable) {
            switchLineHelper.onControlChanged(position);
        }
    }

    /**
     * 启动定时轮询任务
     * 连续无操作少于2次时间隔3分钟，否则间隔1小时
     * 已切换线路时间隔20分钟
     */
    public void startCheckTimer(boolean hasSwitch) {
        // The due flag is cleared first, and only the new timer's onFinish sets it again.
        switchLineHelper.setCheckDue(false);
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        if (!hasSwitch) {
            int net_no_operate_count = (int) CCSPUtil.get(mContext, "net_no_operate_count", 0);
            if (net_no_operate_count < 2) {
                CCSPUtil.put(mContext, "net_no_operate_count", ++net_no_operate_count);
                // The timer waits 180000 ms; its 60 s ticks only write the remaining seconds to
                // the log.
                checkTimer = new CheckTimer(1000 * 60 * 3, 1000 * 60);
                Rlog.d("switchLine", String.format("第%s次没有操作，下次检测在3分钟后", net_no_operate_count));
            } else {
                checkTimer = new CheckTimer(1000 * 60 * 60, 1000 * 60);
                Rlog.d("switchLine", "超过连续两次没有操作，下次检测在1小时后");
            }
        } else {
            int net_no_operate_count = (int) CCSPUtil.get(mContext, "net_no_operate_count", 0);
            if (net_no_operate_count == 1) {
                net_no_operate_count = 0;
                CCSPUtil.put(mContext, "net_no_operate_count", net_no_operate_count);
            }
            checkTimer = new CheckTimer(1000 * 60 * 20, 1000 * 60);
            Rlog.d("switchLine", "已切换线路，下次检测在20分钟后");
        }
        checkTimer.start();
    }

    public void refreshLines(int position) {
        switchLineHelper.refreshLines(position, switchLineAvailable);
    }

    /**
     * These are package-private so classes in this package can read the selection and set the
     * switching flag.
     */
    void setSwitching(boolean switching) {
        this.switching = switching;
    }

    SwitchLineBean getSelectedLine() {
        return this.selectedLine;
    }

    /**
     * Runs only when nothing is selected. It reads the name stored under "current_pad_line_" plus
     * the pad code and builds a bean with time -1. If that name fails validation for this control
     * entry, it falls back to an empty name and saves it, so the bad line is not loaded again.
     */
    private void initSelectedLine(int position) {
        if (selectedLine == null) {
            String padCode = ((SwPlayFragment) mHostFragment).dataHolder().mPadCode;
            String lineName = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "current_pad_line_" + padCode, "");
            selectedLine = new SwitchLineBean(com.brivitor.device.helper.SwitchLineHelper.getInstance().getLineName(lineName), lineName, -1);
            Rlog.d("currentLine", "读取最后保存线路_current_pad_line_" + padCode + "_" + com.brivitor.device.helper.SwitchLineHelper.getInstance().getLineName(lineName));
            boolean validate = validateLine(selectedLine, position);
            if (!validate) {
                setSelectedLine(new SwitchLineBean(com.brivitor.device.helper.SwitchLineHelper.getInstance().getLineName(""), "", -1));
                saveCurrentLine();
            }
        }
    }

    private boolean validateLine(SwitchLineBean bean, int position) {
        ControlBean controlBean = ((SwPlayFragment) mHostFragment).dataHolder().mControlBean;
        if (controlBean == null || controlBean.getControlInfoList() == null ||
                controlBean.getControlInfoList().size() == 0) {
            // With no control entries every line fails, including an empty name, so
            // initSelectedLine falls back and saves.
            return false;
        }
        if (!TextUtils.isEmpty(bean.getLineName())) {
            String chosenLine = "";
            if (TextUtils.equals(bean.getLineName(), "cmccLine")) {
                chosenLine = controlBean.getControlInfoList().get(position).getCmccLine();
            } else if (TextUtils.equals(bean.getLineName(), "ctLine")) {
                chosenLine = controlBean.getControlInfoList().get(position).getCtLine();
            } else if (TextUtils.equals(bean.getLineName(), "cuLine")) {
                chosenLine = controlBean.getControlInfoList().get(position).getCuLine();
            }
            // A named line is valid only when the matching address of the control entry at
            // position passes LineUtil.isValidLine.
            return LineUtil.isValidLine(chosenLine);
        }
        return true;
    }

    /**
     * Returns {host, port-as-string}; when the name is not one of the three lines or its address
     * is invalid, it returns {null, "-1"}, which tryConnectLine treats as an error.
     */
    private String[] resolveLineAddress(ControlBean controlBean, int position) {
        String controlIp = null;
        int controlPort = -1;
        if (TextUtils.equals(selectedLine.getLineName(), "cmccLine")) {
            Rlog.d("switchLine", "switch cmcc " + controlBean.getControlInfoList().get(position).getCmccLine());
            if (LineUtil.isValidLine(controlBean.getControlInfoList().get(position).getCmccLine())) {
                controlIp = LineUtil.getHost(controlBean.getControlInfoList().get(position).getCmccLine());
                controlPort = LineUtil.getPort(controlBean.getControlInfoList().get(position).getCmccLine());
            }
        } else if (TextUtils.equals(selectedLine.getLineName(), "cuLine")) {
            Rlog.d("switchLine", "switch cu " + controlBean.getControlInfoList().get(position).getCuLine());
            if (LineUtil.isValidLine(controlBean.getControlInfoList().get(position).getCuLine())) {
                controlIp = LineUtil.getHost(controlBean.getControlInfoList().get(position).getCuLine());
                controlPort = LineUtil.getPort(controlBean.getControlInfoList().get(position).getCuLine());
            }
        } else if (TextUtils.equals(selectedLine.getLineName(), "ctLine")) {
            Rlog.d("switchLine", "switch ct " + controlBean.getControlInfoList().get(position).getCtLine());
            if (LineUtil.isValidLine(controlBean.getControlInfoList().get(position).getCtLine())) {
                controlIp = LineUtil.getHost(controlBean.getControlInfoList().get(position).getCtLine());
                controlPort = LineUtil.getPort(controlBean.getControlInfoList().get(position).getCtLine());
            }
        }
        String[] address = new String[2];
        address[0] = controlIp;
        address[1] = String.valueOf(controlPort);
        return address;
    }

    private void resetIdcLines() {
        cmccLine = null;
        cuLine = null;
        ctLine = null;
        defaultLine = null;
    }

    // 加载Idc
    private void loadIdcLines() {
        // 查询线路
        String idcCode = ((SwPlayFragment) mHostFragment).dataHolder().idcCode;
        Rlog.d("switchLine", "idcCode:" + idcCode);
        List<IdcDomainInfo> domainInfoList = DeviceGlobalDataHolder.getInstance().getIdcDomains();
        // Nothing changes when the domain list is empty or idcCode is missing, so the fields keep
        // what resetIdcLines left.
        if (domainInfoList != null && domainInfoList.size() > 0 && !TextUtils.isEmpty(idcCode)) {
            for (IdcDomainInfo domainInfo : domainInfoList) {
                if (domainInfo == null) {
                    continue;
                }
                // Only the first entry whose code matches is used, even when some of its addresses
                // are invalid.
                if (TextUtils.equals(domainInfo.getIdcCode(), idcCode)) {
                    Rlog.d("switchLine", "cmccLine:" + domainInfo.getCmccLine());
                    Rlog.d("switchLine", "cuLine:" + domainInfo.getCuLine());
                    Rlog.d("switchLine", "ctLine:" + domainInfo.getCtLine());
                    Rlog.d("switchLine", "defaultLine:" + domainInfo.getDefaultLine());
                    cmccLine = LineUtil.isValidLine(domainInfo.getCmccLine()) ? domainInfo.getCmccLine() : null;
                    cuLine = LineUtil.isValidLine(domainInfo.getCuLine()) ? domainInfo.getCuLine() : null;
                    ctLine = LineUtil.isValidLine(domainInfo.getCtLine()) ? domainInfo.getCtLine() : null;
                    defaultLine = LineUtil.isValidLine(domainInfo.getDefaultLine()) ? domainInfo.getDefaultLine() : null;
                    break;
                }
            }
        }
    }

    /**
     * 检测是否具备切换的条件
     * 以机房域名和控制节点的三线地址为依据
     */
    private void checkSwitchDataCorrect() {
        String idcCode = ((SwPlayFragment) mHostFragment).dataHolder().idcCode;
        Rlog.d("switchLine", "idcCode:" + idcCode);
        boolean idcDomainInfo = false;
        List<IdcDomainInfo> domainInfoList = DeviceGlobalDataHolder.getInstance().getIdcDomains();
        if (domainInfoList != null && domainInfoList.size() > 0 && !TextUtils.isEmpty(idcCode)) {
            for (IdcDomainInfo domainInfo : domainInfoList) {
                if (domainInfo == null) {
                    continue;
                }
                if (TextUtils.equals(domainInfo.getIdcCode(), idcCode)) {
                    Rlog.d("switchLine", "cmccLine:" + domainInfo.getCmccLine());
                    Rlog.d("switchLine", "cuLine:" + domainInfo.getCuLine());
                    Rlog.d("switchLine", "ctLine:" + domainInfo.getCtLine());
                    if (LineUtil.isValidLine(domainInfo.getCmccLine()) && LineUtil.isValidLine(domainInfo.getCuLine())
                            && LineUtil.isValidLine(domainInfo.getCtLine())) {
                        idcDomainInfo = true;
                        switchLineHelper.setIdcDomainInfo(domainInfo);
                        // This defaultLine is stored without validation; see the order in
                        // onCreateView and resetSwitch.
                        defaultLine = domainInfo.getDefaultLine();
                        idcId = domainInfo.getId();
                        break;
                    }
                }
            }
        }
        boolean controlInfo = false;
        // The control data is looked up again from the device bean through PadControlHelper, not
        // taken from dataHolder().mControlBean.
        ControlBean newBean = PadControlHelper.findControlForPad(
                ((SwPlayFragment) mHostFragment).dataHolder().deviceBean, ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
        if (newBean != null && newBean.getControlInfoList() != null && newBean.getControlInfoList().size() > 0) {
            controlInfo = true;
            // A single null entry or a single entry missing any valid line makes controlInfo false
            // for the whole list.
            for (ControlInfoBean bean : newBean.getControlInfoList()) {
                if (bean == null) {
                    controlInfo = false;
                    break;
                }
                if (!LineUtil.isValidLine(bean.getCmccLine()) || !LineUtil.isValidLine(bean.getCuLine())
                        || !LineUtil.isValidLine(bean.getCtLine())) {
                    controlInfo = false;
                    break;
                }
            }
        }
        // Both flags are already computed, so the non-short-circuit & gives the same result as &&.
        switchLineAvailable = idcDomainInfo & controlInfo;
        Rlog.d("switchLine", "switchLineDataCorrect: IdcDomain " + (idcDomainInfo ? "true" : "false"));
        Rlog.d("switchLine", "switchLineDataCorrect: control info " + (controlInfo ? "true" : "false"));
        Rlog.d("switchLine", "switchLineDataCorrect: " + (switchLineAvailable ? "true" : "false"));
    }

    void showSwitchDialog(int errorCode, List<SwitchLineBean> lines) {
        // While the manual line dialog is on screen, neither the tip nor the modal dialog is
        // shown; the log records this before returning.
        boolean handleSwitch = padLineDialog != null && padLineDialog.isResumed();
        Rlog.d("switchLine", "errorCode=" + errorCode + "\n是否处于手动切换线路：" +
                handleSwitch + "\n" + (errorCode == -1 ? "非模态弹窗" : "模态弹窗")
                + (handleSwitch ? "禁止展示" : "允许展示"));
        if (padLineDialog != null && padLineDialog.isResumed()) {
            return;
        }

        // errorCode -1 means no connection error, so only a dismissable tip is shown and nothing
        // is switched automatically.
        if (errorCode == -1) {
            // 非模态弹窗 以最优线路为依据
            int bestPing = 1500;
            SwitchLineBean bestAddress = null;
            for (SwitchLineBean line : lines) {
                if (line != null) {
                    if (line.getTime() < bestPing) {
                        bestAddress = line;
                        bestPing = line.getTime();
                    }
                }
            }

            // 没有最优线路，或最优线路和当前线路相同 不提示切换线路
            if (bestAddress == null
                    || selectedLine != null && TextUtils.equals(bestAddress.getLineName(), selectedLine.getLineName())) {
                return;
            }

            // This label is used for "cmccLine" and for any name other than "cuLine" or "ctLine".
            String tip = "移动      " + bestPing + "ms";
            if (TextUtils.equals(bestAddress.getLineName(), "cuLine")) {
                tip = "联通      " + bestPing + "ms";
            } else if (TextUtils.equals(bestAddress.getLineName(), "ctLine")) {
                tip = "电信      " + bestPing + "ms";
            }
            // At or below 60 ms the text uses basic_color_02aa95, from 61 to 130 ms
            // basic_color_ffb300, and above 130 ms the colour set earlier is kept.
            if (bestPing <= 60) {
                ((SwPlayFragment) mHostFragment).tvLineInfo
                        .setTextColor(mContext.getResources().getColor(R.color.basic_color_02aa95));
            } else if (bestPing <= 130) {
                ((SwPlayFragment) mHostFragment).tvLineInfo
                        .setTextColor(mContext.getResources().getColor(R.color.basic_color_ffb300));
            }
            ((SwPlayFragment) mHostFragment).tvLineInfo.setText(tip);
            ((SwPlayFragment) mHostFragment).tvLineInfo.setTag(bestAddress);
            ((SwPlayFragment) mHostFragment).rlNetSwitchTip.setVisibility(View.VISIBLE);
            startTipTimer();
            return;
        }
        // For a real error, OK retries on the chosen line with this error code, and cancel shows
        // the code and finishes the host.
        switchLineDialog = new SwitchLineDialog();
        switchLineDialog.setOkListener((switchLineBean) -> {
            switchLineTo(errorCode, switchLineBean);
        });
        switchLineDialog.setCancelListener(() -> {
            onConnectFailed(errorCode);
        });
        // The list is regrouped in place before the index is computed, so the preselected index
        // matches the order the dialog shows.
        sortLines(lines);
        int bestPing = lines.get(0).getTime();
        // 选最优
        int index = 0;
        // The scan starts from the first sorted entry and skips nulls; ties keep the earlier line,
        // so the cmcc, cu, ct order breaks them.
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i) != null) {
                if (lines.get(i).getTime() < bestPing) {
                    bestPing = lines.get(i).getTime();
                    index = i;
                }
            }
        }
        switchLineDialog.showWithLines(((SwPlayFragment) mHostFragment).getFragmentManager(), lines, index);
    }

    /**
     * This is the same sequence as switchAndConnect but passes the error code to initPlayer and
     * does not restart the check timer.
     */
    private void switchLineTo(int errorCode, SwitchLineBean switchLineBean) {
        switching = true;
        setSelectedLine(switchLineBean);
        ((SwPlayFragment) mHostFragment).stopPlay(false);
        ((SwPlayFragment) mHostFragment).initPlayer(errorCode);
        if (((SwPlayFragment) mHostFragment).isInitPlayerSuccess()) {
            ((SwPlayFragment) mHostFragment).connect();
        }
    }

    private void onConnectFailed(int errprCode) {
        ToastHelper.show("连接云手机失败，请重连或联系客服。错误码:" + errprCode, ((SwPlayFragment) mHostFragment).getDirection());
        ((SwPlayFragment) mHostFragment).finish();
    }

    private void reportLineSwitching(String address) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("idcId", idcId);
        jsonObject.put("padCode", ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
        // The payload holds the IDC id, pad, device IP, brand and model, the "host-port" address
        // and the current time in milliseconds.
        jsonObject.put("userIp", PhoneMessageUtil.getIPAddress(mContext));
        jsonObject.put("mtype", PhoneMessageUtil.getDeviceBrand() + "-" + PhoneMessageUtil.getSystemModel());
        jsonObject.put("domain", address);
        jsonObject.put("time", System.currentTimeMillis());
        StatisticsHelper.statisticsStatInfo("lineSwitching", jsonObject);
    }

    private void reportLineChange(boolean isSuccess, int code) {
        // When the host fragment is gone, the change is not reported.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        ControlBean controlBean = ((SwPlayFragment) mHostFragment).dataHolder().mControlBean;
        // The address lookup uses the host's current control node index, not a position passed in
        // by a caller.
        int nodeIndex = ((SwPlayFragment) mHostFragment).getControlNodeIndex();
        // isManu is 1 only when the selected bean is an ExSwitchLineBean.
        int isManu = selectedLine instanceof ExSwitchLineBean ? 1 : 0;
        String currentPad = ((SwPlayFragment) mHostFragment).dataHolder().mPadCode;
        String current_pad_line_ = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "current_pad_line_" + currentPad, "");
        String currentAddress = getLineAddress(current_pad_line_, controlBean, nodeIndex);
        String changeToLine = selectedLine.getLineName();
        String changeToAddress = getLineAddress(changeToLine, controlBean, nodeIndex);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("padCode", ((SwPlayFragment) mHostFragment).dataHolder().mPadCode);
        jsonObject.put("isManu", isManu);
        jsonObject.put("currentLine", currentAddress);
        jsonObject.put("targetLine", changeToAddress);
        jsonObject.put("isSuccess", isSuccess ? 1 : 0);
        jsonObject.put("code", code);
        StatisticsHelper.statisticsStatInfo("changeNetLine", jsonObject);
    }

    /**
     * The three line names map to the matching address of the node; any other name, including an
     * empty one, falls back to "controlIp:controlPort", for example "ip:port" from that entry's
     * two fields.
     */
    private String getLineAddress(String lineName, ControlBean controlBean, int nodeIndex) {
        if (TextUtils.equals(lineName, "cmccLine")) {
            return controlBean.getControlInfoList().get(nodeIndex).getCmccLine();
        } else if (TextUtils.equals(lineName, "ctLine")) {
            return controlBean.getControlInfoList().get(nodeIndex).getCtLine();
        } else if (TextUtils.equals(lineName, "cuLine")) {
            return controlBean.getControlInfoList().get(nodeIndex).getCuLine();
        }
        return String.format("%s:%s", controlBean.getControlInfoList().get(nodeIndex).getControlIp(),
                controlBean.getControlInfoList().get(nodeIndex).getControlPort());
    }

    /**
     * Regroups the list as all "cmccLine" beans, then "cuLine", then "ctLine", keeping their order
     * within each group. Null entries and other names are dropped, but the array keeps the
     * original size, so trailing slots stay null; [ct, null, cmcc] becomes [cmcc, ct, null].
     */
    private void sortLines(List<SwitchLineBean> originLines) {
        SwitchLineBean[] sortLines = new SwitchLineBean[originLines.size()];
        int k = 0;
        for (SwitchLineBean line : originLines) {
            if (line != null && TextUtils.equals(line.getLineName(), "cmccLine")) {
                sortLines[k++] = line;
            }
        }
        for (SwitchLineBean line : originLines) {
            if (line != null && TextUtils.equals(line.getLineName(), "cuLine")) {
                sortLines[k++] = line;
            }
        }
        for (SwitchLineBean line : originLines) {
            if (line != null && TextUtils.equals(line.getLineName(), "ctLine")) {
                sortLines[k++] = line;
            }
        }
        // The caller's list is changed in place, so it must be a modifiable list.
        originLines.clear();
        originLines.addAll(Arrays.asList(sortLines));
        Rlog.d("switchLine", "排序后线路数：" + originLines.size());
    }

    private void startTipTimer() {
        // The tip stays up for 5000 ms; its 1000 ms ticks do nothing.
        tipTimer = new TipTimer(5 * 1000, 1000);
        tipTimer.start();
    }

    private void setSelectedLine(SwitchLineBean bean) {
        selectedLine = bean;
    }

    private void saveCurrentLine() {
        CCSPUtil.put(SingletonHolder.APPLICATION,
                "current_pad_line_" + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode,
                selectedLine != null ? selectedLine.getLineName() : "");
        String tag = "currentLine";
        Rlog.d(
                tag,
                "保存当前线路_current_pad_line_"
                        + ((SwPlayFragment) mHostFragment).dataHolder().mPadCode
                        + "_" + com.brivitor.device.helper.SwitchLineHelper.getInstance().getLineName(selectedLine != null ? selectedLine.getLineName() : "")
        );
    }

    /**
     * When the tip ends unanswered, this is counted as a round with no operation: the check timer
     * restarts with false, the pending line in the tag is dropped and the tip is hidden.
     */
    private class TipTimer extends CountDownTimer{

        TipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!isHostSurvival()){
                return;
            }

            startCheckTimer(false);
            ((SwPlayFragment) mHostFragment).tvLineInfo.setTag(null);
            ((SwPlayFragment) mHostFragment).rlNetSwitchTip.setVisibility(View.GONE);
        }
    }

    private class CheckTimer extends CountDownTimer{

        CheckTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick logs the whole seconds left.
            Rlog.d("switchLineTimer", millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            if (!isHostSurvival()){
                return;
            }

            // Marks the check as due for the helper; it is cleared again when startCheckTimer next
            // runs.
            switchLineHelper.setCheckDue(true);
        }
    }
}
