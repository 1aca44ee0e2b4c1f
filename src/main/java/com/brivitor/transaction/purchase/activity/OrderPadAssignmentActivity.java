/*
 * Shows the devices of one order, read from the OrderBean passed under ORDER_BEAN, and lets their
 * names be copied. loadPadList runs once from onCreate. It fills the list with the order's pad
 * entries, or with a single entry built from the order itself when there are none. It also builds
 * a comma-separated name string, which the copy button puts on the clipboard.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.adapter.PadAssignmentItem;
import com.brivitor.transaction.purchase.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 显示订单下的云手机设备
 */
public class OrderPadAssignmentActivity extends BaseLayoutActivity {

    /**
     * Extra key shared by getOrderDetailsIntent and loadPadList; both must use it for the order to
     * arrive.
     */
    public static final String ORDER_BEAN = "ORDER_BEAN";

    @BindView(R2.id.rv_list)
    RecyclerView mRvList;
    @BindView(R2.id.tv_copy)
    TextView mTvCopy;

    /**
     * @param context 上下文
     * @param orderBean 订单bean
     * @return 启动本界面的Intent
     */
    public static Intent getOrderDetailsIntent(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, OrderPadAssignmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_BEAN, orderBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_order_pad_assignment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "云手机");
        loadPadList();
    }

    private void loadPadList() {
        // If the extra is missing, the list gets a layout manager but no adapter, and the copy
        // button keeps its layout state.
        OrderBean orderBean = (OrderBean) getIntent().getSerializableExtra(ORDER_BEAN);
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (orderBean != null) {
            List<OrderBean.PadInfoBean> padInfoList = orderBean.getPadInfoList();
            if (padInfoList == null) {
                padInfoList = new ArrayList<>();
            }
            // An order with no pad entries still shows one row, built from its own padCode and
            // padName.
            if (padInfoList.size() == 0) {
                OrderBean.PadInfoBean padInfoBean = new OrderBean.PadInfoBean();
                padInfoBean.setPadCode(orderBean.getPadCode());
                padInfoBean.setPadName(orderBean.getPadName());
                // Order statuses 4, 6, 7, 8, 12 and 14 map to item status 2, and every other
                // status maps to 1. For example, status 6 gives 2 and status 5 gives 1.
                if (orderBean.getOrderStatus() == 4 || orderBean.getOrderStatus() == 6
                        || orderBean.getOrderStatus() == 7 || orderBean.getOrderStatus() == 8
                        || orderBean.getOrderStatus() == 12 || orderBean.getOrderStatus() == 14) {
                    padInfoBean.setOrderStatus(2);
                } else {
                    padInfoBean.setOrderStatus(1);
                }
                padInfoList.add(padInfoBean);
            }
            BaseRvAdapter<OrderBean.PadInfoBean> baseRvAdapter = new BaseRvAdapter<OrderBean.PadInfoBean>(padInfoList) {
                @NonNull
                @Override
                public AdapterItem<OrderBean.PadInfoBean> onCreateItem(int viewType) {
                    return new PadAssignmentItem();
                }
            };
            mRvList.setAdapter(baseRvAdapter);
            StringBuilder mPadNamesBuilder = new StringBuilder();
            // Empty names are skipped, so the names A, empty and B join to A,B, with a trailing
            // comma.
            for (OrderBean.PadInfoBean info : padInfoList) {
                if (TextUtils.isEmpty(info.getPadName())) {
                    continue;
                }
                mPadNamesBuilder.append(info.getPadName());
                mPadNamesBuilder.append(",");
            }

            // Each appended name adds at least two characters, so the trailing comma is always
            // removed once a name was added: A,B, becomes A,B. An empty builder is left alone.
            if (mPadNamesBuilder.length() > 1) {
                mPadNamesBuilder = mPadNamesBuilder.deleteCharAt(mPadNamesBuilder.length() - 1);
            }
            String padNames = mPadNamesBuilder.toString();
            // The copy button is hidden when no device has a name.
            mTvCopy.setVisibility(TextUtils.isEmpty(padNames) ? View.GONE : View.VISIBLE);
            mTvCopy.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View view) {
                    if (!TextUtils.isEmpty(padNames)) {
                        copyToClipboard(padNames);
                        ToastHelper.show("已经将设备名称复制到剪贴板");
                    } else {
                        ToastHelper.show("没有可复制的设备名称");
                    }
                }
            });
        }
    }


    private void copyToClipboard(String content) {
        // The clip is labelled text and replaces the current primary clip.
        ClipData clip = ClipData.newPlainText("text", content);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
    }

}
