/*
 * Keeps the pad list shown by PadListFragment in step with the server's update info for one pad. A
 * request starts at requestUpdateByPadId or requestPadUpdate, goes through PadUpdateBizModel, and
 * returns to onPadUpdateInfo, onPadUpdateNoChange or onPadUpdateError along with the pad's list
 * index. On success the returned pad replaces the local entry and its controls and videos are
 * merged into the current device from DeviceGlobalDataHolder. The screenshot flag is set and the
 * whole device is then sent as JSON to NewPlayer. The hasChange flag decides whether the fragment
 * hears the result and whether ended or expired pads are removed.
 */
package com.brivitor.device.biz.padupdate;

import com.gc.new_brivitor.NewPlayer;
import com.google.gson.Gson;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.bean.VideoBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.device.bean.DeviceUpdateBean;
import com.brivitor.device.global.DeviceGlobalDataHolder;
import com.brivitor.device.helper.DeviceJsonHelper;
import com.brivitor.device.view.impl.PadListFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class PadUpdatePresenter extends BaseFragBizPresenter {
    private Gson gson = new Gson();

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected PadUpdateBizModel createBizModel() {
        return new PadUpdateBizModel();
    }

    /**
     * The check matches when both ids are the same reference, including both null, or equal
     * strings. Example: ids [a, b, c] with padId b give index 1. An unknown id leaves -1, and no
     * request is sent.
     */
    public void requestUpdateByPadId(String padId, boolean hasChange) {
        List<PadBean> padData = ((PadListFragment) mHostFragment).getPadData();
        int index = -1;
        for (int i = 0; i < padData.size(); i++) {
            PadBean padBean = padData.get(i);
            if (padBean.getUserPadId() == padId || (padId != null && padId.equals(padBean.getUserPadId()))) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            requestPadUpdate(index, padId, hasChange);
        }
    }

    public void requestPadUpdate(int index, String padId, boolean hasChange) {
        ((PadUpdateBizModel) mModel).requestPadUpdate(index, padId, hasChange);
    }

    /**
     * With pad info in the response and a current device, the update is applied. Otherwise a pad
     * with grant status "2" is removed with a grant-ended toast and a refresh, but only when
     * hasChange is set. Any other case always reports mount time -1, and with hasChange also
     * removes the pad with an expired toast.
     */
    public void onPadUpdateInfo(DeviceUpdateBean deviceUpdateBean, int index, boolean hasChange) {
        List<PadBean> padData = ((PadListFragment) mHostFragment).getPadData();
        DeviceBean deviceBean = DeviceGlobalDataHolder.getInstance().getCurrentDevice();
        boolean hasUpdateInfo = deviceUpdateBean != null && deviceUpdateBean.getPadInfo() != null && deviceBean != null;
        PadBean padBean = null;
        // An index outside the list leaves padBean null, which sends the call to the final branch.
        if (padData != null && index >= 0 && index < padData.size()) {
            padBean = padData.get(index);
        }
        if (hasUpdateInfo) {
            applyUpdateResult(padData, index, deviceUpdateBean, deviceBean, hasChange);
        } else if (padBean != null && "2".equals(padBean.getPadGrantStatus())) {
            if (hasChange) {
                ((PadListFragment) mHostFragment).removePadData(index);
                ToastHelper.show("云手机授权关系终止");
                ((PadListFragment) mHostFragment).padRefresh();
            }
        } else {
            ((PadListFragment) mHostFragment).onUpdatePadInfoResult(-1, index, false);
            if (hasChange) {
                ((PadListFragment) mHostFragment).removePadData(index);
                ToastHelper.show("云手机已过期");
            }
        }
    }

    private void applyUpdateResult(List<PadBean> padData, int index, DeviceUpdateBean deviceUpdateBean, DeviceBean deviceBean, boolean hasChange) {
        ((PadListFragment) mHostFragment).setTimeStamp(deviceUpdateBean.getTimeStamp());
        if (padData != null && padData.size() > index) {
            applyPadInfo(padData, index, deviceUpdateBean, deviceBean);
        }

        // Only with hasChange does the fragment receive the mount time and the app update reminder
        // flag.
        if (hasChange) {
            ((PadListFragment) mHostFragment).onUpdatePadInfoResult(deviceUpdateBean.getMountTime(), index, deviceUpdateBean.isAppUpdateRemind());
        }
    }

    private void applyPadInfo(List<PadBean> padData, int index, DeviceUpdateBean deviceUpdateBean, DeviceBean deviceBean) {
        PadBean padBean;
        padBean = deviceUpdateBean.getPadInfo();
        // Nothing changes unless the returned pad's id equals the id of the pad now at index, so a
        // response never lands in a slot holding a different pad.
        if (padBean == null || padBean.getUserPadId() == null || !padBean.getUserPadId().equals(padData.get(index).getUserPadId())) {
            return;
        }
        // The remind switch arrives at the response level, so it is copied onto the pad before the
        // pad replaces the list entry.
        padBean.setRemindSwitch(deviceUpdateBean.getRemindSwitch());
        applyControlList(padData, index, deviceUpdateBean, deviceBean);
        ((PadListFragment) mHostFragment).updatePadData(padBean, index);
        // Screenshots stay on only for a pad that is neither at maintenance status 1 nor at pad
        // status 0.
        if (padBean.getMaintStatus() == 1) {
            //维护中
            GlobalUtil.needScreenshots = false;
        } else if (padBean.getPadStatus() == 0) {
            //停机
            GlobalUtil.needScreenshots = false;
        } else {
            GlobalUtil.needScreenshots = true;
            Rlog.e("needScreenshots", "become true single 1948");
        }
        Rlog.d("padListFragment", "getPadUpdateInfoSuccess initData");

        // Video codes are merged only when the response carries at least one video.
        if (deviceUpdateBean.getVideoList() != null && deviceUpdateBean.getVideoList().size() != 0) {
            //内部合并视频列表的方式
            mergeVideoList(deviceUpdateBean.getVideoList());
        }
        // The device takes the fragment's pad list, with the entry just updated, before it is
        // serialized.
        deviceBean.setPadList(padData);

        // A failure in serialization or in the player call is printed and swallowed, and the list
        // changes above stay in place.
        try {
            String deviceJson = String.valueOf(DeviceJsonHelper.toJson(deviceBean));
            Rlog.d("padList", "getPadUpdateInfoSuccess  to player :" + deviceJson);
            if (deviceJson != null && !deviceJson.isEmpty()) {
                NewPlayer.javaUpdatePadList(deviceJson);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private void applyControlList(List<PadBean> padData, int index, DeviceUpdateBean deviceUpdateBean, DeviceBean deviceBean) {
        // When the device already has a control list, only the first returned control is used.
        List controlList = deviceUpdateBean.getControlList();
        if (controlList == null || controlList.isEmpty()) {
            return;
        }
        List<ControlBean> currentControlList = deviceBean.getControlList();
        if (currentControlList != null) {
            int position = -1;
            // The loop has no break, so with duplicate codes the last match is replaced. The code
            // compared is that of the pad entry before updatePadData runs.
            for (int i = 0; i < currentControlList.size(); i++) {
                if (currentControlList.get(i) != null && currentControlList.get(i).getControlCode() != null && currentControlList.get(i).getControlCode().equals(padData.get(index).getControlCode())) {
                    position = i;
                }
            }
            // A control whose code is not found locally is appended instead.
            if (position == -1) {
                ((List) deviceBean.getControlList()).add(controlList.get(0));
            } else {
                ((List) deviceBean.getControlList()).set(position, controlList.get(0));
            }
        } else {
            // When the device has no control list, the merge makes the returned controls its list.
            if (!controlList.isEmpty()) {
                //内部合并控制列表的方式
                mergeControlList(controlList);
            }
        }
    }

    /**
     * Replaces local entries with the same control code; codes not found locally are dropped, not
     * added. A device without a control list takes the returned controls as its list.
     */
    private void mergeControlList(List<ControlBean> controlList) {
        // With no current device the lookup throws, and the catch prints the message and leaves
        // every list unchanged.
        try {
            List<ControlBean> localControlList = DeviceGlobalDataHolder.getInstance().getCurrentDevice().getControlList();
            if (localControlList == null) {
                DeviceGlobalDataHolder.getInstance().getCurrentDevice().setControlList(controlList);
                return;
            }
            // Example: local [A, B] and returned [B2, C], where B2 shares B's code, give [A, B2].
            for (int i = 0; i < controlList.size(); i++) {
                ControlBean newControl = controlList.get(i);
                for (int j = 0; j < localControlList.size(); j++) {
                    ControlBean oldControl = localControlList.get(j);
                    if (newControl != null && newControl.getControlCode() != null && oldControl != null && newControl.getControlCode().equals(oldControl.getControlCode())) {
                        localControlList.set(j, newControl);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }


    public void onPadUpdateNoChange(String errorCode, int index, boolean hasChange) {
        // The error code is not used. With hasChange set, the fragment gets mount time 0 and no
        // app reminder.
        if (hasChange) {
            ((PadListFragment) mHostFragment).onUpdatePadInfoResult(0, index, false);
        }
    }

    /**
     * Reports mount time -1, then shows the server message and opens the login screen.
     */
    public void onPadUpdateError(String msg, int index) {
        ((PadListFragment) mHostFragment).onUpdatePadInfoResult(-1, index, false);
        if (mHostFragment != null) {
            ToastHelper.show(msg);
            GlobalJumpUtil.launchLogin(mContext, false, "-1", "padList");
        }
    }

    //内部合并视频列表的方式
    private void mergeVideoList(List<VideoBean> videoList) {
        // Each returned video replaces the first local video with the same code, and codes not
        // found locally are not added. Any exception is printed and ignored.
        try {

            List<VideoBean> localVideoList = DeviceGlobalDataHolder.getInstance().getCurrentDevice().getVideoList();
            for (int i = 0; i < videoList.size(); i++) {
                VideoBean newVideo = videoList.get(i);
                for (int j = 0; j < localVideoList.size(); j++) {
                    VideoBean oldVideo = localVideoList.get(j);
                    if (newVideo != null && newVideo.getVideoCode() != null && oldVideo != null && newVideo.getVideoCode().equals(oldVideo.getVideoCode())) {
                        localVideoList.set(j, newVideo);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

}
