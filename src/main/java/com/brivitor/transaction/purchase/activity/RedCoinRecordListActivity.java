/*
 * Shows the red-coin recharge records in a paged, pull-to-refresh list. The base list activity
 * asks for pages through getDataFromServer, which passes the refresh view, start and count to the
 * presenter. Results come back through onDetailSuccess, which fills the list; onDetailExtraLoaded
 * and onDetailError show a failure message instead.
 */
package com.brivitor.transaction.purchase.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.widget.CustomGifHeader;
import com.brivitor.transaction.R;
import com.brivitor.transaction.bean.RedCoinRecordData;
import com.brivitor.transaction.purchase.adapter.RedCoinRecordAdapter;
import com.brivitor.transaction.purchase.presenter.PagedListPresenter;
import com.brivitor.transaction.purchase.presenter.impl.RedCoinRecordPresenterImpl;
import com.brivitor.transaction.purchase.view.PurchaseDetailView;

/**
 * 红币充值记录
 */
public class RedCoinRecordListActivity extends BaseSingleListActivity implements PurchaseDetailView {

    private RedCoinRecordData recordData;
    private RedCoinRecordAdapter recordAdapter;

    @Override
    protected AbsPresenter initPresenter() {
        return buildPresenter();
    }

    /**
     * getDataFromServer casts mPresenter to PagedListPresenter, so an override must return that
     * type.
     */
    protected PagedListPresenter buildPresenter() {
        return new RedCoinRecordPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.tv_title, getResources().getString(R.string.transaction_recharge_record));

        CustomGifHeader headerView = new CustomGifHeader(this);
        headerView.setBackgroundColor(mContext.getResources().getColor(R.color.base_color_f6f8fb));
        // Gives the pull-to-refresh header a background color matching this screen.
        mXRefreshView.setCustomHeaderView(headerView);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_red_coin_record;
    }

    @Override
    public void getDataFromServer(int start, int count) {
        ((PagedListPresenter) mPresenter).refreshPage(mXRefreshView, start, count);
    }

    @Override
    public void onDetailSuccess(JSONObject data) {
        // Parses the response string into RedCoinRecordData; a missing response or a null trade
        // list leaves the screen unchanged.
        if (data != null && data.containsKey("response")) {
            recordData = JSONObject.parseObject(data.getString("response"),
                    RedCoinRecordData.class);

            if (recordData != null && recordData.getTradeRecords() != null) {

                // An empty record list shows a message in place of the list.
                if (recordData.getTradeRecords().size() == 0) {
                    setLoadFailure("当前没有交易记录");
                } else {
                    setupAdapter();
                }
            }
        }
    }

    private void setupAdapter() {
        // The adapter is created only on the first non-empty result, from that result's list;
        // later results set the same adapter on the view again.
        if (this.recordAdapter == null) {
            this.recordAdapter = new RedCoinRecordAdapter(mContext,
                    this.recordData.getTradeRecords());
        }

        mRecyclerView.setAdapter(this.recordAdapter);
    }

    @Override
    public void onDetailExtraLoaded(JSONObject extraMsg) {
        setLoadFailure(extraMsg.getString("msg"));
    }

    @Override
    public void onDetailError(ErrorBean error) {
        setLoadFailure(error.getErrorMsg());
    }

}
