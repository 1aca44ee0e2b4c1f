/*
 * Drives the screen laid out by app_fragment_me: it binds the header and menu views, builds a
 * MePresenter as its main presenter, and owns five feature sub-presenters that it hands to the
 * base class through getLifeCyclePresenters. Every bound tap goes through onViewClicked, which
 * first drops rapid repeats and taps made while the fragment is not marked visible. Most entries
 * then check login state: a logged-out user gets the pad_fragment_login device flag set to false
 * and the login screen, and a logged-in user is sent to the matching page through GlobalJumpUtil.
 * The public methods near the end let outside code push unread counts and sign-in results into the
 * sub-presenters.
 */
package com.brivitor.business.view.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.bizlibrary.utils.GlobalUtil;
import com.brivitor.business.R;
import com.brivitor.business.biz.message.MessageBadgePresenter;
import com.brivitor.business.biz.notice2.NoticePresenter;
import com.brivitor.business.biz.personalinfo.PersonalInfoPresenter;
import com.brivitor.business.biz.share.SharePresenter;
import com.brivitor.business.biz.signtask.SignTaskPresenter;
import com.brivitor.business.presenter.MePresenter;
import com.brivitor.business.presenter.impl.MePresenterImpl;
import com.brivitor.business.view.MeView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Arrays;
import java.util.List;

public class MeFragment extends BaseMvpFragment2 implements MeView {

    @BindView(R.id.iv_message)
    ImageView ivMessage;

    @BindView(R.id.iv_message_tag)
    public ImageView ivTagMessage;

    @BindView(R.id.iv_gift_unread_tag)
    public ImageView ivTagGift;

    @BindView(R.id.sdv_user_icon)
    public SimpleDraweeView userAvatarDrawer;

    @BindView(R.id.tv_username)
    public TextView tvUserName;

    @BindView(R.id.tv_user_id)
    public TextView tvUserId;

    @BindView(R.id.tv_user_level)
    public TextView tvUserLevel;

    @BindView(R.id.tv_bean_num)
    public TextView tvBeanNum;

    @BindView(R.id.tv_wallet_balance)
    public TextView tvWalletBalance;

    @BindView(R.id.tv_sign_task)
    public TextView tvSignTask;

    @BindView(R.id.ll_item_share)
    public LinearLayout itemShare;

    /**
     * The five sub-presenters are created with the fragment and live as long as it; the public
     * forwarding methods below route outside calls to them, and the base class receives them only
     * through getLifeCyclePresenters.
     */
    private PersonalInfoPresenter userPresenter = new PersonalInfoPresenter();

    private SharePresenter webLinkPresenter = new SharePresenter();

    private MessageBadgePresenter messageCountPresenter = new MessageBadgePresenter();

    private NoticePresenter accountPresenter = new NoticePresenter();

    private SignTaskPresenter signInPresenter = new SignTaskPresenter();

    /**
     * Starts false and is changed only by setUserVisibleHint, so until the fragment is told it is
     * visible to the user, every tap is ignored by onViewClicked.
     */
    private boolean fragmentVisible = false;

