/*
 * Shows a goods item's coupons in two tabs: index 0 for available coupons and index 1 for
 * unavailable ones. Loading a tab asks CouponsPresenter for that tab's coupons, passing "1" for
 * tab 0 and "0" for tab 1. Results return through the PurchaseDataCallbackView callbacks, which
 * refill the tab's list and rebuild its adapter. On tab 0, the confirm button sends the selected
 * coupon for price calculation. The priced result is then written into the activity's intent,
 * returned with result code 321, and the activity is finished.
 */
package com.brivitor.transaction.purchase.view.impl;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.base.BaseTabListFragment;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.adapter.CouPonAdapter;
import com.brivitor.transaction.purchase.bean.CouponBean;
import com.brivitor.transaction.purchase.presenter.CouponsPresenter;
import com.brivitor.transaction.purchase.presenter.impl.CouponsPresenterImpl;
import com.brivitor.transaction.purchase.view.PurchaseDataCallbackView;
import com.brivitor.transaction.util.TransactionJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsFragment extends BaseTabListFragment implements PurchaseDataCallbackView {

    private CouPonAdapter availableAdapter;
    private CouPonAdapter unavailableAdapter;
    /**
     * The same list instances are cleared and refilled on each load and handed to every new
     * adapter, so the adapters always read these objects.
     */
    private List<CouponBean> availableCoupons = new ArrayList<>();
    private List<CouponBean> unavailableCoupons = new ArrayList<>();
    /**
     * Read from the intent's "enable" extra, default true, in setupTabView. When false, tab 0's
     * adapter is built disabled and the confirm button is hidden.
     */
    private boolean enabled = true;
    /**
     * Re-read from the intent on every load; it is 0 when there is no activity or intent, or when
     * the extra is absent.
     */
    private int goodsId;
    /**
     * Overwritten by each setupTabView call, so it holds the button of whichever tab was set up
     * last, and it stays null before the first data load.
     */
    private Button confirmButton;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to the protected createPresenter so a subclass can supply another
        // CouponsPresenter.
        return createPresenter();
    }

    @Override
    @NonNull
    protected List<String> initTabs() {
        // Tab order fixes the indices used everywhere else: 0 is available, 1 is unavailable.
        List<String> tabs = new ArrayList<>();
        tabs.add("可用优惠券");
        tabs.add("不可用优惠券");
        return tabs;
    }

    @Override
    protected int listLayoutId() {
        return R.layout.transaction_fragment_coupon_list;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_tab_list;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    protected int getTabsId() {
        return R.id.tabs;
    }

    @Override
    protected void getDataFromServer(int index) {
        if (getActivity() != null && getActivity().getIntent() != null) {
            goodsId = getActivity().getIntent().getIntExtra("goodsId", 0);
        } else {
            goodsId = 0;
        }
        // Only indices 0 and 1 trigger a request; any other index does nothing.
        switch (index) {
            case 0:
            case 1:
                loadCoupons(index);
                break;
        }

    }

    private void loadCoupons(int index) {
        // Puts the tab into its loading state before the request, and the callbacks later move it
        // to success or failure.
        setLoading(index);
        if (index == 0) {
            // Hides whatever button was stored last; this is skipped while nothing has been set up
            // yet.
            if (confirmButton != null) {
                confirmButton.setVisibility(View.GONE);
            }
            ((CouponsPresenter) mPresenter).loadCoupons(
                    (XRefreshView) mContentViews.get(index).findViewById(R.id.x_refresh_container),
                    mPagerLoadManager, index,
                    goodsId,
                    "1");
        } else {
            ((CouponsPresenter) mPresenter).loadCoupons(
                    (XRefreshView) mContentViews.get(index).findViewById(R.id.x_refresh_container),
                    mPagerLoadManager, index,
                    goodsId,
                    "0");
        }
    }

    /**
     * Rebuilds the given tab's adapter on every call, so selection state held by its earlier
     * adapter is lost and the intent's default_pos applies again.
     */
    protected void setupTabView(int position) {
        // Without an activity there is no intent to read, so no adapter is built and the tab keeps
        // its previous one.
        if (getActivity() == null) return;
        enabled = getActivity().getIntent().getBooleanExtra("enable", true);
        RecyclerView rvList = (RecyclerView) mContentViews.get(position).findViewById(R.id.list);
        rvList.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        confirmButton = (Button) mContentViews.get(position).findViewById(R.id.confirm_btn);
        // The same default_pos is given to both tabs' adapters.
        int defaultPos = getActivity().getIntent().getIntExtra("default_pos", 0);
        switch (position) {
            case 0:
                availableAdapter = new CouPonAdapter(mContext, availableCoupons, defaultPos, enabled);
                rvList.setAdapter(availableAdapter);
                if (enabled) {
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Ignores rapid repeated taps so only one price request is sent.
                            if (ClickUtil.isFastDoubleClick()) return;
                            String orderId = getActivity().getIntent().getStringExtra("orderId");
                            // Falls back to an empty string so calculatePrice never receives a
                            // null code.
                            String couponCode = "";
                            if (availableAdapter.getSelectedCouponCode() != null) {
                                couponCode = availableAdapter.getSelectedCouponCode();
                            }
                            // This position travels through calculatePrice and returns in
                            // onDataLoadedWithMessage, which stores it as the "defaultPos" result
                            // extra.
                            int selectedPosition = availableAdapter.getSelectedPosition();
                            // The saved code is only logged; it is not sent with the request.
                            if (availableAdapter.getSavedCouponCode() != null) {
                                Rlog.d("CouponPrice ", "getchoice" + availableAdapter.getSavedCouponCode());
                            } else {
                                Rlog.d("CouponPrice ", "getchoice null" + "");
                            }
                            applyCoupon(orderId, couponCode, selectedPosition);
                            StatisticsHelper.statisticsStatInfo("click_select_coupon_old", null);
                        }
                    });
                } else {
                    confirmButton.setVisibility(View.GONE);
                }
                break;
            case 1:
                Rlog.d("coupon", "setUpTabView:1");
                // Unavailable coupons always get a disabled adapter, whatever the "enable" extra
                // says, and this tab never shows the confirm button.
                unavailableAdapter = new CouPonAdapter(mContext, unavailableCoupons, defaultPos,false);
                rvList.setAdapter(unavailableAdapter);
                confirmButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setPageSelected(int position) {
        // Any position other than 0 is counted as the unavailable tab.
        if (position == 0) {
            //点击可用优惠券
            StatisticsHelper.statisticsStatInfo("click_available_coupons_old", null);
        } else {
            //点击不可用优惠券
            StatisticsHelper.statisticsStatInfo("click_not_available_coupons", null);
        }
    }

    private void applyCoupon(String orderId, String couponCode, int defaultPos) {
        ((CouponsPresenter) mPresenter).calculatePrice(orderId, couponCode, defaultPos);
    }

    @Override
    public void onDataLoadedWithCode(JSONObject data, int pagerIndex) {
        // Any index other than 0 fills the unavailable list.
        if (pagerIndex == 0) {
            availableCoupons.clear();
            // The list is cleared first, so reloading replaces entries instead of appending
            // duplicates.
            TransactionJsonUtil.parseCouponList(data, availableCoupons);//解析可用优惠券
            // An empty result is shown as a load failure with a tab-specific message, not as an
            // empty list.
            if (availableCoupons.size() != 0) {
                setLoadSuccess(pagerIndex);
            } else {
                setLoadFailure(pagerIndex, "暂时没有可用优惠券");
            }
        } else {
            unavailableCoupons.clear();
            TransactionJsonUtil.parseCouponList(data, unavailableCoupons);  //解析不可用优惠券
            if (unavailableCoupons.size() != 0) {
                setLoadSuccess(pagerIndex);
            } else {
                setLoadFailure(pagerIndex, "无优惠券可用");
            }
        }
        // The adapter is rebuilt after every load, even an empty one, so the tab shows the freshly
        // parsed list.
        setupTabView(pagerIndex);
    }

    @Override
    public void onErrorWithCode(String msg, int pagerIndex) {
        // Errors only show the message and leave the tab's adapter untouched.
        setLoadFailure(pagerIndex, msg);
    }

    @Override
    public void onSecondaryDataLoaded(JSONObject data, int pagerIndex) {
        // resultCode is handed to the update check first, then resultInfo is shown as the tab's
        // failure text.
        int resultCode = data.getInteger("resultCode");
        //判断是否需要升级
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
        String msg = data.getString("resultInfo");
        setLoadFailure(pagerIndex, msg);
    }

    @Override
    public void onTradeResult(String orderId, String tradeChannel, String tradeNo, int status) {
    }

    @Override
    public void onDataLoadedWithMessage(JSONObject jsonObject, String couponCode, int defaultPos) {
        // Price, discount and favourableType all come from the nested resultInfo object. The two
        // integers pass through JsonParser.parserInteger, with -1 for the price and 0 for the fee
        // as second arguments.
        int orderPrice = JsonParser.parserInteger(jsonObject.getJSONObject("resultInfo").getInteger("orderPrice"), -1);
        int choiceCouponPrice = JsonParser.parserInteger(jsonObject.getJSONObject("resultInfo").getInteger("favourableFee"), 0);
        String favourableType = jsonObject.getJSONObject("resultInfo").getString("favourableType");
        // Reusing the activity's own intent sends its existing extras back together with the new
        // ones. With no activity, a fresh Intent is filled but never delivered.
        Intent intent;
        if (getActivity() != null) {
            intent = getActivity().getIntent();
        } else {
            intent = new Intent();
        }
        intent.putExtra("choiceCouponPrice", choiceCouponPrice);
        intent.putExtra("favourableType", favourableType);
        intent.putExtra("couponCode", couponCode);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("defaultPos", defaultPos);
        if (getActivity() != null) {
            // The caller receives these extras under result code 321.
            getActivity().setResult(321, intent);
        }
        // finishActivity runs even when there is no activity to set a result on.
        super.finishActivity();
    }

    @Override
    public void onDataLoaded(JSONObject jsonObject) {
        // Shows the resultInfo text as a toast and changes no tab state.
        String msg = jsonObject.getString("resultInfo");
        ToastHelper.show(msg);
    }

    /**
     * Protected factory that initPresenter calls; overriding it swaps the presenter used for
     * loading coupons and calculating prices.
     */
    protected CouponsPresenter createPresenter() {
        return new CouponsPresenterImpl();
    }

}
