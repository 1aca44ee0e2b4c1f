/*
 * Shows a reward dialog with a remote background image and the awarded time, and tracks whether
 * such a dialog is on screen. The hours and image URL come from the Bundle built by
 * getArgumentsBundle and are loaded in initOrRestoreState. inflateView then either dismisses the
 * dialog when the data is unusable or formats the duration. The static flag is cleared in show and
 * set again in dismiss and onDismiss. Both buttons notify the optional AwardClickListener before
 * closing, and the close button also stores a per-user flag.
 */
package com.brivitor.business.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.business.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class GameTaskAwardDialog extends BaseDialog {
    @BindView(R.id.dialog_award_close)
    ImageView mIvDialogClose;
    @BindView(R.id.award_bottom_btn)
    ImageView mAwardBottomBtn;
    @BindView(R.id.award_time_item)
    TextView mAwardTimeItem;
    @BindView(R.id.iv_award_dialog_bg)
    SimpleDraweeView mIvAwardDialogBg;
    /**
     * Stays 0 until initOrRestoreState runs; 0 or below makes inflateView dismiss the dialog.
     */
    double awardHours = 0;
    String picUrl;
    /**
     * Shared by all instances: false from show until dismiss or onDismiss sets it back to true.
     */
    public static boolean canEventImageDialogShow = true;
    AwardClickListener awardClickListener;

    public static final String AWARD_TIME_TAG = "award_time";
    public static final String AWARD_PIC_URL = "pic_url";

    /**
     * Stores the time under AWARD_TIME_TAG and the URL under AWARD_PIC_URL; initOrRestoreState
     * reads these keys back with defaults of 0 and "".
     */
    public Bundle getArgumentsBundle(@Nullable double time, @Nullable String url) {
        Bundle bundle = new Bundle();
        bundle.putDouble(AWARD_TIME_TAG, time);
        bundle.putString(AWARD_PIC_URL, url);
        return bundle;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires both a positive hour count and a non-empty image URL; otherwise it closes the
        // dialog and skips the text setup.
        if (!(awardHours <= 0) && !TextUtils.isEmpty(picUrl)) {
            mIvAwardDialogBg.setImageURI(Uri.parse(picUrl));
        } else {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }
        // Default text is the raw double plus the hour suffix. For example, 2 hours becomes
        // "2.0小时" because Java prints doubles with a decimal point.
        String timeStr = awardHours + "小时";
        try {
            // Above 2 hours the value is shown in days, rounded down to at most one decimal. For
            // example, 36 h gives 1.5 and "1.5天", and 50 h gives 2.083…, which floors to 2.0 and
            // prints as "2天".
            if (awardHours > 2) {
                double day = awardHours / 24;
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(1);
                df.setGroupingSize(0);
                df.setRoundingMode(RoundingMode.FLOOR);
                String str = df.format(day);
                timeStr = str + "天";
            } else {
                timeStr = awardHours + "小时";
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        if (mAwardTimeItem != null) {
            // The small tag renders the label after the number in a smaller font.
            mAwardTimeItem.setText(Html.fromHtml(timeStr + "<small>云手机时长</small>"));
        }
    }

    @OnClick({R.id.dialog_award_close, R.id.award_bottom_btn})
    public void onViewClicked(View view) {
        // A tap that ClickUtil judges too fast after the previous one is dropped before any
        // listener runs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.award_bottom_btn) {
            if (awardClickListener != null) {
                awardClickListener.onConfirm();
            }
            dismiss();
        } else if (viewId == R.id.dialog_award_close) {
            if (awardClickListener != null) {
                awardClickListener.onClose();
            }
            // The key is built from the stored user id, which defaults to 0; for user 42 the value
            // 1 goes under "42_wendao_task_award_state".
            int userid = (Integer) CCSPUtil.get(mActivity, "userId", 0);
            CCSPUtil.put(mActivity, userid + "_wendao_task_award_state", 1);
            dismiss();
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Reads the same keys that getArgumentsBundle writes, so a missing entry gives 0 hours or
        // an empty URL, and inflateView then dismisses the dialog.
        awardHours = savedInstanceState.getDouble(AWARD_TIME_TAG, 0);
        picUrl = savedInstanceState.getString(AWARD_PIC_URL, "");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Set after super.show, so the flag turns false once the show request has been made.
        canEventImageDialogShow = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        canEventImageDialogShow = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also reset here because the dialog can close without going through dismiss(), for
        // example when it is cancelled.
        canEventImageDialogShow = true;
    }

    public void setAwardClickListener(AwardClickListener awardClickListener) {
        this.awardClickListener = awardClickListener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.app_dialog_wendao_task;
    }

    /**
     * Callbacks for the two buttons; each runs before the dialog closes itself.
     */
    public interface AwardClickListener {
        void onConfirm();

        void onClose();
    }
}
