/*
 * Reduces a pad's fields to one int state, checked in order: maintenance gives 1, powered off
 * gives 0, and an unavailable mount, getIsFack of 1 or a disabled pad gives 1; anything else gives
 * -1.
 */
package com.brivitor.device.helper;

import android.text.TextUtils;

import com.brivitor.basic.bean.PadBean;

public class PadStatusHelper {

    /**
     * 获取云手机传输的云手机状态值
     */
    public static int getPadState(PadBean padBean) {
        if(1 == padBean.getMaintStatus()) {//维护
            return padBean.getMaintStatus();
        }
        //关机
        if(padBean.getPadStatus() == 0) {
            return padBean.getPadStatus();
        }
        //是否有不可用的控制集群
        if(padBean.getMountStatus() != null && padBean.getMountStatus() != 2) {
            return 1;
        }
        //是否为虚拟机
        if(padBean.getIsFack()==1){
            return 1;
        }
        //判断有禁用的云手机
        if(!TextUtils.equals(padBean.getEnableStatus(), "1")){
            return 1;
        }
        return -1;
    }
}
