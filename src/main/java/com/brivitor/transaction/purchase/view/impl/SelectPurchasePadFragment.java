/*
 * Purchase selection screen that shows Android new, renew and upgrade actions and iOS new and
 * renew actions, and enables or greys them from per-user counts stored in shared preferences.
 * inflateView calls refreshPurchaseOptions. That method recomputes three enable flags from the
 * stored counts, restyles four of the five action texts, and takes the iOS new state from a global
 * holder; tvAndroidNew is never restyled here. onViewClicked, bound by ButterKnife, drops fast
 * repeat taps, rechecks the matching flag, sends logged-out users to login, and otherwise starts
 * the chosen flow and logs a statistics event. The three flags are the state shared between the
 * refresh and the click handler.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.CCSharedData;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.global.GlobalDataHolder;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

public class SelectPurchasePadFragment extends BaseFragment {

    /**
     * The annotations use R2 ids because ButterKnife in a library module needs compile-time
     * constants; the generated binding looks the views up through the matching R ids.
     */
    @BindView(R2.id.iv_android_logo)
    ImageView ivAndroidLogo;
    @BindView(R2.id.iv_android)
    ImageView ivAndroid;
    @BindView(R2.id.tv_android_new)
    TextView tvAndroidNew;
    @BindView(R2.id.tv_android_renew)
    TextView tvAndroidRenew;
    @BindView(R2.id.tv_android_update)
    TextView tvAndroidUpdate;
    @BindView(R2.id.rl_android)
    RelativeLayout rlAndroid;
    @BindView(R2.id.iv_ios_logo)
    ImageView ivIosLogo;
    @BindView(R2.id.iv_ios)
    ImageView ivIos;
    @BindView(R2.id.tv_ios_new)
    TextView tvIosNew;
    @BindView(R2.id.tv_ios_renew)
    TextView tvIosRenew;
    @BindView(R2.id.rl_ios)
    RelativeLayout rlIos;


    /**
     * Enable flags that each refreshPurchaseOptions call recomputes and that onViewClicked reads
     * to ignore taps on actions shown as disabled. The two "new" actions have no flag.
     */
    private boolean androidRenewEnabled = false;
    private boolean androidUpdateEnabled = false;
    private boolean iosRenewEnabled = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragmnet_select_purchase_pad;
    }

    @Override
    protected void inflateView(View rootView) {
        refreshPurchaseOptions();
    }

    /**
     * 刷新购买选项
     */
    public void refreshPurchaseOptions() {
        // The flags are reset first. A refresh after logout, or after the counts drop to zero,
        // then disables actions that an earlier refresh enabled.
        androidRenewEnabled = false;
        androidUpdateEnabled = false;
        iosRenewEnabled = false;

        // A userId of 0, which is the default when none is stored, skips all count reads. Every
        // flag stays false and all three count-based actions are greyed.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        if (userId != 0) {
            // Counts are stored under keys prefixed with the user id, so each user's counts are
            // read separately; a missing key counts as 0.
            int vipNumber = (int) CCSPUtil.get(mContext, userId + "_user_all_vip_number", 0);
            int gvipNumber = (int) CCSPUtil.get(mContext, userId + "_user_all_gvip_number", 0);
            int kvipNumber = (int) CCSPUtil.get(mContext, userId + "_user_all_kvip_number", 0);
            int iosVipNumber = (int) CCSPUtil.get(mContext, userId + "_user_all_ios_vip_number", 0);
            // A non-zero vip or gvip count enables both Android renew and Android upgrade, kvip
            // enables only Android renew, and the iOS count enables only iOS renew. Example: vip
            // 0, gvip 0, kvip 2 and iOS 1 give Android renew on, Android upgrade off and iOS renew
            // on.
            if (vipNumber != 0) {
                androidRenewEnabled = true;
                androidUpdateEnabled = true;
            }
            if (gvipNumber != 0) {
                androidRenewEnabled = true;
                androidUpdateEnabled = true;
            }
            if (kvipNumber != 0) {
                androidRenewEnabled = true;
            }
            if (iosVipNumber != 0) {
                iosRenewEnabled = true;
            }
        }
        updateAndroidRenewButton(androidRenewEnabled);
        updateAndroidUpdateButton(androidUpdateEnabled);
        updateIosRenewButton(iosRenewEnabled);
        // iOS new depends only on the global flag, not on the user or the counts.
        updateIosNewButton(GlobalDataHolder.instance().isIosPadPurchaseEnabled());
    }

    /**
     * All four update methods follow one pattern. Each picks the normal or grey icon and gives it
     * bounds from its minimum size, because setCompoundDrawables does not size the drawable
     * itself. It then sets the text color and sets enabled, and a disabled TextView does not
     * deliver taps to its click listener.
     */
    private void updateIosNewButton(boolean available) {
        Drawable drawable;
        if (available) {
            drawable = getResources().getDrawable(R.drawable.transaction_icon_new_left);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // iOS actions put the icon in the left slot, which is the first argument.
            tvIosNew.setCompoundDrawables(drawable, null, null, null);
            tvIosNew.setTextColor(getResources().getColor(R.color.basic_text_title_general));
            tvIosNew.setEnabled(true);
        } else {
            drawable = getResources().getDrawable(R.drawable.transaction_icon_new_left_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvIosNew.setCompoundDrawables(drawable, null, null, null);
            tvIosNew.setTextColor(getResources().getColor(R.color.basic_text_common_gray));
            tvIosNew.setEnabled(false);
        }
    }

    private void updateIosRenewButton(boolean available) {
        Drawable drawable;
        if (available) {
            drawable = getResources().getDrawable(R.drawable.transaction_icon_renew_left);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvIosRenew.setCompoundDrawables(drawable, null, null, null);
            tvIosRenew.setTextColor(getResources().getColor(R.color.basic_text_title_general));
            tvIosRenew.setEnabled(true);
        } else {
            drawable = getResources().getDrawable(R.drawable.transaction_icon_renew_left_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvIosRenew.setCompoundDrawables(drawable, null, null, null);
            tvIosRenew.setTextColor(getResources().getColor(R.color.basic_text_common_gray));
            tvIosRenew.setEnabled(false);
        }
    }

    private void updateAndroidRenewButton(boolean available) {
        Drawable drawable;
        if (available) {
            drawable = getResources().getDrawable(R.drawable.transaction_icon_renew_left);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Android actions put the icon above the text (the second argument), unlike the iOS
            // actions, which use the left slot.
            tvAndroidRenew.setCompoundDrawables(null, drawable, null, null);
            tvAndroidRenew.setTextColor(getResources().getColor(R.color.basic_text_title_general));
            tvAndroidRenew.setEnabled(true);
        } else {
            drawable = getResources().getDrawable(R.drawable.transaction_icon_renew_left_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAndroidRenew.setCompoundDrawables(null, drawable, null, null);
            tvAndroidRenew.setTextColor(getResources().getColor(R.color.basic_text_common_gray));
            tvAndroidRenew.setEnabled(false);
        }
    }

    private void updateAndroidUpdateButton(boolean available) {
        Drawable drawable;
        if (available) {
            drawable = getResources().getDrawable(R.drawable.transaction_icon_upgrade_left);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAndroidUpdate.setCompoundDrawables(null, drawable, null, null);
            tvAndroidUpdate.setTextColor(getResources().getColor(R.color.basic_text_title_general));
            tvAndroidUpdate.setEnabled(true);
        } else {
            drawable = getResources().getDrawable(R.drawable.transaction_icon_upgrade_left_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAndroidUpdate.setCompoundDrawables(null, drawable, null, null);
            tvAndroidUpdate.setTextColor(getResources().getColor(R.color.basic_text_common_gray));
            tvAndroidUpdate.setEnabled(false);
        }
    }

    /**
     * ButterKnife binds all five action texts to this one method. Ids are compared with if/else on
     * R.id because R ids in a library module are not constants that a switch can use.
     */
    @OnClick({R2.id.tv_android_new, R2.id.tv_android_renew, R2.id.tv_android_update, R2.id.tv_ios_new, R2.id.tv_ios_renew})
    public void onViewClicked(View view) {
        // Drops a tap that follows another too quickly, before any flag or login check.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_android_new) {//android添加新机
            // A logged-out user gets the "pad_fragment_login" device flag set to false and is sent
            // to the login screen instead of the purchase flow. Every branch repeats this check
            // and returns without logging a statistic.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                return;
            }
            GlobalJumpUtil.launchPurchase(getActivity(), "ANDROID", "home_purchase_column_new");
            StatisticsHelper.statisticsStatInfo("click_select_purchase_add_new_pad", null);
        } else if (id == R.id.tv_android_renew) {//android续费云机
            // Rechecks the flag from the last refresh, so a disabled renew action does nothing
            // even if a click reaches this point.
            if (!androidRenewEnabled) {
                return;
            }
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                return;
            }
            GlobalJumpUtil.launchDevRenew(getActivity(), "ANDROID", "home_purchase_column_renew");
            // Both renew branches, Android and iOS, log the same event name.
            StatisticsHelper.statisticsStatInfo("click_select_urchase_renew_pad", null);
        } else if (id == R.id.tv_android_update) {//andropid云机升级
            if (!androidUpdateEnabled) {
                return;
            }
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                return;
            }
            // Upgrade is the only action that opens a dialog through the fragment manager; the
            // others pass the activity and a platform string.
            GlobalJumpUtil.openDevUpgradeDialog(getActivity(), getFragmentManager(), "home_purchase_column_upgrade");
            StatisticsHelper.statisticsStatInfo("click_select_purchase_update_pad", null);
        } else if (id == R.id.tv_ios_renew) {//ios续费
            if (!iosRenewEnabled) {
                return;
            }
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                return;
            }
            GlobalJumpUtil.launchDevRenew(getActivity(), "IOS", "home_purchase_column_renew");
            StatisticsHelper.statisticsStatInfo("click_select_urchase_renew_pad", null);
        } else if (id == R.id.tv_ios_new) {//ios新机
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                CCSharedData.setDeviceData("pad_fragment_login", false);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 2);
                return;
            }
            GlobalJumpUtil.launchPurchase(getActivity(), "IOS", "home_purchase_column_new");
            StatisticsHelper.statisticsStatInfo("click_select_purchase_add_new_pad", null);
        }
    }
}
