/*
 * Wraps the Ntalker customer-service chat SDK in a process-wide singleton. initSdk initialises the
 * SDK with a fixed site ID and key, marks GlobalParam as initialised and then logs the stored user
 * in. startChat opens a chat window, sends a statistics event, and re-initialises and retries once
 * when the SDK answers 604. loginOut logs the SDK user out. The chat result is passed through
 * CCSharedData under "start_chat" and read back to choose the outcome.
 */
package com.brivitor.basic.manager;

import android.app.Activity;
import android.content.Context;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.UnsupportedEncodingException;

/**
 * 小能sdk管理
 */
public class XnSdkManger {
    private static XnSdkManger instance;

    /**
     * Creates the single instance lazily, with a lock on the class so only one thread runs the
     * constructor.
     */
    public static XnSdkManger getInstance(){
        if(instance == null){
            synchronized (XnSdkManger.class){
                    if(instance == null){
                        instance = new XnSdkManger();
                    }
            }
        }
        return instance;
    }

    public void login(Context context){
        String userId = CCSPUtil.get(context, "userId", 0).toString();
        String userName = CCSPUtil.get(context, "username", "").toString();
        Rlog.d("xnSdk", "jump2CustomerService userId:" + userId);
        Rlog.d("xnSdk", "jump2CustomerService userName:" + userName);
        // Only IDs longer than two characters log in; when the default 0 comes back, its string
        // "0" has length 1, so login is skipped.
        if (userId.length() > 2) {
            // A GlobalParam user level above 1 logs in with level 1. Otherwise the level comes
            // from the shared "user_level" value, which must be an Integer, or is 0 when that
            // value is absent.
            if (GlobalParam.getInstance()._userlevel > 1) {
                Ntalker.getBaseInstance().login(userId, userName, 1);
            } else {
                Object cluLevel = CCSharedData.getDeviceData("user_level");
                if (null != cluLevel) {
                    Ntalker.getBaseInstance().login(userId, userName, (Integer) cluLevel);
                } else {
                    Ntalker.getBaseInstance().login(userId, userName, 0);
                }
            }
        }
    }

    public void loginOut(){
        Ntalker.getBaseInstance().logout();
    }


    /**
     * 打开小能聊天
     * @param activity activity
     * @param customerType 客服类型
     */
    public void startChat(Activity activity,String customerType){
        Rlog.d("xnSdk", "startChat customerType:" + customerType);
        Rlog.d("xnSdk", "startChat groupName:" + "红手指专业版");
        Rlog.d("xnSdk", "startChat Chat params:" + GlobalDataHolder.instance().getChatparams().erpParam);
        // The group name is turned into UTF-8 bytes and back, which gives an equal string. The try
        // exists for the checked UnsupportedEncodingException, and if it is thrown the statistics
        // event is not sent.
        try {
            CCSharedData.setDeviceData("start_chat", Ntalker.getBaseInstance().startChat(activity, customerType, new String("红手指专业版".getBytes("UTF-8"), "UTF-8"), GlobalDataHolder.instance().getChatparams()));
            String userName = CCSPUtil.get(activity, "username", "").toString();
            JSONObject itemData = new JSONObject();
            itemData.put("customerType",customerType);
            itemData.put("userName",userName);
            itemData.put("groupName","红手指专业版");
            itemData.put("erpParam",GlobalDataHolder.instance().getChatparams().erpParam);
            StatisticsHelper.statisticsStatInfo("clickXiaoNengRobot",itemData);

        } catch (UnsupportedEncodingException e) {
            SystemPrintUtil.out(e.getMessage());
        }

        // The result is read back from shared data: 0 means the window opened, 604 triggers one
        // re-initialisation and retry, any other value is logged as an error code, and null is
        // logged as code 0.
        Object startChatResult = CCSharedData.getDeviceData("start_chat");
        if (startChatResult != null && ((Integer) startChatResult) == 0) {
            Rlog.d("xnSdk", "打开聊窗成功");
        } else if (startChatResult != null && 604 == ((Integer) startChatResult)) {
            // 重新初始化后再次打开聊窗
            Ntalker.getBaseInstance().initSDK(activity, "YOUR_XN_SITE_ID", "YOUR_XN_SDK_KEY");
            try {
                // The retried result overwrites "start_chat" but is not checked again in this
                // method.
                CCSharedData.setDeviceData("start_chat", Ntalker.getBaseInstance().startChat(activity, customerType, new String("红手指专业版".getBytes("UTF-8"), "UTF-8"), GlobalDataHolder.instance().getChatparams()));
                String userName = CCSPUtil.get(activity, "username", "").toString();
                JSONObject itemData = new JSONObject();
                itemData.put("customerType",customerType);
                itemData.put("userName",userName);
                itemData.put("groupName","红手指专业版");
                itemData.put("erpParam",GlobalDataHolder.instance().getChatparams().erpParam);
                StatisticsHelper.statisticsStatInfo("clickXiaoNengRobot",itemData);

            } catch (UnsupportedEncodingException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        } else if (startChatResult != null) {
            Rlog.d("xnSdk", "打开聊窗失败，错误码:" + startChatResult);
        } else {
            Rlog.d("xnSdk", "打开聊窗失败，错误码: 0");
        }
    }

    public void initSdk(Context context){
        int initSDK = Ntalker.getBaseInstance().initSDK(context, "YOUR_XN_SITE_ID", "YOUR_XN_SDK_KEY");
        // The initialised flag is set whatever initSDK returned; only a return of 0 turns video
        // off.
        GlobalParam.getInstance()._initSDK = true;
        Rlog.d("initSDK", "小能初始化："+initSDK);
        if(initSDK == 0){
            Ntalker.getInstance().setShowVideo(false);
        }
        login(context);
    }
}
