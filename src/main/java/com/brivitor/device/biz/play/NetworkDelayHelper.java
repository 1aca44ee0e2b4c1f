/*
 * Shows the delay of the current line in a TextView and styles it by delay level and network type.
 * Every call rewrites the text, but the icon, text color and background change only when the level
 * or the Wi-Fi state differs from the previous call, and both are cached in fields. The first call
 * always styles the view, because the cached level starts out null.
 */
package com.brivitor.device.biz.play;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.brivitor.device.R;
import com.brivitor.device.helper.SwitchLineHelper;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;

public class NetworkDelayHelper {

    /**
     * Levels by delay in ms: up to 60 is SMOOTH, 61 to 130 is SLOW, and anything above 130 is
     * BLOCK.
     */
    private enum Delayed {
        SMOOTH,
        SLOW,
        BLOCK
    }

    private Delayed delayLevel;
    private boolean isWifi = false;

    public void updateDelayView(SwPlayFragment fragment, int delay, TextView tvDelay, String currentLine) {
        boolean curIsWifi = AbstractNetworkHelper.isWifi(fragment.getContext());
        // Only the shown value is capped: a delay of 800 displays as 500ms, while the level below
        // still uses the real 800.
        if (delay >= 500) {
            tvDelay.setText(String.format("%s %sms", SwitchLineHelper.getInstance().getLineName(currentLine), 500));
        } else {
            tvDelay.setText(String.format("%s %sms", SwitchLineHelper.getInstance().getLineName(currentLine), delay));
        }
        Delayed curDelayLevel;
        if (delay <= 60) {
            curDelayLevel = Delayed.SMOOTH;
        } else if (delay <= 130) {
            curDelayLevel = Delayed.SLOW;
        } else {
            curDelayLevel = Delayed.BLOCK;
        }
        // Example: 40 and then 90 on Wi-Fi moves the level from SMOOTH to SLOW and sets the wifi2
        // icon; a following 100 on Wi-Fi returns here without restyling.
        if (delayLevel == curDelayLevel && isWifi == curIsWifi) {
            return;
        }
        delayLevel = curDelayLevel;
        isWifi = curIsWifi;
        switch (delayLevel) {
            case SMOOTH:
                setNetworkIcon(fragment, isWifi ? R.drawable.device_icon_network_wifi1 : R.drawable.device_icon_network_flow1,
                        tvDelay);
                // Color and background are applied only while the fragment is added. The icon is
                // set in every case, and the cache has already been updated either way.
                if (fragment.isAdded()) {
                    tvDelay.setTextColor(fragment.getResources().getColor(R.color.basic_delay_color_l));
                    tvDelay.setBackground(fragment.getResources().getDrawable(R.drawable.device_bg_pad_line_04d1b5));
                }
                break;
            case SLOW:
                setNetworkIcon(fragment, isWifi ? R.drawable.device_icon_network_wifi2 : R.drawable.device_icon_network_flow2,
                        tvDelay);
                if (fragment.isAdded()) {
                    tvDelay.setTextColor(fragment.getResources().getColor(R.color.basic_delay_color_m));
                    tvDelay.setBackground(fragment.getResources().getDrawable(R.drawable.device_bg_pad_line_f5a623));
                }
                break;
            case BLOCK:
                setNetworkIcon(fragment, isWifi ? R.drawable.device_icon_network_wifi3 : R.drawable.device_icon_network_flow3,
                        tvDelay);
                if (fragment.isAdded()) {
                    tvDelay.setTextColor(fragment.getResources().getColor(R.color.basic_delay_color_h));
                    tvDelay.setBackground(fragment.getResources().getDrawable(R.drawable.device_bg_pad_line_f96d6f));
                }
                break;
        }
    }

    private void setNetworkIcon(SwPlayFragment fragment, int iconResId, TextView tvDelay) {
        Drawable drawable = fragment.getResources().getDrawable(iconResId);
        // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used; the
        // icon is placed to the left of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvDelay.setCompoundDrawables(drawable, null, null, null);
    }
}
