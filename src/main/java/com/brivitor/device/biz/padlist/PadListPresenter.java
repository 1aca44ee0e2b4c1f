/*
 * Connects the host fragment's pad RecyclerView to a PadListAdapter and sends each item action
 * (renew, control, manage, fault replace, contact service, load more) either to a dialog or back
 * to the fragment. New pad data is pushed to the adapter only by refreshAdapterData, which reads
 * mHostFragment.getPadData(); requestRefresh and the scroll listener both call it, and the
 * dataPending and scrollIdle flags decide whether it acts now or waits. onCreateView must run
 * first, since it builds the adapter; until then the public methods leave the list untouched.
 */
package com.brivitor.device.biz.padlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.brivitor.baseui.BaseDialogFragment;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.dialog.CommonTimingDialog;
import com.brivitor.bizlibrary.uibase.base.WrapContentLinearLayoutManager;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.device.R;
import com.brivitor.device.adapter.PadListAdapter;
import com.brivitor.device.dialog.DevManageDialog;
import com.brivitor.device.view.impl.PadListFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.ArrayList;

/**
 * Category：主页列表   RecyclerView 滑动停止时才会调用   refreshAdapterData 方法刷新，其他状态下只是记录需要刷新，
 * 如果状态一直不是 SCROLL_STATE_IDLE ,则 adapter 一直不会刷新
 *
 */
public class PadListPresenter extends BaseFragBizPresenter<PadListFragment,BaseFragBizModel> {

    /**
     * Null until onCreateView; the null checks in the public methods guard that window.
     */
    private PadListAdapter adapter;
    /**
     * Only the initial list given to the adapter; later data comes from
     * mHostFragment.getPadData(), and this field is never reassigned here.
     */
    private ArrayList<PadBean> padList = new ArrayList<>();

    private WrapContentLinearLayoutManager layoutManager;

    //数据待刷新
    private boolean dataPending = false;
    //状态是不是 SCROLL_STATE_IDLE
    private boolean scrollIdle = true;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View view, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, view, savedInstanceState);
        adapter = new PadListAdapter(mHostFragment, padList);
        mHostFragment.mRcvPadList.setHasFixedSize(true);
        layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mHostFragment.mRcvPadList.setLayoutManager(layoutManager);

        mHostFragment.mRcvPadList.setFocusable(false);
        mHostFragment.mRcvPadList.setItemAnimator(new DefaultItemAnimator());
        mHostFragment.mRcvPadList.setAdapter(adapter);
        mHostFragment.mRcvPadList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change, not only on idle, so the fragment hears the
                // last visible position at each change; findLastVisibleItemPosition gives
                // RecyclerView.NO_POSITION (-1) when nothing is shown.
                if (layoutManager != null) {
                    int lastDisPosition = layoutManager.findLastVisibleItemPosition();
                    mHostFragment.beforeShowPadLastItem(lastDisPosition);
                }
                // Reaching idle is where a refresh deferred during scrolling gets applied.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdle = true;
                    refreshAdapterData();
                } else {
                    scrollIdle = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mHostFragment.mBtnRefresh.setOnClickListener(this::onRefreshClick);

        adapter.setPadItemCheckListener(new PadListAdapter.PadItemListener() {
            @Override
            public void onRenew(PadBean padBean) {
                GlobalJumpUtil.openDevRenewDialog(mContext,mHostFragment.getFragmentManager(),padBean,"mainPadListRenew");
            }

            @Override
            public void onControl(int position) {
                mHostFragment.onEnterControlClick(position);
            }

            @Override
            public void onManage(PadBean padBean) {
                // Whatever reads the pad from the dialog arguments must use this same key string.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_dev_manage_dialog_pad_bean_value", padBean);
                BaseDialogFragment devManageDialog = new BaseDialogFragment.Builder()
                        .setSubclass(DevManageDialog.class)
                        .setLayoutId(R.layout.device_dialog_pad_manage)
                        .setGravity(Gravity.BOTTOM)
                        .setWidth(-1)
                        .setHeight(-2)
                        .setExtraArguments(bundle)
                        .setCancellable(true)
                        .build();
                devManageDialog.setObject(mHostFragment.getPadManageListener());
                devManageDialog.show(mHostFragment.getFragmentManager(), "DevRenewDialog");
            }

            @Override
            public void onFaultReplace(PadBean padBean) {
                CommonTimingDialog commonTipsDialog = new CommonTimingDialog();
                commonTipsDialog.isContentCenter(true);
                // Renewal happens only on confirm; the lambda captures this pad, and renewPad
                // forwards just its pad code.
                commonTipsDialog.setOkClickeListener(() -> renewPad(padBean));
                mHostFragment.openDialog(mHostFragment, commonTipsDialog,
                        commonTipsDialog.getArgumentsBundle(mHostFragment.getString(R.string.basic_default_dialog_title), mHostFragment.getString(R.string.device_offline_pad_renewal_hint),
                                "\u66f4\u6362", "\u53d6\u6d88", 5L));
            }

            private void renewPad(PadBean padBean) {
                mHostFragment.renewalPad(padBean.getPadCode());
            }

            @Override
            public void onContactService() {
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }

            @Override
            public void onLoadMore() {
                mHostFragment.loadNextPage();
            }
        });
    }

    private void onRefreshClick(View v) {
        // Rapid repeated taps reported by ClickUtil are dropped so padRefresh does not fire twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        mHostFragment.padRefresh();
    }

    /**
     * Does nothing before onCreateView creates the adapter; the status value is passed through
     * uninterpreted.
     */
    public void updateLoadMoreStatus(int status) {
        if (null != adapter) {
            adapter.setLoadMoreStatus(status);
        }
    }

    /**
     * Marking pending first means a request made mid-scroll is not lost but applied by the
     * listener on the next idle state.
     */
    public void requestRefresh() {
        dataPending = true;
        refreshAdapterData();
    }

    /**
     * 更新玩机列表
     */
    public synchronized void refreshAdapterData() {
        // Returning here keeps dataPending true, which lets the idle callback finish this refresh
        // later.
        if (!scrollIdle) {
            return;
        }
        if (!dataPending) {
            return;
        }
        // Cleared before the checks below, so a refresh dropped by them is not retried until
        // another requestRefresh.
        dataPending = false;

        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment) || null == adapter || null == mHostFragment.mRcvPadList || null == mHostFragment.getPadData()) {
            return;
        }

        adapter.setData(mHostFragment.getPadData());
    }

    public void clearData() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        if (null != adapter) {
            // Resetting scrollIdle lets the next requestRefresh apply at once instead of waiting
            // for an idle scroll callback.
            scrollIdle = true;
            adapter.clearAdapterData();
        }
    }
}
