package com.brivitor.transaction.purchase.activity.processnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.adapter.processnew.GoodsCouponAdapter;
import com.brivitor.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.brivitor.transaction.purchase.presenter.impl2.CouponPresenterImpl;
import com.brivitor.transaction.purchase.presenter2.CouponPresenter;
import com.brivitor.transaction.purchase.view.checkout.GoodsCouponView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买页选择优惠券：列出所选套餐可用的优惠券；选中一张或选择不使用后，
 * 以 "goodsCoupon"（可为空）与 "couponCount" 返回购买页。
 */
public class MyCouponsActivity extends BaseMvpActivity implements GoodsCouponView {
    private RecyclerView rvCoupons;
    private TextView tvCouponEmpty;
    /**
     * The adapter holds this same list, and showCoupons changes it in place, so the instance must
     * never be replaced.
     */
    private final List<GoodsCouponBean> availableCoupons = new ArrayList<>();

    @Override
    protected AbsPresenter initPresenter() {
        return new CouponPresenterImpl();
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_my_coupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "优惠券");
        rvCoupons = (RecyclerView) findViewById(R.id.rv_coupons);
        tvCouponEmpty = (TextView) findViewById(R.id.tv_coupon_empty);
        rvCoupons.setLayoutManager(new LinearLayoutManager(this));
        rvCoupons.setAdapter(new GoodsCouponAdapter(availableCoupons, new GoodsCouponAdapter.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(GoodsCouponBean coupon) {
                returnCoupon(coupon);
            }
        }));
        // Choosing no coupon still returns RESULT_OK, with goodsCoupon set to null.
        findViewById(R.id.tv_no_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCoupon(null);
            }
        });
        ((CouponPresenter) mPresenter).loadCoupons(getIntent().getIntExtra("goodsId", 0));
    }

    /**
     * couponCount is the number of available coupons, not whether one was picked. It is 0 if
     * loading failed or hasn't finished yet.
     */
    private void returnCoupon(GoodsCouponBean coupon) {
        Intent data = new Intent();
        data.putExtra("goodsCoupon", coupon);
        data.putExtra("couponCount", availableCoupons.size());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showError(String message) {
        // The empty hint shows, but the list keeps whatever it held before the failure.
        ToastHelper.show(message);
        tvCouponEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCoupons(List<GoodsCouponBean> available, List<GoodsCouponBean> unavailable, List<GoodsCouponBean> used) {
        // Only available coupons are listed; the unavailable and used lists are ignored. A null
        // list counts as empty.
        availableCoupons.clear();
        if (available != null) {
            availableCoupons.addAll(available);
        }
        rvCoupons.getAdapter().notifyDataSetChanged();
        tvCouponEmpty.setVisibility(availableCoupons.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
