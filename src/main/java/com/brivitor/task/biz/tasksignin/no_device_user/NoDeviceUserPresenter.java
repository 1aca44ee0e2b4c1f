/*
 * Keeps the flag that decides whether users without a device may watch video ads, and it defaults
 * to "1". getNoDevUserWatchFlag starts a query through NoDeviceUserModel only when none is in
 * flight. The success or failure callback then reopens the gate and either stores the server value
 * or restores the default. Callers read the current value with getNoDevWatchFlag.
 */
package com.brivitor.task.biz.tasksignin.no_device_user;

import android.text.TextUtils;

import com.brivitor.basic.bean.ConfigValueBean;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class NoDeviceUserPresenter extends BaseActBizPresenter{


    public static final String CONFIG_CODE_NO_DEV_USR_WATCH_VIDEO = "config_ad_video_has_pad_switch";

    //true:可以发起新的查询; false:查询进行中
    private boolean watchFlagPending = true;

    /**
     * Holds the last value for CONFIG_CODE_NO_DEV_USR_WATCH_VIDEO as a string, and it stays "1"
     * until a query succeeds.
     */
    private String noDevWatchFlag = "1";

    @Override
    protected BaseActBizModel getBizModel() {
        return newBizModel();
    }

    protected NoDeviceUserModel newBizModel() {
        return new NoDeviceUserModel();
    }

    /**
     * 查询无设备用户观看视频广告的标志
     * */
    public void getNoDevUserWatchFlag(String configCode){
        if (TextUtils.isEmpty(configCode)){
            return;
        }
        if (!watchFlagPending){
            return;
        }
        //置为等待状态，不接受下次查询操作
        //当前查询成功或者失败后打开门阀
        watchFlagPending = false;//关住门阀
        ((NoDeviceUserModel) this.mModel).fetchConfigValue(configCode);

    }

   public String getNoDevWatchFlag(){
        return noDevWatchFlag;
   }



    public void getUserNoDevWatchFlagSuccess(String configCode,ConfigValueBean bean) {
        // The gate reopens before the survival check, so a response that arrives after the host
        // closes still allows a later query.
        watchFlagPending = true;
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)){
            return;
        }
        if (bean == null){
            return;
        }
        if (CONFIG_CODE_NO_DEV_USR_WATCH_VIDEO.equals(bean.getConfigCode())){
            noDevWatchFlag = bean.getConfigValue();
        }
    }
    public void getUserNoDevWatchFlagFail(String configCode) {
        watchFlagPending = true;
        if (CONFIG_CODE_NO_DEV_USR_WATCH_VIDEO.equals(configCode)){
            //如果配置查询接口出错或失败，恢复默认值"1"
            noDevWatchFlag = "1";
        }
    }
}
