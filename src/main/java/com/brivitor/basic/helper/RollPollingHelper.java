/*
 * Probes the current server host with a getRbcRecord request and, on network failure, moves
 * BriviTorURL to the next entry of SingletonHolder.HOST_LIST and probes again. Any server reply
 * carrying an error code counts as reachable and reports the current host to the success listener;
 * once the list is used up, the failure listener gets the last error message. Retries go through
 * pollHandler, which changes the host before calling testPort again. The static single flag keeps
 * all instances from probing at the same time, while each instance counts its own failures in
 * pollTime.
 */
package com.brivitor.basic.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.BaseJSONObserver;
import com.brivitor.basic.global.BriviTorURL;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

/**
 * 轮询服务器地址帮助类
 */

public class RollPollingHelper {
    private Context mContext;
    /**
     * Failed probes so far for this instance; a value of n after a failure means the next probe
     * uses HOST_LIST entry n-1.
     */
    private int pollTime = 0;
    private List<ArrayMap<String, String>> urlList;
    /**
     * Static, so it is shared by all instances: false while a probe runs, and testPort does
     * nothing until a listener callback or the handler sets it back to true.
     */
    private static boolean single = true;
    private OnSuccessListener mOnSuccessListener;
    private OnFailureListener mOnFailureListener;

    /**
     * Starts probing at once; pollHandler is already set because field initialisers run before the
     * constructor body.
     */
    public RollPollingHelper(final Context context, OnSuccessListener pollSuccessListener, OnFailureListener pollFailureListener) {
        mContext = context;
        mOnSuccessListener = pollSuccessListener;
        mOnFailureListener = pollFailureListener;
        testPort();
    }

    /**
     * 测试服务器地址是否有效
     */
    public void testPort() {
        Rlog.d("testPort", "testPort:");
        if (single) {
            Rlog.d("testPort", "testPort:start");
            single = false;
            Rlog.d("testPort", "BriviTorURL.HOST:" + BriviTorURL.HOST);

            // Any server reply, even an error code, proves the host reachable, so empty arguments
            // are enough here.
            DataManager.instance().getRbcRecord("", "", "", "").subscribe(new BaseJSONObserver("getRbcRecord") {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                }

                @Override
                public void onErrorCode(JSONObject jsonObject) {
                    Rlog.d("testPort", "testPort:onErrorCode:" + jsonObject.toString());
                    // An error-code response still counts as success and reports the host
                    // currently held by BriviTorURL.
                    if (mOnSuccessListener != null) {
                        mOnSuccessListener.onSuccess(BriviTorURL.getHOST());
                        single = true;
                    }
                }

                @Override
                public void onFail(ErrorBean errorBean) {
                    Rlog.d("testPort", "testPort:onErrorCode:" + errorBean.getErrorMsg());
                    pollTime++;
                    // With two hosts in HOST_LIST, failures 1 and 2 switch to entries 0 and 1 and
                    // retry, and failure 3 reaches the limit of 3 and reports failure, so the
                    // starting host and each listed host are each tried once.
                    if (pollTime < SingletonHolder.HOST_LIST.size() + 1) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = pollTime;
                        Rlog.d("testPort", "testPort=pollTime:" + pollTime);
                        if (pollHandler != null)
                            pollHandler.sendMessage(msg);
                    } else {
                        if (mOnFailureListener != null) {
                            mOnFailureListener.onFailure(errorBean.getErrorMsg());
                            single = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * 轮询的handler
     */
    Handler pollHandler = new Handler() {
        // Runs on the looper of the thread that built this helper, since the Handler is created
        // without a Looper; it switches the host and starts the next probe.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            urlList = SingletonHolder.HOST_LIST;
            if (msg.what == 0) {
                // pollTime arrives boxed in msg.obj; a value of 0 would leave the host unchanged.
                int pollTime = (int) msg.obj;
                if (pollTime > 0)
                    BriviTorURL.setHOST(urlList.get(pollTime - 1).get("play"));
                // Reset first because the failed probe left single false, and testPort would
                // otherwise return without probing.
                single = true;
                testPort();
            }
        }
    };

    public interface OnSuccessListener {
        void onSuccess(String HOST);
    }

    public interface OnFailureListener {
        void onFailure(String msgError);
    }
}
