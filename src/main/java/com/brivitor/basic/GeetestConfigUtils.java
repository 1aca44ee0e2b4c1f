/*
 * Builds a Geetest GT3 captcha configuration whose SDK listener forwards callbacks to a
 * caller-supplied GTResultListener. Most callbacks pass straight through. A failure is posted to a
 * Handler and then either triggers a retry through onRenovate or shows a toast and calls
 * onChangeVerifyMode. Closing the dialog also calls onRenovate. Subclasses must implement three
 * abstract methods; the other hooks are a no-op or only log.
 */
package com.brivitor.basic;

import android.os.Handler;

import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3Listener;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class GeetestConfigUtils {
    private static final String TAG = "GeetestConfigUtils";

    public static GT3ConfigBean getGTDefaultConfigBean(GTResultListener listener) {
        // Without a listener there is nothing to report to, so no config is built and the caller
        // gets null.
        if (null == listener) {
            return null;
        }
        //可选配置
        GT3ConfigBean gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        // Tapping outside the dialog does not dismiss it; debug mode is off and the language is
        // set to null.
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setDebug(false);
        gt3ConfigBean.setLang((String) null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        //设置验证回调监听
        gt3ConfigBean.setListener(new GT3Listener() {
            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                // new Handler() binds to the looper of the thread that calls onFailed, so that
                // thread must have one. Posting defers the handling to that thread's queue.
                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Error code "_01" leads to a silent retry through onRenovate. Any other
                        // code shows the failure toast and asks the caller to switch verification
                        // mode. The toast text is read through SingletonHolder.APPLICATION, which
                        // must already be set.
                        if ("_01".equals(gt3ErrorBean.errorCode)) {
                            // errorCode 为_01 时重新验证
                            listener.onRenovate();
                            return;
                        }
                        ToastHelper.show(SingletonHolder.APPLICATION.getResources().getString(R.string.basic_gt_verity_failed_tip));
                        listener.onChangeVerifyMode();
                    }
                });
            }

            @Override
            public void onDialogResult(String result) {
                listener.onDialogResult(result);
            }

            @Override
            public void onApi1Result(String result) {
                listener.onApi1Result(result);
            }

            @Override
            public void onApi2Result(String result) {
                listener.onApi2Result(result);
            }

            @Override
            public void onDialogReady(String result) {
                listener.onDialogReady(result);
            }

            @Override
            public void onStatistics(String result) {
                listener.onStatistics(result);
            }

            @Override
            public void onClosed(int closeType) {
                // A close of any closeType is reported as onRenovate rather than onClosed.
                listener.onRenovate();
            }

            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onButtonClick() {
                listener.onButtonClick();
            }
        });
        return gt3ConfigBean;
    }


    /**
     * Callback target for getGTDefaultConfigBean. Subclasses must handle dialog results, button
     * clicks and the switch to another verification mode. onRenovate does nothing by default, and
     * the remaining hooks only log at error level under the GeetestConfigUtils tag.
     */
    public static abstract class GTResultListener {

        abstract public void onDialogResult(String result);

        abstract public void onButtonClick();

        abstract public void onChangeVerifyMode();

        public void onRenovate() {

        }

        public void onApi1Result(String s) {
            Rlog.e("GeetestConfigUtils", "GT3BaseListener-->onApi1Result-->" + s);
        }

        public void onDialogReady(String s) {
            Rlog.e("GeetestConfigUtils", "GT3BaseListener-->onDialogReady-->" + s);
        }

        public void onApi2Result(String s) {
            Rlog.e("GeetestConfigUtils", "GT3BaseListener-->onApi2Result-->" + s);
        }

        public void onStatistics(String s) {
            Rlog.e("GeetestConfigUtils", "GT3BaseListener-->onStatistics-->" + s);
        }

        /**
         * The adapter above never forwards to this method or to onFailed; closes and failures
         * reach subclasses as onRenovate or onChangeVerifyMode.
         */
        public void onClosed(int i) {
            Rlog.e("GeetestConfigUtils", "GT3BaseListener-->onClosed-->" + i);
        }

        public void onSuccess(String s) {
            Rlog.e("GeetestConfigUtils", "GT3BaseListener-->onSuccess-->" + s);
        }

        public void onFailed(GT3ErrorBean gt3ErrorBean) {
            Rlog.e("GeetestConfigUtils", "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());

        }
    }

}
