/*
 * Decides whether one pad grid item shows a renewal notice and, if so, which one, then handles
 * taps on that notice. showExpireNotice and showBindRemind screen the pad and either refresh the
 * owner view or start fetchInviteTask. The result of that request arrives in onInviteTaskLoaded,
 * which shows a gift renewal label, or in onInviteTaskFailed, which falls back to the pad's coupon
 * or a plain renew label. The click handlers then open the invite link, the coupon page or the
 * recharge flow. Per-pad show counts and last-show times are kept in CCSPUtil storage under keys
 * suffixed with the pad code.
 */
package com.brivitor.device.biz.padgrid.expire;

import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ExpireInviteTaskBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.brivitor.device.DeviceManager;
import com.brivitor.device.R;
import com.brivitor.device.biz.padgrid.PadItemComponent;
import com.brivitor.device.biz.padgrid.PadItemView;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpireCouponPresenter extends PadItemComponent {

    /**
     * Set only by onInviteTaskLoaded and cleared at the start of each fetch, so the click handlers
     * fall back to the coupon or recharge paths while no task has loaded.
     */
    private ExpireInviteTaskBean inviteTask;
    /**
     * Pad passed to the last show call; async results compare its code with the owner's current
     * pad before touching the view.
     */
    private PadBean pad;
    private Disposable subscription;

    public ExpireCouponPresenter(PadItemView owner) {
        super(owner);
    }

    /**
     * Disposes the pending invite request so its callbacks no longer reach the owner after
     * teardown.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Pads that are disabled (enable status set and not "1"), have grant status "2" or grade "3"
     * get no notice and only a refresh. Otherwise the remaining time is computed in whole minutes,
     * because remindTime is compared against it. Example: expiry 7,200,000 ms after timeStamp
     * gives 120 minutes; with remindTime 1440 the pad counts as nearly expired and the invite task
     * is requested.
     */
    public void showExpireNotice(PadBean pad, long timeStamp, long remindTime) {
        this.pad = pad;
        Rlog.d("ExpireCoupon", "设置设备到期逻辑");
        boolean badPadStatus = pad.getEnableStatus() != null && !"1".equals(pad.getEnableStatus());
        boolean mPadGrant = "2".equals(pad.getPadGrantStatus());
        boolean free = "3".equals(pad.getPadGrade());
        if (badPadStatus || mPadGrant || free) {
            owner.refresh();
            return;
        }
        long expireTime = pad.getExpireTime();
        long mTime = (expireTime - timeStamp) / 1000 / 60;
        if (remindTime <= mTime) {
            owner.refresh();
            Rlog.d("ExpireCoupon", "后台设置的剩余时间   :" + remindTime);
            Rlog.d("ExpireCoupon", "当前设备剩余时间   :" + mTime);
            Rlog.d("ExpireCoupon", "setNoticeViewGone   4");
            return;
        } else {
            Rlog.d("ExpireCoupon", "请求   findPadExpireInviteTask");
            if (subscription != null) {
                subscription.dispose();
            }
            fetchInviteTask(pad.getPadCode(), false);
        }
    }

    /**
     * Applies the same pad filter as showExpireNotice, then adds daily and interval limits. The
     * task is fetched only when the pad has been bound longer than bindTimeInterval minutes, fewer
     * than everyDayTimes reminders were shown today, more than remindTimeInterval minutes passed
     * since the last one and fewer than remindTime minutes remain.
     */
    public void showBindRemind(PadBean pad, long timeStamp, long remindTime, long bindTimeInterval
            , long remindTimeInterval, int everyDayTimes) {
        this.pad = pad;
        Rlog.d("ExpireCoupon", "设置设备到期逻辑");
        boolean badPadStatus = pad.getEnableStatus() != null && !"1".equals(pad.getEnableStatus());
        boolean mPadGrant = "2".equals(pad.getPadGrantStatus());
        boolean free = "3".equals(pad.getPadGrade());
        if (badPadStatus || mPadGrant || free) {
            owner.refresh();
            return;
        }

        String padCode = pad.getPadCode();
        int showCount = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "SHOW_REMIND_COUNT" + padCode, 0);
        long showTime = (long) CCSPUtil.get(SingletonHolder.APPLICATION, "SHOW_RENEW_TIME_STAMP" + padCode, 0L);
        long nowTime = System.currentTimeMillis();
        //设备的剩余时间
        long remainTime = (pad.getExpireTime() - timeStamp) / 1000 / 60;
        //距上次展示的时间间隔
        long showRemindTime = (nowTime - showTime) / 1000 / 60;
        //设备绑定的时间间隔
        long bindTime = (timeStamp - pad.getBindTime()) / 1000 / 60;

        // A stored time of 0 means no reminder was ever shown. The count then stays as read, and
        // showRemindTime equals the current epoch in minutes, which passes any realistic interval
        // check.
        if (0 != showTime) {
            Date date = new Date(nowTime);
            Date timeStampDate = new Date(showTime);
            // Days are compared as yyyy-MM-dd strings in the device's default time zone. When the
            // last show fell on an earlier day, the stored count is reset to 0 in storage as well
            // as locally.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String nowDate = sdf.format(date);

            String showTimeDate = sdf.format(timeStampDate);
            if (!nowDate.equals(showTimeDate)) {
                CCSPUtil.put(SingletonHolder.APPLICATION, "SHOW_REMIND_COUNT" + padCode, 0);
                showCount = 0;
            }
        }

        if (bindTime > bindTimeInterval
                && showCount < everyDayTimes
                && (showRemindTime > remindTimeInterval && remindTime > remainTime)) {
            Rlog.d("ExpireCoupon", "请求   findPadExpireInviteTask");
            if (subscription != null) {
                subscription.dispose();
            }
            fetchInviteTask(padCode, true);

        } else {
            owner.refresh();
            Rlog.d("ExpireCoupon", "绑定时间间隔   :" + bindTime);
            Rlog.d("ExpireCoupon", "后台设置的绑定时间间隔   :" + bindTimeInterval);
            Rlog.d("ExpireCoupon", "设备今天提醒次数   :" + showCount);
            Rlog.d("ExpireCoupon", "后台设置的每天提醒次数   :" + everyDayTimes);
            Rlog.d("ExpireCoupon", "距上次提醒时间间隔   :" + showRemindTime);
            Rlog.d("ExpireCoupon", "后台设置的提醒时间间隔   :" + remindTimeInterval);
            Rlog.d("ExpireCoupon", "后台设置的剩余时间   :" + remindTime);
            Rlog.d("ExpireCoupon", "当前设备剩余时间   :" + remainTime);
            Rlog.d("ExpireCoupon", "setNoticeViewGone   4");
        }
    }

    /**
     * Counts this pad's reminder as shown, then adds the owner's pad code to the list returned by
     * DeviceManager. onInviteTaskFailed checks that list to suppress later bind reminders.
     */
    public void markPadNoticed() {
        owner.refresh();
        recordRemindShown();
        List<String> noticedList = DeviceManager.getInstance().getNoticedPadCodes();
        PadBean targetPad = owner.getPad();
        if (targetPad != null) {
            noticedList.add(targetPad.getPadCode());
        }
    }

    /**
     * Tries targets in priority order: the loaded invite share link, then the pad's coupon web
     * page, then the recharge flow. Grade "2" pads pass true as the first recharge flag. A blank
     * link stops the chain without falling through, and the owner is refreshed in every case.
     */
    public void onNoticeClicked() {
        Rlog.d("ExpireCoupon", "onViewClicked:tv_notice_btn");
        PadBean currentPad = owner.getPad();
        if (inviteTask != null) {
            Rlog.d("ExpireCoupon", "onClickRenewal" + inviteTask.getShareWebLink().trim());
            if (!TextUtils.isEmpty(inviteTask.getShareWebLink().trim())) {
                openRenewPage(inviteTask.getShareWebLink());
            }
        } else if (currentPad != null && currentPad.getPadExpireCouponVo() != null) {
            if (!TextUtils.isEmpty(currentPad.getPadExpireCouponVo().getWebPageUrl().trim())) {
                Rlog.d("ExpireCoupon", "onClickRenewal:getPadExpireCouponVo");
                openRenewPage(currentPad.getPadExpireCouponVo().getWebPageUrl());
            }
        } else if (currentPad != null) {
            if ("2".equals(currentPad.getPadGrade())) {
                owner.rechargePad(currentPad, true, false, "HomeDevTimeLessThanBuyClick");
            } else {
                owner.rechargePad(currentPad, false, false, "HomeDevTimeLessThanBuyClick");
            }
        }
        owner.refresh();
    }

    /**
     * Uses the same target order as onNoticeClicked, but also records the reminder as shown. The
     * pad is marked noticed only when the recharge branch is taken.
     */
    public void onNoticeClickedAndRecord() {
        List<String> noticedList = DeviceManager.getInstance().getNoticedPadCodes();
        recordRemindShown();
        Rlog.d("ExpireCoupon", "onViewClicked:tv_notice_btn");
        PadBean currentPad = owner.getPad();
        if (inviteTask != null) {
            Rlog.d("ExpireCoupon", "onClickRenewal" + inviteTask.getShareWebLink().trim());
            if (!TextUtils.isEmpty(inviteTask.getShareWebLink().trim())) {
                openRenewPage(inviteTask.getShareWebLink());
            }
        } else if (currentPad != null && currentPad.getPadExpireCouponVo() != null) {
            if (!TextUtils.isEmpty(currentPad.getPadExpireCouponVo().getWebPageUrl().trim())) {
                Rlog.d("ExpireCoupon", "onClickRenewal:getPadExpireCouponVo");
                openRenewPage(currentPad.getPadExpireCouponVo().getWebPageUrl());
            }
        } else if (currentPad != null) {
            noticedList.add(currentPad.getPadCode());
            if ("2".equals(currentPad.getPadGrade())) {
                owner.rechargePad(currentPad, true, false, "HomeDevTimeLessThanBuyClick");
            } else {
                owner.rechargePad(currentPad, false, false, "HomeDevTimeLessThanBuyClick");
            }
        }
        owner.refresh();
    }

    /**
     * Requires owner.getPad() to be non-null. It increments the stored daily count, e.g. 2 becomes
     * 3, and stores the current time; showBindRemind reads both back.
     */
    private void recordRemindShown() {
        String padCode = owner.getPad().getPadCode();
        int showCount = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "SHOW_REMIND_COUNT" + padCode, 0);
        long nowTime = System.currentTimeMillis();
        CCSPUtil.put(SingletonHolder.APPLICATION, "SHOW_REMIND_COUNT" + padCode, ++showCount);
        CCSPUtil.put(SingletonHolder.APPLICATION, "SHOW_RENEW_TIME_STAMP" + padCode, nowTime);
    }

    /**
     * Chooses "&" or "?" by whether the URL already has a query, then always appends "&padCode=".
     * For "page" and pad A1 this gives "page?&padCode=A1&padName=...&padGrade=...". With no owner
     * pad, the URL ends at "padCode=".
     */
    private void openRenewPage(String url) {
        StringBuilder renewUrl = new StringBuilder();
        renewUrl.append(url);
        if (url.contains("?")) {
            renewUrl.append("&");
        } else {
            renewUrl.append("?");
        }
        renewUrl.append("&padCode=");
        PadBean padBean = owner.getPad();
        if (padBean != null) {
            renewUrl.append(padBean.getPadCode());
            renewUrl.append("&padName=");
            renewUrl.append(padBean.getPadName());
            renewUrl.append("&padGrade=");
            renewUrl.append(padBean.getPadGrade());
        }
        String finalUrl = renewUrl.toString();
        owner.showWebPage(finalUrl, "限时续费", true);
    }

    /**
     * Reads the session id, user id and access token from CCSPUtil, with empty or 0 defaults, for
     * the request. The returned Disposable is kept so destroy or the next show call can cancel it.
     * bindRemind is forwarded only to the failure path.
     */
    public void fetchInviteTask(String padCode, boolean bindRemind) {
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String ccToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        inviteTask = null;

        subscription = DataManager.instance().findPadExpireInviteTask(userId, ccToken, sessionId, padCode)
                .subscribeWith(new ObjectObserver("findPadExpireInviteTask", ExpireInviteTaskBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleTask((ExpireInviteTaskBean) o);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        onInviteTaskFailed(message, bindRemind);
                    }

                    protected void handleTask(ExpireInviteTaskBean expireInviteTaskBean) {
                        onInviteTaskLoaded(expireInviteTaskBean);
                    }
                });
    }

    /**
     * Results are dropped when the owner is not selected or now shows a pad other than the one
     * this request was made for, so a stale response cannot label another pad.
     */
    private void onInviteTaskLoaded(ExpireInviteTaskBean invite) {
        if (owner == null || !owner.isSelected()) return;
        if (invite == null || pad == null) return;

        PadBean padBean = owner.getPad();
        if (padBean != null && TextUtils.equals(padBean.getPadCode(), pad.getPadCode())) {
            Rlog.d("ExpireCoupon", "findPadExpireInviteTaskSuccess getShareWebLink:" + invite.getShareWebLink());
            owner.setPadStatusText(R.drawable.device_notice_btn_gift_bg, "限时优惠续费");
            inviteTask = invite;
        }
    }

    /**
     * With the same owner and pad checks as a success, it falls back in order. A pad coupon shows
     * the gift label. Otherwise any grade but "3" shows the renew label, unless this is a bind
     * reminder for a pad already in the noticed list. Grade "3" only refreshes.
     */
    void onInviteTaskFailed(String message, boolean bindRemind) {
        Rlog.d("ExpireCoupon", "findPadExpireInviteTaskFail message:" + message);
        if (owner == null || !owner.isSelected()) return;
        if (pad == null) return;

        PadBean padBean = owner.getPad();
        if (padBean != null && TextUtils.equals(padBean.getPadCode(), pad.getPadCode())) {
            if (padBean.getPadExpireCouponVo() != null) {
                owner.setPadStatusText(R.drawable.device_notice_btn_gift_bg, "限时优惠续费");
                Rlog.e("ExpireCoupon", padBean.getPadName() + "  setUpExpireCoupon");
            } else if (!"3".equals(padBean.getPadGrade())) {
                Rlog.e("ExpireCoupon", padBean.getPadName() + "  expireRemind");
                List<String> noticedList = DeviceManager.getInstance().getNoticedPadCodes();
                if (bindRemind && noticedList.contains(padBean.getPadCode())) {
                    //已展示过，不再展示
                } else {
                    owner.setPadStatusText(R.drawable.device_notice_btn_bg, "立即续费");
                }
            } else {
                Rlog.d("ExpireCoupon", "setNoticeViewGone   5");
                owner.refresh();
            }
        } else {
            owner.refresh();
        }
    }

}
