/*
 * Shows the user's transaction history as a single list. The base list activity calls
 * getDataFromServer, which asks the presenter to refresh and hands it the refresh view. The
 * presenter answers through onResultSuccess or onResultError. On success the JSON is parsed into
 * records and a fresh adapter is put on the recycler view; an empty result or an error shows a
 * failure message.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.ErrorBean;
import com.brivitor.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.transaction.R;
import com.brivitor.transaction.bean.TransactionRecordBean;
import com.brivitor.transaction.purchase.adapter.WalletAdapter;
import com.brivitor.transaction.purchase.presenter.TransactionRecordPresenter;
import com.brivitor.transaction.purchase.presenter.impl.TransactionRecordPresenterImpl;
import com.brivitor.transaction.purchase.view.PurchaseResultView;
import com.brivitor.transaction.util.TransactionJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 交易记录界面
 */
public class TransactionRecordActivity extends BaseSingleListActivity implements PurchaseResultView {

    /**
     * Created once in the constructor and filled by the JSON parser on each success; the adapter
     * is given this same list.
     */
    private List<TransactionRecordBean> records;
    private WalletAdapter walletAdapter;

    public TransactionRecordActivity() {
        records = new ArrayList<>();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, TransactionRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "交易记录");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_record;
    }

    protected TransactionRecordPresenter createPresenter() {
        return new TransactionRecordPresenterImpl();
    }

    /**
     * The page index and size are not passed on, so every call asks the presenter for the whole
     * history; nothing is requested while mPresenter is null.
     */
    @Override
    public void getDataFromServer(int pageIndex, int pageSize) {
        if (mPresenter != null)
            ((TransactionRecordPresenter) mPresenter).refreshTransactions(mXRefreshView);
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @Override
    public void onResultSuccess(JSONObject jsonObject) {
        TransactionJsonUtil.parseTransactionRecords(jsonObject, records);
        // The empty message is shown, but the adapter below is still set with the empty list.
        if (records.size() == 0) {
            setLoadFailure("当前没有交易记录");
        }
        // A new adapter is built on every successful result instead of refreshing the old one.
        walletAdapter = new WalletAdapter(this.mContext, records);
        mRecyclerView.setAdapter(walletAdapter);
    }

    @Override
    public void onResultError(ErrorBean errorBean) {
        setLoadFailure(errorBean.getErrorMsg());
    }
}
