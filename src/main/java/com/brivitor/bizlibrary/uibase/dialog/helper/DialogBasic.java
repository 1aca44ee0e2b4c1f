package com.brivitor.bizlibrary.uibase.dialog.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brivitor.bizlibrary.R;
import com.brivitor.bizlibrary.uibase.dialog.config.BaseDialogConfig;
import com.brivitor.bizlibrary.uibase.dialog.template.DialogTemplate;
import com.brivitor.libcommon.uiutil.BaseDialog;

/**
 * Dialog frame of DialogHelper: an optional title, the content built by the template from the
 * config, and one or two buttons whose listeners get this dialog and the clicked view. A button
 * without a listener closes the dialog.
 */
public class DialogBasic<C extends BaseDialogConfig> extends BaseDialog {

    public interface DialogButtonClickListener {

        void click(BaseDialog dialog, View v);
    }

    private C mConfig;
    private DialogTemplate<C> mTemplate;
    private boolean mShowTitle = true;
    /**
     * Any value above 1 shows the second button. A value of 1 or less hides the second button and
     * the divider.
     */
    private int mButtonCount = 2;
    private DialogButtonClickListener mListener1;
    private DialogButtonClickListener mListener2;

    /**
     * A null config means no title, null button texts and a cancelable dialog.
     */
    void setStyle(C config, boolean showTitle, int buttonCount) {
        mConfig = config;
        mShowTitle = showTitle;
        mButtonCount = buttonCount;
    }

    void setTemplate(DialogTemplate<C> template) {
        mTemplate = template;
    }

    void setListener1(DialogButtonClickListener listener) {
        mListener1 = listener;
    }

    void setListener2(DialogButtonClickListener listener) {
        mListener2 = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.base_dialog_basic;
    }

    @Override
    public void initBefore() {
        // Android accepts window features only before the window gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Without this, the platform's default window frame would show around the layout's own
            // background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No config counts as cancelable, which matches the config's default.
        setCancelable(mConfig == null || mConfig.isCancelable());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.base_dialog_title);
        String titleText = mConfig != null ? mConfig.getTitle() : null;
        // The title is shown only when the style allows it and a title text was set.
        if (mShowTitle && titleText != null) {
            title.setText(titleText);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        ViewGroup content = view.findViewById(R.id.base_dialog_content);
        // Without a template the content area stays empty. The template is asked again for every
        // new view of this dialog.
        if (mTemplate != null) {
            content.addView(mTemplate.createContentView(view.getContext(), content, mConfig));
        }
        TextView button1 = view.findViewById(R.id.base_dialog_btn1);
        TextView button2 = view.findViewById(R.id.base_dialog_btn2);
        View divider = view.findViewById(R.id.base_dialog_btn_divider);
        setUpButton(button1, mConfig != null ? mConfig.getBtnText1() : null, mListener1);
        // For one-button styles, btnText2 and mListener2 are never read.
        if (mButtonCount > 1) {
            setUpButton(button2, mConfig != null ? mConfig.getBtnText2() : null, mListener2);
        } else {
            button2.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is captured here, so one set after the view exists does not reach the button.
     */
    private void setUpButton(TextView button, String text, final DialogButtonClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the dialog stays open unless the listener closes it.
                // dismissAllowingStateLoss also works after the activity's state is saved.
                if (listener != null) {
                    listener.click(DialogBasic.this, v);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
    }
}
