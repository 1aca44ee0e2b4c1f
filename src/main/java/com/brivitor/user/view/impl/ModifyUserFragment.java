/*
 * Shows the accounts stored in the local database as swipeable rows. Tapping a row logs in as that
 * account, swiping a row other than the first deletes it, and the add button starts a fresh login.
 * A tap shows a loading dialog, sets loggingIn and passes the stored name and converted password
 * through startLogin to the presenter. The presenter answers through the three LoginCaptchaView
 * callbacks, and each of them dismisses the dialog and clears loggingIn. Success writes the
 * session to shared preferences, the database and global flags before opening the main screen.
 * Fail only shows a toast, and error sends the user back to login.
 */
package com.brivitor.user.view.impl;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gc.new_brivitor.NewPlayer;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.widget.SwipeMenuLayout;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.user.R;
import com.brivitor.user.component.UserLogoutNotifier;
import com.brivitor.user.activity.LoginNewUserActivity;
import com.brivitor.user.manager.UserInfoManager;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.basic.dialog.LoadingDialog;
import com.brivitor.user.presenter.ModifyUserPresenter;
import com.brivitor.user.presenter.impl.ModifyUserPresenterImpl;
import com.brivitor.user.view.LoginCaptchaView;

import java.util.List;

/**
 * Implements LoginCaptchaView so the presenter made in createPresenter can report login results
 * back to this fragment.
 */
public class ModifyUserFragment extends BaseMvpFragment implements LoginCaptchaView {
    @BindView(R.id.ll)
    LinearLayout mUserList;
    @BindView(R.id.add_ll)
    LinearLayout mAddNewUser;

    /**
     * Set by startLogin and read in onCaptchaLoginSuccess, which uses the fields rather than the
     * presenter's arguments.
     */
    private String loginName;//登录名
    /**
     * Holds the value already passed through StringHelper.convertMD5 in the row click handler.
     * Success stores it unchanged under "password" and converts it once more for the database.
     */
    private String password;//密码

