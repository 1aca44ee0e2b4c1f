/*
 * Lists accounts read from an external content provider, logs in with the one the user taps, saves
 * the session and then opens the main screen. onCreate queries the provider and fills the
 * RecyclerView with RFAccountItem rows, which report taps back through onUserClicked. It then
 * shows either the list or an empty-state panel. The login button sends the selected user's
 * converted password to the presenter, which answers through the PhoneLoginView callbacks.
 * Verification is either an image-code dialog or a Geetest flow, and both resubmit through
 * checkLogin. canLogin blocks overlapping attempts, and onPhoneLoginSuccess stores tokens and
 * credentials before navigateToMain finishes the activity.
 */
package com.brivitor.user.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gc.new_brivitor.NewPlayer;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.brivitor.basic.GeetestConfigUtils;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.AccessTokenBean;
import com.brivitor.basic.bean.CheckLoginRequestBean;
import com.brivitor.basic.bean.VerifyCodeStyleBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.db.DbFetcher;
import com.brivitor.basic.data.db.room.entity.UserEntity;
import com.brivitor.basic.dialog.CommValidCodeDialog;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.global.HttpConfig;
import com.brivitor.basic.helper.StringUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.uiutil.DialogUtil;
import com.brivitor.bizlibrary.widget.NewDividerItemDecoration;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libversion.VersionUpdater;
import com.brivitor.user.R;
import com.brivitor.user.R2;
import com.brivitor.user.adapter.RFAccountItem;
import com.brivitor.user.manager.UserInfoManager;
import com.brivitor.basic.bean.LoginBean;
import com.brivitor.user.presenter.AccountLoginPresenter;
import com.brivitor.user.presenter.impl.LoginPresenter3;
import com.brivitor.user.view.PhoneLoginView;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 账号登录
 */
