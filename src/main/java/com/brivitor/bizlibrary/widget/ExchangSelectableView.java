package com.brivitor.bizlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One choice of an exchange package grid: the package text and, when set, the red beans it
 * costs. A disabled choice is greyed and reports isSelectEnabled false.
 */
public class ExchangSelectableView extends LinearLayout {
    private final TextView mText;
    private final TextView mNeedRedBean;

    public ExchangSelectableView(Context context) {
        this(context, null);
    }

    public ExchangSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mText = new TextView(context);
        mText.setTextColor(0xFF333333);
        mText.setTextSize(15);
        addView(mText);
        mNeedRedBean = new TextView(context);
        mNeedRedBean.setTextColor(0xFFF96D6F);
        mNeedRedBean.setTextSize(12);
        // Hidden until setNeedRedBean is first called, and visible from then on. Setting empty
        // text leaves an empty line.
        mNeedRedBean.setVisibility(GONE);
        addView(mNeedRedBean);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setNeedRedBean(CharSequence needRedBean) {
        mNeedRedBean.setText(needRedBean);
        mNeedRedBean.setVisibility(VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Greying is done by 0.4 alpha on the whole view, so the text colours stay unchanged.
        // isSelectEnabled reports the same state.
        setAlpha(enabled ? 1f : 0.4f);
    }

    public boolean isSelectEnabled() {
        return isEnabled();
    }
}
