/*
 * Shows a fixed-size popup whose only content is a centred white text label over a drawable
 * background. The constructor builds the label and sets the size before the popup is shown.
 * setOnPasteClickListener attaches a click handler to that label afterwards. The popup is also set
 * to receive touches outside its window.
 */
package com.brivitor.device.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.device.R;
import com.brivitor.libcommon.commonutil.DpToPxUtil;

public class PastePopupWindow extends PopupWindow {

    /**
     * Content and size are set here so that callers only need to attach a listener and show the
     * popup.
     */
    public PastePopupWindow(Context context) {
        super(context);
        initContent(context);
        initSize();
        setOutsideTouchable(true);
    }

    private void initContent(Context context){
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout
                .LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The 10 dp top margin is converted with the application context rather than the popup's
        // context.
        params.topMargin = DpToPxUtil.dip2px(SingletonHolder.APPLICATION,10);
        textView.setLayoutParams(params);

        textView.setText("粘贴");
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        // The background comes from a drawable resource, so the popup's visible shape is defined
        // there rather than in code.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.device_icon_clip));
    }

    public void setOnPasteClickListener(OnPasteClickListener listener) {
        View view = getContentView();
        // A null listener is ignored and leaves any earlier handler in place. The call does
        // nothing unless a content view exists, which the constructor always sets.
        if(view != null && listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    public interface OnPasteClickListener {
        void onClick(View view);
    }

    private void initSize(){
        // 48 x 33 dp are converted to pixels once, at construction, and are not recomputed if
        // density changes.
        setWidth(DpToPxUtil.dip2px(SingletonHolder.APPLICATION,48f));
        setHeight(DpToPxUtil.dip2px(SingletonHolder.APPLICATION,33f));
    }
}