@LaunchActivity(activityName = "RFAccountLoginActivity")
public class RFAccountLoginActivity extends BaseMvpActivity implements BaseOuterHandler
        .IMsgCallback, RFAccountItem.UserSelectionCallback, PhoneLoginView {
    /**
     * Provider read by queryAccounts. Each row must have the columns nickname, username, password,
     * userid and iconurl.
     */
    private static final Uri ACCOUNT_URI = Uri
            .parse("content://com.brivitor.DataContentProvider/account");
    @BindView(R2.id.rvList)
    RecyclerView rvList;
    @BindView(R2.id.iv_loading)
    ImageView ivLoading;
    /**
     * Loaded by initLoadingAnimation, which onCreate calls last, and started by showLoading.
     */
    Animation loadingAnim;
    @BindView(R2.id.all_pager_click)
    View mAllPagerClick;
    @BindView(R2.id.tv_tip)
    TextView tvTip;
    /**
     * Set from the selected account when login is tapped. The success callback reuses it for
     * storage, and the verification dialogs use it as the user name.
     */
    private String username = "";
    /**
     * Result of StringHelper.convertMD5 over the stored password. After an account login it is
     * saved as the password preference.
     */
    private String md5Password = "";
    /**
     * False while a login request is in flight. It is reset by hideLoading, by doLogin when
     * nothing is sent, and when the code dialog is dismissed.
     */
    private boolean canLogin = true;
    private BaseRvAdapter<UserEntity> accountAdapter;
    private UserEntity selectedUser;
    @BindView(R2.id.login)
    TextView login;
    @BindView(R2.id.ll_no_account)
    LinearLayout llNoAccount;
    /**
     * Accounts already in the local database, loaded once in onCreate. Only isNewAccount reads it,
     * to choose between insert and update.
     */
    private List<UserEntity> cachedUsers;
    private DbFetcher dbFetcher;
    private GT3GeetestUtils geetestManager;
    private GT3ConfigBean geetestConfig;
    private CommValidCodeDialog validCodeDialog;
    /**
     * Set once the user switches away from Geetest. From then on every verification request shows
     * the image-code dialog instead.
     */
    private boolean verifyModeChanged = false;
    /**
     * True while the current verification uses Geetest, so a success can show its success dialog
     * and an unbind failure can close it.
     */
    private boolean geetestActive = false;
    @BindView(R2.id.loginLayout)
    FrameLayout loginLayout;

    @Override
    protected AbsPresenter initPresenter() {
        // The casts to AccountLoginPresenter throughout this class rely on createPresenter
        // returning that type.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_activity_rf_account_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "");
        dbFetcher = DataManager.instance().dbFetcher();
        geetestManager = new GT3GeetestUtils(mContext);
        // This snapshot is taken once, before any login can succeed; isNewAccount reads it instead
        // of querying the database again.
        cachedUsers = dbFetcher.queryUserInfoFromDatabase(SingletonHolder.APPLICATION);
        if (mPresenter != null) {
            ((AccountLoginPresenter) mPresenter).init();
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new NewDividerItemDecoration(this, LinearLayout.VERTICAL,
                DpToPxUtil.dip2px(SingletonHolder.APPLICATION, 5.0F)));
        // Null means the provider gave no cursor at all, while an empty list means it answered
        // with no rows. The two cases lead to different messages below.
        List<UserEntity> cachedAccounts = queryAccounts();
        refreshAccountList(cachedAccounts);
        if (cachedAccounts != null && cachedAccounts.size() > 0) {
            rvList.setVisibility(View.VISIBLE);
            llNoAccount.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            rvList.setVisibility(View.GONE);
            llNoAccount.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // No cursor: a permanent tip asks the user to check the companion app's version and
            // permissions, and the screen stays open.
            if (cachedAccounts == null) {
                tvTip.setText("当前暂无法获取帐号信息\n请检查云机宝app版本是否过低\n以及应用对应权限是否打开如有疑问请联系客服");
            } else {
                // No rows: a toast asks for manual login, and MSG_FINISH closes this screen after
                // 3 * 1000 ms.
                messageHandler.sendEmptyMessageDelayed(MSG_FINISH, 3 * 1000);
                ToastHelper.showLong("未获取云机宝APP账号信息，请输入账号密码登录。");
            }
        }
        initLoadingAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending MSG_FINISH so handleMessage cannot run finish on a destroyed activity.
        // Nulling the handler makes later cleanup calls skip this block.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        VersionUpdater.getInstance().detachUI();
        hideLoading();
        if (geetestManager != null) {
            geetestManager.destory();
        }
    }

    @OnClick({R2.id.login,R2.id.all_pager_click})
    public void onClick(View v) {
        // Debounces repeated taps. all_pager_click is bound here too, but only the login id acts,
        // so the overlay just absorbs touches while loading.
        if (ClickUtil.isFastDoubleClick()){
            return;
        }
        if (v.getId() == R.id.login) {
            if (!canLogin) {
                Rlog.d("RFAccountLogin", "u r not able to mLogin!");
                return;
            }
            // Nothing happens until a row is tapped; onUserClicked enables the button only while
            // selectedUser is non-null.
            if (selectedUser == null) {
                return;
            }
            Rlog.d("RFAccountLogin", "perform mLogin...");
            // Cleared before the request goes out, so a second tap is ignored until a callback
            // calls hideLoading.
            canLogin = false;
            username = selectedUser.getUsername();
            md5Password = StringHelper.convertMD5(selectedUser.getPassword());
            doLogin(username, md5Password);
        }
    }

    private static final int MSG_FINISH = 1;
    private BaseOuterHandler<RFAccountLoginActivity> messageHandler = new
            BaseOuterHandler<RFAccountLoginActivity>(this);


    /**
     * Returns null when the resolver gives no cursor and an empty list when the cursor has no
     * rows. Otherwise it returns one UserEntity per row, in cursor order.
     */
    private List<UserEntity> queryAccounts() {
        Cursor cursor = getContentResolver().query(ACCOUNT_URI, null, null, null, null);
        List<UserEntity> userEntities = null;
        if (cursor != null) {
            userEntities = new ArrayList<>();
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String nickName =
                        cursor.getString(cursor.getColumnIndex("nickname"));
                String userName = cursor.getString(cursor.getColumnIndex("username"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                String uid = cursor.getString(cursor.getColumnIndex("userid"));
                String iconUrl = cursor.getString(cursor.getColumnIndex("iconurl"));
                UserEntity account = new UserEntity();
                account.setUserid(uid);
                account.setUsername(userName);
                account.setPassword(password);
                account.setNickname(nickName);
                account.setIconurl(iconUrl);
                userEntities.add(account);
                Rlog.d("RFAccount", nickName + "," + userName + "," + uid + "," +
                        iconUrl);
            } while (cursor.moveToNext());
        } else {
            Rlog.d("RFAccount", "cursor 为空");
        }
        if (cursor != null) {
            cursor.close();
        }
        return userEntities;
    }

    /**
     * The first call creates the adapter, whose RFAccountItem rows use this activity as their
     * selection callback. Later calls only replace the data. When the provider failed, a null list
     * is passed in unchanged.
     */
    private void refreshAccountList(List<UserEntity> accountList) {
        if (accountAdapter == null) {
            accountAdapter = new BaseRvAdapter<UserEntity>(accountList) {
                @NonNull
                @Override
                public AdapterItem<UserEntity> onCreateItem(int viewType) {
                    return new RFAccountItem(RFAccountLoginActivity.this);
                }

            };
            rvList.setAdapter(accountAdapter);
        } else {
            accountAdapter.setData(accountList);
        }
    }

    private void doLogin(String username, String md5Password) {
        // Without a network the attempt ends here; hideLoading also sets canLogin back to true so
        // the user can tap again.
        if (!AbstractNetworkHelper.isConnected(this)) {
            hideLoading();
            ToastHelper.show(
                    this.getResources().getString(R.string.user_no_available_network));
            return;
        }
        showLoading();
        // When no request can be sent, canLogin is restored so the button responds again.
        if (username == null || mPresenter == null) {
            canLogin = true;
        } else {
            ((AccountLoginPresenter) mPresenter).loginByAccount(username, md5Password);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_FINISH is the only message sent, and only onCreate sends it, when the provider
        // returned no accounts.
        if (msg.what == MSG_FINISH) {
            finish();
        }
    }


    private void initLoadingAnimation() {
        loadingAnim = AnimationUtils.loadAnimation(this, R.anim.basic_anim_repeat_circle);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnim.setInterpolator(lin);
    }

    /**
     * Shows the full-screen click catcher and spins ivLoading. The method does nothing if the view
     * is not bound.
     */
    private void showLoading() {
        if (ivLoading == null) return;
        mAllPagerClick.setVisibility(View.VISIBLE);
        ivLoading.setEnabled(true);
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(loadingAnim);
    }

    private void hideLoading() {
        if (ivLoading == null) return;
        // Ending the spinner is the main path by which a finished attempt re-enables login.
        canLogin = true;
        mAllPagerClick.setVisibility(View.GONE);
        ivLoading.setEnabled(false);
        ivLoading.setVisibility(View.GONE);
        ivLoading.clearAnimation();
    }

    @Override
    public void onUserClicked(UserEntity userEntity) {
        // Redraws every row after the selection changes; rows can read the choice back through
        // getSelectedUser.
        selectedUser = userEntity;
        if (accountAdapter != null) {
            accountAdapter.notifyDataSetChanged();
        }
        login.setEnabled(selectedUser != null);
    }

    @Override
    public UserEntity getSelectedUser() {
        return selectedUser;
    }


    /**
     * Overridable factory; this class uses LoginPresenter3.
     */
    protected AccountLoginPresenter createPresenter() {
        return new LoginPresenter3();
    }

    @Override
    public void onPhoneTokenSuccess(String thirdId, String imei, AccessTokenBean dataBean) {
        String temp = dataBean.getUserId() + "##" + imei;
        String tempMd5 = StringHelper.stringToMD5(temp);
        String signTemp = tempMd5 + dataBean.getSignKey();
        String signPwd = StringHelper.stringToMD5(signTemp);
        CheckLoginRequestBean bean = new CheckLoginRequestBean();
        bean.setPadUnique(HttpConfig.CUID);
        bean.setUserName(thirdId);
        bean.setAuthCode(dataBean.getAuthCode());
        bean.setSignPwd(signPwd);
        bean.setFragmentActivity(this);
        if (mPresenter != null) {
            ((AccountLoginPresenter) mPresenter).checkLogin(bean);
        }
    }

    @Override
    public void onPhoneLoginFail(String msgcode) {
        hideLoading();
        ToastHelper.show(msgcode);
    }

    @Override
    public void onPhoneLoginSuccess(LoginBean dataBean, int loginType) {
        GlobalUtil.needGetBadge = true;
        // Only when Geetest drove the verification; the image-code path has no success dialog to
        // show.
        if (geetestActive) {
            geetestManager.showSuccessDialog();
        }

        try {
            // Narrowed to int. The same value keys several per-user preferences below and is
            // passed to NewPlayer.javaUpdateLoginData.
            int userId = (int) dataBean.getUserId();
            String session = dataBean.getSessionId();
            String accessToken = dataBean.getAccessToken();
            String refreshToken = dataBean.getRefreshToken();
            Rlog.d("checkLogin", "userId: " + userId);
            Rlog.d("checkLogin", "session received: " + !TextUtils.isEmpty(session));
            Rlog.d("checkLogin", "accessToken received: " + !TextUtils.isEmpty(accessToken));
            Rlog.d("checkLogin", "mobilePhone: " + dataBean.getMobilePhone());
            if (!TextUtils.isEmpty(dataBean.getMobilePhone())) {
                UserInfoManager.getInstance().setBindPhone(dataBean.getMobilePhone());
                CCSPUtil.put(mContext, "userBindPhone", dataBean.getMobilePhone());
            } else {
                UserInfoManager.getInstance().setBindPhone("");
                CCSPUtil.put(mContext, "userBindPhone", "");
            }
            // When no account name is known, the literal "1" is sent in its place.
            if (TextUtils.isEmpty(username)) {
                NewPlayer.javaUpdateLoginData(userId, "1", session);
            } else {
                NewPlayer.javaUpdateLoginData(userId, username, session);
            }
            int isClosePictureByDay = dataBean.getIsClosePictureByDay();
            int isFirst = dataBean.getIsFirstLogin();
            UserInfoManager.getInstance().setFirstLogin(isFirst);
            Rlog.d("checkLogin", "isFist: " + isFirst);
            Rlog.d("checkLogin", "isClosePictureByDay: " + isClosePictureByDay);
            // loginType 0 is this account login and stores the credentials locally. Any other type
            // is a third-party login, which clears the stored password.
            if (loginType == 0) {
                UserInfoManager.getInstance().setThirdLogin(false);
                // md5Password goes through convertMD5 a second time for the database copy, while
                // the password preference below keeps the once-converted value.
                String md5_password = StringHelper.convertMD5(md5Password);
                if (dbFetcher != null) {
                    // Inserts the user if the id is missing from the snapshot taken in onCreate.
                    // Otherwise it refreshes the login time and the stored password.
                    if (isNewAccount(String.valueOf(userId))) {
                        dbFetcher.insertNewUserIntoDataBase(SingletonHolder.APPLICATION, new
                                UserEntity(String.valueOf(userId), username, md5_password));
                    } else {
                        dbFetcher.updateUseRloginTime(SingletonHolder.APPLICATION,
                                String.valueOf(userId), System.currentTimeMillis());
                        dbFetcher.updateUserPassword(SingletonHolder.APPLICATION,
                                String.valueOf(userId), md5_password);
                    }
                }
                CCSPUtil.put(mContext, "username", username);
                CCSPUtil.put(mContext, "password", md5Password);
                CCSPUtil.put(mContext, "login_type", "0");
            } else {
                UserInfoManager.getInstance().setThirdLogin(true);
                if (!UserInfoManager.getInstance().getThirdUserName().isEmpty()) {
                    CCSPUtil.put(mContext, "username", UserInfoManager.getInstance().getThirdUserName());
                } else {
                    CCSPUtil.put(mContext, "username", "");
                }
                CCSPUtil.put(mContext, "password", "");
                // Only types 1, 2 and 4 are written. Any other non-zero type leaves the previous
                // login_type preference as it was.
                if (loginType == 1) {
                    CCSPUtil.put(mContext, "login_type", "1");
                } else if (loginType == 2) {
                    CCSPUtil.put(mContext, "login_type", "2");
                } else if (loginType == 4) {
                    CCSPUtil.put(mContext, "login_type", "4");
                }
                String openId = dataBean.getOpid();
                CCSPUtil.put(mContext, "third_open_id", openId);
            }
            CCSPUtil.put(mContext, "Auto_login", true);
            CCSPUtil.put(mContext, "userId", userId);
            CCSPUtil.put(mContext, "session_id", session);
            CCSPUtil.put(mContext, "access_token", accessToken);
            CCSPUtil.put(mContext, "refresh_token", refreshToken);
            CCSPUtil.put(mContext, "close_picture", isClosePictureByDay);
            CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
            GlobalUtil.needGetReceiveRedBean = true;
            GlobalUtil.needFindPadStatistic = true;
            // FIRSTLOGIN plus the user id holds a timestamp. When it is 0, or TimeUtil.LongToDate
            // gives a different value for it than for now, it is reset to now and ISFIRSTSHOWAD
            // for this user is set to 1.
            long fistLoginTime = (Long) CCSPUtil.get(mContext, "FIRSTLOGIN" + userId, 0L);
            if (fistLoginTime == 0 || !(TimeUtil.LongToDate(System.currentTimeMillis()).equals
                    (TimeUtil.LongToDate(fistLoginTime)))) {
                CCSPUtil.put(mContext, "FIRSTLOGIN" + userId, System.currentTimeMillis());
                CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
            }
            GlobalUtil.needRefreshOneRequest = true;
            navigateToMain();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void onPhoneLoginFailWithCode(String username, String signPwd) {
        // Retries through loginByPhone with the user name and sign value that the presenter hands
        // back.
        if (mPresenter != null)
            ((AccountLoginPresenter) mPresenter).loginByPhone(username, signPwd);
    }

    @Override
    public void onPhoneTimeout() {
        hideLoading();
        ToastHelper.show("登录失败，该账号不存在");
    }

    @Override
    public void onPhoneCleared() {
        hideLoading();
        ToastHelper.show("登录失败，密码不正确");
    }

    @Override
    public void onPhoneBindFail(String imei, String authCode) {
        // If the code dialog is already open, the wrong entry is reported in place with a new
        // image, a cleared field and the keyboard shown. Otherwise a fresh dialog opens for the
        // current username.
        if (validCodeDialog != null && validCodeDialog.getDialog() != null && validCodeDialog.getDialog().isShowing()) {
            validCodeDialog.setImageCode();
            validCodeDialog.verifyError();
            validCodeDialog.emptyImageCode();
            validCodeDialog.showSoftInput();
        } else {
            showValidCodeDialog(username, imei, authCode);
        }
        hideLoading();
    }

    @Override
    public void onPhoneRetry() {
        // Closes whichever verification UI is showing so the presenter's retry starts clean.
        if (validCodeDialog != null && validCodeDialog.getDialog() != null && validCodeDialog.getDialog().isShowing()) {
            validCodeDialog.dismiss();
        }
        if (geetestManager != null){
            geetestManager.dismissGeetestDialog();
        }
    }

    @Override
    public void onPhoneVerifyCodeRequired(VerifyCodeStyleBean dataBean, String imei, String
            authCode) {
        if (dataBean == null) {
            geetestActive = false;
            showValidCodeDialog(username, imei, authCode);
            return;
        }
        // A null style, or any style other than 3, opens the image-code dialog. Style 3 starts
        // Geetest unless the user already switched away from it in this activity.
        if (dataBean.getVerifyCodeStyle() == 3 && !verifyModeChanged) {
            try {
                JSONObject object = new JSONObject();
                object.put("gt", dataBean.getGt());
                object.put("challenge", dataBean.getChallenge());
                // success is always sent as 1; gt, challenge and new_captcha come from the server
                // response.
                object.put("success", 1);
                object.put("new_captcha", dataBean.isNewFailback());
                startGeetestVerify(object, username, imei, authCode);
                // Reached only if the JSON was built and the flow started; a JSONException leaves
                // geetestActive unchanged and no verification appears.
                geetestActive = true;
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            geetestActive = false;
            showValidCodeDialog(username, imei, authCode);
        }
    }

    @Override
    public void onPhoneCodeSent(String phoneBean, String imei, String authCode) {
        showValidCodeDialog(username, imei, authCode);
        geetestActive = false;
    }

    @Override
    public void onPhoneUnbindFail(String userName, String signPwd) {
        hideLoading();
        // Closes the Geetest dialog only if Geetest was in use, then logs in by phone with the
        // returned user name and sign value.
        if (geetestManager != null && geetestActive){
            geetestManager.dismissGeetestDialog();
        }
        if (mPresenter != null) {
            ((AccountLoginPresenter) mPresenter).loginByPhone(userName, signPwd);
        }
    }

    /**
     * Raises the refresh flags that other screens read and clears the activity stack down to this
     * activity. It then opens the main screen and finishes this one.
     */
    private void navigateToMain() {
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needGetWenDaoTaskAward = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalUtil.needRefreshCustomerService = true;
        CCSharedData.setUserData("customerBadge", "1");
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        StatisticsHelper.statisticsStatInfo("click_rf_account_login_success", null);
        ActivityStackMgr.getInstance().exitToActivity(this.getClass().getName());
        GlobalJumpUtil.launchMain(mContext);
        finish();
    }


    /**
     * Linear scan of cachedUsers by user id. A null snapshot counts every id as new, so the
     * success path inserts the user.
     */
    private boolean isNewAccount(String userid) {
        if (cachedUsers == null) {
            return true;
        } else {
            for (UserEntity users : cachedUsers) {
                if (userid.equals(users.getUserid())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each call builds a new dialog and replaces validCodeDialog. The entered code is submitted
     * with style 1 and thirdType 0, with imei placed in the signPwd field as the callbacks
     * supplied it. Dismissing the dialog re-enables login.
     */
    private void showValidCodeDialog(final String userName, final String imei, final String
            authCode) {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String inputValidCode, View v) {
                if (StringUtil.isEmpty(inputValidCode)) {
                    ToastHelper.show(RFAccountLoginActivity.this.getResources().getString(R
                            .string.user_must_fill_in_image_captcha));
                } else {
                    CheckLoginRequestBean bean = new CheckLoginRequestBean();
                    bean.setUserName(userName);
                    bean.setSignPwd(imei);
                    bean.setAuthCode(authCode);
                    bean.setThirdType(0);
                    bean.setValidCode(inputValidCode);
                    bean.setVerifyCodeStyle(1);
                    bean.setFragmentActivity(RFAccountLoginActivity.this);
                    if (mPresenter != null) {
                        ((AccountLoginPresenter) mPresenter).checkLogin(bean);
                    }
                }
            }
        });
        validCodeDialog.setonDismissListener(new CommValidCodeDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                canLogin = true;
            }
        });
        // Not cancelable by back press or an outside touch; onPhoneRetry closes it.
        validCodeDialog.setCancelable(false);
        DialogUtil.openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(null, 1));
        validCodeDialog.emptyImageCode();
        validCodeDialog.showSoftInput();
    }

    /**
     * Configures Geetest through GeetestConfigUtils and starts its custom flow. The button click
     * supplies the prepared challenge JSON, and the dialog result is resubmitted with verify style
     * 3.
     */
    private void startGeetestVerify(final JSONObject object, final String userName, final
                                     String imei, final String authCode) {
        geetestConfig = GeetestConfigUtils.getGTDefaultConfigBean(new GeetestConfigUtils
                .GTResultListener() {

            @Override
            public void onDialogResult(String result) {
                Rlog.d("RFAccountLogin", "GT3BaseListener-->onDialogResult-->" + result);
                try {
                    // The result JSON is expected to hold geetest_challenge, geetest_seccode and
                    // geetest_validate; a parse failure is only printed.
                    com.alibaba.fastjson.JSONObject gtDataObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String challenge = gtDataObject.getString("geetest_challenge");
                    String seccode = gtDataObject.getString("geetest_seccode");
                    String validate = gtDataObject.getString("geetest_validate");
                    CheckLoginRequestBean bean = new CheckLoginRequestBean();
                    bean.setUserName(userName);
                    bean.setSignPwd(imei);
                    bean.setAuthCode(authCode);
                    bean.setThirdType(0);
                    bean.setVerifyCodeStyle(3);
                    bean.setChallenge(challenge);
                    bean.setSeccode(seccode);
                    bean.setValidate(validate);
                    bean.setFragmentActivity(RFAccountLoginActivity.this);
                    if (mPresenter != null) {
                        ((AccountLoginPresenter) mPresenter).checkLogin(bean);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }

            }

            @Override
            public void onChangeVerifyMode() {
                if (geetestManager != null){
                    geetestManager.dismissGeetestDialog();
                }
                verifyModeChanged = true;
                geetestActive = false;
                showValidCodeDialog(userName, imei, authCode);
            }

            @Override
            public void onButtonClick() {
                try {
                    // The challenge JSON is handed to Geetest only at the button click, and then
                    // getGeetest runs the check; any exception is ignored.
                    geetestConfig.setApi1Json(object);
                    geetestManager.getGeetest();
                } catch (Exception e) {
                }
            }
        });
        geetestManager.init(geetestConfig);
        geetestManager.startCustomFlow();
    }

    /**
     * Presenter-driven loading hooks map straight to showLoading and hideLoading, so endLoad also
     * re-enables the login button.
     */
    @Override
    public void startLoad() {
        showLoading();
    }

    @Override
    public void endLoad() {
        hideLoading();
    }
}
