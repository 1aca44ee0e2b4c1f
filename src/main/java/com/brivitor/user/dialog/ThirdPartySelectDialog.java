package com.brivitor.user.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.basic.listener.ThirdPartySelectCallback;
import com.brivitor.basic.listener.WelcomePageCallback;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.oauth.BaiduLogin;
import com.brivitor.user.thirdlogin.ThirdPartyLoginHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The welcome page's choice of WeChat, QQ or Baidu sign-in. QQ and Baidu results come back through
 * the welcome page's onActivityResult; the WeChat code arrives at the welcome page's own receiver,
 * which reads isEnteredWx. Each finished sign-in is handed to the welcome page's login check.
 */
public class ThirdPartySelectDialog extends BaseDialog implements ThirdPartySelectCallback {

    private WelcomePageCallback welcomePageCallback;
    private final ThirdPartyLoginHelper loginHelper = new ThirdPartyLoginHelper();
    /**
     * Changed only by a WeChat tap and by setEnteredWx. A tap whose request did not go out sets it
     * back to false.
     */
    private boolean enteredWx = false;
    /**
     * Blocks further taps while a sign-in is pending. Every QQ and Baidu outcome clears it, and
     * setThirdLoginClicked lets the welcome page clear it for WeChat.
     */
    private boolean thirdLoginClicked = false;

    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // Cleared before parsing, so a malformed response still unlocks the buttons.
            thirdLoginClicked = false;
            try {
                // A missing openid or access_token key lands in the catch below.
                JSONObject json = (JSONObject) response;
                // thirdType 2 is used for QQ here and 4 for Baidu.
                CheckLoginRequestBean bean = newRequest(2);
                bean.setQqopenid(json.getString("openid"));
                bean.setQqTocken(json.getString("access_token"));
                checkLogin(bean);
            } catch (JSONException e) {
                ToastHelper.show("授权失败");
            }
        }

        @Override
        public void onError(UiError uiError) {
            thirdLoginClicked = false;
            ToastHelper.show("授权失败");
        }

        @Override
        public void onCancel() {
            thirdLoginClicked = false;
        }
    };

    public void setWelcomePageCallback(WelcomePageCallback welcomePageCallback) {
        this.welcomePageCallback = welcomePageCallback;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.user_dialog_third_party_select;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void onViewClicked(View view) {
        // Taps are ignored inside the double-click window, while a sign-in is pending, or once the
        // dialog has no activity.
        if (ClickUtil.isFastDoubleClick() || thirdLoginClicked || getActivity() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_weinxin) {
            // Locks only if the WeChat request went out. The code then comes back through the
            // welcome page's receiver.
            enteredWx = loginHelper.loginWeChat(getActivity());
            thirdLoginClicked = enteredWx;
        } else if (id == R.id.tv_QQ) {
            // Locks only when the QQ request is started. qqListener unlocks on every outcome.
            thirdLoginClicked = loginHelper.loginQq(getActivity(), qqListener);
        } else if (id == R.id.tv_baidu) {
            // Baidu locks unconditionally, and its listener unlocks on both outcomes.
            thirdLoginClicked = true;
            // init runs before each login, so the singleton always has an application context.
            BaiduLogin.getInstance().init(getActivity());
            BaiduLogin.getInstance().login(getActivity(), new BaiduLogin.Listener() {
                @Override
                public void onComplete(String code) {
                    thirdLoginClicked = false;
                    CheckLoginRequestBean bean = newRequest(4);
                    bean.setOpid(code);
                    checkLogin(bean);
                }

                @Override
                public void onCancel() {
                    thirdLoginClicked = false;
                }
            });
        }
    }

    /**
     * Built when the sign-in finishes, so the activity stored is the one at that moment. It is
     * null if the dialog has been detached.
     */
    private CheckLoginRequestBean newRequest(int thirdType) {
        CheckLoginRequestBean bean = new CheckLoginRequestBean();
        bean.setPadUnique(HttpConfig.CUID);
        bean.setThirdType(thirdType);
        bean.setIsAuto("0");
        bean.setFragmentActivity(getActivity());
        return bean;
    }

    private void checkLogin(CheckLoginRequestBean bean) {
        // With no callback set, the finished sign-in is dropped, and the lock has already been
        // cleared.
        if (welcomePageCallback != null) {
            welcomePageCallback.checkLoginForThirdParty(bean);
        }
    }

    @Override
    public void setEnteredWx(boolean isWx) {
        enteredWx = isWx;
    }

    @Override
    public boolean isEnteredWx() {
        return enteredWx;
    }

    @Override
    public void setThirdLoginClicked(boolean isClick) {
        thirdLoginClicked = isClick;
    }

    @Override
    public void onActivityResultForDialog(int requestCode, int resultCode, Intent data) {
        // Every result goes to both helpers. BaiduLogin ignores request codes other than its own.
        loginHelper.onQqActivityResult(requestCode, resultCode, data);
        BaiduLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
