/*
 * Drives the settings screen: it shows the signed-in user's profile, a set of on/off switches and
 * two list choices, and routes taps to other screens, keeping values in CCSPUtil. onCreate paints
 * the switches from stored values. Each onResume asks the presenter to load user info, which comes
 * back through the UserInfoView callbacks that either fill the profile block or reset it to the
 * signed-out look. onViewClicked flips a stored flag and repaints it, opens a list dialog, or
 * launches another screen. Push changes go through the Umeng PushAgent asynchronously, and logout
 * clears stored session values before opening login.
 */
package com.brivitor.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.billy.cc.core.component.CC;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.UserInfo;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.dialog.CommonListDialog;
import com.brivitor.basic.global.Constants;
import com.brivitor.basic.helper.SettingUtil;
import com.brivitor.basic.helper.push.UMengManager;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.dialog.config.MessageDialogConfig;
import com.brivitor.bizlibrary.uibase.dialog.helper.DialogBasic;
import com.brivitor.bizlibrary.uibase.dialog.helper.DialogHelper;
import com.brivitor.bizlibrary.uibase.dialog.helper.DialogStyleUtils;
import com.brivitor.bizlibrary.uibase.dialog.template.MessageTemplate;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.common.R;
import com.brivitor.common.R2;
import com.brivitor.common.presenter.BaseSettingsPresenter;
import com.brivitor.common.presenter.SettingsPresenter;
import com.brivitor.common.view.UserInfoView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libversion.VersionUpdater;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.viewanno.LaunchActivity;

import java.util.Arrays;

/**
 * Implements UserInfoView so that the presenter's loadUserInfo answer arrives in
 * getUserInfoSuccess, getUserInfoFail or getUserInfoLoginOut.
 */
@LaunchActivity(activityName = "SettingsActivity")
public class SettingsActivity extends BaseMvpActivity implements UserInfoView {

    /**
     * The profile views here are filled by bindUserInfo and reset by resetUserInfoViews. While
     * signed in they are disabled, so taps on them don't reach the login branch in onViewClicked.
     */
    @BindView(R2.id.sdv_user_icon)
    public SimpleDraweeView userAvatarDrawer;
    @BindView(R2.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R2.id.tv_username)
    public TextView tvUserName;
    @BindView(R2.id.ll_switch_account)
    public LinearLayout llSwitchAccount;
    @BindView(R2.id.ll_logout)
    public LinearLayout llLogout;
    /**
     * Shows the Constants.NO_WIFI_NET_TIP label for the stored index; both places that write it
     * check it for null first.
     */
    @BindView(R2.id.tv_no_wifi_state)
    TextView mTvNoWifiState;
    /**
     * Shows the Constants.SCREENSHOT_DEFINITION label at the index returned by SettingUtil, and is
     * rewritten when a list item is picked.
     */
    @BindView(R2.id.tv_dev_screenshot_definition)
    TextView mTvDevScreenshotDefinition;
    //网络设置
    @BindView(R2.id.switch_network_setting)
    ImageView mSwitchNetworkSetting;
    //提示弹框设置
    @BindView(R2.id.dialog_hint_setting)
    ImageView mDialogHintSetting;
    //声音设置
    @BindView(R2.id.switch_voice_setting)
    ImageView mSwitchVoiceSetting;
    //是否开启推送
    @BindView(R2.id.switch_push_setting)
    ImageView mSwitchPushSetting;
    //是否开启虚拟按键左下固定
    @BindView(R2.id.switch_virtual_key_setting)
    ImageView mSwitchVirtualKeySetting;
    //是否开启全面屏
    @BindView(R2.id.switch_fully_screen_setting)
    ImageView mSwitchFullyScreenSetting;
    //修改/查看个人信息
    @BindView(R2.id.tv_edit)
    TextView mTvEdit;

    /**
     * Fetched once in onCreate. If it is null, both push methods only log and return, so the
     * switch keeps the image onViewClicked gave it and "app_push" is not written.
     */
    private PushAgent pushAgent;

