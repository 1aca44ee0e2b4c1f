/*
 * Lists the user's pads that have auto-renewal, marks each with its device type, and opens the
 * detail screen for a tapped pad. Each data request issues both the renewal pad list request and
 * the device list request. onDetailLoaded fills mPageData and builds or refreshes the adapter,
 * while onDeviceLoaded keeps the device list. Whichever of the two arrives second copies the pad
 * types across through bindPadTypes. A usage statistic is sent once per screen instance, from the
 * first result that settles or fails the list.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivitor.basic.bean.DeviceBean;
import com.brivitor.basic.bean.PadBean;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseListActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.utils.SessionUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.adapter.AutoRenewalPadItemAdapter;
import com.brivitor.transaction.purchase.bean.AutoRenewalPadBean;
import com.brivitor.transaction.purchase.presenter.AutoRenewalPadListPresenter;
import com.brivitor.transaction.purchase.presenter.impl.AutoRenewalPadListPresenterImpl;
import com.brivitor.transaction.purchase.view.DevicePurchaseView;
import com.brivitor.transaction.purchase.widget.DividerItemDecoration;
import com.brivitor.transaction.util.TransactionJsonUtil;
import com.viewanno.LaunchActivity;

import java.util.List;

@LaunchActivity(activityName = "AutoRenewalPadListActivity")
public class AutoRenewalPadListActivity extends BaseListActivity<AutoRenewalPadBean> implements DevicePurchaseView {

    /**
     * Created on the first non-empty result and bound to mPageData itself, so later refills of
     * that list only need a notify.
     */
    private AutoRenewalPadItemAdapter adapter;
    /**
     * Guards reportStatistics so the statistic is sent once, whichever callback reaches it first.
     */
    private boolean statsReported = false;
    /**
     * Latest device list, null until onDeviceLoaded delivers one; onDetailLoaded reads it to set
     * pad types.
     */
    private DeviceBean device = null;

    @Override
    protected boolean useNewStyleToobar() {
        return true;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AutoRenewalPadListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpToolBar(R.id.title, getString(R.string.base_manage_auto_renewal));
        // Pads the top of the list by 11dp, converted to pixels for the screen density.
        mRecyclerView.setPadding(0, DpToPxUtil.dip2px(mContext, 11f), 0, 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 10f, 0));

        TextView tvProtocol = (TextView) findViewById(R.id.tv_auto_renewal_protocol);
        // setFlags replaces the whole flag set, so anti-aliasing has to be switched on again
        // afterwards.
        tvProtocol.getPaint().setFlags(8);
        tvProtocol.getPaint().setAntiAlias(true);
        // 自动续费协议
        tvProtocol.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "自动续费服务协议", "https://www.vendor.example/agreement/auto-renew.html", true);
            }
        });
    }

    protected AutoRenewalPadListPresenter createPresenter() {
        return new AutoRenewalPadListPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transaction_activity_auto_renewal_pad_list;
    }


    @Override
    public void getDataFromServer(int page, int pageSize) {
        ((AutoRenewalPadListPresenter) mPresenter).refreshPadList(mXRefreshView);
        ((AutoRenewalPadListPresenter) mPresenter).loadDeviceList();
    }

    @Override
    public void onDetailLoaded(JSONObject jsonObject) {
        // Parsing writes into mPageData. An empty result shows the empty-state message and still
        // sends the statistic, with no pad codes.
        TransactionJsonUtil.parseAutoRenewalPads(jsonObject, mPageData);
        if (mPageData.size() == 0) {
            setLoadFailure("你还没有订单记录哦!");
            reportStatistics(null);
        } else {
            setGoneProgress();
            // Runs only when the device list arrived first; otherwise onDeviceLoaded does the
            // binding later.
            if (device != null) {
                bindPadTypes(mPageData, device);
            }
            if (adapter == null) {
                adapter = new AutoRenewalPadItemAdapter(mContext, mPageData);
                adapter.setOnItemClickListener(new AutoRenewalPadItemAdapter.OnPadItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        launchActivity(AutoRenewalPadDetailActivity.createIntent(AutoRenewalPadListActivity.this,
                                ((AutoRenewalPadBean) mPageData.get(position)).getPadCode()));
                        finish();
                    }
                });
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Joins the pad codes with commas and removes the trailing one. For example, codes A
            // and B give "A,B," and then "A,B". The list is non-empty in this branch, so there is
            // always a comma to remove.
            if (!statsReported) {
                StringBuilder pads = new StringBuilder();
                for (int i = 0; i < mPageData.size(); i++) {
                    pads.append(mPageData.get(i).getPadCode()).append(",");
                }
                pads.deleteCharAt(pads.length() - 1);
                reportStatistics(pads.toString());
            }
        }
    }

    @Override
    public void onDeviceError(String msg) {
        reportStatistics(null);
        ToastHelper.show(msg);
    }

    @Override
    public void onDeviceExtraLoaded(JSONObject jsonObject) {
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
        setLoadFailure(jsonObject.getString("resultInfo"));
        ToastHelper.show(jsonObject.getString("resultInfo"));
        reportStatistics(null);
    }

    @Override
    public void onDeviceLoaded(DeviceBean device) {
        this.device = device;
        if (this.device == null) {
            return;
        }
        if (mPageData != null && adapter != null) {
            bindPadTypes(mPageData, device);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 将设备类型设置到续费设备列表中
     *
     * @param padBeans  续费设备列表
     * @param deviceBean 设备列表
     */
    private void bindPadTypes(@NonNull List<AutoRenewalPadBean> padBeans, @NonNull DeviceBean deviceBean) {
        // Compares every renewal pad with every device by pad code. A match copies the device's
        // pad type, and the last match wins if codes repeat. A pad with no match defaults to
        // "ANDROID". A comparison that throws, such as one on a renewal pad with a null code, is
        // printed and counts as no match. Empty inputs leave the pads untouched.
        if (padBeans.size() == 0) {
            return;
        }
        List<PadBean> devices = deviceBean.getPadList();
        if (devices == null || devices.size() == 0) {
            return;
        }
        for (AutoRenewalPadBean padBean : padBeans) {
            boolean found = false;
            for (PadBean pad : devices) {
                try {
                    if (padBean.getPadCode().equals(pad.getPadCode())) {
                        padBean.setPadType(pad.getPadType());
                        found = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!found) {
                padBean.setPadType("ANDROID");
            }
        }
    }

    private void reportStatistics(String pads) {
        // Later calls return at once, so whichever of the empty list, error, extra result or
        // loaded list comes first decides the reported pads.
        if (statsReported) {
            return;
        }
        StatisticsHelper.statisticsStatInfo("autorenewalmgr", new JSONObject().fluentPut("padCode", pads));
        statsReported = true;
    }
}
