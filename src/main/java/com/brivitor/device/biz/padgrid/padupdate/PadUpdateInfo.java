/*
 * Fetches a pad's refresh data from the server and applies it to the grid item and to the shared
 * current device. Two entry points use the same server call but keep separate Disposables.
 * requestPadInfo refreshes a pad and checks that the returned pad matches the request before
 * applying it. getPadUpdateInfo also reports an enter result to the owner when isInHome is set.
 * applyPadInfo either merges the returned pad into the current device's pad list, controls and
 * videos and pushes that device as JSON to NewPlayer, or marks the item as auth-terminated or
 * recycled. Callbacks compare the owner's selection and userPadId so that late responses are
 * dropped.
 */
package com.brivitor.device.biz.padgrid.padupdate;

import android.text.TextUtils;

import com.gc.new_brivitor.NewPlayer;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.VideoBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.basic.gson.GsonFactory;
import com.brivitor.bizlibrary.utils.FileLogger;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.bean.DeviceUpdateBean;
import com.brivitor.device.biz.padgrid.PadItemComponent;
import com.brivitor.device.biz.padgrid.PadItemView;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PadUpdateInfo extends PadItemComponent {
    /**
     * padInfoRequest belongs to requestPadInfo and updateInfoRequest to getPadUpdateInfo. Because
     * they are separate, one flow never cancels the other.
     */
    private Disposable padInfoRequest;
    private Disposable updateInfoRequest;

    public PadUpdateInfo(PadItemView newPadView) {
        super(newPadView);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (padInfoRequest != null) {
            padInfoRequest.dispose();
            padInfoRequest = null;
        }
        if (null != updateInfoRequest) {
            updateInfoRequest.dispose();
            updateInfoRequest = null;
        }
    }

    /**
     * 获取设备信息
     *
     * @param userPadId
     */
    public void requestPadInfo(final String userPadId) {
        // Only the newest requestPadInfo call keeps a live subscription. The earlier one is
        // disposed before the field is replaced.
        if (padInfoRequest != null) {
            padInfoRequest.dispose();
        }

        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        Rlog.e("padRefresh", "getPadInfoByUserPadId 请求userPadId:" + userPadId);
        // Success goes to handlePadInfoResult. An error code and a login-out go to handlers that
        // both unbind, rebind and refresh the item.
        padInfoRequest = DataManager.instance().getPadUpdateInfo(sessionId, String.valueOf(userId), userPadId, accessToken)
                .subscribeWith(new ObjectObserver<DeviceUpdateBean>("getPadInfoByUserPadId", DeviceUpdateBean.class) {
                    @Override
                    protected void onSuccess(DeviceUpdateBean data) {
                        onData(data);
                    }

                    protected void onData(DeviceUpdateBean data) {
                        handlePadInfoResult(userPadId, data);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        handlePadInfoError(userPadId, message);
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        Rlog.d("reconstruct_device_update", "request pad info loginout");
                        handlePadInfoLoginOut(userPadId, message);
                    }
                });
    }

    /**
     * Checks staleness, records the refresh interval and time, and then applies the returned pad
     * only if it is the one requested. When no pad info comes back, it shows an auth-terminated or
     * recycled state instead.
     */
    private void handlePadInfoResult(String userPadId, DeviceUpdateBean data) {
        if (!owner.isSelected()) {
            return;
        }
        // Null data returns after owner.onBind() without touching the refresh interval.
        if (data == null) {
            Rlog.e("UpdatePadInfo", "返回数据为空");
            owner.onBind();
            return;
        }
        PadBean padBean = owner.getPad();
        // Pad identity is compared by userPadId here, so a response for a pad that has since been
        // swapped out is not applied.
        if (padBean == null || padBean.getUserPadId() == null || !padBean.getUserPadId().equals(userPadId)) {
            Rlog.e("UpdatePadInfo", "刷新设备接口返回成功，然而当前设备已不是之前那台，return");
            owner.onBind();
            return;
        }
        Rlog.d("UpdatePadInfo", "timeInterval " + data.getTimeInterval());
        // The interval is passed to the owner before the pad-info check, so it takes effect even
        // when the pad turns out to be recycled or revoked.
        owner.setRenovateTime(data.getTimeInterval());
        if (data.getPadInfo() != null) {
            try {
                PadBean newPadBean = data.getPadInfo();
                // The remind switch arrives at response level, so it is copied onto the returned
                // pad before use.
                newPadBean.setRemindSwitch(data.getRemindSwitch());

                owner.setRefreshTime(data.getTimeStamp());
                // Even when the local pad matches, the returned pad must also carry the requested
                // id. Otherwise the item is just rebound.
                if (!userPadId.equals(newPadBean.getUserPadId())) {
                    //返回的设备和请求的不一致
                    owner.onBind();
                    return;
                }
                Rlog.e("UpdatePadInfo", "success 返回userPadId:" + padBean.getUserPadId());

                //获取到当前出现的item对象
                PadBean currentPad = owner.getPad();
                int position = owner.getPosition();
                // isInHome is false here, so applyPadInfo updates the item but reports no enter
                // result to the owner.
                if (null != currentPad && isSamePad(newPadBean)) {
                    //当前出现的item即位请求的设备，更新
                    applyPadInfo(data, newPadBean, position, false);
                }

            } catch (Exception e) {
                // Any exception while applying the data falls back to owner.onBind(), and the
                // message is printed.
                Rlog.e("ItemUpdateInfo", "数据转换失败");
                owner.onBind();
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            // No pad info comes back for a pad that is no longer usable. Grant status "2" shows
            // the auth-terminated state, and any other status shows the recycled state and hides
            // the loading view.
            if ("2".equals(padBean.getPadGrantStatus())) {
                owner.setEnabled(true);
                owner.showAuthTerminated(padBean.getPadCode());
            } else {
                owner.setEnabled(true);
                owner.showRecycled(padBean.getPadCode());
                owner.hideLoading();
            }
        }
    }

    /**
     * 处理异常数据
     *
     * @param userPadId
     * @param message
     */
    public void handlePadInfoLoginOut(String userPadId, String message) {
        // Runs the same unbind, rebind and refresh sequence as handlePadInfoError. Only the logged
        // text differs, and no login screen is opened.
        if (!owner.isSelected()) {
            return;
        }
        PadBean pad = owner.getPad();
        if (pad == null || !TextUtils.equals(userPadId, pad.getUserPadId())) {
            return;
        }
        owner.onUnbind();
        Rlog.e("ItemUpdateInfo", "获取当前(维护、故障)设备刷新数据错误 刷新时间定义为10分钟：" + message);
        owner.onBind();
        owner.refresh();
    }

    /**
     * 处理异常数据
     *
     * @param userPadId
     * @param message
     */
    public void handlePadInfoError(String userPadId, String message) {
        // Shares the staleness checks of every callback here: the owner must be selected and its
        // current pad must have the same userPadId.
        if (!owner.isSelected()) {
            return;
        }
        PadBean pad = owner.getPad();
        if (pad == null || !TextUtils.equals(userPadId, pad.getUserPadId())) {
            return;
        }
        owner.onUnbind();
        Rlog.e("ItemUpdateInfo", "后端返回获取当前(维护、故障)设备刷新数据失败 刷新时间定义为10分钟：" + message);
        owner.onBind();
        owner.refresh();
    }

    /**
     * 作为gridViewItem实现定时刷新设备信息
     *
     * @param userPadId
     * @param isInHome
     */
    public void getPadUpdateInfo(final String userPadId, final boolean isInHome) {
        Rlog.d("click_pad", "getPadUpdateInfo_" + userPadId);
        // The previous request is disposed before the selection check, so a call made while the
        // item is not selected still cancels the earlier one.
        if (null != updateInfoRequest) {
            updateInfoRequest.dispose();
        }
        FileLogger.log2File("TO PLAY: request get pad update info ");
        if (owner == null || !owner.isSelected()) {
            FileLogger.log2File("TO PLAY: error update info context null");
            return;
        }

        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        Rlog.d("click_pad", "getPadUpdateInfo2_" + userPadId);
        // On success the data is applied without a userPadId check here. Pad identity is checked
        // later inside updatePadInList through isSamePad.
        updateInfoRequest = DataManager.instance().getPadUpdateInfo(sessionId, String.valueOf(userId), userPadId, accessToken)
                .subscribeWith(new ObjectObserver<DeviceUpdateBean>("getPadUpdateInfo", DeviceUpdateBean.class) {
                    @Override
                    protected void onSuccess(DeviceUpdateBean data) {
                        onData(data);
                    }

                    protected void onData(DeviceUpdateBean data) {
                        Rlog.d("reconstruct_device_update", "request pad info success");
                        applyPadUpdateInfo(data, isInHome);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        Rlog.d("reconstruct_device_update", "request pad info error:" + message);
                        finishPadRefresh(userPadId, message, isInHome);
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        Rlog.d("reconstruct_device_update", "request pad info loginout");
                        handleLoginExpired(userPadId, message);
                    }
                });
    }

    /**
     * Disables the item first. applyPadInfo turns it back on only on its auth-terminated and
     * recycled paths, not when pad info is applied.
     */
    public void applyPadUpdateInfo(DeviceUpdateBean data, boolean isInHome) {
        owner.setEnabled(false);
        applyPadInfo(data, owner.getPad(), owner.getPosition(), isInHome);
    }

    /**
     * When the item is being entered from home, a failed request reports an enter result of 0
     * before the item refreshes.
     */
    private void finishPadRefresh(String userPadId, String message, boolean isInHome) {
        if (!owner.isSelected()) {
            return;
        }
        PadBean pad = owner.getPad();
        if (pad == null || !TextUtils.equals(userPadId, pad.getUserPadId())) {
            return;
        }
        if (isInHome) {
            owner.onEnterResult(0, false);
        }
        owner.refresh();
    }

    /**
     * Reports -1 to the owner, shows the server's message, and opens the login screen with result
     * code "-1".
     */
    private void handleLoginExpired(String userPadId, String message) {
        if (!owner.isSelected()) {
            return;
        }
        PadBean pad = owner.getPad();
        if (pad == null || !TextUtils.equals(userPadId, pad.getUserPadId())) {
            return;
        }
        owner.onEnterResult(-1L, false);
        ToastHelper.show(message);
        GlobalJumpUtil.launchLoginWithResultCode(SingletonHolder.APPLICATION, "-1");
    }

    /**
     * Applying requires data, its pad info and a current device together. If the pad info is
     * present but there is no current device, the code falls through to the grant-status branches.
     * Both of those branches report -1 whatever isInHome is. A null padBean shows recycled with an
     * empty code.
     */
    public void applyPadInfo(DeviceUpdateBean data, PadBean padBean, int position, boolean isInHome) {
        DeviceBean currentDeviceBean = DeviceGlobalDataHolder.getInstance().getCurrentDevice();
        boolean hasPadInfo = data != null && data.getPadInfo() != null
                && currentDeviceBean != null;
        boolean isPersonal = padBean != null && "2".equals(padBean.getPadGrantStatus());

        if (hasPadInfo) {
            applyDeviceInfo(padBean, position, data, currentDeviceBean, isInHome);
            return;
        }

        if (isPersonal) {
            owner.onEnterResult(-1L, false);
            owner.setEnabled(true);
            owner.showAuthTerminated(padBean.getPadCode());
            return;
        }
        owner.onEnterResult(-1L, false);
        owner.setEnabled(true);
        owner.showRecycled(padBean != null ? padBean.getPadCode() : "");
    }

    /**
     * Copies the remind switch and message onto the shared current device, merges the pad if one
     * is given, and shows loading. Only when entering from home does it report the mount time and
     * the app-update-remind flag.
     */
    private void applyDeviceInfo(PadBean padBean, int position, DeviceUpdateBean data,
                                 DeviceBean currentDeviceBean, boolean isInHome) {
        //更新推送信息
        currentDeviceBean.setRemindSwitch(data.getRemindSwitch());
        currentDeviceBean.setRemindMessage(data.getRemindMessage());

        if (null != padBean) {
            updatePadInList(padBean, position, data, currentDeviceBean);
        }
        owner.showLoading();
        if (isInHome) {
            owner.onEnterResult(data.getMountTime(), data.isAppUpdateRemind());
        }
    }

    /**
     * Merges the returned pad into the current device and then pushes the whole device to the
     * player. It does nothing unless the returned pad has an id and the local pad is still the
     * item's pad.
     */
    private void updatePadInList(PadBean padBean, int position, DeviceUpdateBean updateBean,
                                 DeviceBean currentDeviceBean) {
        //拟合数据
        PadBean newPadBean = updateBean.getPadInfo();

        if (newPadBean == null || newPadBean.getUserPadId() == null ||
                null == padBean || !isSamePad(padBean)) {
            return;
        }
        newPadBean.setRemindSwitch(updateBean.getRemindSwitch());
        mergeControls(padBean, updateBean, currentDeviceBean);

        owner.onPadLongClick(newPadBean, position);
        if (updateBean.getVideoList() != null && !updateBean.getVideoList().isEmpty()) {
            refreshVideos(updateBean.getVideoList());
        }

        // The pad list is only changed when position is in range. For example, with 3 pads,
        // position 3 is skipped and the list is left as it is.
        List<PadBean> padList = currentDeviceBean.getPadList();
        if (padList != null && padList.size() > position) {
            padList.set(position, newPadBean);
            currentDeviceBean.setPadList(padList);
        }

        // The whole current device, including the merged controls, videos and pad list, is
        // serialized and handed to NewPlayer.javaUpdatePadList.
        String json = GsonFactory.getGson().toJson(currentDeviceBean);
        Rlog.d("padList", "getPadUpdateInfoSuccess  to player :" + json);
        if (json != null && !json.isEmpty()) {
            NewPlayer.javaUpdatePadList(json);
        }
    }

    /**
     * Only the first returned control is used. The loop does not stop at a match, so the last
     * match wins: with matches at indexes 1 and 4, index 4 is replaced. With no match, the control
     * is appended. A device with no control list goes to refreshControls.
     */
    private void mergeControls(PadBean padBean, DeviceUpdateBean data, DeviceBean currentDeviceBean) {
        List<ControlBean> controlBeanList = data.getControlList();
        if (controlBeanList == null || controlBeanList.isEmpty()) {
            return;
        }
        List<ControlBean> allControlBeans = currentDeviceBean.getControlList();
        if (allControlBeans != null) {
            int controlCoincidenceIndex = -1;
            for (int i = 0; i < allControlBeans.size(); i++) {
                if (null != allControlBeans.get(i) && allControlBeans.get(i).getControlCode() != null
                        && allControlBeans.get(i).getControlCode().equals(padBean.getControlCode())) {
                    controlCoincidenceIndex = i;
                }
            }
            if (controlCoincidenceIndex == -1) {
                currentDeviceBean.getControlList().add(controlBeanList.get(0));
            } else {
                //含有指定的控制器  更新
                currentDeviceBean.getControlList().set(controlCoincidenceIndex, controlBeanList.get(0));
            }
        } else if (!controlBeanList.isEmpty()) {
            refreshControls(controlBeanList);
        }
    }

    /**
     * Reads the current device from the global holder again. Any exception, such as one from a
     * missing current device, is printed and swallowed.
     */
    private void refreshControls(List<ControlBean> controlBeanList) {
        //替换对应的Code进行赋值
        try {
            List<ControlBean> localCodes = DeviceGlobalDataHolder.getInstance().getCurrentDevice().getControlList();
            if (localCodes == null) {
                // With no local list yet, the returned controls become the list.
                DeviceGlobalDataHolder.getInstance().getCurrentDevice().setControlList(controlBeanList);
                return;
            }
            for (int i = 0; i < controlBeanList.size(); i++) {
                ControlBean networdControl = controlBeanList.get(i);
                for (int j = 0; j < localCodes.size(); j++) {
                    ControlBean entity = localCodes.get(i);
                    if (networdControl == null || networdControl.getControlCode() == null ||
                            entity == null || !networdControl.getControlCode().equals(entity.getControlCode())) {
                        continue;
                    }
                    localCodes.set(i, entity);
                    break;
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Each returned video with a code replaces the first local video that has the same code, in
     * place. Returned videos with no local match are not added. A null local list throws, and that
     * exception is printed and swallowed.
     */
    private void refreshVideos(List<VideoBean> videoBeans) {
        try {
            List<VideoBean> localVideos = DeviceGlobalDataHolder.getInstance().getCurrentDevice().getVideoList();
            for (int i = 0; i < videoBeans.size(); i++) {
                VideoBean networkVideo = videoBeans.get(i);
                for (int j = 0; j < localVideos.size(); j++) {
                    VideoBean entity = localVideos.get(j);
                    if (networkVideo == null || networkVideo.getVideoCode() == null ||
                            entity == null || !networkVideo.getVideoCode().equals(entity.getVideoCode())) {
                        continue;
                    }
                    localVideos.set(j, networkVideo);
                    break;
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }
}
