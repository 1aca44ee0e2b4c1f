/*
 * Holds the mutable state of one play session: device, group and pad details, quality, decoder
 * type and cloud-game data, kept in public fields that callers read and write directly. One
 * constructor fills it from device and pad values, the other from a CloudGameBean. initData then
 * loads the user id and session id from shared preferences, and updateData overwrites the pad
 * fields when another pad is selected. In the pad constructor and in updateData, a padGrant of "2"
 * forces isShareScreen to 0.
 */
package com.brivitor.device.biz.play;

import android.content.Context;

import com.brivitor.basic.bean.CloudGameBean;
import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.GroupBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class PlayDataHolder {

    public String sessionId;
    public DeviceBean deviceBean;
    public List<GroupBean> groupBeans;
    public String uploadUrl;
    public String mPadCode;
    public String mPadType;
    public GroupBean groupBean;
    public String idcCode;
    public List<String> controlCodeList;
    public ControlBean mControlBean;

    // 分享屏
    //授权状态
    public String padGrant;
    public int isShareScreen;

    public CloudGameBean mCloudGameBean;

    public int mPlayQuality;
    public String mPadGrade;
    public int userId;

    public int decoderType;
    public int mAdPlayTime;
    // mount_state(挂载状态，2成功)
    public Integer mountState;
    public long loadingTime;
    public String userPadId;
    public String padName;

    public PlayDataHolder() {}

    /**
     * groupBean must not be null, because its group id is logged before any field is assigned. The
     * playTime argument is stored as mAdPlayTime.
     */
    public PlayDataHolder(DeviceBean deviceBean,
                          List<GroupBean> groupBeans, String uploadUrl, String padCode,
                          GroupBean groupBean, int playTime, int quality, String padType, String padGrant, int isShareScreen,
                          String userPadId, Integer mountState, long loadingTime, String padName, int decoderType, String padGrade,List<String> controlCodeList, String idcCode) {
        this.deviceBean = deviceBean;
        this.groupBeans = groupBeans;
        this.uploadUrl = uploadUrl;
        this.mPadCode = padCode;
        Rlog.d("DeviceGroupPresenter", "PlayDataHolder groupBean:" + groupBean.getGroupId());
        this.groupBean = groupBean;
        this.mAdPlayTime = playTime;
        this.mPlayQuality = quality;
        this.mPadType = padType;
        this.padGrant = padGrant;
        // Same rule as updateData: with a grant of "2" the share flag passed in is ignored.
        if ("2".equals(padGrant)){
            this.isShareScreen = 0;
        }else {
            this.isShareScreen = isShareScreen;
        }
        this.userPadId = userPadId;
        this.mountState = mountState;
        this.loadingTime = loadingTime;
        this.padName = padName;
        this.decoderType = decoderType;
        this.mPadGrade = padGrade;
        this.controlCodeList = controlCodeList;
        this.idcCode = idcCode;
    }

    /**
     * bean must not be null. Only grade, pad code and quality are copied here; the session id and
     * user id come later from initData.
     */
    public PlayDataHolder(CloudGameBean bean, int decoderType) {
        this.mCloudGameBean = bean;
        this.decoderType = decoderType;
        this.mPadGrade = bean.getPadGrade();
        this.mPadCode = bean.getPadCode();
        this.mPlayQuality = bean.getPlayQuality();
        Rlog.d("playDemo", "SwPlayFragment  control time:" + bean.getControlTime());
    }

    public void initData(Context context) {
        // Skipped only for a cloud-game holder whose grade is "4". Every other holder, including
        // pad holders, reads both values, which default to 0 and "".
        if (mCloudGameBean == null || !"4".equals(mPadGrade)) {
            this.userId = (int) CCSPUtil.get(context, "userId", 0);
            this.sessionId = (String) CCSPUtil.get(context, "session_id", "");
        }
    }

    /**
     * Leaves deviceBean, groupBean, quality and decoder type untouched; they keep the values set
     * earlier or through updateDeviceBean.
     */
    public void updateData(PadBean theSelectPadBean) {
        // A padGrant of "2" overrides the share-screen flag to 0.
        if ("2".equals(theSelectPadBean.getPadGrantStatus())){
            isShareScreen = 0;
        }else {
            this.isShareScreen = theSelectPadBean.getIsShareScreen();
        }
        this.padName = theSelectPadBean.getPadName();
        this.mountState = theSelectPadBean.getMountStatus();
        this.userPadId = theSelectPadBean.getUserPadId();
        this.mPadGrade = theSelectPadBean.getPadGrade();
        this.mPadCode = theSelectPadBean.getPadCode();
        this.mAdPlayTime = theSelectPadBean.getAdPlayTime();
        this.uploadUrl = theSelectPadBean.getUploadServer();
        this.padGrant = theSelectPadBean.getPadGrantStatus();
        this.idcCode = theSelectPadBean.getIdcCode();
        this.mPadType = theSelectPadBean.getPadType();
    }

    public void updateDeviceBean(DeviceBean bean) {
        deviceBean = bean;
    }

    /**
     * A missing mount state counts as success, as does 2; any other number, such as 1, is a
     * failure.
     */
    public boolean isMountSuccess() {
        return mountState == null || mountState == 2;
    }

}
