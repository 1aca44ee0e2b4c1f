/*
 * Full-screen picker for one of five quality modes, numbered 0 to 4, that highlights the mode
 * saved through SPUtils and reports a newly chosen mode through QualityListener. The saved mode is
 * read under a per-user key built from the stored userId; this class only reads it and never
 * writes it. onAttach must have stored the context before initBefore and inflateView use it.
 * Tapping the backdrop or the current mode just closes the dialog, and only a different mode
 * reaches the listener.
 */
package com.brivitor.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * 画质选择dialog
 */

public class VideoQualityDialog extends BaseDialog {
    @BindView(R2.id.quality_bg_view)
    View qualityBgView;
    @BindView(R2.id.tv_professional_hd)
    TextView tvProfessionalHd;
    @BindView(R2.id.tv_professional_nor)
    TextView tvProfessionalNor;
    @BindView(R2.id.tv_professional_fast)
    TextView tvProfessionalFast;
    @BindView(R2.id.tv_professional_ex_fast)
    TextView tvProfessionalExFast;
    @BindView(R2.id.tv_professional_auto)
    TextView tvProfessionalAuto;

    /**
     * Captured in onAttach; inflateView skips highlighting while it is null.
     */
    private Context context;
    private QualityListener listener;

    public void setQualityListener(QualityListener listener) {
        this.listener = listener;
    }

    public interface QualityListener {
        void onQualitySelected(int qualityMode);
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window!=null){
            // The background is the device_dialog_bg color, and setWindow stretches the window to
            // full screen, so qualityBgView's click closes the dialog on a tap outside the
            // options.
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        }
    }

    @Override
    public void setWindow() {
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_layout_popup_window;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(context == null){
            return;
        }
        // 高亮当前保存的画质选项
        String radioGroupChecked_str = SPUtils.get(context, "userId", 0) + "radioGroupChecked";
        // Mode 2 is used when nothing is saved yet; a saved value outside 0 to 4 highlights no
        // option.
        int radioGroupChecked = (int) SPUtils.get(context, radioGroupChecked_str, 2);
        switch (radioGroupChecked) {
            case 0:
                tvProfessionalHd.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalHd.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            case 1:
                tvProfessionalNor.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalNor.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            case 2:
                tvProfessionalFast.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalFast.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            case 3:
                tvProfessionalExFast.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalExFast.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            case 4:
                tvProfessionalAuto.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalAuto.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            default:
                break;
        }
    }

    @OnClick({R2.id.quality_bg_view, R2.id.tv_professional_hd,
            R2.id.tv_professional_nor, R2.id.tv_professional_fast,
            R2.id.tv_professional_ex_fast, R2.id.tv_professional_auto})
    public void onViewClicked(View view) {
        // A too-fast second tap shows a toast and leaves the dialog open without any callback.
        if (ClickUtil.isFastDoubleClick()) {
            ToastHelper.show("画质切换太频繁，休息下再换");
            return;
        }

        // The dialog closes before the listener check, so taps close it even with no listener set.
        dismiss();
        if (listener == null) {
            return;
        }
        String radioGroupChecked_str = SPUtils.get(context, "userId", 0) + "radioGroupChecked";
        int radioGroupChecked = (int) SPUtils.get(context, radioGroupChecked_str, 2);
        // Picking the saved mode calls nothing: with 2 saved, tapping the fast option only closes,
        // while tapping the HD option calls onQualitySelected(0). Backdrop taps match no branch.
        if (view.getId() == R.id.tv_professional_hd && radioGroupChecked != 0) {
            listener.onQualitySelected(0);
        } else if (view.getId() == R.id.tv_professional_nor && radioGroupChecked != 1) {
            listener.onQualitySelected(1);
        } else if (view.getId() == R.id.tv_professional_fast && radioGroupChecked != 2) {
            listener.onQualitySelected(2);
        } else if (view.getId() == R.id.tv_professional_ex_fast && radioGroupChecked != 3) {
            listener.onQualitySelected(3);
        } else if (view.getId() == R.id.tv_professional_auto && radioGroupChecked != 4) {
            listener.onQualitySelected(4);

        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }
}
