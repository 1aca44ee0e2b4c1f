/*
 * Shows the pad exchange screen. A caller builds the launch intent with getStartIntent, which
 * stores the pad code and category under the tag keys. onCreate then sets the layout, puts the
 * exchange title on the toolbar and attaches a new PadExchangeFragment as the screen's content.
 */
package com.brivitor.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.view.impl.PadExchangeFragment;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "PadExchangeActivity")
public class PadExchangeActivity extends BaseLayoutActivity {
    public static final String PAD_CODE_TAG = "padCode";
    public static final String PAD_CATEGORY_TAG = "padCategory";
    public static final String PAD_TYPE_TAG = "padType";

    /**
     * Both values are written as string extras, and any existing value under the same key is
     * replaced. PAD_TYPE_TAG is not filled in here.
     */
    public static Intent getStartIntent(Context context, @NonNull String padCode, @NonNull String padCategory) {
        Intent intent = new Intent(context, PadExchangeActivity.class);
        intent.putExtra(PAD_CODE_TAG, padCode);
        intent.putExtra(PAD_CATEGORY_TAG, padCategory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_red_bean_exchange);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_exchange_pad));
        setUpFragment(new PadExchangeFragment());
        // Records a statistics event named after this screen each time onCreate runs, with no
        // extra parameters.
        StatisticsHelper.statisticsStatInfo("PadExchangeActivity", null);
    }
}
