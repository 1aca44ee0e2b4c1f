package com.brivitor.device.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.device.R;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * Function menu of an iOS cloud phone held upright: like the Android menu, with the iOS keys (menu =
 * home pressed twice, home, keyboard, reboot) instead of recent tasks and back.
 */
public class FloatMenuVerticalIOSDialog extends FloatMenuVerticalDialog {
    View layoutKeyboardVertical;
    ImageView ivFloatMenuKeyboardVertical;
    TextView tvFloatMenuKeyboardVertical;
    View layoutExitVertical;
    ImageView ivFloatMenuExitVertical;
    TextView tvFloatMenuExitVertical;
    View layoutRebootVertical;
    ImageView ivFloatMenuRebootVertical;
    TextView tvFloatMenuRebootVertical;

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_float_menu_ios_vertical;
    }

    @Override
    protected void refreshState(boolean mounted) {
        super.refreshState(mounted);
        layoutRebootVertical.setEnabled(mounted);
    }

    @Override
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_menu_vertical || id == R.id.ll_home_vertical || id == R.id.ll_keyboard_vertical
                || id == R.id.ll_reboot_vertical) {
            if (ClickUtil.isFastDoubleClick() || menuListener == null) {
                return;
            }
            if (id == R.id.ll_menu_vertical) {
                // iOS shows its app switcher on a double press of home.
                menuListener.onHomeClick();
                menuListener.onHomeClick();
            } else if (id == R.id.ll_home_vertical) {
                menuListener.onHomeClick();
            } else if (id == R.id.ll_keyboard_vertical) {
                menuListener.onKeyboardClick();
            } else {
                menuListener.onRebootClick();
            }
            return;
        }
        super.onViewClicked(view);
    }
}