    /**
     * Delegates to createPresenter so that a subclass can supply another BaseSettingsPresenter;
     * onResume casts mPresenter to that type.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Builds an explicit intent with no extras, since the screen reads all of its state from
     * storage.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.common_settings));
        pushAgent = UMengManager.getInstance(mContext).getPushAgent();
        // The switches and the two labels are painted once here from storage; after that only the
        // item that was tapped is repainted.
        initSwitches();
        //发送页面访问情况
        StatisticsHelper.statisticsStatInfo("SettingsActivity", null);
    }

    protected BaseSettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.common_fragment_settings;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that a login, logout or profile edit made on a screen opened
        // from here shows up on return; mPresenter may be null, hence the guard.
        if (mPresenter != null) {
            ((BaseSettingsPresenter) mPresenter).loadUserInfo();
        }
    }

    /**
     * Turns Umeng push off and, once the SDK answers, syncs the switch and the "app_push" flag. In
     * this class "app_push" true pairs with the switch drawn off. Success stores true and shows
     * off; failure stores false and shows on, undoing the image onViewClicked set in advance.
     */
    public void UmengClosePush() {
        if (pushAgent == null) {
            Rlog.d("umengData", "mPushAgent==null");
            return;
        }
        Rlog.d("umengData", "UmengClosePush1");
        pushAgent.disable(new IUmengCallback() {

            @Override
            public void onSuccess() {

                // The success callback may arrive off the main thread, so the view update and the
                // write are posted to the UI thread. The failure branch below does the same.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Rlog.d("umengData", "UmengClosePush onSuccess");
                        setPushChecked(true);
                        CCSPUtil.put(mContext, "app_push", true);
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPushChecked(false);
                        CCSPUtil.put(mContext, "app_push", false);
                    }
                });
                // The failure codes are logged on the callback's own thread; only the view update
                // and the write are posted.
                Rlog.d("umengData", "UmengClosePush s:" + s);
                Rlog.d("umengData", "UmengClosePush s1:" + s1);
            }
        });
    }

    /**
     * Mirror of UmengClosePush: success stores "app_push" false and draws the switch on, while
     * failure stores true and draws it off again.
     */
    public void UmengEnablePush() {
        if (pushAgent == null) {
            Rlog.d("umengData", "mPushAgent==null");
            return;
        }
        Rlog.d("umengData", "UmengEnablePush1");
        pushAgent.enable(new IUmengCallback() {

            @Override
            public void onSuccess() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Rlog.d("umengData", "UmengEnablePush onSuccess");
                        setPushChecked(false);
                        CCSPUtil.put(mContext, "app_push", false);
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPushChecked(true);
                        CCSPUtil.put(mContext, "app_push", true);
                    }
                });
                Rlog.d("umengData", "UmengEnablePush s:" + s);
                Rlog.d("umengData", "UmengEnablePush s1:" + s1);
            }
        });
    }

    /**
     * The first four switches draw the inverse of their stored flag, so a stored false shows on,
     * while the virtual-key and full-screen switches draw the flag as it is; onViewClicked keeps
     * the same pairing. Defaults are true for "app_push" and "fully_screen_show" and false
     * otherwise, so on first launch push shows off, full-screen shows on, virtual-key shows off,
     * and the other three show on.
     */
    private void initSwitches() {
        Integer netTip = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", 0);
        // The stored index picks a label. An index at or past the array length leaves the layout
        // text unchanged; for example, with a three-entry array a stored 3 changes nothing.
        if (mTvNoWifiState != null && netTip < Constants.NO_WIFI_NET_TIP.length) {
            mTvNoWifiState.setText(Constants.NO_WIFI_NET_TIP[netTip]);
        }
        // Same length guard for the screenshot label, but the index comes from SettingUtil rather
        // than from a direct read.
        Integer screenshotDefinitionIndex = SettingUtil.getScreenshotDefinitionIndex();
        if (screenshotDefinitionIndex < Constants.SCREENSHOT_DEFINITION.length) {
            mTvDevScreenshotDefinition.setText(Constants.SCREENSHOT_DEFINITION[screenshotDefinitionIndex]);
        }
        setSwitchImage(mSwitchNetworkSetting, !(boolean) CCSPUtil.get(mContext, "networkSetting", false));
        setSwitchImage(mDialogHintSetting, !(boolean) CCSPUtil.get(mContext, "dialogplay", false));
        setSwitchImage(mSwitchPushSetting, !(boolean) CCSPUtil.get(mContext, "app_push", true));
        setSwitchImage(mSwitchVoiceSetting, !(boolean) CCSPUtil.get(mContext, "pad_voice", false));
        setSwitchImage(mSwitchVirtualKeySetting, (boolean) CCSPUtil.get(mContext, "virtual_key_keep_left", false));
        setSwitchImage(mSwitchFullyScreenSetting, (boolean) CCSPUtil.get(mContext, "fully_screen_show", true));
    }


    /**
     * A null view is ignored, so callers need no checks of their own; true picks the on drawable.
     */
    private void setSwitchImage(ImageView obj, boolean status) {
        if (obj == null) {
            return;
        }
        if (status) {
            obj.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_switch_on));
        } else {
            obj.setImageDrawable(getResources().getDrawable(R.drawable.common_icon_switch_off));
        }
    }

    /**
     * Takes the "app_push" meaning rather than the visual one: true draws the switch off and false
     * draws it on.
     */
    public void setPushChecked(boolean b) {
        setSwitchImage(mSwitchPushSetting, !b);
        Rlog.d("umengData", "checked:" + b);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the version updater's UI from this screen after the base class teardown.
        VersionUpdater.getInstance().detachUI();
    }

    /**
     * The annotation uses R2 ids because annotation values must be compile-time constants, while
     * the body compares against R ids at runtime. A new tappable id must be added both here and to
     * the chain below.
     */
    @OnClick({R2.id.rl_dev_screenshot_definition, R2.id.rl_no_wifi_tip, R2.id.auto_renewal_manager_item,
            R2.id.help_item, R2.id.authization_manager_item, R2.id.pad_permission_manager_item,
            R2.id.switch_network_setting, R2.id.tv_edit, R2.id.sdv_user_icon, R2.id.tv_user_id,
            R2.id.tv_username, R2.id.ll_switch_account, R2.id.ll_logout, R2.id.about_item,
            R2.id.dialog_hint_setting, R2.id.switch_voice_setting, R2.id.switch_push_setting,
            R2.id.switch_virtual_key_setting, R2.id.switch_fully_screen_setting})
    public void onViewClicked(View view) {
        // Drops a tap that follows another too quickly, so a double tap can't toggle a switch
        // twice or open two screens.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.authization_manager_item) {//授权管理
            // Authorization, auto-renewal and pad-permission each need a login. When signed out,
            // the "pad_fragment_login" device flag is cleared and login opens instead, with the
            // same arguments (true, 2) in all three branches.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
            } else {
                GlobalJumpUtil.launchAuthorizationManage(mContext);
            }
        } else if (id == R.id.help_item) {
            GlobalJumpUtil.launchHelp(mContext);
        } else if (id == R.id.about_item) {
            launchActivity(AboutUsActivity.getStartIntent(mContext));
        } else if (id == R.id.auto_renewal_manager_item) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
            } else {
                GlobalJumpUtil.launchManageAutoRenewal(mContext);
            }
        } else if (id == R.id.rl_no_wifi_tip) {
            showNoWifiTipDialog();
        } else if (id == R.id.rl_dev_screenshot_definition) {
            showScreenshotDefinitionDialog();
        } else if (id == R.id.pad_permission_manager_item) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
            } else {
                launchActivity(ManagePadPermissionActivity.getStartIntent(mContext));
            }
        } else if (id == R.id.switch_network_setting) {
            // Flips the stored flag, then repaints with the old value, which under initSwitches'
            // inverted drawing matches the new one. Example: stored false, write true, switch
            // drawn off. The dialog-hint and voice branches below work the same way.
            boolean aBoolean = (boolean) CCSPUtil.get(mContext, "networkSetting", false);
            if (aBoolean) {
                CCSPUtil.put(mContext, "networkSetting", false);
            } else {
                CCSPUtil.put(mContext, "networkSetting", true);
            }
            setSwitchImage(mSwitchNetworkSetting, aBoolean);
        } else if (id == R.id.dialog_hint_setting) {
            boolean aBoolean = (boolean) CCSPUtil.get(mContext, "dialogplay", false);
            if (aBoolean) {
                CCSPUtil.put(mContext, "dialogplay", false);
            } else {
                CCSPUtil.put(mContext, "dialogplay", true);
            }
            setSwitchImage(mDialogHintSetting, aBoolean);
        } else if (id == R.id.switch_voice_setting) {
            boolean aBoolean = (boolean) CCSPUtil.get(mContext, "pad_voice", false);
            if (aBoolean) {
                CCSPUtil.put(mContext, "pad_voice", false);
            } else {
                CCSPUtil.put(mContext, "pad_voice", true);
            }
            setSwitchImage(mSwitchVoiceSetting, aBoolean);
        } else if (id == R.id.switch_push_setting) {//推送
            // Asks Umeng for the opposite of the current flag: false (switch shown on) calls
            // UmengClosePush, and true calls UmengEnablePush.
            boolean toPush = (boolean) CCSPUtil.get(mContext, "app_push", true);
            if (!toPush) {
                Rlog.d("umengData", "UmengClosePush");
                UmengClosePush();
            } else {
                Rlog.d("umengData", "UmengEnablePush");
                UmengEnablePush();
            }
            // Draws the requested state at once using the old flag; the callback later confirms or
            // reverts it, and only the callback writes "app_push".
            setSwitchImage(mSwitchPushSetting, toPush);
        } else if (id == R.id.switch_virtual_key_setting) {
            boolean isVirtualKeyLeftSideFixed = (boolean) CCSPUtil.get(mContext, "virtual_key_keep_left", false);
            if (isVirtualKeyLeftSideFixed) {
                CCSPUtil.put(mContext, "virtual_key_keep_left", false);
            } else {
                CCSPUtil.put(mContext, "virtual_key_keep_left", true);
            }
            // These two switches draw the flag directly, so the image takes the new value; for
            // example, stored false becomes true and is drawn on.
            setSwitchImage(mSwitchVirtualKeySetting, !isVirtualKeyLeftSideFixed);
        } else if (id == R.id.switch_fully_screen_setting) {
            boolean fullyScreenShow = (boolean) CCSPUtil.get(mContext, "fully_screen_show", true);
            CCSPUtil.put(mContext, "fully_screen_show", !fullyScreenShow);
            setSwitchImage(mSwitchFullyScreenSetting, !fullyScreenShow);
        } else if (id == R.id.tv_edit) {
            GlobalJumpUtil.launchPersonalInfoForResult(mContext, false, 2);
        } else if (id == R.id.ll_switch_account) {
            StatisticsHelper.statisticsStatInfo("click_switch_account_btn", null);
            GlobalJumpUtil.launchModifyForResult(mContext, "userName", null, null, 0);
        } else if (id == R.id.ll_logout) {
            StatisticsHelper.statisticsStatInfo("click_login_out_btn", null);
            showLogoutDialog();
        } else if (id == R.id.sdv_user_icon || id == R.id.tv_user_id || id == R.id.tv_username) {
            // Profile views act only when signed out; after a successful load bindUserInfo
            // disables them, so signed-in taps normally never get here.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
            }
        }
    }

    /**
     * Lists the screenshot labels with the current index preselected. A pick stores a value rather
     * than the index: index 1 stores 2, index 2 stores 1, and any other index stores 3. The label
     * is then updated with the same length guard as in initSwitches.
     */
    private void showScreenshotDefinitionDialog() {
        CommonListDialog commonListDialog = new CommonListDialog();
        commonListDialog.setSelectPosition(SettingUtil.getScreenshotDefinitionIndex());
        commonListDialog.setLists(Arrays.asList(Constants.SCREENSHOT_DEFINITION));
        commonListDialog.setCommonListItemClickListener(new CommonListDialog.CommonListItemClickListener() {
            @Override
            public void onItemSelected(int i) {
                // index 0 (and any other index) keeps the stored value 3
                int screenshotDefinition = 3;
                if (i == 1) {
                    screenshotDefinition = 2;
                } else if (i == 2) {
                    screenshotDefinition = 1;
                }
                CCSPUtil.put(SingletonHolder.APPLICATION, "screenshot_definition_config", screenshotDefinition);
                if (i < Constants.SCREENSHOT_DEFINITION.length) {
                    mTvDevScreenshotDefinition.setText(Constants.SCREENSHOT_DEFINITION[i]);
                }
            }
        });
        openDialog(commonListDialog, commonListDialog.getArguments());
    }


    /**
     * Same list dialog for the no-Wi-Fi tip choice, except that the picked index itself is stored.
     */
    private void showNoWifiTipDialog() {
        CommonListDialog commonListDialog = new CommonListDialog();
        commonListDialog.setSelectPosition(SettingUtil.getNoWifiTipIndex());
        commonListDialog.setLists(Arrays.asList(Constants.NO_WIFI_NET_TIP));
        commonListDialog.setCommonListItemClickListener(new CommonListDialog.CommonListItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", index);
                // Indexes 1 and 2 also record the current time in milliseconds; any other index
                // leaves an earlier start time in place.
                if (index == 1 || index == 2) {
                    CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_start_time", System.currentTimeMillis());
                }
                if (mTvNoWifiState != null && index < Constants.NO_WIFI_NET_TIP.length) {
                    mTvNoWifiState.setText(Constants.NO_WIFI_NET_TIP[index]);
                }
            }
        });
        openDialog(commonListDialog, commonListDialog.getArguments());
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // A null result changes nothing: the views are neither bound nor reset.
        if (userInfo != null) {
            bindUserInfo(userInfo);
        }
    }

    @Override
    public void getUserInfoFail(String errorMsg) {
        // Failure and signed-out answers both draw the signed-out profile block, hiding the edit,
        // logout and switch-account entries.
        resetUserInfoViews();
    }

    @Override
    public void getUserInfoLoginOut(String errorMsg) {
        resetUserInfoViews();
    }

    /**
     * Caches the nickname under "user_nickname" even when it is empty. With an empty nickname, a
     * signed-out user sees the numeric "userId" from SPUtils (0 shows as "0") and a signed-in user
     * sees the stored "username". Otherwise the trimmed nickname is shown and written to the local
     * database under userId.
     */
    private void bindNickName(UserInfo entity, String userId) {
        CCSPUtil.put(mContext, "user_nickname", entity.getNickName());
        if (TextUtils.isEmpty(entity.getNickName())) {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                tvUserName.setText("" + SPUtils.get(mContext, "userId", 0));
            } else {
                tvUserName.setText((String) SPUtils.get(mContext, "username", ""));
            }
        } else {
            tvUserName.setText(entity.getNickName().trim());
            Rlog.d("personalCenter", "setData_NickName():" + entity.getNickName().trim());
            DataManager.instance().dbFetcher().updateUserNickName(mContext, userId, entity.getNickName().trim());
        }
        tvUserName.setEnabled(false);
    }

    private void bindAvatar(UserInfo entity, String userId) {
        Rlog.d("userInfo", "设置头像:" + entity.getImageUrl());
        CCSPUtil.put(mContext, "user_avatar", entity.getImageUrl());
        if (!TextUtils.isEmpty(entity.getImageUrl())) {
            userAvatarDrawer.setImageURI(Uri.parse(entity.getImageUrl()));
            DataManager.instance().dbFetcher().updateUserIconUrl(mContext, userId, entity.getImageUrl());
        } else {
            userAvatarDrawer.setImageURI(Uri.parse("res://com.brivitor.business/" + R.drawable.basic_icon_avatar_login));
        }
        userAvatarDrawer.setEnabled(false);
    }

    private void bindUserId(UserInfo entity) {
        // Shows the external user id, not the stored numeric "userId" that the database updates
        // use.
        tvUserId.setText("ID: " + entity.getExternalUserId());
        tvUserId.setEnabled(false);
    }

    private void bindUserInfo(UserInfo userInfo) {
        // Builds the id string by concatenation, so a stored 0 becomes "0". Avatar and nickname
        // then use it for their database updates before the signed-in entries are revealed.
        String userId = "" + CCSPUtil.get(mContext, "userId", 0);
        bindAvatar(userInfo, userId);
        bindUserId(userInfo);
        bindNickName(userInfo, userId);
        mTvEdit.setVisibility(View.VISIBLE);
        llLogout.setVisibility(View.VISIBLE);
        llSwitchAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of bindUserInfo: placeholder texts and the signed-out avatar, with the views enabled
     * again so that a tap reaches the login branch in onViewClicked.
     */
    private void resetUserInfoViews() {
        tvUserName.setText("点击登录");
        tvUserName.setEnabled(true);
        tvUserId.setText("体验更多精彩内容");
        tvUserId.setEnabled(true);
        userAvatarDrawer.setImageURI(Uri.parse("res://com.brivitor.business/" + R.drawable.basic_icon_avatar_unlogin));
        userAvatarDrawer.setEnabled(true);
        mTvEdit.setVisibility(View.GONE);
        llLogout.setVisibility(View.GONE);
        llSwitchAccount.setVisibility(View.GONE);
    }

    private void showLogoutDialog() {
        // When signed out, opens login with result code "-1" instead of asking for confirmation.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            CCSharedData.setDeviceData("pad_fragment_login", false);
            GlobalJumpUtil.launchLoginResultWithResultCode(mContext, "-1", 2);
        } else {
            Rlog.d("personal", "label_switch_user");
            // Two-button confirmation: the first button only dismisses and the second logs out.
            MessageDialogConfig config = new MessageDialogConfig()
                    .setContent("即将退出当前账号，是否确定？")
                    .setBtnText1("取消")
                    .setBtnText2("确认")
                    .setCancelable(true);
            new DialogHelper<>(
                    DialogStyleUtils.getNoTitleStyleMessageDialog(mContext, config),
                    new MessageTemplate())
                    .setListener1(new DialogBasic.DialogButtonClickListener() {
                        @Override
                        public void click(BaseDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setListener2(new DialogBasic.DialogButtonClickListener() {
                        @Override
                        public void click(BaseDialog dialog, View v) {
                            // Logs out in order: tells the web view component through CC, logs out
                            // of the Ntalker service, resets "userId" to 0 and "Auto_login" to
                            // false, clears the login flag, sets "customerBadge" to "1", marks the
                            // pad list and personal info for refresh, and resets the profile
                            // views.
                            dialog.dismiss();
                            //通知WebView组件退出游戏账号
                            CC.obtainBuilder("WebViewComponent").setActionName("tao_game_fragment")
                                    .addParam("purpose_name", "tao_game_login_out")
                                    .build().call();
                            //退出小能客服
                            Ntalker.getBaseInstance().logout();
                            //清空数据
                            CCSPUtil.put(mContext, "userId", 0);
                            CCSPUtil.put(mContext, "Auto_login", false);
                            CCSharedData.setDeviceData("pad_fragment_login", false);
                            CCSharedData.setUserData("customerBadge", "1");
                            GlobalUtil.needRefreshPadList = true;
                            GlobalUtil.needRefreshPersonalInfo = true;
                            resetUserInfoViews();
                            // Asks ActivityStackMgr to exit to this class's activity, then
                            // launches login from this screen before finishing it.
                            ActivityStackMgr.getInstance().exitToActivity(getClass().getName());
                            GlobalJumpUtil.launchLogin(SettingsActivity.this.mContext, false, "-1", "settings");
                            finish();
                        }
                    })
                    .show(this);
        }
    }
}
