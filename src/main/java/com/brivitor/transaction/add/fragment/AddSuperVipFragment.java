/*
 * Shows a goods description taken from the host activity's launch intent and, when the apply
 * button is tapped, opens PayOrderSuperVipActivity with the goods id and price from that same
 * intent. getContentLayoutId supplies the layout, and inflateView reads the intent and wires the
 * click handler once the view exists. Because initData reads the intent on every inflateView call,
 * the fields always reflect the activity's current intent.
 */
package com.brivitor.transaction.add.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.activity.PayOrderSuperVipActivity;

public class AddSuperVipFragment extends BaseFragment {

    @BindView(R2.id.goods_desc)
    TextView mGoodsDesc;
    @BindView(R2.id.apply)
    Button mApply;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_add_super_vip;
    }


    @Override
    protected void inflateView(View view) {
        initView(view);
        initData();
    }

    private void initData() {
        // getStringExtra yields null when the intent has no goods_desc extra, and setText(null)
        // then shows empty text rather than failing.
        String goodsDesc = getActivity().getIntent().getStringExtra("goods_desc");
        mGoodsDesc.setText(goodsDesc);
        // A missing goods_id or goods_price extra falls back to 0. Both values are captured as
        // finals so the anonymous click listener below can use them.
        final int goodsId = getActivity().getIntent().getIntExtra("goods_id", 0);
        // goods_price is read with getIntExtra and widened to float. For example, an extra of 30
        // becomes 30.0f, and an absent extra becomes 0.0f.
        final float goodsPrice = getActivity().getIntent().getIntExtra("goods_price", 0);
        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which ClickUtil.isFastDoubleClick() returns true is dropped before
                // anything is logged or launched.
                if (ClickUtil.isFastDoubleClick()) return;
                Rlog.d("addPad", "PayOrderSuperVipActivity goodsPrice:" + goodsPrice);
                launchActivity(PayOrderSuperVipActivity.getStartIntent(mContext
                        , goodsId, goodsPrice, null));
            }
        });
    }

    private void initView(View view) {
    }
}
