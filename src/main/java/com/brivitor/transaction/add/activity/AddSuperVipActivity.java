/*
 * Shows a super VIP goods description and, when apply is tapped, forwards the goods id and price
 * to PayOrderSuperVipActivity. Callers should build the intent with getStartIntent, because
 * initGoodsView reads the three extras it writes. Missing extras give a null description, id 0 and
 * price 0.
 */
package com.brivitor.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.activity.PayOrderSuperVipActivity;

/**
 * 购买超级ＶＩＰ（获取超级ＶＩＰ云手机）
 */
public class AddSuperVipActivity extends BaseLayoutActivity {

    @BindView(R2.id.goods_desc)
    TextView mGoodsDesc;
    @BindView(R2.id.apply)
    Button mApply;

    /**
     * Extra keys shared by getStartIntent and initGoodsView; changing one side alone loses the
     * value.
     */
    public static final String GOODS_DESC_TAG = "goods_desc";
    public static final String GOODS_ID_TAG = "goods_id";
    public static final String GOODS_PRICE_TAG = "goods_price";

    /**
     * The price goes in as a float extra and must be read back with getFloatExtra, as
     * initGoodsView does.
     */
    public static Intent getStartIntent(Context context, String goodsDesc, int goodsId, float goodsPrice) {
        Intent intent = new Intent(context, AddSuperVipActivity.class);
        intent.putExtra(GOODS_DESC_TAG, goodsDesc);
        intent.putExtra(GOODS_ID_TAG, goodsId);
        Rlog.d("addPad", "getStartIntent goods_price:" + goodsPrice);
        intent.putExtra(GOODS_PRICE_TAG, goodsPrice);
        return intent;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.transaction_fragment_add_super_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_add_super_vip_pad));
        initGoodsView();
    }

    private void initGoodsView() {
        String goodsDesc = getIntent().getStringExtra(GOODS_DESC_TAG);
        mGoodsDesc.setText(goodsDesc);
        // Read once into finals so that the click listener uses the values taken at setup time.
        final int goodsId = getIntent().getIntExtra(GOODS_ID_TAG, 0);
        final float goodsPrice = getIntent().getFloatExtra(GOODS_PRICE_TAG, 0);
        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast second tap is dropped, so the order screen is not opened twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                Rlog.d("addPad", "PayOrderSuperVipActivity goodsPrice:" + goodsPrice);
                launchActivity(PayOrderSuperVipActivity.getStartIntent(mContext, goodsId, goodsPrice, null));
            }
        });
    }
}
