/*
 * Builds a full-screen menu dialog whose rows (clipboard, upload, reboot, shake, input-mode
 * recovery, screen share and a watch switch) are enabled, greyed or hidden according to a few
 * play-state values. A caller packs those values with buildArguments. Once the dialog is attached
 * and inflates its view, readArguments unpacks them into fields and updateMenuState sets each row
 * through the set*Enabled helpers and updateSecondMenu. The context captured in onAttach is used
 * by initBefore, inflateView and updateSecondMenu, so those must run after attachment. Taps reach
 * onViewClicked, which forwards them to the PlayMenuCallback given to setListener, or dismisses on
 * the background view.
 */
package com.brivitor.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.biz.play.menu.PlayMenuCallback;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class ProfessionalMoreDialog extends BaseDialog {
    @BindView(R2.id.iv_clipboard)
    ImageView ivClipboard;
    @BindView(R2.id.tv_clipboard)
    TextView tvClipboard;
    @BindView(R2.id.ll_clipboard)
    LinearLayout llClipboard;
    @BindView(R2.id.iv_upload)
    ImageView ivUpload;
    @BindView(R2.id.tv_upload)
    TextView tvUpload;
    @BindView(R2.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R2.id.iv_shake)
    ImageView ivShake;
    @BindView(R2.id.tv_shake)
    TextView tvShake;
    @BindView(R2.id.ll_shake)
    LinearLayout llShake;
    @BindView(R2.id.iv_recover_input_mode)
    ImageView ivRecoverInputMode;
    @BindView(R2.id.tv_recover_input_mode)
    TextView tvRecoverInputMode;
    @BindView(R2.id.ll_recover_input_mode)
    LinearLayout llRecoverInputMode;
    @BindView(R2.id.iv_reboot)
    ImageView ivReboot;
    @BindView(R2.id.tv_reboot)
    TextView tvReboot;
    @BindView(R2.id.ll_reboot)
    LinearLayout llReboot;
    @BindView(R2.id.iv_screen_share)
    ImageView ivScreenShare;
    @BindView(R2.id.tv_screen_share)
    TextView tvScreenShare;
    @BindView(R2.id.ll_screen_share)
    LinearLayout llScreenShare;
    @BindView(R2.id.iv_watch_switch)
    ImageView ivWatchSwitch;
    @BindView(R2.id.tv_watch_switch)
    TextView tvWatchSwitch;
    @BindView(R2.id.ll_watch_switch)
    LinearLayout llWatchSwitch;
    @BindView(R2.id.divide_line)
    View divideLine;
    @BindView(R2.id.ll_second_menu)
    LinearLayout llSecondMenu;
    /**
     * Receives the forwarded row taps; while it is null, onViewClicked ignores every tap,
     * including the background tap that would otherwise dismiss.
     */
    private PlayMenuCallback listener;
    private Context context;
    /**
     * Compared as string codes in updateMenuState: playMode "1", "3", "5" or "6" enables upload
     * and reboot, "2" enables only reboot, and any other value disables both; padGrant "2"
     * overrides playMode.
     */
    private String playMode;
    private String padGrant;
    /**
     * Any value other than 2 greys out every row; a null value takes the same path as 2 in
     * updateMenuState's check.
     */
    private Integer mountState;
    /**
     * 0 shows the screen-share row with its off icon and hides the watch switch; any other value
     * shows the on icon, red text and the switch.
     */
    private int isShareScreen;
    /**
     * Overwritten in updateSecondMenu from the stored per-padCode flag whenever an active share is
     * shown, so the Bundle value only lasts until that refresh.
     */
    private boolean pauseShare;
    private String padCode;
    /**
     * When true the divider and second-menu row are hidden, whatever isShareScreen says;
     * updateMenuState forces it true when padGrant is "2".
     */
    private boolean shareScreenOff;

    /**
     * Packs the menu state under the same keys that readArguments reads back, so a key renamed
     * here must also be renamed there.
     */
    public Bundle buildArguments(String playMode, String padGrant, Integer mountState, int isShareScreen, boolean pauseShare, String padCode,boolean shareScreenOff) {
        Rlog.d("enterDialog", "getArgumentsBundle");
        Bundle bundle = new Bundle();
        bundle.putString("playMode", playMode);
        bundle.putString("padGrant", padGrant);
        // Unboxing a null mountState throws NullPointerException, which is caught so that 2 is
        // stored instead; 2 is the value updateMenuState treats as the normal, enabled menu.
        try {
            bundle.putInt("mountState", mountState);
        } catch (NullPointerException e) {
            bundle.putInt("mountState", 2);
        }
        bundle.putInt("isShareScreen", isShareScreen);
        bundle.putBoolean("pauseShare", pauseShare);
        bundle.putString("padCode", padCode);
        bundle.putBoolean("shareScreenOff", shareScreenOff);
        return bundle;
    }

    //设置回调
    public void setListener(PlayMenuCallback listener) {
        // Replaces any earlier callback; passing null makes onViewClicked drop all taps.
        this.listener = listener;
    }

    /**
     * Drops the title bar and tints the window background; it reads resources through the context
     * saved in onAttach, so attachment must already have happened.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        }
    }

    /**
     * Stretches the dialog window to fill the screen in both directions.
     */
    @Override
    public void setWindow() {
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_layout_professional_more;
    }

    /**
     * Keeps the context for later resource lookups and for the CCSPUtil.get call in
     * updateSecondMenu.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initOrRestoreState(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Skips reading arguments when no context was captured, which leaves every row in its layout
     * default.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            return;
        }
        readArguments();
    }

    /**
     * Returns without touching the menu when no arguments were set. Missing keys come back as
     * Bundle defaults (null for strings, 0 for ints, false for booleans), so a missing mountState
     * becomes 0, and because 0 is not 2 every row is greyed.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        playMode = bundle.getString("playMode");
        padGrant = bundle.getString("padGrant");
        mountState = bundle.getInt("mountState");
        isShareScreen = bundle.getInt("isShareScreen");
        pauseShare = bundle.getBoolean("pauseShare");
        padCode = bundle.getString("padCode");
        shareScreenOff = bundle.getBoolean("shareScreenOff");
        updateMenuState();
    }

    /**
     * Sets the rows in a fixed order; shake and input-mode recovery are greyed on every path.
     * Example: mountState 2, padGrant "1" and playMode "2" give clipboard enabled, upload greyed
     * and reboot enabled, with the second row left as updateSecondMenu set it.
     */
    private void updateMenuState() {
        // With any mount state other than 2, all six rows are greyed. setScreenShareEnabled(false)
        // still shows the second row, greyed, unless shareScreenOff is set.
        if (mountState != null && mountState != 2) {
            setScreenShareEnabled(false);
            setClipboardEnabled(false);
            setUploadEnabled(false);
            setRebootEnabled(false);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);
        } else {
            // Runs before the padGrant check, so with padGrant "2" it may show the second row
            // first; setScreenShareEnabled(false) hides that row again once shareScreenOff has
            // been forced true.
            updateSecondMenu();
            setClipboardEnabled(true);
            setShakeEnabled(false);
            setRecoverInputModeEnabled(false);
            // TextUtils.equals accepts a null padGrant, which then falls through to the playMode
            // switch.
            if (TextUtils.equals(padGrant, "2")) {
                // Forcing the flag here makes the setScreenShareEnabled(false) call below hide the
                // divider and second row.
                shareScreenOff = true;
                setUploadEnabled(false);
                setRebootEnabled(true);
                setScreenShareEnabled(false);
            } else {
                // Reached only when padGrant is not "2"; on this path the screen-share row keeps
                // whatever updateSecondMenu gave it.
                switch (playMode) {
                    case "1":
                    case "3":
                    case "5":
                    case "6":
                        setUploadEnabled(true);
                        setRebootEnabled(true);
                        break;
                    case "2":
                        setUploadEnabled(false);
                        setRebootEnabled(true);
                        break;
                    default:
                        setUploadEnabled(false);
                        setRebootEnabled(false);
                        break;
                }
            }
        }
    }

    /**
     * Public so the second row can be refreshed after the share or pause state changes. It returns
     * early while any bound view it touches is null, as happens before binding and after unbind
     * clears the fields.
     */
    public void updateSecondMenu() {
        if (llSecondMenu == null || llWatchSwitch == null) {
            return;
        }
        if (divideLine == null || ivScreenShare == null || tvScreenShare == null || tvWatchSwitch == null || ivWatchSwitch == null) {
            return;
        }

        if (shareScreenOff) {
            divideLine.setVisibility(View.GONE);
            llSecondMenu.setVisibility(View.GONE);
        } else {
            divideLine.setVisibility(View.VISIBLE);
            llSecondMenu.setVisibility(View.VISIBLE);
            // INVISIBLE hides the watch switch but keeps its space in the layout, unlike GONE.
            if (isShareScreen == 0) {
                llWatchSwitch.setVisibility(View.INVISIBLE);
                ivScreenShare.setImageResource(R.drawable.device_screen_share_off_icon);
                tvScreenShare.setTextColor(context.getResources().getColor(R.color.device_menu_default_txt));

            } else {
                llWatchSwitch.setVisibility(View.VISIBLE);
                ivScreenShare.setImageResource(R.drawable.device_screen_share_on_icon);
                tvScreenShare.setTextColor(context.getResources().getColor(R.color.basic_brivitor_bg_red_dark));
                // Reads the pause flag stored under "PAUSE_SHARE" + padCode, passing false as the
                // default, and replaces the value that came in the Bundle; the result picks which
                // of the two labels and icons the switch shows.
                pauseShare = (boolean) CCSPUtil.get(context, "PAUSE_SHARE" + padCode, false);
                if (!pauseShare) {
                    tvWatchSwitch.setText("显示画面");
                    ivWatchSwitch.setImageResource(R.drawable.device_watch_open);
                } else {
                    tvWatchSwitch.setText("屏蔽画面");
                    ivWatchSwitch.setImageResource(R.drawable.device_watch_close);
                }
            }
        }

    }

    /**
     * Each set*Enabled helper toggles the row's enabled state and swaps in the normal or gray icon
     * and text color; a disabled row delivers no clicks to onViewClicked.
     */
    private void setClipboardEnabled(boolean enable) {
        if (enable) {
            llClipboard.setEnabled(true);
            ivClipboard.setImageResource(R.drawable.device_clipboard_icon);
            tvClipboard.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llClipboard.setEnabled(false);
            ivClipboard.setImageResource(R.drawable.device_clipboard_icon_gray);
            tvClipboard.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    private void setUploadEnabled(boolean enable) {
        if (enable) {
            llUpload.setEnabled(true);
            ivUpload.setImageResource(R.drawable.device_upload_icon);
            tvUpload.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llUpload.setEnabled(false);
            ivUpload.setImageResource(R.drawable.device_upload_icon_gray);
            tvUpload.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    private void setRebootEnabled(boolean enable) {
        if (enable) {
            llReboot.setEnabled(true);
            ivReboot.setImageResource(R.drawable.device_reboot_icon);
            tvReboot.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llReboot.setEnabled(false);
            ivReboot.setImageResource(R.drawable.device_reboot_icon_gray);
            tvReboot.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    private void setShakeEnabled(boolean enable) {
        if (enable) {
            llShake.setEnabled(true);
            ivShake.setImageResource(R.drawable.device_shake);
            tvShake.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llShake.setEnabled(false);
            ivShake.setImageResource(R.drawable.device_shake_gray);
            tvShake.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    private void setRecoverInputModeEnabled(boolean enable) {
        if (enable) {
            llRecoverInputMode.setEnabled(true);
            ivRecoverInputMode.setImageResource(R.drawable.device_recovery_input_mode);
            tvRecoverInputMode.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
        } else {
            llRecoverInputMode.setEnabled(false);
            ivRecoverInputMode.setImageResource(R.drawable.device_recovery_input_mode_gray);
            tvRecoverInputMode.setTextColor(getResources().getColor(R.color.basic_color_67686e));
        }
    }

    /**
     * Unlike the other helpers, this one also decides the second row's visibility. With
     * shareScreenOff set it hides the divider and row and ignores enable; otherwise it shows them
     * and sets the screen-share row, using the off icon when enabled.
     */
    private void setScreenShareEnabled(boolean enable) {
        if (shareScreenOff) {
            divideLine.setVisibility(View.GONE);
            llSecondMenu.setVisibility(View.GONE);
        } else {
            divideLine.setVisibility(View.VISIBLE);
            llSecondMenu.setVisibility(View.VISIBLE);
            if (enable) {
                llScreenShare.setEnabled(true);
                ivScreenShare.setImageResource(R.drawable.device_screen_share_off_icon);
                tvScreenShare.setTextColor(getResources().getColor(R.color.device_menu_default_txt));
            } else {
                llScreenShare.setEnabled(false);
                ivScreenShare.setImageResource(R.drawable.device_screen_share_gray);
                tvScreenShare.setTextColor(getResources().getColor(R.color.basic_color_67686e));
            }
        }

    }

    /**
     * The annotation lists R2 ids because annotation values must be compile-time constants, while
     * the branches below compare against R ids at runtime.
     */
    @OnClick({R2.id.professional_more_bg_view, R2.id.ll_clipboard, R2.id.ll_upload, R2.id.ll_shake, R2.id.ll_recover_input_mode, R2.id.ll_reboot, R2.id.ll_screen_share, R2.id.ll_watch_switch})
    public void onViewClicked(View view) {
        // A repeated quick tap, as reported by ClickUtil, is dropped before any callback runs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (listener == null) {
            return;
        }
        // The shake and input-mode recovery ids are bound but match no branch, so taps on them do
        // nothing; the background view dismisses the dialog instead of calling the listener.
        int id = view.getId();
        if (id == R.id.ll_watch_switch) {
            listener.onWatchSwitchClick();
        } else if (id == R.id.ll_clipboard) {//剪切板
            listener.onClipboardClick();
        } else if (id == R.id.ll_reboot) {//重新拉起
            listener.onRebootClick();
        } else if (id == R.id.ll_upload) {
            listener.onUploadClick();
        } else if (id == R.id.professional_more_bg_view) {
            dismiss();
        } else if (id == R.id.ll_screen_share) {//投屏
            listener.onScreenShareClick();
        }
    }
}