    @Override
    protected void inflateView(View view) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_fragment_me;
    }

    /**
     * Delegates to createPresenter, so a subclass can supply another MePresenter by overriding
     * that one method.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(userPresenter, webLinkPresenter, messageCountPresenter, accountPresenter, signInPresenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentVisible = isVisibleToUser;
    }

    /**
     * Protected so subclasses can swap in their own MePresenter implementation; initPresenter is
     * its caller.
     */
    protected MePresenter createPresenter() {
        return new MePresenterImpl();
    }

    @OnClick({R.id.iv_message, R.id.sdv_user_icon, R.id.tv_username, R.id.tv_user_level, R.id.rl_item_buy, R.id.rl_item_redbean, R.id.rl_item_wallet, R.id.ll_item_order, R.id.ll_item_net,
            R.id.ll_item_authorize, R.id.ll_item_active, R.id.ll_item_gift, R.id.iv_setting, R.id.tv_sign_task, R.id.tv_user_id, R.id.btn_message, R.id.btn_setting, R.id.ll_item_setting})
    public void onViewClicked(View view) {
        // Runs before the visibility check, so a rapid second tap is dropped even when the
        // fragment is visible.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Taps on a fragment not currently marked visible, such as a neighbouring pager page, do
        // nothing.
        if (!fragmentVisible) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.iv_message:
            case R.id.btn_message:
                // The same login gate repeats in most branches: when the user is not logged in,
                // the device flag is cleared before the login screen opens, with false and 2
                // passed through to launchLoginResultWithQqOut.
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    //我的消息列表
                    GlobalJumpUtil.launchMyMsgForResult(mContext);
                    StatisticsHelper.statisticsStatInfo("click_page_me_message_icon", null);
                    // Set only after a logged-in user opens the message list, so other code can
                    // tell the list needs reloading.
                    GlobalUtil.needRefreshMessageList = true;
                }
                break;
            case R.id.sdv_user_icon:
            case R.id.tv_username:
            case R.id.btn_user_icon:
                //判断是否登陆
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    // A logged-in user with no user_info entry gets a toast instead of the
                    // personal info page.
                    Object userInfo = CCSharedData.getUserData("user_info");
                    if (userInfo == null) {
                        ToastHelper.show("网络连接异常");
                    } else {
                        GlobalJumpUtil.launchPersonalInfoForResult(mContext, false, 2);
                    }
                }
                break;
            case R.id.rl_item_buy:
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    GlobalJumpUtil.launchMainPurchaseCenter(mContext);
                }
                break;
            // Only a logged-out user gets a response here; for a logged-in user this tap does
            // nothing.
            case R.id.tv_user_level:
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                }
                break;

            case R.id.rl_item_redbean:
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    GlobalJumpUtil.launchRedBeanRecord(mContext);
                }
                break;
            case R.id.ll_item_order:
                //我的订单
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    GlobalJumpUtil.launchOrderList(mContext);
                    StatisticsHelper.statisticsStatInfo("OrderListClick", null);
                }

                break;
            case R.id.ll_item_net:
                //网络检测
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    GlobalJumpUtil.launchNetworkSpeed(mContext, 1, null);
                }

                break;
            case R.id.rl_item_wallet:
                //我的钱包
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                } else {
                    GlobalJumpUtil.launchWallet(mContext,"personal_center",null);
                }

                break;
            case R.id.ll_item_authorize:
                //用户授权
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    // TextUtils.isEmpty treats both null and an empty string as unbound, so either
                    // sends the user to bind a phone first.
                    String phoneNum = (String) CCSharedData.getUserData("user_bind_phone");
                    if (TextUtils.isEmpty(phoneNum)) {
                        ToastHelper.show("需要先绑定手机号");
                        GlobalJumpUtil.launchBindPhone(mContext);
                    } else {
                        GlobalJumpUtil.launchAddAuthorizationPadActivity(mContext);
                    }
                }
                break;
            case R.id.ll_item_active:
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    GlobalJumpUtil.launchAddAuthorizationPad(mContext);
                }
                break;
            case R.id.ll_item_gift:
                //礼包
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                } else {
                    GlobalJumpUtil.launchMyGiftBagForResult(mContext, 3);
                }

                break;
            // Settings open without any login check; the statistics key depends on which view was
            // tapped.
            case R.id.iv_setting:
            case R.id.btn_setting:
            case R.id.ll_item_setting:
                //设置
                GlobalJumpUtil.launchSettings(mContext);
                // Example: a tap on ll_item_setting makes the id test false and logs
                // click_page_me_setting_menu, while iv_setting or btn_setting logs
                // click_page_me_setting_icon.
                StatisticsHelper.statisticsStatInfo((id == R.id.iv_setting || id == R.id.btn_setting) ? "click_page_me_setting_icon" : "click_page_me_setting_menu", null);
                break;
            case R.id.tv_sign_task:
                //签到和任务中心
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    CCSharedData.setDeviceData("pad_fragment_login", false);
                    // This branch goes through launchLogin, which skips the jump when mContext is
                    // null and passes true instead of false.
                    launchLogin(true,2);
                } else {
                    Rlog.d("taskSignIn", "跳转签到");
                    // The sign-in page receives whatever signInPresenter.getSigned() holds at the
                    // moment of the tap.
                    GlobalJumpUtil.launchSignIn(mContext, signInPresenter.getSigned(),null, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the share sub-presenter to refresh.
     */
    public void getWebLink() {
        webLinkPresenter.refresh();
    }

    /**
     * Passes a single unread count to the message badge sub-presenter.
     */
    public void sendUnreadMessage(int unreadCount) {
        messageCountPresenter.setUnreadCount(unreadCount);
    }

    /**
     * Hands a whole array of unread counts to the badge sub-presenter, which replaces its current
     * counts with it.
     */
    public void setCount(int[] count) {
        messageCountPresenter.replaceUnreadCounts(count);
    }

    /**
     * Clears all unread counts held by the badge sub-presenter.
     */
    public void resetCountArray() {
        messageCountPresenter.clearUnreadCounts();
    }

    /**
     * Forwards a sign-in result so the sign task sub-presenter can refresh with it.
     */
    public void resultSignState(boolean signState) {
        signInPresenter.refreshSignTask(signState);
    }

    /**
     * On a failed sign-in task fetch, the sign task sub-presenter hides its entry.
     */
    public void getSignInTaskFail() {
        signInPresenter.hideSignTask();
    }

    /**
     * Returns without jumping when mContext is null, for example before the fragment has a
     * context.
     */
    private void launchLogin(boolean isFromUnHelp,int fromType) {
        if(mContext == null){
            return;
        }
        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, isFromUnHelp,fromType);
    }
}
