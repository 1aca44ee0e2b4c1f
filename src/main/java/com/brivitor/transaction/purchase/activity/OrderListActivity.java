/*
 * Shows the user's orders in a pull-to-refresh list and lets each order be opened or shared. A
 * refresh asks the OrderListPresenter to reload. Its answers come back through the ShareView
 * callbacks, where onShareLoaded parses the JSON into OrderBean items and then either fills the
 * adapter or shows the hint overlay. Sharing takes two steps: a share-code click stores the order
 * number in shareCode and asks the presenter for share info, then onShareInfoLoaded adds that code
 * and the stored user id to the link and starts the share. On failure a message is shown, or
 * RollPollingHelper switches the base URL and reloads.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.http.NetworkInitor;
import com.brivitor.basic.helper.RollPollingHelper;
import com.brivitor.basic.helper.UpdateApkUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.bizlibrary.widget.CustomGifHeader;
import com.brivitor.bizlibrary.widget.DividerItemDecoration;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.share.ShareInfo;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.adapter.OrderListAdapter;
import com.brivitor.transaction.purchase.bean.OrderBean;
import com.brivitor.transaction.purchase.presenter.OrderListPresenter;
import com.brivitor.transaction.purchase.presenter.impl.OrderListPresenterImpl;
import com.brivitor.transaction.purchase.view.ShareView;
import com.brivitor.transaction.util.TransactionJsonUtil;
import com.viewanno.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

@LaunchActivity(activityName = "OrderListActivity")
public class OrderListActivity extends BaseMvpActivity implements ShareView {

    @BindView(R2.id.list)
    protected RecyclerView mRecyclerView;
    @BindView(R2.id.x_refresh_container)
    protected XRefreshView mXRefreshView;
    @BindView(R2.id.text_hint)
    protected TextView mTextHintView;
    @BindView(R2.id.iv_hint)
    protected ImageView mIvHint;
    @BindView(R2.id.load_layout)
    protected RelativeLayout mLoadLayout;
    @BindView(R2.id.btn_to_pay)
    TextView mBtnToPay;
    /**
     * Built on the first non-empty result and reused after that, so later refreshes only swap its
     * data.
     */
    protected OrderListAdapter adapter;
    /**
     * Replaced as a whole by each parse in onShareLoaded; the empty list made in onCreate only
     * lasts until the first result.
     */
    protected List<OrderBean> orderList;
    /**
     * Order number from the last share-code click; onShareInfoLoaded needs it to build a link, and
     * nothing here clears it.
     */
    private String shareCode;

    /**
     * Goes through createPresenter so a subclass can supply another presenter; each later cast of
     * mPresenter to OrderListPresenter needs that type.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public static Intent getOrderListIntent(Context context) {
        return new Intent(context, OrderListActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_order_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "购买记录");
        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        CustomGifHeader customGifHeader = new CustomGifHeader(mContext);
        mXRefreshView.setCustomHeaderView(customGifHeader);
        // With auto refresh on, the first load is left to the refresh listener set below; onCreate
        // never calls refreshOrders itself.
        mXRefreshView.setAutoRefresh(true);
        mXRefreshView.setMoveForHorizontal(true);
        orderList = new ArrayList<>();
        // With false no DividerItemDecoration is added; only true adds one.
        addDividerDecoration(false);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refreshOrders();
            }
        });
        mBtnToPay.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                StatisticsHelper.statisticsStatInfo("OrderListToNewPayProcess", null);
                GlobalJumpUtil.launchPurchase(OrderListActivity.this, "OrderListNoDataToBuyVip");
            }
        });
    }

    /**
     * Does nothing while there is no presenter; the XRefreshView is handed to the presenter
     * together with the request.
     */
    private void refreshOrders() {
        if (mPresenter != null)
            ((OrderListPresenter) mPresenter).refreshOrderList(mXRefreshView);
    }

    private void addDividerDecoration(Boolean isDivider) {
        if (isDivider)
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
    }

    protected OrderListPresenter createPresenter() {
        return new OrderListPresenterImpl();
    }

    @Override
    public void onShareLoaded(JSONObject transaction) {
        // Zero orders switch to the hint overlay. Otherwise the list is shown: the first non-empty
        // result builds the adapter and its listener, and later results just reset its data and
        // redraw every row.
        orderList = TransactionJsonUtil.parseOrderList(transaction);
        if (orderList.size() == 0) {
            showHint(getResources().getString(R.string.transaction_order_list_empty_hint));
        } else {
            showList();
            if (adapter == null) {
                adapter = new OrderListAdapter(mContext, orderList);
                mRecyclerView.setAdapter(adapter);
                adapter.setListener(new OrderListAdapter.OrderItemListener() {
                    @Override
                    public void onOrderClick(OrderBean orderBean) {
                        StatisticsHelper.statisticsStatInfo("click_order_List_item", null);
                        // Opens the device screen for the tapped order, passing the whole
                        // OrderBean in the Intent.
                        Intent intent = OrderPadAssignmentActivity.getOrderDetailsIntent(OrderListActivity.this, orderBean);
                        startActivity(intent);
                    }

                    @Override
                    public void onShareCodeClick(String orderNo) {
                        if (mPresenter != null) {
                            // The order number has to be stored before the request, because
                            // onShareInfoLoaded reads it when the presenter answers; with no
                            // presenter nothing is stored.
                            shareCode = orderNo;
                            ((OrderListPresenter) mPresenter).loadShareInfo("sharePay");
                        }
                    }
                });
            } else {
                adapter.setOrders(orderList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Its touch listener returns false, so the hidden overlay stops consuming touches.
     */
    public void showList() {
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.GONE);
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The overlay's listener returns true and consumes every touch, so the list beneath receives
     * none. Each view that is null is skipped.
     */
    public void showHint(String message) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
            mLoadLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        if (mTextHintView != null) {
            mTextHintView.setText(message);
        }
    }

    @Override
    public void onShareDetailLoaded(JSONObject transaction) {
        // A timed-out session sends the user to login and closes this screen before anything else
        // is shown.
        if (SessionUtil.isSessionTimeout(mContext, transaction)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }

        // Otherwise resultInfo appears both in the overlay and as a toast, and resultCode goes to
        // the update check.
        showHint(transaction.getString("resultInfo"));
        ToastHelper.show(transaction.getString("resultInfo"));
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(transaction.getInteger("resultCode"));
    }

    @Override
    public void onShareFailed(final String message) {
        // On success the helper's base URL becomes the network base URL and the list is reloaded;
        // on failure the original message is shown in the overlay.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String baseUrl) {
                NetworkInitor.setBaseUrl(mContext, baseUrl);
                refreshOrders();
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String baseUrl) {
                showHint(message);
            }
        });
    }

    @Override
    public void onShareInfoLoaded(ShareInfo info) {
        // Results that arrive after the activity is gone are dropped.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }

        // With no stored order number, no share starts and the adapter's share state is left as it
        // is.
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }

        String url = info.getShareLinkUrl();
        if (!TextUtils.isEmpty(url)) {
            // The code joins an existing query with & or starts a new one with ?. After that the
            // link always contains ?, so userId follows with &. A link ending in /s, with code A1
            // and user 5, becomes /s?shareCode=A1&userId=5.
            if (url.contains("?")) {
                url += "&shareCode=" + shareCode;
            } else {
                url += "?shareCode=" + shareCode;
            }
            // Stored user id, or 0 when none has been saved.
            int userId = (int) CCSPUtil.get(this, "userId", 0);
            url += "&userId=" + userId;
            info.setShareLinkUrl(url);
            Intent intent = new Intent();
            intent.putExtra("shareInfo", info);
            // 异步分享
            GlobalJumpUtil.launchShareAsyc(mContext, intent);
            // Only reached with a non-empty link; an empty link starts nothing and leaves the
            // share state unchanged.
            if (adapter != null) {
                adapter.resetShareState();
            }
        }
    }

    @Override
    public void onShareCancelled(String message) {
        // Same lifecycle guard as onShareInfoLoaded, so a late cancel touches neither the toast
        // nor the adapter.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }

        ToastHelper.show(message);
        // 恢复分享按钮的状态
        if (adapter != null) {
            adapter.resetShareState();
        }
    }

    @Override
    public void onShareError(Throwable error) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }

        // The throwable is not shown; a fixed failure text is used instead.
        ToastHelper.show("获取分享信息失败");
        // 恢复分享按钮的状态
        if (adapter != null) {
            adapter.resetShareState();
        }
    }
}
