/*
 * Shows a notice summarising problem devices by category, filling up to four icon-and-label slots
 * in order. The caller passes a PadStatisticInfoBean through getArgumentsBundle. onActivityCreated
 * reads it, counts each non-empty list and assigns it to the next free slot through showStatItem.
 * Each bind method then toggles row and slot visibility for the number of items shown. With no
 * bean or no non-empty list, the dialog dismisses itself. onDestroyView writes the bean back into
 * the arguments for the next view.
 */
package com.brivitor.business.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.bean.PadStatisticInfoBean;
import com.brivitor.business.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * 云机统计弹框
 */
public class PadStatisticDialog extends BaseDialog {
    /**
     * Key used for the serialized bean in arguments, saved state and the write-back in
     * onDestroyView.
     */
    public static final String PAD_STATISTIC_BEAN = "PAD_STATISTIC_BEAN";
    /**
     * Null until onActivityCreated reads the arguments; it stays null if there are no arguments or
     * they lack this key.
     */
    private PadStatisticInfoBean padStatisticInfo;
    @BindView(R.id.title_content)
    TextView mTitleContent;
    @BindView(R.id.rl_pad_stat_1)
    RelativeLayout mRlPadStat1;
    @BindView(R.id.iv_pad_stat_1)
    ImageView mIvPadStat1;
    @BindView(R.id.tv_pad_stat_1)
    TextView mTvPadStatName1;
    @BindView(R.id.rl_pad_stat_2)
    RelativeLayout mRlPadStat2;
    @BindView(R.id.iv_pad_stat_2)
    ImageView mIvPadStat2;
    @BindView(R.id.tv_pad_stat_2)
    TextView mTvPadStatName2;
    @BindView(R.id.v_weight)
    View mViewWeight;
    @BindView(R.id.ll_bottom_content)
    LinearLayout mLlBottomContent;
    @BindView(R.id.rl_pad_stat_3)
    RelativeLayout mRlPadStat3;
    @BindView(R.id.iv_pad_stat_3)
    ImageView mIvPadStat3;
    @BindView(R.id.tv_pad_stat_3)
    TextView mTvPadStatName3;
    @BindView(R.id.rl_pad_stat_4)
    RelativeLayout mRlPadStat4;
    @BindView(R.id.iv_pad_stat_4)
    ImageView mIvPadStat4;
    @BindView(R.id.tv_pad_stat_4)
    TextView mTvPadStatName4;

    /**
     * Puts the bean in as a Serializable, so PadStatisticInfoBean must be serializable; the caller
     * attaches the Bundle as arguments.
     */
    public Bundle getArgumentsBundle(PadStatisticInfoBean padStatisticInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAD_STATISTIC_BEAN, padStatisticInfo);
        return bundle;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the bean in the saved state; onActivityCreated reads it only from the
            // arguments.
            outState.putSerializable(PAD_STATISTIC_BEAN, padStatisticInfo);
        }
    }


    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            padStatisticInfo = (PadStatisticInfoBean) argumentsBundle.getSerializable(PAD_STATISTIC_BEAN);
        }
        // No bean to show, so the dialog closes without touching the views.
        if (padStatisticInfo == null) {
            dismiss();
            return;
        }
        mTitleContent.setText("温馨提示");
        // Next free slot, 1 to 4. Each non-empty category takes the current value and increments
        // it, so categories pack into the lowest slots.
        int pos = 1;

        // Categories are checked in a fixed order: disabled, maintenance, expired, faulty. Null
        // and empty lists are skipped, and each label includes the list size, for example
        // "禁用设备(3)".
        if (padStatisticInfo.getDisablePadList() != null && padStatisticInfo.getDisablePadList().size() > 0) {
            showStatItem(pos++, R.drawable.app_icon_disabled_pad, String.format("禁用设备(%d)", padStatisticInfo.getDisablePadList().size()));
        }

        if (padStatisticInfo.getMaintPadList() != null && padStatisticInfo.getMaintPadList().size() > 0) {
            showStatItem(pos++, R.drawable.app_icon_maintaining_pad, String.format("设备维护(%d)", padStatisticInfo.getMaintPadList().size()));
        }

        if (padStatisticInfo.getExpirePadList() != null && padStatisticInfo.getExpirePadList().size() > 0) {
            showStatItem(pos++, R.drawable.app_icon_expire_pad, String.format("到期设备(%d)", padStatisticInfo.getExpirePadList().size()));
        }

        if (padStatisticInfo.getFaultPadList() != null && padStatisticInfo.getFaultPadList().size() > 0) {
            showStatItem(pos++, R.drawable.app_icon_offline_pad, String.format("设备故障(%d)", padStatisticInfo.getFaultPadList().size()));
        }

        // pos still 1 means no category had entries, so an empty notice is not shown.
        if(pos == 1){//未填充数据
            dismiss();
        }
    }

    /**
     * Slots must be filled in rising order because later bind methods override visibility set by
     * earlier ones. Values outside 1 to 4 do nothing, and with four categories pos never goes
     * beyond 4.
     */
    private void showStatItem(int pos, int resId, String msg) {
        switch (pos) {
            case 1:
                bindItem1(resId, msg);
                break;
            case 2:
                bindItem2(resId, msg);
                break;
            case 3:
                bindItem3(resId, msg);
                break;
            case 4:
                bindItem4(resId, msg);
                break;
        }
    }

    /**
     * Leaves only slot 1: hides the bottom row, slot 2 and its spacer. With disabled=3 and
     * faulty=1, bindItem2 then makes slot 2 visible again.
     */
    private void bindItem1(int resId, String msg) {
        mIvPadStat1.setImageResource(resId);
        mTvPadStatName1.setText(msg);
        mLlBottomContent.setVisibility(View.GONE);
        mRlPadStat2.setVisibility(View.GONE);
        mViewWeight.setVisibility(View.GONE);
    }

    /**
     * Shows slot 2 and the spacer next to it, and keeps the bottom row hidden for a two-item
     * layout.
     */
    private void bindItem2(int resId, String msg) {
        mIvPadStat2.setImageResource(resId);
        mTvPadStatName2.setText(msg);
        mLlBottomContent.setVisibility(View.GONE);
        mRlPadStat2.setVisibility(View.VISIBLE);
        mViewWeight.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the bottom row for a third item; slot 4 is INVISIBLE rather than GONE, so it still
     * takes up its space in the row.
     */
    private void bindItem3(int resId, String msg) {
        mIvPadStat3.setImageResource(resId);
        mTvPadStatName3.setText(msg);
        mLlBottomContent.setVisibility(View.VISIBLE);
        mRlPadStat3.setVisibility(View.VISIBLE);
        mRlPadStat4.setVisibility(View.INVISIBLE);
    }

    /**
     * Only called after bindItem3, so the bottom row is already visible and only slot 4 needs
     * showing.
     */
    private void bindItem4(int resId, String msg) {
        mIvPadStat4.setImageResource(resId);
        mTvPadStatName4.setText(msg);
        mRlPadStat4.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }


    @Override
    public void onDestroyView() {
        // Writes the bean back into the arguments before the view is destroyed, so the next
        // onActivityCreated reads the same data.
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            argumentsBundle.putSerializable(PAD_STATISTIC_BEAN, padStatisticInfo);
        }
        super.onDestroyView();
    }

    @OnClick(R.id.ok)
    public void onViewClicked(View view) {
        // Debounced with ClickUtil; the null check covers a dialog that is already gone.
        if (view.getId() == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.app_dialog_pad_statistic;
    }
}