    /**
     * Rows are tagged with their index into this list, so the list and the rows must stay in step.
     * refreshUserList always replaces the list and rebuilds every row together.
     */
    private List<UserEntity> userEntities;
    private DbFetcher dbFetcher;


    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbFetcher = DataManager.instance().dbFetcher();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_modify;
    }

    @Override
    protected void inflateView(View contentView) {
        bindViews(contentView);
        // Resets the guard so a newly inflated view accepts row taps again, even if an earlier
        // login never called back.
        loggingIn = false;
        refreshUserList();
        initAddNewUserListener();
    }

    private void refreshUserList() {
        // Old rows are cleared first because this method also runs after each delete; without it
        // the rows would be duplicated.
        mUserList.removeAllViews();
        //加载登录过用户信息
        userEntities = dbFetcher.queryUserInfoFromDatabase(getActivity());
        Rlog.d("userDb", "initData size:" + userEntities.size());


        // The saved id is 0 when no login is recorded, and then loginUserId stays empty. For
        // example, 1234 becomes "1234", which is compared with each entity's userid string.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String loginUserId = "";
        if (userId != 0) {
            loginUserId += userId;
        }


        for (int i = 0; i < userEntities.size(); i++) {
            final SwipeMenuLayout mItemView = (SwipeMenuLayout) LayoutInflater.from(mContext).inflate(R.layout.user_item_switch, null);
            TextView mName = (TextView) mItemView.findViewById(R.id.user_nick_name);
            TextView mLoginName = (TextView) mItemView.findViewById(R.id.user_login_name);
            RelativeLayout mRightView = (RelativeLayout) mItemView.findViewById(R.id.right_view);
            SimpleDraweeView mUserIcon = (SimpleDraweeView) mItemView.findViewById(R.id.user_icon);
            ImageView mIsOnline = (ImageView) mItemView.findViewById(R.id.is_onLine);
            UserEntity userEntity = userEntities.get(i);
            // With no saved id, only row 0 gets the online marker. Otherwise only rows whose
            // non-null userid equals loginUserId show it.
            if (TextUtils.isEmpty(loginUserId)) {
                if (i == 0) {
                    mIsOnline.setVisibility(View.VISIBLE);
                } else {
                    mIsOnline.setVisibility(View.GONE);
                }
            } else {
                if (userEntity.getUserid() != null) {
                    if (userEntity.getUserid().equals(loginUserId)) {
                        mIsOnline.setVisibility(View.VISIBLE);
                    } else {
                        mIsOnline.setVisibility(View.GONE);
                    }
                } else {
                    mIsOnline.setVisibility(View.GONE);
                }
            }
            String nikeName = userEntities.get(i).getNickname();
            // Falls back to the username when the nickname is empty, so both text views then show
            // the username.
            if (StringUtil.isEmpty(nikeName)) {
                mLoginName.setText(userEntities.get(i).getUsername());
                mName.setText(userEntities.get(i).getUsername());
            } else {
                mLoginName.setText(userEntities.get(i).getUsername());
                mName.setText(nikeName);
            }
            String iconUrl = userEntities.get(i).getIconurl();
            if (StringUtil.isEmpty(iconUrl)) {
                mUserIcon.setImageURI(Uri.parse("res://com.brivitor.business/" + R.drawable.basic_icon_avatar_login));
            } else {
                mUserIcon.setImageURI(Uri.parse(iconUrl));
            }
            mUserList.addView(mItemView);
            // The row and its delete button carry the same index, and the click handlers read it
            // back to find the entity.
            mItemView.setTag(i);
            mRightView.setTag(i);

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Rlog.e("mItemView", "mItemViewmItemViewmItemViewmItemViewmItemView");
                    int position = (int) v.getTag();
                    Rlog.e("mItemView", "position:" + position);
                    // Taps within 500 ms of the last one are dropped, and taps while loggingIn is
                    // true are ignored. This keeps to one login request at a time.
                    if (ClickUtil.isFastDoubleClick(500)) {
                        Rlog.e("mItemView", "isFastDoubleClick:true");
                        return;
                    }
                    if (loggingIn) {
                        return;
                    }
                    // The dialog is created once and reused. The callbacks dismiss it only if it
                    // exists and is not hidden.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog();
                    }
                    loadingDialog.show(getFragmentManager(), "loadingDialog");
                    loggingIn = true;
                    String loginNameX = userEntities.get(position).getUsername();
                    // The stored password goes through StringHelper.convertMD5 before the request,
                    // and the result becomes this.password in startLogin.
                    String passwordX = StringHelper.convertMD5(userEntities.get(position).getPassword());
                    startLogin(loginNameX, passwordX);
                }
            });
            //第一条数据禁止滑动删除
            if (i == 0) {
                // Row 0 cannot be swiped, so the first listed account can't be deleted from this
                // screen.
                mItemView.setSwipeEnable(false);
            } else {
                mItemView.setSwipeEnable(true);
            }
            mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    int position = (int) v.getTag();
                    // Closes the menu and deletes by userid only when the entity and its id are
                    // non-null. It then rebuilds the whole list so the tags match the new indices
                    // again.
                    mItemView.smoothCloseMenu();
                    if (userEntities != null) {
                        if (userEntities.get(position) != null) {
                            if (userEntities.get(position).getUserid() != null) {
                                dbFetcher.deleteUserInfoFromDatabase(getActivity(), userEntities.get(position).getUserid());
                            }
                        }
                    }
                    refreshUserList();
                }
            });
        }
    }


    /**
     * 添加新账户
     */
    private void initAddNewUserListener() {
        mAddNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                Rlog.d("xnSdk", "mAddNewUser2newLogin userId:" + (int) CCSPUtil.get(mContext, "userId", 0));
                // Notifies a logout before opening the login screen, so the current session is
                // dropped before another account signs in.
                UserLogoutNotifier.notifyLogout(mContext);
                launchActivity(LoginNewUserActivity.getStartIntent(mContext, true));
            }
        });
    }

    private LoadingDialog loadingDialog;

    /**
     * 能否登陆，防止重复点击，进行登陆
     */
    private boolean loggingIn = false;

    /**
     * 开始登陆
     */
    private void startLogin(String loginName, String password) {
        this.loginName = loginName;
        this.password = password;
        requestLogin(loginName, password);
    }

    /**
     * 登陆
     *
     * @param loginName 用户名
     * @param password  密码
     */
    private void requestLogin(String loginName, String password) {
        ((ModifyUserPresenter) mPresenter).showFragment(this, loginName, password);
    }

    /**
     * The user stays on the list after a failure. Clearing loggingIn lets another row be tapped,
     * and the message text comes from the presenter.
     */
    @Override
    public void onCaptchaLoginFail(String showText) {
        if (loadingDialog != null) {
            if (!loadingDialog.isHidden()) {
                loadingDialog.dismiss();
            }
        }
        loggingIn = false;
        ToastHelper.show(showText);
    }

    @Override
    public void onCaptchaLoginSuccess(LoginBean entity) {
        GlobalUtil.needGetBadge = true;
        if (loadingDialog != null) {
            if (!loadingDialog.isHidden()) {
                loadingDialog.dismiss();
            }
        }
        loggingIn = false;
        // Converts this.password once more before it is written to the database row with
        // updateUserPassword.
        String encodedPassword = StringHelper.convertMD5(password);
        int userId = (int) entity.getUserId();
        String sessionId = entity.getSessionId();
        String accessToken = entity.getAccessToken();
        String refreshToken = entity.getRefreshToken();
        //绑定的手机号信息
        if (!TextUtils.isEmpty(entity.getMobilePhone())) {
            // An empty phone clears both the preference and the UserInfoManager copy, so the
            // previous account's phone does not carry over.
            CCSPUtil.put(mContext, "userBindPhone", entity.getMobilePhone());
            UserInfoManager.getInstance().setBindPhone(entity.getMobilePhone());
        } else {
            UserInfoManager.getInstance().setBindPhone("");
            CCSPUtil.put(mContext, "userBindPhone", "");
        }
        UserInfoManager.getInstance().setLoginFlag(false);
        Rlog.e("tao_game", "loginOut modify user...");
        // Makes a component call asking the WebViewComponent to run its "tao_game_login_out"
        // action for the account being replaced.
        CC.obtainBuilder("WebViewComponent")
                .setActionName("tao_game_fragment")
                .setContext(mContext)
                .addParam("purpose_name", "tao_game_login_out")
                .build()
                .call();

        // Records the login time on the database row keyed by the string form of the new userId.
        dbFetcher.updateUseRloginTime(getActivity(), userId + "", System.currentTimeMillis());
        //将最后一次登录的用户信息保存
        NewPlayer.javaUpdateLoginData(userId, loginName, sessionId);
        int isFirstLogin = entity.getIsFirstLogin();
        UserInfoManager.getInstance().setFirstLogin(isFirstLogin);
        int closePic = entity.getIsClosePictureByDay();
        UserInfoManager.getInstance().setLoginStatus("1");
        dbFetcher.updateUseRloginTime(getActivity(), userId + "", System.currentTimeMillis());
        dbFetcher.updateUserPassword(getActivity(), userId + "", encodedPassword);
        Integer isTry = entity.getIsApplyTaste();
        //是否可以试用
        CCSPUtil.put(mContext, "is_apply", isTry);
        CCSPUtil.put(mContext, "username", loginName);
        CCSPUtil.put(mContext, "password", this.password);
        CCSPUtil.put(mContext, "userId", userId);
        CCSPUtil.put(mContext, "session_id", sessionId);
        CCSPUtil.put(mContext, "access_token", accessToken);
        CCSPUtil.put(mContext, "refresh_token", refreshToken);
        CCSPUtil.put(mContext, "close_picture", closePic);
        CCSPUtil.put(mContext, "login_type", "0");
        CCSPUtil.put(mContext, "Auto_login", true);
        UserLogoutNotifier.notifyLogout(mContext);
        // Keys that carry the userId keep per-account values apart; for user 1234 the key is
        // "PAD_ADS_NEED_SHOW1234".
        CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
        GlobalUtil.needGetReceiveRedBean = true;
        GlobalUtil.needFindPadStatistic = true;
        // FIRSTLOGIN plus the userId holds the time of the first login seen on some day, read with
        // a long default of 0. If it is unset, or TimeUtil.LongToDate of it differs from today's,
        // the key is reset to now and ISFIRSTSHOWAD is set to 1. A second login on the same day
        // changes neither key.
        long time = (long) CCSPUtil.get(mContext, "FIRSTLOGIN" + userId, 0l);
        if (time != 0) {
            if (!TimeUtil.LongToDate(System.currentTimeMillis()).equals(TimeUtil.LongToDate(time))) {
                CCSPUtil.put(mContext, "FIRSTLOGIN" + userId, System.currentTimeMillis());
                CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
            }
        } else {
            CCSPUtil.put(mContext, "FIRSTLOGIN" + userId, System.currentTimeMillis());
            CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
        }
        GlobalUtil.needRefreshOneRequest = true;
        // Called last, so every preference and flag above is already written when the main screen
        // opens.
        navigateToMain();
    }

    /**
     * After this error the user is sent to the login screen with result code "-1", and the host
     * activity is finished if the fragment is still attached.
     */
    @Override
    public void onCaptchaLoginError(String showText) {
        if (loadingDialog != null) {
            if (!loadingDialog.isHidden()) {
                loadingDialog.dismiss();
            }
        }
        loggingIn = false;
        ToastHelper.show("请重新登录！");
        GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
        if (getActivity() != null) {
            finishActivity();
        }
    }


    /**
     * Sets global refresh flags and the screen-ad flag for other screens to act on, then opens the
     * main screen. The host activity is finished so back does not return to this list.
     */
    private void navigateToMain() {
        GlobalUtil.needRefreshSignInInfo = true;
        GlobalUtil.needRefreshPadList = true;
        //立即请求个人信息
        GlobalUtil.needRefreshPersonalInfo = true;
        //立即请求文道任务奖励
        GlobalUtil.needGetWenDaoTaskAward = true;
        //立即请求消息列表
        GlobalUtil.needRefreshMessageList = true;
        GlobalUtil.needRefreshCustomerService = true;
        CCSharedData.setUserData("customerBadge", "1");
        //开启首页开屏广告展示
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        GlobalDataHolder.instance().setAutoLoginSuccess(false);
        GlobalJumpUtil.launchMain(mContext);
        if (getActivity() != null) {
            finishActivity();
        }
    }

    /**
     * 创建Presenter
     */
    protected ModifyUserPresenter createPresenter() {
        return new ModifyUserPresenterImpl();
    }

    /**
     * Left empty; the loading dialog is shown in the row click handler and dismissed in the login
     * callbacks instead.
     */
    @Override
    public void startLoad() {

    }

    @Override
    public void endLoad() {

    }

    private void bindViews(View view) {
    }
}
