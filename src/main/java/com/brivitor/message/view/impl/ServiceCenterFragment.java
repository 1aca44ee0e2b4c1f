/*
 * Shows the customer-service screen: a contact button, an optional notice panel and a back button,
 * driven by a ServiceNoticePresenter that answers through the MessageCenterView callbacks. When
 * the fragment becomes visible or resumes, it asks the presenter for the notice and the customer
 * version. A contact tap either launches the service through GlobalJumpUtil or requests a queue
 * slot, depending on the stored "config_customer_ver" value. Queue results arrive in
 * showResultToast or showResultError, which clear isRequesting and re-enable the button, while a
 * three-second ContactCountDownTimer keeps the button disabled. View updates check that the
 * fragment is alive and its views are still bound, since callbacks can arrive after unbinding.
 */
package com.brivitor.message.view.impl;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.NewCommonDialog;
import com.brivitor.basic.manager.XnSdkManger;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.message.R;
import com.brivitor.message.activity.XiaoNengTransitionActivity;
import com.brivitor.message.presenter.ServiceNoticePresenter;
import com.brivitor.message.presenter.impl.ServiceNoticePresenterImpl;
import com.brivitor.message.view.MessageCenterView;

public class ServiceCenterFragment extends BaseMvpFragment implements MessageCenterView {

