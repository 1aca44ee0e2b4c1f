/*
 * Shows one ad image in a dialog with no title bar and a transparent background, and reports taps
 * and closing through AdActionListener. The image URL goes into a Bundle from getArgumentsBundle
 * under PIC_URL. initOrRestoreState reads it into picUrl, and inflateView loads it, or closes the
 * dialog at once when it is empty. Tapping the image reports onAdClick and then dismisses, the
 * close view only dismisses, and every dismissal reports onAdDismiss.
 */
package com.brivitor.business.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.business.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class PopImgAdsDialog extends BaseDialog {

    /**
     * Bundle key that getArgumentsBundle writes and initOrRestoreState reads back.
     */
    public static final String PIC_URL = "pic_url";


    @BindView(R.id.sdv_ad_img)
    SimpleDraweeView mSdvAdImg;
    private String picUrl;
    AdActionListener listener;


    /**
     * Uses no instance state; a null picUrl is later read back as the empty string, so the dialog
     * closes itself when shown.
     */
    public Bundle getArgumentsBundle(@Nullable String picUrl) {
        Bundle args = new Bundle();
        args.putString(PIC_URL, picUrl);
        return args;
    }


    @Override
    public void initBefore() {
        // A window feature has to be requested before content is set, which is why it happens in
        // this pre-inflate hook.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only what the layout itself draws is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.app_dialog_pop_img_ads;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Depends on initOrRestoreState having filled picUrl first; null or "" skips the image
        // load and closes the dialog instead.
        if (TextUtils.isEmpty(picUrl)) {
            if (null != getDialog()) {
                getDialog().dismiss();
            }
            return;
        }
        mSdvAdImg.setImageURI(Uri.parse(picUrl));
    }

    @OnClick({R.id.sdv_ad_img, R.id.iv_clone_img_ad})
    public void onViewClicked(View view) {
        // Repeat taps inside ClickUtil's window are dropped, so one burst of taps gives at most
        // one onAdClick.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.sdv_ad_img) {
            if (null != listener) {
                // The listener is told before dismiss runs, so onAdClick always comes before the
                // onAdDismiss that follows.
                listener.onAdClick();
            }
            dismiss();

        } else if (i == R.id.iv_clone_img_ad) {
            dismiss();

        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // The "" default applies both when the key is missing and when it maps to null;
        // savedInstanceState must not be null here.
        picUrl = savedInstanceState.getString(PIC_URL, "");

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for image taps and close taps alike; only the earlier onAdClick tells the two
        // apart.
        if (null != listener) {
            listener.onAdDismiss();
        }
    }

    public void setPopImgAdsClickListener(AdActionListener listener) {
        this.listener = listener;
    }

    public interface AdActionListener {
        public void onAdClick();

        public void onAdDismiss();
    }
}
