/*
 * Looks up all slot views, the spacer and the bottom row of PadStatisticDialog's layout and
 * assigns them to its fields, then routes OK taps to onViewClicked. Binding runs once in the
 * constructor on the UI thread, and unbind reverses it. The slot visibility changes in the dialog
 * depend on every one of these fields being non-null, which the required lookups ensure.
 */
package com.brivitor.business.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitor.business.R;

public class PadStatisticDialog_ViewBinding implements Unbinder {
    private PadStatisticDialog target;

    private View okView;

    @UiThread
    public PadStatisticDialog_ViewBinding(final PadStatisticDialog target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent or the view has a different
        // class, so a layout without any of the four slots fails at bind time.
        target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
        target.mRlPadStat1 = Utils.findRequiredViewAsType(source, R.id.rl_pad_stat_1, "field 'mRlPadStat1'", RelativeLayout.class);
        target.mIvPadStat1 = Utils.findRequiredViewAsType(source, R.id.iv_pad_stat_1, "field 'mIvPadStat1'", ImageView.class);
        target.mTvPadStatName1 = Utils.findRequiredViewAsType(source, R.id.tv_pad_stat_1, "field 'mTvPadStatName1'", TextView.class);
        target.mRlPadStat2 = Utils.findRequiredViewAsType(source, R.id.rl_pad_stat_2, "field 'mRlPadStat2'", RelativeLayout.class);
        target.mIvPadStat2 = Utils.findRequiredViewAsType(source, R.id.iv_pad_stat_2, "field 'mIvPadStat2'", ImageView.class);
        target.mTvPadStatName2 = Utils.findRequiredViewAsType(source, R.id.tv_pad_stat_2, "field 'mTvPadStatName2'", TextView.class);
        // The spacer is only shown or hidden, so it is bound as a plain View without a type cast.
        target.mViewWeight = Utils.findRequiredView(source, R.id.v_weight, "field 'mViewWeight'");
        target.mLlBottomContent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'mLlBottomContent'", LinearLayout.class);
        target.mRlPadStat3 = Utils.findRequiredViewAsType(source, R.id.rl_pad_stat_3, "field 'mRlPadStat3'", RelativeLayout.class);
        target.mIvPadStat3 = Utils.findRequiredViewAsType(source, R.id.iv_pad_stat_3, "field 'mIvPadStat3'", ImageView.class);
        target.mTvPadStatName3 = Utils.findRequiredViewAsType(source, R.id.tv_pad_stat_3, "field 'mTvPadStatName3'", TextView.class);
        target.mRlPadStat4 = Utils.findRequiredViewAsType(source, R.id.rl_pad_stat_4, "field 'mRlPadStat4'", RelativeLayout.class);
        target.mIvPadStat4 = Utils.findRequiredViewAsType(source, R.id.iv_pad_stat_4, "field 'mIvPadStat4'", ImageView.class);
        target.mTvPadStatName4 = Utils.findRequiredViewAsType(source, R.id.tv_pad_stat_4, "field 'mTvPadStatName4'", TextView.class);
        // The OK button has no field; it is kept in okView only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
        okView = view;
        // ButterKnife's debouncing listener drops extra clicks posted in quick succession before
        // they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PadStatisticDialog target = this.target;
        // A binding can be cleared once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the destroyed views be garbage-collected while the dialog
        // object lives on, for example as a retained instance.
        target.mTitleContent = null;
        target.mRlPadStat1 = null;
        target.mIvPadStat1 = null;
        target.mTvPadStatName1 = null;
        target.mRlPadStat2 = null;
        target.mIvPadStat2 = null;
        target.mTvPadStatName2 = null;
        target.mViewWeight = null;
        target.mLlBottomContent = null;
        target.mRlPadStat3 = null;
        target.mIvPadStat3 = null;
        target.mTvPadStatName3 = null;
        target.mRlPadStat4 = null;
        target.mIvPadStat4 = null;
        target.mTvPadStatName4 = null;

        // Removes the listener whose closure refers to the dialog, then drops the view reference.
        okView.setOnClickListener(null);
        okView = null;
    }
}