    @BindView(R.id.back)
    ImageView mBackView;
    @BindView(R.id.ll_contact_service)
    LinearLayout llContactService;
    @BindView(R.id.tv_client_grade)
    TextView tvClientGrade;//客户等级
    @BindView(R.id.tv_queue_num)
    TextView tvQueueNum;//排队序号
    @BindView(R.id.tv_queue_time)
    TextView tvQueueTime;//等待时间
    @BindView(R.id.ll_service_queue_info)
    LinearLayout llServiceQueueInfo;
    @BindView(R.id.tv_contact_service)
    TextView tvContactService;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.sv_notice)
    ScrollView svNotice;

    /**
     * Reset to false in setupViews and resetQueueState; when true, a contact tap cancels the queue
     * instead of sending a request.
     */
    private boolean isQueuing = false;
    /**
     * Queue ticket from the last non-zero showResultToast response, passed to the next
     * loadServiceQueue call; cleared on pause, when hidden and on reset, so a later request starts
     * without one.
     */
    private String ticket = null;
    /**
     * Set by enableBackButton; besides showing the back arrow, it lets onResume and onQueueEnded
     * act even when no visibility hint has been received.
     */
    private boolean showBack = false;
    /**
     * Blocks a second loadServiceQueue while one is pending and holds the contact button disabled
     * until a result or error arrives.
     */
    private boolean isRequesting = false;
    private boolean isVisibleToUser = false;

    @Override
    protected AbsPresenter initPresenter() {

        return createPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setUserVisibleHint covers changes while resumed; this check covers returning to the
        // screen, so the notice and customer version are refreshed on each return while shown.
        if (isVisibleToUser || showBack) {
            if (mPresenter != null) {
                ((ServiceNoticePresenter) mPresenter).loadServiceNotice();
                ((ServiceNoticePresenter) mPresenter).loadCustomerVersion();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ticket = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (mPresenter != null) {
                ((ServiceNoticePresenter) mPresenter).loadServiceNotice();
                ((ServiceNoticePresenter) mPresenter).loadCustomerVersion();
            }
        } else {
            ticket = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.message_fragment_service;
    }

    @Override
    public void inflateView(View view) {
        setupViews();
    }

    private void setupViews() {
        // Starts with the contact row shown and queue info hidden; showBack is read only here, so
        // enableBackButton must run before the views are inflated for the back arrow to appear.
        isQueuing = false;
        llContactService.setVisibility(View.VISIBLE);
        llServiceQueueInfo.setVisibility(View.GONE);
        if (showBack) {
            mBackView.setVisibility(View.VISIBLE);
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    finishActivity();
                }
            });
        } else {
            mBackView.setVisibility(View.GONE);
        }
    }

    protected ServiceNoticePresenter createPresenter() {

        return new ServiceNoticePresenterImpl();
    }

    @OnClick(R.id.tv_contact_service)
    public void onViewClicked() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        CCSharedData.setUserData("customerBadge", "1");
        // The stored version defaults to 1; only the value 2 selects the launch path, and
        // showRequestError or openGiftBagPage may change it.
        boolean isSdk = (int) CCSPUtil.get(mActivity, "config_customer_ver", 1) == 2;
        if (isSdk) {
            // Below KitKat the launch path is not used: a single-button dialog is shown and the
            // tap ends here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                NewCommonDialog noSupportSDKDialog = new NewCommonDialog();
                noSupportSDKDialog.isNeedTitle(false);
                noSupportSDKDialog.isNeedCancel(false);
                noSupportSDKDialog.isContentCenter(true);
                openDialog(this, noSupportSDKDialog, noSupportSDKDialog.getArgumentsBundle("", getResources().getString(R.string.message_non_sup_customer_service_tip), "确定", ""));
                return;
            }
            if (mPresenter != null) {
                ((ServiceNoticePresenter) mPresenter).loadServiceNotice();
            }
            GlobalJumpUtil.launchNewCustomerService(mActivity, !showBack);
            mActivity.overridePendingTransition(R.anim.basic_transition_right_in, R.anim.basic_transition_right_out);
        } else {
            // With isQueuing set, the tap cancels; otherwise it sends a queue request with the
            // saved ticket, unless one is already pending, and starts the three-second disabled
            // period.
            if (isQueuing) {
                resetQueueState();
            } else if (mPresenter != null && !isRequesting) {
                isRequesting = true;
                ((ServiceNoticePresenter) mPresenter).loadServiceQueue(ticket);
                ((ServiceNoticePresenter) mPresenter).loadServiceNotice();
                updateContactButton(false);
            }
        }
    }

    private void loginToCustomerService() {
        // Reads the version just stored by the caller: 2 logs out of XnSdkManger, any other value
        // logs in, closes the activity named CustomerServiceActivity and cancels notification
        // 9999.
        boolean isSDK = (int) CCSPUtil.get(mActivity, "config_customer_ver", 1) == 2;
        if (isSDK) {
            XnSdkManger.getInstance ().loginOut ();
        } else {
            XnSdkManger.getInstance ().login (mActivity);
            ActivityStackMgr.getInstance ().finishActivityByName ("CustomerServiceActivity");
            ((NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(9999);
        }
    }

    @Override
    public void showRequestError(JSONObject jsonObject) {
        // The customerVer from the response, if present, is stored before loginToCustomerService
        // runs, so that call branches on the new value; without the key the old value stays.
        if (jsonObject != null && jsonObject.containsKey("customerVer")) {
            int ver = jsonObject.getIntValue("customerVer");
            CCSPUtil.put(mActivity, "config_customer_ver", ver);
        }
        loginToCustomerService();
    }

    @Override
    public void openGiftBagPage() {
        // Forcing version 1 makes loginToCustomerService take its login branch.
        CCSPUtil.put(mActivity, "config_customer_ver", 1);
        loginToCustomerService();
    }

    @Override
    public void onUpdateSuccess(JSONObject response) {


        // The notice panel is shown only when the response has both title and content keys with
        // non-null values; every other case hides it.
        if (response != null && response.containsKey("title") && response.containsKey("content")) {
            String noticeTitle = response.getString("title");
            String noticeContent = response.getString("content");
            if (noticeTitle == null || noticeContent == null) {
                updateNotice(false, null, null);
            } else {
                updateNotice(true, noticeTitle, noticeContent);
            }
        } else {
            updateNotice(false, null, null);
        }
    }

    @Override
    public void onLoadComplete() {
        updateNotice(false, null, null);
    }

    @Override
    public void showResultToast(JSONObject response) {
        // A count of 0, a missing count key or a null count ends the queue through onQueueEnded; a
        // non-zero count keeps the returned ticket, or null if absent, for the next tap and shows
        // a toast while the fragment is alive.
        if (response != null && response.containsKey("count")) {
            Integer count = response.getInteger("count");
            if (count != null) {
                if (count == 0) {
                    onQueueEnded();
                } else {
                    if (response.containsKey("ticket")) {
                        ticket = response.getString("ticket");
                    } else {
                        ticket = null;
                    }
                    if (LifeCycleChecker.isFragmentSurvival(this)) {
                        ToastHelper.show("客服系统繁忙，请稍后重试！");
                    }
                }
            } else {
                onQueueEnded();
            }
        } else {
            onQueueEnded();
        }


        // isRequesting must be cleared before updateContactButton(true), which does nothing while
        // a request is pending.
        isRequesting = false;
        updateContactButton(true);
    }


    @Override
    public void showResultError(int status, String error) {
        isRequesting = false;
        updateContactButton(true);
        onQueueEnded();
    }

    /**
     * The transition activity opens only when the screen is shown to the user or has a back
     * button, and the fragment is alive; the queue state is reset in every case.
     */
    private void onQueueEnded() {
        if (isVisibleToUser || showBack) {
            if (LifeCycleChecker.isFragmentSurvival(this)) {
                launchActivity(new Intent(mContext, XiaoNengTransitionActivity.class));
            }
        }
        resetQueueState();
    }

    /**
     * Builds the queue count text, e.g. count 4 becomes "4" at 25dp followed by " 位" at 18dp, in
     * dip because the span's second argument is true; queueCnt must be non-null.
     */
    private void showQueueInfo(Integer queueCnt, String startTime) {//排队信息
        tvContactService.setText("取消排队");
        llContactService.setVisibility(View.GONE);
        llServiceQueueInfo.setVisibility(View.VISIBLE);
        SpannableString spanString = new SpannableString(queueCnt.toString());
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(25, true);
        spanString.setSpan(ass, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString sp = new SpannableString(" 位");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(18, true);
        sp.setSpan(ass2, 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvQueueNum.setText(spanString);
        tvQueueNum.append(sp);
    }

    public void enableBackButton() {
        showBack = true;
    }

    private ContactCountDownTimer countDownTimer;

    /**
     * Keeps the contact button disabled for about three seconds while showing the remaining
     * seconds; onFinish records completion so updateContactButton can re-enable the button.
     */
    public class ContactCountDownTimer extends CountDownTimer {

        private boolean finished = false;

        public ContactCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finished = true;
            updateContactButton(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (LifeCycleChecker.isFragmentSurvival(ServiceCenterFragment.this) && tvContactService != null) {
                // Integer division truncates: the first tick at just under 3050 ms shows 3s, then
                // about 2050 shows 2s and 1050 shows 1s; the extra 50 ms keeps the first tick from
                // showing 2s.
                tvContactService.setText("联系人工客服 " + (int) millisUntilFinished / 1000 + "s");
            }
        }

        public boolean isFinished() {
            return finished;
        }
    }


    /**
     * Clears the queue flags and ticket unconditionally, but touches views only when the fragment
     * is alive and the views are still bound.
     */
    public void resetQueueState() {
        isQueuing = false;
        isRequesting = false;
        ticket = null;
        if (LifeCycleChecker.isFragmentSurvival(this)) {
            if (llContactService != null && llServiceQueueInfo != null) {
                llContactService.setVisibility(View.VISIBLE);
                llServiceQueueInfo.setVisibility(View.GONE);
            }
        }
    }

    //更新客服通知
    private void updateNotice(boolean visible, String title, String content) {
        if (LifeCycleChecker.isFragmentSurvival(this)) {
            if (tvNoticeTitle != null && tvNoticeContent != null && svNotice != null) {
                if (visible) {
                    tvNoticeTitle.setText(title);
                    tvNoticeContent.setText(content);
                    svNotice.setVisibility(View.VISIBLE);
                } else {
                    svNotice.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Enabling needs both no pending request and a finished timer, so whichever comes later, the
     * response or the timer's onFinish, re-enables the button; e.g. a response after 1 s leaves it
     * off until the timer ends at about 3 s. With no timer, enabling does nothing.
     */
    private void updateContactButton(boolean enabled) {
        if (LifeCycleChecker.isFragmentSurvival(this)) {
            if (tvContactService != null) {
                if (enabled) {
                    if (!isRequesting) {
                        if (countDownTimer != null && countDownTimer.isFinished()) {
                            tvContactService.setEnabled(true);
                            tvContactService.setText("联系人工客服");
                            countDownTimer = null;
                        }
                    }
                } else {
                    tvContactService.setText("联系人工客服 3s");
                    tvContactService.setEnabled(false);
                    countDownTimer = new ContactCountDownTimer(3050, 1000);
                    countDownTimer.start();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the fragment after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
